/*
 * Carries the context that compiled calcs read while evaluating.
 */
package kd.epm.eb.algo.olap.mdx;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.impl.EvaluateContext;

/**
 * Evaluates calcs within one context.
 */
public class Evaluator {

	private EvaluateContext context;

	public Evaluator(EvaluateContext context) {
		this.context = context;
	}

	public EvaluateContext getContext() {
		return context;
	}

	public Cube getCube() {
		// The cube is reached through the context's schema reader.
		return context.getSchemaReader().getCube();
	}
}
