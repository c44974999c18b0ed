/*
 * Carries the schema reader that an evaluation runs against. Parsing and compiling are passed
 * straight through to that reader, so a context behaves exactly like the reader it wraps.
 */
package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.mdx.Exp;
import kd.epm.eb.algo.olap.mdx.SchemaReader;
import kd.epm.eb.algo.olap.mdx.calc.Calc;

/**
 * What an evaluation runs on: the reader of its cube.
 */
public class EvaluateContext {

	private final SchemaReader schemaReader;

	public EvaluateContext(SchemaReader schemaReader) {
		this.schemaReader = schemaReader;
	}

	public SchemaReader getSchemaReader() {
		return schemaReader;
	}

	public Exp parseExpression(String text, boolean strict) throws OlapException {
		return schemaReader.parseExpression(text, strict);
	}

	public Calc compileExpression(Exp exp, boolean scalar) throws OlapException {
		return schemaReader.compileExpression(exp, scalar);
	}
}
