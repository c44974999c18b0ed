/*
 * Describes one hierarchy of a dimension: its levels, whether it has an all member and how that
 * member is named and captioned, whether it aggregates, and ordering.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class HierarchyDef implements Serializable {
    private static final long serialVersionUID = -8774172016868715559L;
    public String name;
    public String caption; // caption
    public String description; // 描述
    /**
     * hasAll starts false and aggregate starts true unless set.
     */
    public boolean hasAll = false; // 是否包含全部
    public  String allMemberName; // 全部名称
    public  String allMemberCaption; // 全部标题
    public  String v$AllMemberCaption; // 全部标题
    public  boolean aggregate = true; // 是否聚合
    public String orderBy; // 排序字段
    public String orderMethod; //排序规则
    public LevelDef[] levels;

    public String toString() {
    	// A null name prints as "[Hierarchy]" rather than showing null.
    	return name==null ? "[Hierarchy]" : "[Hierarchy '" + name + "']";
    }
    
    
}
