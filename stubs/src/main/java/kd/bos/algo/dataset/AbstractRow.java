// Stand-in for the host platform's class of the same name.
package kd.bos.algo.dataset;

import kd.bos.algo.Row;

/**
 * A row whose values are all at hand as one array.
 */
public abstract class AbstractRow implements Row {
	public abstract Object[] values();

	@Override
	public Object get(int index) {
		return values()[index];
	}
}
