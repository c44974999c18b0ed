/*
 * Declares a factory that builds a Table whenever a cube needs one.
 */
package kd.epm.eb.algo.olap.dbsource;

import kd.epm.eb.algo.olap.OlapException;

/**
 * 用于为cube提供一个动态的维度时, 也可只提供Table定义,  比如维度"年度",&"月度"
 *
 */
public interface TableResolver {
    Table createTable() throws OlapException;
}
