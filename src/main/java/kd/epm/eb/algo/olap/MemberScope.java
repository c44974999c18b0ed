/*
 * A named scope listing member and expression pairs.
 */
package kd.epm.eb.algo.olap;

import java.util.List;

import kd.epm.eb.algo.olap.util.Pair;

public interface MemberScope {
	String getName();
	List<Pair<String,String>>   getMemberExpressions();
}
