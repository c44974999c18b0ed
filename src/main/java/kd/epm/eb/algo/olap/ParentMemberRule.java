/*
 * Computes the parent value for a member key. Rules.getParentMemberRule creates one from a type
 * name.
 */
package kd.epm.eb.algo.olap;

public interface ParentMemberRule {
	 Object getParentValue(Object memberKey) throws OlapException ;
}
