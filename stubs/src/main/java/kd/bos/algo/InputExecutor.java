// Stand-in for the host platform's class of the same name.
package kd.bos.algo;

import java.io.Closeable;
import java.util.Iterator;

/**
 * Reads the rows of one input once; close() ends the reading.
 */
public interface InputExecutor<T extends Row> extends Iterator<T>, Closeable {
	@Override
	void close();
}
