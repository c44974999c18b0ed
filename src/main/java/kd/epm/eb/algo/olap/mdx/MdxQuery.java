package kd.epm.eb.algo.olap.mdx;

import java.io.Serializable;

/**
 * The query of an MdxResult. Nothing here runs a query, so it is only the type.
 */
public interface MdxQuery extends Serializable {
}
