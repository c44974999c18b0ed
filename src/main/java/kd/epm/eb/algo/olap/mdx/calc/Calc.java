/*
 * The evaluable form of an Exp, which Exp.compile returns.
 */
package kd.epm.eb.algo.olap.mdx.calc;

import kd.epm.eb.algo.olap.mdx.Evaluator;

/**
 * A compiled expression.
 */
public interface Calc {

	Object evaluate(Evaluator evaluator);
}
