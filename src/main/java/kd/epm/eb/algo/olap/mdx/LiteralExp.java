/*
 * Holds a number and returns it unchanged each evaluation.
 */
package kd.epm.eb.algo.olap.mdx;

import kd.epm.eb.algo.olap.mdx.type.Type;

/**
 * A number.
 */
class LiteralExp extends Exp {

	/**
	 * Boxed once, so every evaluation returns the same Double.
	 */
	private final Double value;

	LiteralExp(double value) {
		this.value = value;
	}

	public Type getType() {
		return Type.NUMERIC;
	}

	Object evaluate(Evaluator evaluator) {
		return value;
	}
}
