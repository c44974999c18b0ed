/*
 * Recognises the reserved virtual member keys and maps each one to a fixed display caption. Keys
 * are matched without regard to case.
 */
package kd.epm.eb.algo.olap;

public abstract class InnerMemberFactory {
	public final static String V$ALL = "V$ALL";
	public final static String V$ALL_WITH_OTHER = "V$ALL_WITH_OTHER";
	public final static String V$NULL = "V$NULL";
	public final static String V$OTHER = "V$OTHER";
	public final static String V$COUNTMEASURE = "V$COUNTMEASURE";

	/**
	 * This array is the lookup table for exists, so a new key constant must also be added here to
	 * be recognised.
	 */
	private final static String[] NAMES = new String[] { V$ALL, V$ALL_WITH_OTHER, V$NULL, V$OTHER, V$COUNTMEASURE };

	public static boolean exists(String key) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(key)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Both all-member keys share one caption. A null or unknown key matches no branch and yields
	 * null, not an exception.
	 */
	public static String getCaption(String key) {
		if (V$ALL.equalsIgnoreCase(key)) {
			return "(All)";
		} else if (V$ALL_WITH_OTHER.equalsIgnoreCase(key)) {
			return "(All)";
		}
		else if (V$NULL.equalsIgnoreCase(key)) {
			return "(Blank)";
		} else if (V$OTHER.equalsIgnoreCase(key)) {
			return "(Other)";
		} else if (V$COUNTMEASURE.equalsIgnoreCase(key)) {
			return "Count";
		}

		return null;
	}
}
