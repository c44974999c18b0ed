package kd.epm.eb.algo.olap.dbsource;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * A result set with the statement that made it, so both are closed together. The statement is
 * null for a result set passed in bare.
 */
public class ResultSetProxy {
    private final Statement statement;
    private final ResultSet result;

    public ResultSetProxy(Statement statement, ResultSet result) {
        this.statement = statement;
        this.result = result;
    }

    public ResultSet getResult() {
        return result;
    }

    /**
     * Closes the result set, then the statement, even when closing the result set fails.
     */
    public void close() throws SQLException {
        try {
            result.close();
        } finally {
            if (statement != null) {
                statement.close();
            }
        }
    }
}
