package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Relation;

/**
 * A named relation over the dimensions that its definition lists.
 */
public class RelationImpl implements Relation {

	private final String name;
	private final Dimension[] dimensions;

	public RelationImpl(String name, Dimension[] dimensions) {
		this.name = name;
		this.dimensions = dimensions;
	}

	public String getName() {
		return name;
	}

	public Dimension[] getDimensions() {
		return dimensions;
	}
}
