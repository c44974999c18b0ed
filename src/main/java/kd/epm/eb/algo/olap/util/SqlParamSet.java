package kd.epm.eb.algo.olap.util;

import java.io.Serializable;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * The ordered parameter values of one statement.
 */
public class SqlParamSet implements Serializable {
	private static final long serialVersionUID = -5040264446447921310L;
	private final Object[] values;

	public SqlParamSet(Object... values) {
		this.values = values;
	}

	/**
	 * Gives the statement to run for these values. A '?' inside a quoted literal is not a
	 * parameter mark.
	 */
	public String sql(String sql) throws SQLException {
		int marks = 0;
		boolean quoted = false;
		for (int i = 0; i < sql.length(); i++) {
			char c = sql.charAt(i);
			if (c == '\'') {
				quoted = !quoted;
			} else if (c == '?' && !quoted) {
				marks++;
			}
		}
		if (marks != values.length) {
			throw new SQLException(marks + " parameter marks but " + values.length + " values: " + sql);
		}
		return sql;
	}

	/**
	 * Binds the values in order, the first to parameter 1.
	 */
	public void putToStatement(PreparedStatement ps) throws SQLException {
		for (int i = 0; i < values.length; i++) {
			ps.setObject(i + 1, values[i]);
		}
	}
}
