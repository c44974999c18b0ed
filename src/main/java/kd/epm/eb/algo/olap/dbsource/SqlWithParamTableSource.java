/*
 * Provides a table from a parameterised SQL definition. It runs a plain query when there are no
 * parameters and otherwise binds the parameter set into a prepared statement. The rows are
 * buffered in memory when more than one use is registered.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.SQLException;

import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.util.SqlParamSet;

public class SqlWithParamTableSource extends TableProvider {
	SqlWithParamTableDef def;

	SqlWithParamTableSource(TableManager manager,SqlWithParamTableDef def) {
		super(manager);
		this.def=def;
	}
	
	@Override
	public Table createTable() throws SQLException, OlapException {
		String sql=def.sql;
		SqlParamSet sqlParamSet = def.sp;
		ResultSetProxy rs=null;
		if(sqlParamSet==null){
			rs=manager.executeQuery(sql);
		}else{
			rs=manager.executeQuery(sql,sqlParamSet);
		}
		table=new ResultSetTable(rs);
		// With two or more uses, all rows are read into memory and the result set is closed at
		// once.
		if(ref>1){
			table=new MemoryTable(table);
		}
		return table;
	}

}
