package kd.epm.eb.algo.olap.mdx;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.mdx.calc.Calc;

/**
 * Reads one cube: members by unique name, and member expressions on it.
 */
public interface SchemaReader {

	Cube getCube();

	/**
	 * An unknown name throws OlapException.
	 */
	Member getMemberByUniqueName(String uniqueName) throws OlapException;

	/**
	 * With strict, a name that is not found throws OlapException; otherwise it gives null.
	 */
	Exp parseExpression(String text, boolean strict) throws OlapException;

	/**
	 * A scalar compile refuses an expression that gives a set.
	 */
	Calc compileExpression(Exp exp, boolean scalar) throws OlapException;
}
