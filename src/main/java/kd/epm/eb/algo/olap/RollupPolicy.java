/*
 * Options for rolling up rows and columns: the index arrays and their lengths, whether rows go
 * first, and where subtotals and totals are shown.
 */
package kd.epm.eb.algo.olap;

public class RollupPolicy {

	public boolean rowFirst = true;
	public int rowLength;
	public int columnLength;
	public int[] rows;
	public int[] columns;
	public boolean showSubTotalOnRow;
	public boolean showTotalOnRow;
	public boolean showSubTotalOnColumn;
	public boolean showTotalOnColumn;

}
