/*
 * Position backed by the given member array, held without copying, with value equality over its
 * members.
 */
package kd.epm.eb.algo.olap.impl;

import java.io.Serializable;
import java.util.Arrays;

import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.Position;

public final class PositionImpl implements Position, Serializable{

    private static final long serialVersionUID = 1931574001669518784L;

    private Member[] members;

    public PositionImpl(Member[] ms) {
        this.members = ms;
    }

    public Member[] getMembers() {
        return members;
    }

    public String toString() {
        return Arrays.toString(members);
    }

    /**
     * Equal only to another PositionImpl of the same length whose members are equal pairwise, in
     * order.
     */
    public boolean equals(Object o) {
        if (o instanceof PositionImpl) {
            PositionImpl other = (PositionImpl) o;
            if (other.members.length == members.length) {
                for (int i = 0; i < members.length; i++) {
                    if (!members[i].equals(other.members[i]))
                        return false;
                }
                return true;
            }
        }
        return false;
    }
    
    public int hashCode() {
        int h = 0;
        for(int i = 0; i < members.length; i++){
            // Example: member hashes 3 then 5 give 3, then (3 << 4) ^ 5 = 53.
            h = (h << 4) ^ members[i].hashCode();
        }
        return h;
    }

}
