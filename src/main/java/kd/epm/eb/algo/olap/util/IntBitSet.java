package kd.epm.eb.algo.olap.util;

import java.io.Serializable;
import java.util.BitSet;

/**
 * A set of non-negative ints over java.util.BitSet. BitSetFactory creates one.
 */
public class IntBitSet implements Serializable {
	private static final long serialVersionUID = 2466151307532938155L;
	private final BitSet bits = new BitSet();

	public void set(int index) {
		bits.set(index);
	}

	public boolean get(int index) {
		return bits.get(index);
	}
}
