/*
 * Selects whether an expression applies to leaf members, non-leaf members or both, and parses that
 * choice from text.
 */
package kd.epm.eb.algo.olap;

public enum LeafFeature {
	LEAF, NOTLEAF, ALL;

	public boolean contains(boolean isleaf) {
		if (isleaf) {
			return this == ALL || this == LEAF;
		} else {
			return this == ALL || this == NOTLEAF;
		}
	}

	/**
	 * Matching ignores case. A null or any other text throws OlapException.
	 */
	public static LeafFeature of(String name) {
		if ("LEAF".equalsIgnoreCase(name)) {
			return LEAF;
		} else if ("NOTLEAF".equalsIgnoreCase(name)) {
			return NOTLEAF;
		} else if ("ALL".equalsIgnoreCase(name)) {
			return ALL;
		} else {
			throw new OlapException("Illegal leaf feature: " + name);
		}
	}
}
