/*
 * Defines one measure: the fact column it reads, how it is aggregated, its format and display
 * hints, an optional permission and extra properties.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class MeasureDef  implements Serializable {
	private static final long serialVersionUID = 1492068174680506008L;
	public String name; //名称
	public String caption; //标题
	public String description; //描述
	public String column; //度量对应的列
	public String aggregator; //聚合类型
	public String formatString; //输出格式串
	/**
	 * Defaults to true, so the measure is shown unless set otherwise.
	 */
	public boolean visible=true; //是可见的，默认可见
	public String color; //颜色
	public String bgColor;
	public String status;
	public String trend;
	public PermissionDef permission;
	public MeasurePropertyDef[] properties;

    public String toString() {
    	return "[Measure '" + this.name + "']";
    }
    
}
