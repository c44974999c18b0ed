/*
 * Collects the ways a member, identified by its unique name, is computed: one plain expression, a
 * leaf feature, and lists of scoped and conditional expressions added one at a time.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import kd.epm.eb.algo.olap.LeafFeature;

public class MemberExpressionDef implements Serializable {
	private static final long serialVersionUID = 1492068174680575608L;

	private String uniqueName;
	private ExpressionDef expressionDef;
	private LeafFeature leafFeature;
	private List<ScopedExpressionDef> scopedList;
	private List<ConditionalExpressionDef> conditionalList;
	
	public MemberExpressionDef(String uniqueName) {
		this.uniqueName = uniqueName;
	}
	
	public String getUniqueName() {
		return uniqueName;
	}

	public void setLeafFeature(String leafFeature) {
		// Stores the LeafFeature that LeafFeature.of derives from the given text.
		this.leafFeature = LeafFeature.of(leafFeature);
	}
	
	public LeafFeature getLeafFeature() {
		return this.leafFeature;
	}
	
	public void setExpressionDef(ExpressionDef expressionDef) {
		this.expressionDef = expressionDef;
	}
	
	public ExpressionDef getExpressionDef() {
		return expressionDef;
	}
	
	public void addScopedExpression(ScopedExpressionDef se) {
		// The list is created on the first add, so an unused member carries no list.
		if (scopedList == null) {
			scopedList  = new ArrayList<>();
		}
		scopedList.add(se);
	}
	
	/**
	 * Returns null, not an empty list, until addScopedExpression has been called; callers must
	 * check.
	 */
	public List<ScopedExpressionDef> getScopedExpressionList(){
		return scopedList;
	}
	
	public void addConditionalExpression(ConditionalExpressionDef ce) {
		if (conditionalList == null) {
			conditionalList  = new ArrayList<>();
		}
		conditionalList.add(ce);
	}
	
	/**
	 * Likewise null until the first addConditionalExpression call.
	 */
	public List<ConditionalExpressionDef> getConditionalExpressionList(){
		return conditionalList;
	}
}
