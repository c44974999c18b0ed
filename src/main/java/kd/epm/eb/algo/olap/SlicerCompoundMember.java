/*
 * A Member subtype for the slicer, with a fixed text PREX_UNIQUENAME used in unique names.
 */
package kd.epm.eb.algo.olap;

public interface SlicerCompoundMember extends Member {
	public final static String PREX_UNIQUENAME = "V$SLICERCOMPOMPOUNDMEMBER";
	
}
