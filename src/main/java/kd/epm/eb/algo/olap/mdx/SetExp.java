/*
 * Builds a fresh member list on each evaluation from its items, in their order.
 */
package kd.epm.eb.algo.olap.mdx;

import java.util.List;

import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.collection.IList;
import kd.epm.eb.algo.olap.collection.MemberArrayList;
import kd.epm.eb.algo.olap.mdx.type.Type;

/**
 * A set {a, b, ...} of members: nested lists are flattened and nulls left out.
 */
class SetExp extends Exp {

	private final List<Exp> items;

	SetExp(List<Exp> items) {
		this.items = items;
	}

	public Type getType() {
		return Type.SET;
	}

	Object evaluate(Evaluator evaluator) {
		MemberArrayList members = new MemberArrayList();
		for (Exp item : items) {
			Object value = item.evaluate(evaluator);
			// Every element of a nested list is cast to Member.
			if (value instanceof IList) {
				for (Object member : (IList<?>) value) {
					members.add((Member) member);
				}
			} else if (value instanceof Member) {
				members.add((Member) value);
			} else if (value != null) {
				throw new OlapException("A set holds members only: " + value);
			}
		}
		return members;
	}
}
