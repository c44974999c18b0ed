/*
 * Remembers a column name and date range and turns them into a TimeRangeTable on request.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.util.Date;

import kd.epm.eb.algo.olap.OlapException;

public class TimeRangeTableResolver implements TableResolver {
	private String columnName;
	private Date start;
	private Date end;

	public TimeRangeTableResolver(String columnName, Date start, Date end) {
		this.columnName = columnName;
		this.start = start;
		this.end = end;
	}

	/**
	 * Builds a fresh table per call, so each consumer gets its own cursor starting before the
	 * first day.
	 */
	public Table createTable() throws OlapException {
		return new TimeRangeTable(columnName, start, end);
	}
}
