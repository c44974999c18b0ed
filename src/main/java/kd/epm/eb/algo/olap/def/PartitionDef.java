/*
 * Names a partition and the dimensions it covers, held as one string.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public class PartitionDef implements Serializable {
	public String name;
	public String dimensions;
	public String toString() {
		return "[Partition '" + this.name + "']";
	}
}
