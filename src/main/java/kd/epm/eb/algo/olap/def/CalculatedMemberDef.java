/*
 * Carries one calculated member's definition: the formula text, the dimension it belongs to,
 * display hints and extra named properties.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class CalculatedMemberDef implements Serializable {
	private static final long serialVersionUID = 5990844352253852450L;
	public String name; // 名称
	public String formula; // 公式
	public String caption;
	public String dimension; // 维度名
	public String formatString; // 输出格式串
	public String solveOrder; // 求解顺序
	public String color;
	public String bgColor;
	public String status;
	public String trend;
	/**
	 * Defaults to true, so the member is shown unless set otherwise.
	 */
	public boolean visible=true; //是否可见
	public CalculatedMemberPropertyDef[ ] properties;

}
