package kd.epm.eb.algo.olap.util;

/**
 * A statement and its parameter values; sp may be null when it has none.
 */
public class SqlWithParam {
	public String sql;
	public SqlParamSet sp;

	public SqlWithParam(String sql, SqlParamSet sp) {
		this.sql = sql;
		this.sp = sp;
	}
}
