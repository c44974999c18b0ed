package kd.epm.eb.algo.olap;

/**
 * A hierarchy of levels; the all level, when there is one, comes first.
 */
public interface Hierarchy extends OlapElement {

	Level[] getLevels();
}
