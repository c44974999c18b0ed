/*
 * Pairs a condition with the expression it guards; both are fixed at construction and exposed only
 * through getters. MemberExpressionDef keeps a list of these.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class ConditionalExpressionDef implements Serializable{
	private static final long serialVersionUID = 1492054174680506008L;
	private ConditionDef condition;
	private ExpressionDef expression;
	
	public ConditionalExpressionDef(ConditionDef condition, ExpressionDef expression) {
		this.condition = condition;
		this.expression = expression;
	}
	
	public ConditionDef getCondition() {
		return condition;
	}
	public ExpressionDef getExpression() {
		return expression;
	}
}
