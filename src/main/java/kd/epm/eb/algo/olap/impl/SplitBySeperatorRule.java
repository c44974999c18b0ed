package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.ParentMemberRule;

/**
 * The parent of a key is its text up to the last '.', so "1001.01.02" gives "1001.01". A key
 * without '.', or null, has no parent and gives null.
 */
public class SplitBySeperatorRule implements ParentMemberRule {

    @Override
    public Object getParentValue(Object memberKey) {
        if (memberKey == null) {
            return null;
        }
        String key = memberKey.toString();
        int i = key.lastIndexOf('.');
        return i < 0 ? null : key.substring(0, i);
    }
}
