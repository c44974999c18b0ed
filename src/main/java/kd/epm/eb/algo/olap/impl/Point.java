/*
 * Hash key for a tuple, stored as the global orders of its members.
 */
package kd.epm.eb.algo.olap.impl;

import java.io.Serializable;

import kd.epm.eb.algo.olap.Member;

class Point implements Serializable {
    
    private static final long serialVersionUID = 403555359709143369L;
    
    int[] keys;
    /**
     * Not serialized, so a deserialized point recomputes its hash.
     */
    private transient int h = 0;
    
    
    public Point(Member[] members){
        keys = new int[members.length];
        for(int i = 0; i < keys.length; i++){
            keys[i] = ((MemberImpl)members[i]).globalOrder;
        }
    }
    
    /**
     * The hash is computed once and cached in h. Keys 1, 2 give h = 1, then 1 + ((1 << 2) ^ 2) =
     * 7.
     */
    public int hashCode(){
        if(h == 0){
            for( int i = 0; i < keys.length; i++){
                h += (h << 2) ^ keys[i];
            }
        }
        return h;
    }
    
    public boolean equals(Object x){
        if(x == null)
            return false;
        int[] keys1 = keys;
        int[] keys2 = ((Point)x).keys;
        for(int i = 0; i < keys2.length; i++){
            if(keys1[i] != keys2[i])
                return false;
        }
        return true;
    }
}
