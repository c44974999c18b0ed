/*
 * Describes one level of a hierarchy: the column holding its members, ordering, optional child and
 * parent columns, a depth limit and level properties.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public class LevelDef implements Serializable {
	public String name;
	public String caption;
	public String description;
	public String type;
	public String column;
	public String isDateTimeColumn;
	public String orderBy;
	public String orderMethod; //排序规则
	public String childColumn; //子键
	public String parentColumn; //父亲键
	public String rule; //规则
	/**
	 * Defaults to 0 when no depth is given.
	 */
	public int maxDepth = 0;
	public PropertyDef[] properties;
	public String dataType;
	public String closureDataType;

	public String toString() {
		return "[Level '" + this.name + "']";
	}
}
