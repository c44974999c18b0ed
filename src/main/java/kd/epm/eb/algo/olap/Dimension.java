package kd.epm.eb.algo.olap;

/**
 * A dimension; its first hierarchy is the one that its unique name leads to.
 */
public interface Dimension extends OlapElement {

	Hierarchy[] getHierarchies();
}
