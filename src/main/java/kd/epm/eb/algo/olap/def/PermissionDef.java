/*
 * Groups permission items under a permission type for a measure.
 */
package kd.epm.eb.algo.olap.def;

import java.io.Serializable;

public class PermissionDef implements Serializable {
	public String type;
	public PermissionItemDef items[];

}
