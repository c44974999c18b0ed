package kd.epm.eb.algo.olap.mdx;

import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.mdx.type.Type;

/**
 * A resolved name: a member or another element, or null for a name that was not found.
 */
class ElementExp extends Exp {

	final OlapElement element;

	ElementExp(OlapElement element) {
		this.element = element;
	}

	public Type getType() {
		return element == null ? Type.NULL : element instanceof Member ? Type.MEMBER : Type.ELEMENT;
	}

	Object evaluate(Evaluator evaluator) {
		return element;
	}
}
