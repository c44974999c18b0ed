/*
 * Result of an MDX query, giving its axes, its slicer, cells looked up by an array of coordinates,
 * overflow counts and a close call.
 */
package kd.epm.eb.algo.olap;

import java.io.Serializable;
import java.util.Iterator;

import kd.epm.eb.algo.olap.mdx.MdxQuery;

public interface MdxResult extends Serializable {
	MdxQuery getQuery();

	Axis[] getAxes();

	Axis getSlicerAxis();

	Cell getCell(int[] coordinates);

	void close();

	ResultOverflowInfo getOverflowInfo();

	void setOverflowInfo(ResultOverflowInfo overflowInfo);

	Iterator<Cell> getCellIterator();
}
