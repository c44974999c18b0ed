/*
 * A list of members that is an ArrayList, so it can be filled in place and read as an IMemberList.
 */
package kd.epm.eb.algo.olap.collection;

import java.util.ArrayList;

import kd.epm.eb.algo.olap.Member;

/**
 * Member list over an ArrayList.
 */
public class MemberArrayList extends ArrayList<Member> implements IMemberList {

	private static final long serialVersionUID = -2542387415210352165L;
}
