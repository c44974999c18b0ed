/*
 * Top-level cube definition tying a fact table to its dimensions, measures, properties, calculated
 * members, member scopes and member expressions.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public class CubeDef  implements Serializable {

	public String name; // 名称
	public String caption; // 标题
	public String description; // 描述 
	public String table; // 表
	public String measureDimensionCaption; // 度量集caption
	/**
	 * Entries may be either subclass of AbstractCubeDimensionDef, so own-table dimensions and
	 * usages share one array.
	 */
	public AbstractCubeDimensionDef[] dimensions; // 列映射的维度
	public MeasureDef[] measures; // 指标
	public PropertyDef[] properties; // 属性
	public CalculatedMemberDef[] calculatedMembers; // 计算成员
	public MemberScopeDef[] memberScopes;
	public MemberExpressionDef[] memberExpressions;
	
	public String toString() {
		return "[Cube '" + this.name + "']";
	}

}
