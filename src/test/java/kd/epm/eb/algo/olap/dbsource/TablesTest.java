/*
 * Tests the table kinds directly. These are array tables, memory tables copied from them,
 * result-set tables over H2 column types including null, and a time-range table with one row per
 * day.
 */
package kd.epm.eb.algo.olap.dbsource;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class TablesTest {

    @Test
    public void arrayAndMemoryTables() throws Exception {
        ArrayTable a = new ArrayTable(new Object[][] { { 1, "a" }, { 2, "b" } }, new String[] { "id", "Name" },
                new int[] { Types.INTEGER, Types.VARCHAR });
        MemoryTable m = new MemoryTable(a);
        // The column was declared as "Name"; "NAME" finds it, so lookup ignores case.
        assertEquals(1, m.getColumnIndex("NAME"));
        assertEquals("b", m.getRowData(1)[1]);
        // The copy keeps its own cursor: running m to its end leaves copy at its first row.
        MemoryTable copy = m.copy();
        assertTrue(m.next() && m.next() && !m.next());
        assertTrue(copy.next());
        assertEquals(1, copy.getValue(0));
        m.reset();
        assertTrue(m.next());
        assertEquals("a", m.getValue(1));
        // reset rewinds the array table even after the memory table has read it through.
        a.reset();
        assertTrue(a.next());
        assertEquals("a", a.getValue(a.getColumnIndex("name")));
    }

    @Test
    public void resultSetTableValuesByTypeAndNull() throws Exception {
        Connection c = DriverManager.getConnection("jdbc:h2:mem:rst");
        c.createStatement().execute("create table t(i int, b bigint, d decimal(5,2), s varchar(5),"
                + " dt date, ts timestamp, f double)");
        c.createStatement().execute("insert into t values (1, 2, 3.50, 'x', date '2020-01-02',"
                + " timestamp '2020-01-02 03:04:05', 1.5), (null, null, null, null, null, null, null)");
        // Each SQL type comes back as its usual Java type: int as Integer, bigint as Long, and
        // decimal as BigDecimal with scale kept. Date and timestamp come back as java.sql values
        // and double as Double. Any SQL NULL gives null, even in numeric columns.
        ResultSetTable t = new ResultSetTable(c.createStatement().executeQuery("select * from t"));
        assertTrue(t.next());
        assertArrayEquals(new Object[] { 1, 2L, new BigDecimal("3.50"), "x", Date.valueOf("2020-01-02"),
                Timestamp.valueOf("2020-01-02 03:04:05"), 1.5 }, t.getValues());
        assertTrue(t.next());
        assertArrayEquals(new Object[7], t.getValues());
        c.close();
    }

    @Test
    public void timeRangeOneRowADay() throws Exception {
        // The range includes both end days. Each row holds the day at midnight as a Timestamp,
        // under a column found here by its upper-case name.
        Table t = new TimeRangeTableResolver("day", Date.valueOf("2020-02-28"), Date.valueOf("2020-03-01"))
                .createTable();
        List<Object> days = new ArrayList<>();
        while (t.next()) days.add(t.getValue(t.getColumnIndex("DAY")));
        assertEquals(Arrays.asList(Timestamp.valueOf("2020-02-28 00:00:00"), Timestamp.valueOf("2020-02-29 00:00:00"),
                Timestamp.valueOf("2020-03-01 00:00:00")), days);
    }
}
