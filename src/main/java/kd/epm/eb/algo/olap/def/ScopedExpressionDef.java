/*
 * Expression text that applies only inside the member scope whose name is in scope.
 */
package kd.epm.eb.algo.olap.def;

public class ScopedExpressionDef extends ExpressionDef {
	private static final long serialVersionUID = -4379541630893054873L;
	public String scope; // 范围

	public ScopedExpressionDef() {
		super("ScopedExpression");
	}
}
