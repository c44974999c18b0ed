// Stand-in for the host platform's class of the same name.
package kd.bos.algo;

/**
 * The field names of a row layout, in column order.
 */
public class RowMeta {
	private final String[] fieldNames;

	public RowMeta(String... fieldNames) {
		this.fieldNames = fieldNames;
	}

	public int getFieldCount() {
		return fieldNames.length;
	}

	/**
	 * Case is ignored; an unknown name gives -1.
	 */
	public int getFieldIndex(String name) {
		for (int i = 0; i < fieldNames.length; i++) {
			if (fieldNames[i].equalsIgnoreCase(name)) {
				return i;
			}
		}
		return -1;
	}

	public String[] getFieldNames() {
		return fieldNames;
	}
}
