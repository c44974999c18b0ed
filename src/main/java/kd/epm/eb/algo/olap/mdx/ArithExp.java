/*
 * Evaluates both operands on each call, converts them to double, and applies the operator,
 * returning a boxed Double.
 */
package kd.epm.eb.algo.olap.mdx;

import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.mdx.type.Type;

/**
 * One of + - * / on two numbers. Unary minus is parsed as 0 - x.
 */
class ArithExp extends Exp {

	private final char op;
	private final Exp left;
	private final Exp right;

	ArithExp(char op, Exp left, Exp right) {
		this.op = op;
		this.left = left;
		this.right = right;
	}

	public Type getType() {
		return Type.NUMERIC;
	}

	Object evaluate(Evaluator evaluator) {
		// Left is evaluated before right, and both are always evaluated.
		double l = number(left.evaluate(evaluator));
		double r = number(right.evaluate(evaluator));
		switch (op) {
		case '+':
			return l + r;
		case '-':
			return l - r;
		case '*':
			return l * r;
		// Covers '/'; division by zero follows double arithmetic, giving Infinity or NaN rather
		// than an exception.
		default:
			return l / r;
		}
	}

	private static double number(Object value) {
		if (value instanceof Number) {
			return ((Number) value).doubleValue();
		}
		// Elements are reported by unique name; a null operand reads "Not a number: null".
		Object text = value instanceof OlapElement ? ((OlapElement) value).getUniqueName() : value;
		throw new OlapException("Not a number: " + text);
	}
}
