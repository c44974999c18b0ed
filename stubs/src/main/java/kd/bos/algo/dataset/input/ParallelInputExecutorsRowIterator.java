// Stand-in for the host platform's class of the same name.
package kd.bos.algo.dataset.input;

import java.io.Closeable;
import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import kd.bos.algo.InputExecutor;
import kd.bos.algo.Row;

/**
 * Reads all executors at the same time, a thread each, and hands their rows over through one
 * queue; rows of different executors interleave. Each thread puts an end marker after its last
 * row, so iteration ends once every executor has been read. An executor's error is thrown from
 * hasNext().
 */
public class ParallelInputExecutorsRowIterator implements Iterator<Row>, Closeable {
	private static final Object END = new Object();
	private final BlockingQueue<Object> queue = new ArrayBlockingQueue<>(1024);
	private final Thread[] threads;
	private volatile RuntimeException error;
	private int running;
	private Row row;

	public ParallelInputExecutorsRowIterator(InputExecutor<?>[] executors) {
		running = executors.length;
		threads = new Thread[executors.length];
		for (int i = 0; i < executors.length; i++) {
			final InputExecutor<?> executor = executors[i];
			threads[i] = new Thread(() -> read(executor), "input-reader-" + i);
			threads[i].setDaemon(true);
			threads[i].start();
		}
	}

	private void read(InputExecutor<?> executor) {
		try {
			try {
				while (executor.hasNext()) {
					queue.put(executor.next());
				}
			} catch (RuntimeException e) {
				error = e;
			}
			queue.put(END);
		} catch (InterruptedException e) {
			// close() stopped the reading.
		} finally {
			executor.close();
		}
	}

	@Override
	public boolean hasNext() {
		while (row == null && running > 0) {
			Object o;
			try {
				o = queue.take();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				throw new IllegalStateException(e);
			}
			if (o == END) {
				running--;
				if (error != null) {
					throw error;
				}
			} else {
				row = (Row) o;
			}
		}
		return row != null;
	}

	@Override
	public Row next() {
		if (!hasNext()) {
			throw new NoSuchElementException();
		}
		Row r = row;
		row = null;
		return r;
	}

	/**
	 * Stops the threads still reading; each closes its own executor.
	 */
	@Override
	public void close() {
		running = 0;
		row = null;
		for (Thread t : threads) {
			t.interrupt();
		}
		queue.clear();
	}
}
