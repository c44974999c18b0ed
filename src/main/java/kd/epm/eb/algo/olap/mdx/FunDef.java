package kd.epm.eb.algo.olap.mdx;

/**
 * A user-defined function, known by its name.
 */
public interface FunDef {

	String getName();
}
