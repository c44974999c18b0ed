/*
 * A Properties type that carries key constants; TableManager looks up a caller's Connection or
 * DataSource in its parameter map under two of them.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.util.Properties;

public class JdbcConnectionInfo extends  Properties {
	public static final String USER="user";
	public static final String JDBCCONNECTION="JdbcConnection";
    public static final String JDBCDATASOUCE = "JdbcDataSource";
}
