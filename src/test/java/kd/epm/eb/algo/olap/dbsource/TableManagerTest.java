/*
 * Tests how TableManager finds the tables a schema needs. It reads them through a schema
 * connection definition or through parameter objects of many kinds. It checks buffering of a fact
 * table used by two cubes, closing of released tables, and failure on a missing parameter. All
 * tests share one in-memory H2 database, filled once before the class runs.
 */
package kd.epm.eb.algo.olap.dbsource;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.sql.Types;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.BeforeClass;
import org.junit.Test;

import kd.bos.algo.Input;
import kd.bos.algo.RowMeta;
import kd.bos.algo.dataset.input.CollectionInput;
import kd.epm.eb.algo.olap.OlapConfig;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.def.*;
import kd.epm.eb.algo.olap.impl.Stats;
import kd.epm.eb.algo.olap.util.IgnoreCaseString;
import kd.epm.eb.algo.olap.util.SqlParamSet;
import kd.epm.eb.algo.olap.util.SqlWithParam;

public class TableManagerTest {
    /**
     * In H2, DB_CLOSE_DELAY=-1 keeps the in-memory database alive after its last connection
     * closes. Connections opened later by TableManager therefore still see the tables created
     * here.
     */
    static final String URL = "jdbc:h2:mem:tm;DB_CLOSE_DELAY=-1";
    static Connection conn;

    @BeforeClass
    public static void data() throws Exception {
        // The connection stays open for the whole class and is also passed to TableManager as a
        // parameter.
        conn = DriverManager.getConnection(URL);
        Statement s = conn.createStatement();
        s.execute("create table dept(id int, name varchar(9))");
        s.execute("insert into dept values (1,'a'),(2,'b')");
        s.execute("create table sales(dept_id int, amount int)");
        s.execute("insert into sales values (1,10),(2,20),(3,30)");
    }

    /**
     * One cube per fact table name, with no dimensions. Calling it with no names gives a schema
     * with an empty cube array.
     */
    static SchemaDef schema(String... facts) {
        SchemaDef def = new SchemaDef();
        def.cubes = new CubeDef[facts.length];
        for (int i = 0; i < facts.length; i++) {
            def.cubes[i] = new CubeDef();
            def.cubes[i].table = facts[i];
        }
        return def;
    }

    static ParameterDef param(String name) {
        ParameterDef p = new ParameterDef();
        p.name = name;
        p.type = "Table";
        return p;
    }

    /**
     * BUILD_AUTOJOINFACTSQL decides whether fact rows are joined to their dimension tables when
     * read.
     */
    static OlapConfig join(boolean on) {
        OlapConfig c = new OlapConfig();
        c.BUILD_AUTOJOINFACTSQL = on;
        return c;
    }

    /**
     * Consumes the table. It leaves the cursor at the end, so a second count on the same table is
     * not expected to see the rows again.
     */
    static int count(Table t) {
        int n = 0;
        while (t.next()) n++;
        return n;
    }

    @Test
    public void connectionDefSchemaTablesAndAutoJoin() throws Exception {
        SchemaDef def = schema("sales");
        def.connection = new ConnectionDef();
        def.connection.driver = "org.h2.Driver";
        def.connection.connectionString = URL;
        def.tables = new TableDef[] { new TableDef("sales", "sales") };
        CubeDimensionDef dim = new CubeDimensionDef();
        dim.name = "Dept";
        dim.table = "dept";
        dim.primaryKey = "id";
        def.dimensions = new CubeDimensionDef[] { dim };
        DimensionUsageDef use = new DimensionUsageDef();
        use.name = "Dept";
        use.foreignKey = "dept_id";
        def.cubes[0].dimensions = new AbstractCubeDimensionDef[] { use };
        // The empty parameter map means every table comes through the ConnectionDef.
        TableManager tm = new TableManager(def, new HashMap<>(), join(true), new Stats());
        assertEquals(2, count(tm.getTable("dept")));
        // sales of dept 3 have no dimension row, so the join drops them.
        assertEquals(2, count(tm.getTable("sales")));
    }

    @Test
    public void parameterTables() throws Exception {
        // Expected rows per parameter kind. An array table gives 1 row and a result set over dept
        // gives 2. The SQL string "amount > 10" matches 20 and 30, giving 2. A TableDef of dept
        // gives 2, and "amount >= ?" with 20 gives 2. One input gives 1 row and two one-row inputs
        // give 2. "Ic" names all three sales rows.
        String[] names = { "t", "rs", "str", "td", "swp", "in", "ins", "Ic" };
        int[] rows = { 1, 2, 2, 2, 2, 1, 2, 3 };
        SchemaDef def = schema();
        def.parameters = new ParameterDef[names.length];
        for (int i = 0; i < names.length; i++) def.parameters[i] = param(names[i]);
        RowMeta meta = new RowMeta("x");
        List<Object[]> one = Collections.singletonList(new Object[] { 1 });
        Map<Object, Object> p = new HashMap<>();
        p.put(JdbcConnectionInfo.JDBCCONNECTION, conn);
        p.put("t", new ArrayTable(new Object[][] { { 1 } }, new String[] { "x" }, new int[] { Types.INTEGER }));
        p.put("rs", conn.createStatement().executeQuery("select * from dept"));
        p.put("str", "select * from sales where amount > 10");
        p.put("td", new TableDef("td", "dept"));
        p.put("swp", new SqlWithParamTableDef("swp",
                new SqlWithParam("select * from sales where amount >= ?", new SqlParamSet(20))));
        p.put("in", new CollectionInput(meta, one));
        p.put("ins", new Input[] { new CollectionInput(meta, one), new CollectionInput(meta, one) });
        // The key is an IgnoreCaseString "IC", and the parameter is declared as "Ic". The table is
        // still found, so key matching ignores case for such keys.
        p.put(new IgnoreCaseString("IC"), "sales");
        TableManager tm = new TableManager(def, p, join(false), new Stats());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], rows[i], count(tm.getTable(names[i])));
        }
    }

    @Test
    public void sharedTableBufferedAndDroppedTablesClosed() throws Exception {
        // Two cubes read "sales", so its table is expected to be buffered into a MemoryTable that
        // both can read.
        SchemaDef def = schema("sales", "sales", "p");
        def.parameters = new ParameterDef[] { param("p") };
        boolean[] closed = { false };
        JdbcDataSource ds = new JdbcDataSource();
        ds.setURL(URL);
        Map<Object, Object> p = new HashMap<>();
        // A data source is given instead of a connection; tables are read through it.
        p.put(JdbcConnectionInfo.JDBCDATASOUCE, ds);
        p.put("p", new ArrayTable(new Object[0][], new String[0], new int[0]) {
            public void close() {
                closed[0] = true;
            }
        });
        TableManager tm = new TableManager(def, p, join(false), new Stats());
        assertTrue(tm.getTable("sales") instanceof MemoryTable);
        // Releasing a parameter table must call its close, which the overridden close records.
        tm.releaseTable("p");
        assertTrue(closed[0]);
        Table dept = tm.getTable("dept");
        // clear closes the open tables, so reading the dept result set afterwards raises
        // OlapException.
        tm.clear();
        try {
            dept.next();
            fail("result set still open");
        } catch (OlapException expected) {
        }
    }

    /**
     * Parameter "x" is declared but absent from the map; construction itself throws.
     */
    @Test(expected = OlapException.class)
    public void missingParameter() throws Exception {
        SchemaDef def = schema();
        def.parameters = new ParameterDef[] { param("x") };
        new TableManager(def, new HashMap<>(), join(false), new Stats());
    }
}
