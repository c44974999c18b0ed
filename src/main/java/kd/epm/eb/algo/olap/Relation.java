/*
 * A named relation that lists the dimensions it covers.
 */
package kd.epm.eb.algo.olap;

public interface Relation {

	String getName();
	
	Dimension[] getDimensions();

}
