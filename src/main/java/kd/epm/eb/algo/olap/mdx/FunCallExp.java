/*
 * Applies Children to a member or Members to a dimension, hierarchy or level when evaluated.
 */
package kd.epm.eb.algo.olap.mdx;

import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.impl.DimensionImpl;
import kd.epm.eb.algo.olap.impl.HierarchyImpl;
import kd.epm.eb.algo.olap.impl.LevelImpl;
import kd.epm.eb.algo.olap.mdx.type.Type;

/**
 * x.Children of a member, or x.Members of a dimension, hierarchy or level. Null gives null.
 */
class FunCallExp extends Exp {

	private final boolean children;
	private final Exp arg;

	FunCallExp(boolean children, Exp arg) {
		this.children = children;
		this.arg = arg;
	}

	public Type getType() {
		return Type.SET;
	}

	Object evaluate(Evaluator evaluator) {
		// The argument is evaluated afresh on each call.
		Object value = arg.evaluate(evaluator);
		if (value == null) {
			return null;
		} else if (children && value instanceof Member) {
			// Only visible children, as getChildMembers filters them.
			return ((Member) value).getChildMembers();
		} else if (!children && value instanceof DimensionImpl) {
			return ((DimensionImpl) value).getMembers();
		} else if (!children && value instanceof HierarchyImpl) {
			return ((HierarchyImpl) value).getMembers();
		} else if (!children && value instanceof LevelImpl) {
			return ((LevelImpl) value).getMembers();
		}
		// Any other combination, such as Children of a level, throws with the element's unique
		// name when it has one.
		Object text = value instanceof OlapElement ? ((OlapElement) value).getUniqueName() : value;
		throw new OlapException((children ? "Children" : "Members") + " can't apply to " + text);
	}
}
