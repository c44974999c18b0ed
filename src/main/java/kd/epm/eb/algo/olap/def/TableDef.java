package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

/**
 * A table by name, or by sql when sql is set; sql may also hold a plain table name.
 */
@SuppressWarnings("serial")
public class TableDef implements Serializable {
	public String name; // 名称
	public String sql; // sql定义

	public TableDef() {
	}

	public TableDef(String name, String sql) {
		this.name = name;
		this.sql = sql;
	}

	public String toString() {
		return "[Table '" + this.name + "']";
	}
}
