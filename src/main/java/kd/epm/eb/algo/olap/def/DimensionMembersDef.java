/*
 * Immutable pair naming a dimension and an expression selecting its members; MemberScopeDef
 * collects these as its items.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class DimensionMembersDef implements Serializable {
	private static final long serialVersionUID = 1492898174680575608L;

	private String dimension;
	private String expression;
	
	public DimensionMembersDef(String dimension, String expression) {
		this.dimension = dimension;
		this.expression = expression;
	}
	
	public String getDimension() {
		return dimension;
	}
	
	public String getExpression() {
		return expression;
	}
}
