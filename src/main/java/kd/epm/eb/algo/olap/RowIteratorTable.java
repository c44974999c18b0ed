/*
 * Adapts an iterator of rows to the cursor-style Table contract: next moves to the following row,
 * and the value getters read that current row. Column names and indexes come from the row
 * metadata. Close releases the source through the supplied closer.
 */
package kd.epm.eb.algo.olap;

import java.io.Closeable;
import java.io.IOException;
import java.util.Iterator;

import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;
import kd.bos.algo.dataset.AbstractRow;
import kd.epm.eb.algo.olap.dbsource.Table;

public class RowIteratorTable implements Table {
	private Iterator<Row> iter;
	private RowMeta rowMeta;
	private Row row = null;
	private Closeable closer;

	public RowIteratorTable(RowMeta rowMeta, Iterator<Row> iter, Closeable closer) {
		this.rowMeta = rowMeta;
		this.iter = iter;
		this.closer = closer;
	}

	@Override
	public int getColumnCount() throws OlapException {
		return rowMeta.getFieldCount();
	}

	@Override
	public int getColumnType(int index) throws OlapException {
		return 0;
	}

	@Override
	public int getColumnIndex(String name) throws OlapException {
		return rowMeta.getFieldIndex(name);
	}

	@Override
	public String[] getColumnNames() throws OlapException {
		return rowMeta.getFieldNames();
	}

	@Override
	public boolean next() throws OlapException {
		// The current row is cleared at the end, so reading a value after next returns false fails
		// with a NullPointerException rather than returning a stale row.
		boolean b = iter.hasNext();
		if (b)
			row = iter.next();
		else
			row = null;
		return b;
	}

	@Override
	public Object getValue(int index) throws OlapException {
		return row.get(index);
	}

	@Override
	public Object[] getValues() throws OlapException {
		// This works only when the current row is an AbstractRow; any other Row type causes a
		// ClassCastException.
		return ((AbstractRow) row).values();
	}

	@Override
	public void close() {
		// A null closer is allowed, and an IOException while closing is dropped, so close never
		// throws it.
		if (closer != null)
			try {
				closer.close();
			} catch (IOException e) {
			}

	}

}
