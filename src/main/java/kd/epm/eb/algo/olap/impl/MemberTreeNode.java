/*
 * Plain tree node whose public fields all start null: a member, a level definition, own and parent
 * values, and child maps by key and by name.
 */
package kd.epm.eb.algo.olap.impl;

import java.util.HashMap;

import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.def.LevelDef;

public class MemberTreeNode {

    public HashMap<Object, MemberTreeNode> childrenByKey = null;
    public HashMap<Object, MemberTreeNode> childrenByName = null;
    public Member member = null;
    public Object childValue = null;
    public Object parentValue = null;
    public LevelDef levelDef = null;
}
