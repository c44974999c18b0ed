/*
 * Holds, for one member named by its unique name, a plain expression plus an ordered list of
 * condition and expression pairs.
 */
package kd.epm.eb.algo.olap;

import java.util.ArrayList;
import java.util.List;

import kd.epm.eb.algo.olap.util.Pair;

public final class MemberExpression {
	private String uniqueName;
	private String expression;
	private List<Pair<String,String>> conditionalExpressionList;
	
	public MemberExpression(String uniqueName){
		// The list is created here, so addConditionalExpression never meets null. Pairs keep
		// insertion order, and duplicates are kept.
		conditionalExpressionList=new ArrayList<Pair<String,String>>();
		this.uniqueName=uniqueName;
	}
	public String getUniqueName(){
		return uniqueName;
	}
	public void setExpression(String expression){
		this.expression=expression;
	}
	public String getExpression(){
		return expression;
	}
	public void addConditionalExpression(String condition,String expression){
		conditionalExpressionList.add(new Pair<String, String>(condition, expression));
	}
	/**
	 * Returns the field itself rather than a copy, so changes made by the caller show up here.
	 */
	public List<Pair<String, String>> getConditionalExpressionList(){
		return conditionalExpressionList;
	}
}
