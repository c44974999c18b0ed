package kd.epm.eb.algo.olap;

import java.io.Serializable;

/**
 * A cell of an MdxResult. Nothing here runs a query, so it is only the type.
 */
public interface Cell extends Serializable {
}
