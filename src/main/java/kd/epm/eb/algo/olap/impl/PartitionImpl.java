/*
 * Immutable partition that only holds the dimension it was created with.
 */
package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Partition;

public class PartitionImpl implements Partition {

    private final Dimension dimension;

    public PartitionImpl(Dimension dimension) {
        this.dimension = dimension;
    }

    public Dimension getDimension() {
        return dimension;
    }
}
