package kd.epm.eb.algo.olap.util;

/**
 * A map key equal to any other IgnoreCaseString whose text differs only in case.
 */
public class IgnoreCaseString {
	private final String text;
	private final String key;

	public IgnoreCaseString(String text) {
		this.text = text;
		this.key = text.toLowerCase();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof IgnoreCaseString && key.equals(((IgnoreCaseString) o).key);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

	@Override
	public String toString() {
		return text;
	}
}
