/*
 * Names and types one parameter of a SQL query.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

/**
 * sql查询的参数
 *
 */
@SuppressWarnings("serial")
public class ParameterDef implements Serializable {
	public String name;
	public String type;
	public String toString() {
		return "[Parameter '" + this.name + "']";
	}
}
