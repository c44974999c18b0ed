/*
 * Parses and compiles expressions against its one cube by handing itself to MdxParser, so names
 * resolve from that cube. A member by unique name is found by parsing the name non-strictly and
 * evaluating the result.
 */
package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.mdx.Exp;
import kd.epm.eb.algo.olap.mdx.MdxParser;
import kd.epm.eb.algo.olap.mdx.SchemaReader;
import kd.epm.eb.algo.olap.mdx.calc.Calc;
import kd.epm.eb.algo.olap.mdx.type.Type;

/**
 * Reads one cube; names resolve from the cube down.
 */
public class SchemaReaderImpl implements SchemaReader {

	private final Cube cube;

	public SchemaReaderImpl(Cube cube) {
		this.cube = cube;
	}

	public Cube getCube() {
		return cube;
	}

	public Member getMemberByUniqueName(String uniqueName) throws OlapException {
		// Non-strict, so an unknown name yields type NULL and falls into the check below instead
		// of a parse error.
		Exp exp = parseExpression(uniqueName, false);
		// Anything other than a member (unknown name, dimension, level or a set) is reported as
		// not found.
		if (exp.getType() != Type.MEMBER) {
			throw new OlapException("Member not found: " + uniqueName);
		}
		// Passing a null evaluator works because an ElementExp returns its element without reading
		// the evaluator.
		return (Member) exp.compile().evaluate(null);
	}

	public Exp parseExpression(String text, boolean strict) throws OlapException {
		return new MdxParser(this, text, strict).parse();
	}

	public Calc compileExpression(Exp exp, boolean scalar) throws OlapException {
		// Only SET is refused; members, other elements and unresolved names still compile.
		if (scalar && exp.getType() == Type.SET) {
			throw new OlapException("A set is not a scalar expression.");
		}
		return exp.compile();
	}
}
