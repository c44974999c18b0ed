package kd.epm.eb.algo.olap.collection;

import kd.epm.eb.algo.olap.Member;

/**
 * A list of members.
 */
public interface IMemberList extends IList<Member> {
}
