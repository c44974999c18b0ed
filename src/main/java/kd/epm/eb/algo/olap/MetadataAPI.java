/*
 * Lets callers add model metadata: member weights, default and scoped member expressions, member
 * scopes, rollup members and custom MDX functions.
 */
package kd.epm.eb.algo.olap;

import java.math.BigDecimal;
import java.util.List;

import kd.epm.eb.algo.olap.mdx.FunDef;

public interface MetadataAPI {
	MemberScopeBuilder getMemberScopeBuilder();
	/**
	 * 加权平均使用
	 */
	void addMemberWeight(String memberName, int weight);
	/**
	 * BigDecimal form of the weight, allowing values that are not whole numbers.
	 */
	void addMemberWeight(String memberName, BigDecimal weight);
	/**
	 * 未指定的缺省值
	 */
	void addDefaultMemberExpression(String memberName,String expression,LeafFeature leafFeature);
	/**
	 * 指定的缺省值
	 */
	void addScopedMemberExpression(String scopeName,String memberName,String expression,LeafFeature leafFeature);
	
	/**
	 * Takes a finished MemberScope, such as one produced by getMemberScopeBuilder.
	 */
	void addMemberSope(MemberScope scope);
	
	void addMemberScope(String scopeName,String parentName,String name);
	
	void setRollupMembers(List<String> members);
	

	/**
	 * 用户自定义函数
	 */
	void addFunDef(FunDef funDef);

}
