// Stand-in for the host platform's class of the same name.
package kd.bos.algo.dataset.input;

import java.io.Closeable;
import java.util.Iterator;

import kd.bos.algo.InputExecutor;
import kd.bos.algo.Row;

/**
 * The rows of one executor, read in the caller's thread.
 */
public class InputExecutorRowIterator implements Iterator<Row>, Closeable {
	private final InputExecutor<? extends Row> executor;

	public InputExecutorRowIterator(InputExecutor<? extends Row> executor) {
		this.executor = executor;
	}

	@Override
	public boolean hasNext() {
		return executor.hasNext();
	}

	@Override
	public Row next() {
		return executor.next();
	}

	@Override
	public void close() {
		executor.close();
	}
}
