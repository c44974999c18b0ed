/*
 * A dimension reference linked to the cube's fact data through foreignKey.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DimensionUsageDef extends AbstractCubeDimensionDef implements Serializable {
	public String foreignKey;

	public String toString() {
		return "[DimensionUsage '" + this.name + "']";
	}
}
