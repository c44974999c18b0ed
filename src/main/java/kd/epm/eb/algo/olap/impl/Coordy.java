package kd.epm.eb.algo.olap.impl;

/**
 * Reads tuple keys as one mixed-radix number, each position having its own number of values.
 */
public class Coordy {

	private final int[] sizes;

	public Coordy(int[] sizes) {
		this.sizes = sizes;
	}

	/**
	 * The number plus 1, so that a coordinate is positive, or 0 when it does not fit in a long.
	 */
	public long getCoord(int[] keys) {
		try {
			long coord = 0;
			for (int i = 0; i < keys.length; i++) {
				coord = Math.addExact(Math.multiplyExact(coord, sizes[i]), keys[i]);
			}
			return Math.addExact(coord, 1);
		} catch (ArithmeticException e) {
			return 0;
		}
	}
}
