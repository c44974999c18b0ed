/*
 * Supplies a table described by a TableDef, whose sql may be null, a bare table name or a select
 * statement. getTableAndSql turns the definition into a name usable in a FROM clause, plus
 * optional SQL to place there as a subquery. joinSql uses that to rewrite a cube's fact SQL into a
 * join with its dimension tables. createTable runs the resulting query through the manager and
 * buffers the rows when more than one use is registered.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.def.CubeDef;
import kd.epm.eb.algo.olap.def.DimensionUsageDef;
import kd.epm.eb.algo.olap.def.SchemaDef;
import kd.epm.eb.algo.olap.def.TableDef;

import org.apache.log4j.Logger;

public class DefTableProvider extends TableProvider {

    TableDef def;
    private static Logger logger = Logger.getLogger(DefTableProvider.class);

    DefTableProvider(TableManager manager, TableDef def) {
        super(manager);
        this.def = def;
    }

    /**
     * Returns {name, null} when the definition names a table directly, and {alias, sql} when the
     * SQL has to be used as a subquery. With sql null the result is {def.name, null}, and with
     * "sales" it is {"sales", null}. "select * from sales" splits into select, *, from, sales and
     * gives {"sales", null}. "select a, b from t" has five tokens and gives {def.name + "_", that
     * sql}.
     */
    public String[] getTableAndSql() {
        String tablename = null;
        String sql = null;
        if (def.sql == null) {
            tablename = def.name;
        } else if (def.sql.toLowerCase().indexOf("select") < 0) {
            tablename = def.sql;
        } else {
            // Commas count as separators, so a list of several columns adds tokens and falls
            // outside the four-token case.
            StringTokenizer st = new StringTokenizer(def.sql, " \t\n\r\f,");
            int count = st.countTokens();
            if (count == 4 && "select".equalsIgnoreCase(st.nextToken())) {
                // With count fixed at 4, this loop skips exactly one token, the column list.
                for (int i = 1; i < count - 2; i++) {
                    st.nextToken();
                }
                if ("from".equalsIgnoreCase(st.nextToken())) {
                    tablename = st.nextToken();
                }
            }
        }

        if (tablename == null) {
            tablename = def.name + "_";
            sql = def.sql;
        }

        return new String[] { tablename, sql };
    }

    /**
     * Replaces def.sql with a join. A fact table f with a plain dimension d1 and a dimension d2
     * that has sql gives "select f.* from f,d1, (sql2) d2 where f.fk1=d1.pk1 and f.fk2=d2.pk2".
     * Only the fact table's columns are selected, and the cast requires each dimension table's
     * provider to be a DefTableProvider.
     */
    public void joinSql(SchemaDef schemaDef, CubeDef cubeDef) throws SQLException, OlapException {
        String[] tableSql = getTableAndSql();
        String factTable = tableSql[0];
        String factSql = tableSql[1];
        ArrayList<String[]> dimList = new ArrayList<>();
        for (int i = 0; i < cubeDef.dimensions.length; i++) {
            DimensionUsageDef usage = (DimensionUsageDef) cubeDef.dimensions[i];
            String foreignKey = usage.foreignKey;
            String primaryKey = schemaDef.getDimensionDef(usage.name).primaryKey;
            String tableName = schemaDef.getDimensionDef(usage.name).table;
            DefTableProvider tableSource = (DefTableProvider) manager.getTableProvider(tableName);
            tableSql = tableSource.getTableAndSql();
            dimList.add(new String[] { tableSql[0], tableSql[1], primaryKey, foreignKey });
        }

        StringBuilder sb = new StringBuilder("select ").append(factTable);
        StringBuilder join = new StringBuilder();

        if (factSql == null) {
            sb.append(".* from ").append(factTable);
        } else {
            sb.append(".* from (").append(factSql).append(") as ").append(factTable);
        }

        for (int i = 0; i < dimList.size(); i++) {
            tableSql = dimList.get(i);
            if (tableSql[1] == null) {
                sb.append(",").append(tableSql[0]);
            } else {
                sb.append(", (").append(tableSql[1]).append(") ").append(tableSql[0]);
            }

            if (i > 0)
                join.append(" and ");
            join.append(factTable).append(".").append(tableSql[3]).append("=").append(tableSql[0]).append(".").append(tableSql[2]);
        }

        sb.append(" where ").append(join);
        // From here on, getTableAndSql on this provider sees a select statement, and createTable
        // runs the join.
        this.def.sql = sb.toString();
    }

    @Override
    public Table createTable() throws SQLException, OlapException {
        String sql = def.sql == null ? def.name : def.sql;
        // A value that contains no "select" anywhere, ignoring case, is treated as a table name.
        if (sql.toLowerCase().indexOf("select") < 0) {
            sql = "select * from " + sql;
        }

        long time = System.currentTimeMillis();
        ResultSetProxy rs = manager.executeQuery(sql);
        logger.debug("execute sql cost " + (System.currentTimeMillis() - time) + " ms. sql is \n" + sql);
        table = new ResultSetTable(rs);
        // With more than one use, the rows are read into memory and the result set is closed, so
        // every user reads the buffered copy.
        if (ref > 1) {
            table = new MemoryTable(table);
        }
        return table;
    }
}
