package kd.epm.eb.algo.olap.mdx;

import java.util.HashMap;
import java.util.Locale;

/**
 * User-defined functions by name; names ignore case, and a later definition replaces an earlier one.
 */
public class UserDefineFunTable {

	private HashMap<String, FunDef> funDefs = new HashMap<String, FunDef>();

	public void define(FunDef funDef) {
		funDefs.put(funDef.getName().toUpperCase(Locale.ROOT), funDef);
	}

	/**
	 * Null for an unknown name.
	 */
	public FunDef getFunDef(String name) {
		return funDefs.get(name.toUpperCase(Locale.ROOT));
	}
}
