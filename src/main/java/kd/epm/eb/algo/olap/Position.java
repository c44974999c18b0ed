/*
 * A point on a result axis, given as an array of members.
 */
package kd.epm.eb.algo.olap;

public interface Position {

	Member[] getMembers();

}
