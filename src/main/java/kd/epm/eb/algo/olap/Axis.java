package kd.epm.eb.algo.olap;

import java.io.Serializable;

/**
 * An axis of an MdxResult. Nothing here runs a query, so it is only the type.
 */
public interface Axis extends Serializable {
}
