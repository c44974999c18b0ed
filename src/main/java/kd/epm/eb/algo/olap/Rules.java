/*
 * Creates a parent-member rule from its type name. The match is case-sensitive, and any other
 * name, including null, yields null.
 */
package kd.epm.eb.algo.olap;

import kd.epm.eb.algo.olap.impl.SplitBySeperatorRule;

public class Rules {
	public final static String Type_SplitBySeperator = "splitBySeperator";

	public static final ParentMemberRule getParentMemberRule(String type){
		if(Type_SplitBySeperator.equals(type)){
			return new SplitBySeperatorRule();
		}else{
			return null;
		}
	}
}
