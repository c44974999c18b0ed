/*
 * Row and column counts of a result, both before and after it was cut down.
 */
package kd.epm.eb.algo.olap;

public class ResultOverflowInfo {
	public int originRowCount;
	public int originColumnCount;
	public int cutRowCount;
	public int cutColumnCount;
}
