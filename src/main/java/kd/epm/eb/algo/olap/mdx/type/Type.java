package kd.epm.eb.algo.olap.mdx.type;

/**
 * The kind of value that an expression gives: a member, a set of members, a number, another
 * element (dimension, hierarchy or level), or null for a name that was not found.
 */
public enum Type {
	MEMBER, SET, NUMERIC, ELEMENT, NULL
}
