/*
 * A dimension backed by its own table, joined to the fact table through primaryKey.
 */
package kd.epm.eb.algo.olap.def;

/**
 * cube的维度定义类对象
 *
 */
@SuppressWarnings("serial")
public class CubeDimensionDef extends AbstractCubeDimensionDef {
	public String table; // 维度表
	public String primaryKey; // 主键, 与事实表的foreignKey关联
}
