// Stand-in for the host platform's class of the same name.
package kd.bos.algo;

/**
 * One row of an input; columns are 0-based.
 */
public interface Row {
	Object get(int index);
}
