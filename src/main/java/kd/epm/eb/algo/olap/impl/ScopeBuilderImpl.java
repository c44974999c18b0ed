/*
 * Collects a scope name and (dimension, expression) pairs, then build copies them, in order, into
 * a new MemberScopeImpl.
 */
package kd.epm.eb.algo.olap.impl;

import java.util.ArrayList;

import kd.epm.eb.algo.olap.MemberScope;
import kd.epm.eb.algo.olap.MemberScopeBuilder;
import kd.epm.eb.algo.olap.util.Pair;

/**
 * Collects a name and (dimension, expression) pairs, then builds a MemberScopeImpl.
 */
public class ScopeBuilderImpl implements MemberScopeBuilder {

	/**
	 * Stays null if setName is never called, and the scope is then built with a null name.
	 */
	private String name;
	private final ArrayList<Pair<String, String>> pairs = new ArrayList<Pair<String, String>>();

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The first argument becomes the dimension side of the scope's pair.
	 */
	public void addExpression(String member, String expression) {
		pairs.add(new Pair<String, String>(member, expression));
	}

	/**
	 * Pairs are not cleared, so a second build contains every pair added so far.
	 */
	public MemberScope build() {
		MemberScopeImpl scope = new MemberScopeImpl(name);
		for (Pair<String, String> pair : pairs) {
			scope.addPair(pair.getValue0(), pair.getValue1());
		}
		return scope;
	}
}
