/*
 * Contract giving random access to positions by integer index.
 */
package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Position;

public interface PositionLocator {

    Position get(int index);
}
