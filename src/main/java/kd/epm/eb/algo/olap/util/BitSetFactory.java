/*
 * Returns a new IntBitSet on each call.
 */
package kd.epm.eb.algo.olap.util;

public class BitSetFactory {
	public static IntBitSet createIntBitSet() {
		return new IntBitSet();
	}
}
