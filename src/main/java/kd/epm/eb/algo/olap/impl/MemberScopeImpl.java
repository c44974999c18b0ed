package kd.epm.eb.algo.olap.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import kd.epm.eb.algo.olap.MemberScope;
import kd.epm.eb.algo.olap.util.Pair;

/**
 * A named scope: (dimension, expression) pairs, all of which a tuple must meet.
 */
public class MemberScopeImpl implements MemberScope {

	private final String name;
	final List<Pair<String, String>> list = new ArrayList<Pair<String, String>>();

	public MemberScopeImpl(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public List<Pair<String, String>> getMemberExpressions() {
		return list;
	}

	public void addPair(String dimension, String expression) {
		list.add(new Pair<String, String>(dimension, expression));
	}

	/**
	 * The pairs in a fixed order, so two scopes with the same pairs give the same string.
	 */
	public String getContentString() {
		TreeSet<String> pairs = new TreeSet<String>();
		for (Pair<String, String> pair : list) {
			pairs.add(pair.getValue0() + "=" + pair.getValue1());
		}
		return String.join(";", pairs);
	}
}
