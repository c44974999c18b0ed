/*
 * Hash key for a tuple plus a measure. keys holds the members' global orders with the measure's
 * order last, and coordinate is what the Coordy returns for those keys. A positive coordinate
 * alone decides hashing and equality; otherwise the keys are compared.
 */
package kd.epm.eb.algo.olap.impl;

import java.io.Serializable;

import kd.epm.eb.algo.olap.Member;

class Point2 implements Serializable {
    
    private static final long serialVersionUID = 3395869255116236405L;

    private long coordinate;
    
    int[] keys;
    private transient int h = 0;
    
    
    public Point2(Coordy coordy, Member[] members, Member measure){
        keys = new int[members.length + 1];
        for(int i = 0; i < keys.length - 1; i++){
            keys[i] = ((MemberImpl)members[i]).globalOrder;
        }
        keys[keys.length - 1] = ((MemberImpl)measure).globalOrder;
        coordinate = coordy.getCoord(keys);
    }
    
    
    public long getCoordinate() {
        return coordinate;
    }

    public int hashCode(){
        // A positive coordinate hashes to its low 32 bits, so two points with the same coordinate
        // always collide and are equal.
        if(coordinate > 0){
            return (int)coordinate;
        }else{
            if(h == 0){
                for( int i = 0; i < keys.length; i++){
                    h += (h << 2) ^ keys[i];
                }
            }
            return h;
        }
    }
    
    public boolean equals(Object x){
        if(x == null)
            return false;
        Point2 other = (Point2)x;
        if(coordinate > 0){
            return coordinate == other.coordinate;
        }else{
            int[] keys1 = keys;
            int[] keys2 = ((Point2)x).keys;
            for(int i = 0; i < keys2.length; i++){
                if(keys1[i] != keys2[i])
                    return false;
            }
            return true;
        }
    }
}
