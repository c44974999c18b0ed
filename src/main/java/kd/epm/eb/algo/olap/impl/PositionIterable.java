/*
 * Names an Iterable of positions without adding any members.
 */
package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Position;

public  interface PositionIterable  extends Iterable<Position>  {


}
