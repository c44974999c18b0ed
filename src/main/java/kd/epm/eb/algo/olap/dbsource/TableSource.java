/*
 * Wraps an already built Table as a TableProvider so the manager can hand it out like any other
 * source.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.SQLException;

import kd.epm.eb.algo.olap.OlapException;

/**
 * 将Olap中提供的逻辑表封装为一个TableSource
 *
 */
class TableSource extends TableProvider {
    TableSource(TableManager manager, Table table) {
        super(manager);
        this.table=table;
    }

    /**
     * Returns the same table instance given to the constructor on every call; nothing is rebuilt.
     */
    public Table createTable() throws SQLException, OlapException {
        return table;
    }
}
