/*
 * Pairs a property name with the expression that yields its value for a calculated member.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class CalculatedMemberPropertyDef implements Serializable {
	private static final long serialVersionUID = -8515954900916113736L;
	public String name; //属性名
	public String value; //值表达式
}
