/*
 * A partition that reports its associated dimension.
 */
package kd.epm.eb.algo.olap;

public interface Partition {
	Dimension getDimension();
}
