/*
 * Holds the named table providers for one schema and the JDBC connection they query. The
 * constructor registers parameter tables, picks a connection and registers the declared tables. It
 * then counts one use for each dimension and cube table, and that count decides whether a provider
 * later buffers rows in memory. Providers run their SQL through executeQuery, and releaseTable
 * drops a provider once its use count returns to zero. Table names are stored lower-cased, so
 * lookups ignore case.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.sql.DataSource;

import kd.epm.eb.algo.olap.OlapConfig;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.def.ConnectionDef;
import kd.epm.eb.algo.olap.def.ParameterDef;
import kd.epm.eb.algo.olap.def.SchemaDef;
import kd.epm.eb.algo.olap.def.TableDef;
import kd.epm.eb.algo.olap.impl.Stats;
import kd.epm.eb.algo.olap.util.IgnoreCaseString;
import kd.epm.eb.algo.olap.util.SqlParamSet;

import org.apache.log4j.Logger;

public final class TableManager {
	
	private static Logger log = Logger.getLogger(TableManager.class);

	Connection conn;
	Map<String, TableProvider> tables = new ConcurrentHashMap<>();
	
	public TableManager(SchemaDef def, Map params, OlapConfig config, Stats stats) 
			throws OlapException, SQLException
   {
		if (def.parameters != null) {
			for (int i = 0; i < def.parameters.length; i++) {
				ParameterDef param = def.parameters[i];
				Object x = params.get(param.name);
				if (x == null) {
					// A value not found under the exact parameter name is looked up again with an
					// IgnoreCaseString key.
					x = params.get(new IgnoreCaseString(param.name));
				}
				if (x == null) {
					throw new OlapException("Parameter '" + param.name + "' has no data.");
				}
				// Only parameters of type Table register a provider; for other types the code only
				// checks that a value is present.
				if (param.type.equalsIgnoreCase("Table")) {
					if (x instanceof Table) {
						addTable(param.name, (Table) x);
					} else if (x instanceof ResultSet) {
						addTable(param.name, new ResultSetTable((ResultSet) x));
					} else if (x instanceof String) {
						// A String value is treated as a table name or SQL text and handled by
						// DefTableProvider.
						addTable(param.name, (String) x);
					}else if(x instanceof SqlWithParamTableDef){
						// SqlWithParamTableDef extends TableDef, so this test must come before the
						// TableDef test, or such values would go to DefTableProvider without their
						// parameters.
						addTable(param.name, new SqlWithParamTableSource(this, (SqlWithParamTableDef) x));
					} else if (x instanceof TableDef) {
						addTable(param.name, new DefTableProvider(this, (TableDef) x));
					} else {

						// Any other value type is offered to the optional customized factory; a
						// null result rejects the parameter.
						TableProvider provider = TableProviderFactory.createTableProvider(this, x);
						if (provider == null) {
							throw new OlapException("Parameter '" + param.name + "'  not a legal Table. ");
						} else {
							addTable(param.name, provider);
						}
					}
				}
			}
		}

		// A connection in the schema definition takes precedence. Otherwise a Connection or
		// DataSource from params is used, and the Connection wins when both are present. With
		// neither, queries later fail with "No database connection."
		if (def.connection != null) {
			setConnection(def.connection);
		} else {
			Object conn = params.get(JdbcConnectionInfo.JDBCCONNECTION);
			Object ds = params.get(JdbcConnectionInfo.JDBCDATASOUCE);
			if (conn != null) {
				if (!(conn instanceof Connection)) {
					throw new OlapException("Jdbc Connection must be java.sql.Connection");
				}
				setConnection((Connection) conn);
			} else if (ds != null) {
				if (!(ds instanceof DataSource)) {
					throw new OlapException("Jdbc DataSource must be javax.sql.DataSource");
				}
				setConnection(((DataSource) ds).getConnection());
			}
		}
		// Declared tables are registered after parameter tables, so a declared table whose
		// lower-cased name matches a parameter table replaces it.
		if (def.tables != null) {
			for (int i = 0; i < def.tables.length; i++) {
				TableDef t = def.tables[i];
				addTable(t);
			}
		}
		if (def.dimensions != null) {
			for (int i = 0; i < def.dimensions.length; i++) {
				if (def.dimensions[i].table == null) {
					throw new OlapException("Dimension " + def.dimensions[i].name + " no table defined.");
				}
				// If the table is not yet registered, this creates a DefTableProvider from the
				// dimension's own sql; in both cases it then counts one use.
				useTable(def.dimensions[i].table, def.dimensions[i].sql);
				getTableProvider(def.dimensions[i].table).setUseCase("dimension");
			}
		}
		// Each cube adds one use to its fact table. A table used by a dimension and a cube, or by
		// two cubes, reaches a count above one and is later buffered in memory; its use case label
		// ends up as "fact".
		for (int i = 0; i < def.cubes.length; i++) {
			useTable(def.cubes[i].table);
			getTableProvider(def.cubes[i].table).setUseCase("fact");
			// Auto-join rewrites the fact table's sql into a join with its dimension tables, which
			// requires the fact provider to be a DefTableProvider.
			if (config.BUILD_AUTOJOINFACTSQL) {
				((DefTableProvider) getTableProvider(def.cubes[i].table)).joinSql(def, def.cubes[i]);
			}
		}
	}

	/**
	 * Closes every provider's table regardless of its use count, then empties the map; the
	 * connection is left open.
	 */
	public void clear() {
		String[] names = tables.keySet().toArray(new String[0]);
		for (int i = 0; i < names.length; i++) {
			TableProvider ts = getTableProvider(names[i]);
			if (ts != null) {
				ts.close();
			}
		}
		tables.clear();
	}

	public void setConnection(Connection cn) {
		this.conn = cn;
	}

	private void setConnection(ConnectionDef def) throws OlapException {
		if (conn == null) {
			conn = ConnectionHelper.makeConnection(def);
		}
	}
	
	ResultSetProxy executeQuery(String sql) throws SQLException {
		 if(conn==null)throw new SQLException("No database connection.");
		 PreparedStatement stm = conn.prepareStatement(sql);
		 try {
			 // The driver is asked to fetch rows in batches of 5000.
			 stm.setFetchSize(5000);
			 return new ResultSetProxy(stm,stm.executeQuery());
		 } catch (SQLException e) {
			 // The statement is closed here only on failure; on success it is handed to the
			 // ResultSetProxy together with its result set.
			 stm.close();
			 throw e;
		 }
	}
	
	ResultSetProxy executeQuery(String sql, SqlParamSet sps) throws SQLException {
		 if(conn==null)throw new SQLException("No database connection.");
		 PreparedStatement ps = conn.prepareStatement(sql);
		 try {
			 ps.setFetchSize(5000);
			 // The SqlParamSet binds its values into the statement before it is executed.
			 sps.putToStatement(ps);
			 return new ResultSetProxy(ps,ps.executeQuery());
		 } catch (SQLException e) {
			 ps.close();
			 throw e;
		 }
	}

	private void addTable(String name, String sql) {
		addTable(name,new DefTableProvider(this,new TableDef(name,sql)));
	}

	private void addTable(String name, Table table) {
		addTable(name,new TableSource(this,table));
	}

	private void addTable(TableDef def) {
		addTable(def.name,new DefTableProvider(this,def));
	}
	
	private void addTable(String name, TableProvider source) {
		// Keys are lower-cased, and registering the same name again replaces the earlier provider.
		tables.put(name.toLowerCase(), source);
	}

	private boolean containsTable(String name) {
		return tables.containsKey(name);
	}
	
	void useTable(String name) {
		getTableProvider(name).addUse();
	}
	
	void useTable(String name, String sql) {
		getTableProvider(name, sql).addUse();
	}

	public void releaseTable(String name) {
		// Unknown names are ignored. A provider is removed only when release() reports that its
		// count has reached zero, so two uses need two releases.
		TableProvider source = tables.get(name.toLowerCase());
		if (source == null)
			return;
		if (source.release()) {
			tables.remove(name.toLowerCase());
		}
	}

	public TableProvider getTableProvider(String name) {
		TableProvider ts = tables.get(name.toLowerCase());
		if (ts == null) {
			// An unknown name is registered on the fly as a DefTableProvider, with the name passed
			// as both arguments of TableDef(name, sql).
			addTable(name, name);
			return tables.get(name.toLowerCase());
		}
		return ts;
	}
	
	public TableProvider getTableProvider(String name, String sql) {
		TableProvider ts = tables.get(name.toLowerCase());
		if (ts == null) {
			// An existing provider is returned as it is, and the given sql is then ignored.
			addTable(name, sql);
			return tables.get(name.toLowerCase());
		}
		return ts;
	}

	public Table getTable(String name) throws java.sql.SQLException, OlapException {
		TableProvider ts = getTableProvider(name);
		// get() creates the table on the first call and may switch it to a MemoryTable when more
		// than one use is counted.
		return ts.get();
	}
}
