/*
 * Describes a property mapped to a column, with caption, description and data type; used by cubes
 * and levels.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PropertyDef  implements Serializable{
	public String name;
	public String caption;
	public String description;
	public String column;
	public String dataType;

	public String toString() {
		return "[Property '" + this.name + "']";
	}
	
}
