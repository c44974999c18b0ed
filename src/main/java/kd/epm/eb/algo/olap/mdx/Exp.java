package kd.epm.eb.algo.olap.mdx;

import kd.epm.eb.algo.olap.mdx.calc.Calc;
import kd.epm.eb.algo.olap.mdx.type.Type;

/**
 * A parsed expression. Its names are resolved when it is parsed, so compiling only hands out its
 * evaluation.
 */
public abstract class Exp {

	public abstract Type getType();

	abstract Object evaluate(Evaluator evaluator);

	public Calc compile() {
		return this::evaluate;
	}
}
