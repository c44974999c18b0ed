/*
 * Generates a one-column date table on the fly, giving one Timestamp row per calendar day between
 * start and end. A GregorianCalendar acts as the cursor: the constructor positions it, next()
 * advances it a day at a time, and getValue reads the day it sits on. Nothing is stored, so rows
 * exist only while the cursor walks.
 */
package kd.epm.eb.algo.olap.dbsource;

import java.sql.Timestamp;
import java.sql.Types;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import kd.epm.eb.algo.olap.OlapException;

//time range Table, one row per day
public class TimeRangeTable implements Table {
	private String columnName;
	private Date end;

	public TimeRangeTable(String columnName, Date start, Date end) {
		this.columnName = columnName;
		this.end = end;
		// The calendar field is initialized before this body runs, even though it is declared
		// further down.
		calendar.setTime(start);
		// Stepping back one day makes the first next() call land on start itself rather than skip
		// it.
		calendar.add(Calendar.DAY_OF_MONTH, -1);
	}

	@Override
	public int getColumnCount() throws OlapException {
		return 1;
	}

	@Override
	public int getColumnType(int index) throws OlapException {
		return Types.DATE;
	}

	@Override
	public int getColumnIndex(String name) throws OlapException {
		// Matching ignores case; any other name fails, since the only column is index 0.
		if (columnName.equalsIgnoreCase(name)) {
			return 0;
		}
		throw new OlapException("wrong column name:" + name);
	}

	@Override
	public String[] getColumnNames() throws OlapException {
		return new String[] { columnName };
	}

	GregorianCalendar calendar = new GregorianCalendar();

	@Override
	public boolean next() throws OlapException {
		// Example: start Jan 1 and end Jan 3 at the same time of day give Dec 31, then Jan 1, Jan
		// 2 and Jan 3 as true steps, and false once the cursor equals end, so end is included.
		if (calendar.getTime().before(end)) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
			return true;
		}
		return false;
	}

	@Override
	public Object getValue(int index) throws OlapException {
		if (index == 0) {
			// Wraps the current day in a new Timestamp each call, keeping the time of day taken
			// from start.
			return new Timestamp(calendar.getTimeInMillis());
		}
		throw new OlapException("wrong index");
	}

	@Override
	public Object[] getValues() throws OlapException {
		return new Object[] { getValue(0) };
	}

	//do nothing
	@Override
	public void close() {
	}

}
