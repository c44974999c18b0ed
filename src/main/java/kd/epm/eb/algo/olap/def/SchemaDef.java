package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

/**
 * Every array stays null unless set, except that TableManager needs cubes.
 */
@SuppressWarnings("serial")
public class SchemaDef implements Serializable {
	public String name; // 名称
	public ConnectionDef connection; // 数据库连接
	public ParameterDef[] parameters; // 参数
	public TableDef[] tables; // 表
	public CubeDimensionDef[] dimensions; // 共享维度
	public CubeDef[] cubes; // cube
	public RelationDef[] relations; // 关系
	public PartitionDef partition; // 分区

	/**
	 * Exact name match; null when no dimension has the name.
	 */
	public CubeDimensionDef getDimensionDef(String name) {
		if (dimensions != null) {
			for (int i = 0; i < dimensions.length; i++) {
				if (name.equals(dimensions[i].name)) {
					return dimensions[i];
				}
			}
		}
		return null;
	}

	public String toString() {
		return "[Schema '" + this.name + "']";
	}
}
