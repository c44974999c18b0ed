/*
 * Names a relation and the dimensions it involves, stored as one string.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RelationDef  implements Serializable {
	public String name;
	public String dimensions;

	public String toString() {
		return "[Relation '" + this.name + "']";
	}
}
