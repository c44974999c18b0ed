/*
 * Provides a table by running "select * from" the given table name on the manager's connection,
 * streaming the result without in-memory buffering whatever the use count.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.SQLException;

import kd.epm.eb.algo.olap.OlapException;

public class DynamicTableProvider extends TableProvider {
    String tableName;

    DynamicTableProvider(TableManager manager, String tableName) {
        super(manager);
        this.tableName = tableName;
    }

    @Override
    public Table createTable() throws SQLException, OlapException {
        table = new ResultSetTable(manager.executeQuery(genSql()));
        return table;
    }

    String genSql() {
        return "select * from " + tableName;
    }
}
