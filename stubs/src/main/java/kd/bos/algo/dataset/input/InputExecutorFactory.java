// Stand-in for the host platform's class of the same name.
package kd.bos.algo.dataset.input;

import java.util.Iterator;

import kd.bos.algo.Input;
import kd.bos.algo.InputExecutor;
import kd.bos.algo.Row;
import kd.bos.algo.dataset.AbstractRow;

/**
 * Makes the executor that reads an input. Only CollectionInput is known here.
 */
public class InputExecutorFactory {
	public static InputExecutor<Row> create(Input input) {
		if (!(input instanceof CollectionInput)) {
			throw new IllegalArgumentException("Unsupported input: " + input);
		}
		final Iterator<Object[]> it = ((CollectionInput) input).rows.iterator();
		return new InputExecutor<Row>() {
			public boolean hasNext() {
				return it.hasNext();
			}

			public Row next() {
				final Object[] values = it.next();
				return new AbstractRow() {
					public Object[] values() {
						return values;
					}
				};
			}

			public void close() {
			}
		};
	}
}
