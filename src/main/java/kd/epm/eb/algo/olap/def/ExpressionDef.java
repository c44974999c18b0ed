/*
 * A named expression: name identifies the element and text holds the expression source.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class ExpressionDef implements Serializable {
	private static final long serialVersionUID = 3650842209721950512L;
	public String name; // 元素名
	public String text; // 表达式

	public ExpressionDef(String name) {
		this.name = name;
	}
}
