// Stand-in for the host platform's class of the same name.
package kd.bos.algo.dataset.input;

import java.util.Collection;

import kd.bos.algo.Input;
import kd.bos.algo.RowMeta;

/**
 * An input over rows held in memory, one Object[] a row in the layout of rowMeta.
 */
public class CollectionInput implements Input {
	private final RowMeta rowMeta;
	final Collection<Object[]> rows;

	public CollectionInput(RowMeta rowMeta, Collection<Object[]> rows) {
		this.rowMeta = rowMeta;
		this.rows = rows;
	}

	@Override
	public RowMeta getRowMeta() {
		return rowMeta;
	}
}
