/*
 * Collects a name and member expressions, then produces a MemberScope from them.
 */
package kd.epm.eb.algo.olap;

public interface MemberScopeBuilder {
	public void setName(String name);
	public void addExpression(String member,String expression);
	public MemberScope build();
}
