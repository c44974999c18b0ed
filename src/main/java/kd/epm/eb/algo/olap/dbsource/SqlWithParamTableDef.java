/*
 * A table definition built from SQL with bound parameters. It keeps the parameter set and lets
 * that set rewrite the SQL text in the constructor, so the stored sql is the text the statement is
 * later prepared from.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.SQLException;

import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.def.TableDef;
import kd.epm.eb.algo.olap.util.SqlParamSet;
import kd.epm.eb.algo.olap.util.SqlWithParam;

public class SqlWithParamTableDef extends TableDef{

	public static final Log log = LogFactory.getLog(SqlWithParamTableDef.class);
	
	public SqlParamSet sp;
	
	public SqlWithParamTableDef(String name,SqlWithParam sqlWithParam) {
		this.name=name;
		this.sp=sqlWithParam.sp;
		this.sql=sqlWithParam.sql;
		
		try {
			// Without a parameter set, the SQL is kept unchanged.
			if (sp!=null) sql=sp.sql(sql);
		} catch (SQLException ex) {
			// On SQLException the error is logged and thrown.
			log.error("SQLException",ex);
			// OlapException needs no throws clause here, so it is an unchecked exception.
			throw new OlapException(ex);
		}
	}

}
