/*
 * Reads one column from the current row of a ResultSet with the getter that suits its SQL type.
 */
package kd.epm.eb.algo.olap.util;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class InOutSqlUtil {

	/**
	 * Reads a column (1-based) by its java.sql.Types code; SQL NULL gives null.
	 */
	public static Object getValue(ResultSet rs, int sqlType, int column) throws SQLException {
		Object value;
		switch (sqlType) {
		// TINYINT and SMALLINT are read as int too, so they come back as Integer.
		case Types.TINYINT:
		case Types.SMALLINT:
		case Types.INTEGER:
			value = rs.getInt(column);
			break;
		case Types.BIGINT:
			value = rs.getLong(column);
			break;
		case Types.REAL:
			value = rs.getFloat(column);
			break;
		case Types.FLOAT:
		case Types.DOUBLE:
			value = rs.getDouble(column);
			break;
		case Types.NUMERIC:
		case Types.DECIMAL:
			// Exact numbers keep their scale as BigDecimal rather than becoming double.
			value = rs.getBigDecimal(column);
			break;
		case Types.BIT:
		case Types.BOOLEAN:
			value = rs.getBoolean(column);
			break;
		case Types.CHAR:
		case Types.VARCHAR:
		case Types.LONGVARCHAR:
		case Types.NCHAR:
		case Types.NVARCHAR:
		case Types.LONGNVARCHAR:
			value = rs.getString(column);
			break;
		case Types.DATE:
			value = rs.getDate(column);
			break;
		case Types.TIME:
			value = rs.getTime(column);
			break;
		case Types.TIMESTAMP:
			value = rs.getTimestamp(column);
			break;
		default:
			// Any other type code falls back to the driver's getObject.
			value = rs.getObject(column);
		}
		// Primitive getters give 0 or false for NULL, so NULL is told by wasNull.
		return rs.wasNull() ? null : value;
	}
}
