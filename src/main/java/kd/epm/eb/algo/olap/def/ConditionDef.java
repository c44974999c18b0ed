/*
 * An ExpressionDef built with the fixed label "Condition", used as the test in
 * ConditionalExpressionDef.
 */
package kd.epm.eb.algo.olap.def;

public class ConditionDef extends ExpressionDef {
	private static final long serialVersionUID = -2072764527815973174L;

	public ConditionDef() {
		super("Condition");
	}
}
