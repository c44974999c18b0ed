/*
 * Writes an object's state to a stream and reads it back. The restore call also receives a context
 * object alongside the stream.
 */
package kd.epm.eb.algo.olap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public interface Persistable {
	void store(ObjectOutputStream stream) throws IOException;

	void restore(ObjectInputStream stream, Object contextPainter) throws IOException;
}
