/*
 * One permission entry: its type, name and the column it refers to.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class PermissionItemDef implements Serializable{

	public String type;
	public String name;
	public String column;
	
	public String toString() {
		return "[Item '" + this.name + "']";
	}
	
}
