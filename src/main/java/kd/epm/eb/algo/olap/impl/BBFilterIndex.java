package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Member;

/**
 * Tells whether a tuple of members, indexed by cube dimension ordinal, falls inside a filter over
 * some of the cube's dimensions.
 */
public abstract class BBFilterIndex {

	protected final Cube cube;
	protected final Dimension[] dimensions;

	public BBFilterIndex(Cube cube, Dimension... dimensions) {
		this.cube = cube;
		this.dimensions = dimensions;
	}

	public abstract boolean get(Member[] members);
}
