/*
 * Holds two values of independent types, set once in the constructor and only read back through
 * the two getters afterwards.
 */
package kd.epm.eb.algo.olap.util;

import java.io.Serializable;

/**
 * Two values fixed at construction.
 */
public class Pair<A, B> implements Serializable {
	private static final long serialVersionUID = 4113027367204556711L;
	private final A value0;
	private final B value1;

	public Pair(A value0, B value1) {
		this.value0 = value0;
		this.value1 = value1;
	}

	public A getValue0() {
		return value0;
	}

	public B getValue1() {
		return value1;
	}
}
