/*
 * Holds the fields shared by every cube dimension definition, including its hierarchies and an
 * optional SQL text for a dynamic dimension.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public abstract class AbstractCubeDimensionDef implements Serializable {

	/**
	 * Package-private, so only subclasses in this package, such as CubeDimensionDef and
	 * DimensionUsageDef, can be created.
	 */
	AbstractCubeDimensionDef() {
	}

    public String name; // 维度名称
	public String caption; // 维度标题
	public String description; // 维度描述
	public String type; // 类型
	public HierarchyDef[] hierarchies; // 层次
	public String dependOnDimension; // 条件引用维度

	public String sql; // sql定义, 用于表示动态维

	public String toString() {
		return "[Dimension '" + this.name + "']";
	}
}
