/*
 * Tests schema building from definitions over an in-memory H2 database. It covers shared
 * dimensions, member navigation and ordering, invisible measures, sibling sorting, and
 * parent-child hierarchies from columns or a rule. It also covers a time dimension fed by a
 * time-range table, relations, partition and name lookup. The static helpers build the definition
 * objects and the parameter map. ExpressionTest reuses them too.
 */
package kd.epm.eb.algo.olap.impl;

import static org.junit.Assert.*;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

import kd.epm.eb.algo.olap.*;
import kd.epm.eb.algo.olap.dbsource.TimeRangeTable;
import kd.epm.eb.algo.olap.def.*;

public class SchemaImplTest {

	/**
	 * One connection for all test classes of the package; it is never closed.
	 */
	static Connection conn;

	/** Creates the tables once for every test class of this package. */
	static synchronized Map<String, Object> params() throws Exception {
		// Runs only on first use, under the method's lock, so concurrent callers cannot create the
		// tables twice.
		if (conn == null) {
			createTables();
		}
		Map<String, Object> p = new HashMap<String, Object>();
		// Each call returns a new map, so a test may add its own parameters without affecting
		// others.
		p.put("JdbcConnection", conn);
		return p;
	}

	static void createTables() throws Exception {
		// Without DB_CLOSE_DELAY, H2 drops this in-memory database once its last connection
		// closes. Keeping conn open keeps the data.
		conn = DriverManager.getConnection("jdbc:h2:mem:schema");
		Statement st = conn.createStatement();
		st.execute("create table dept(id varchar(10), name varchar(20), region varchar(10), seq int)");
		// seq values (d1 2, d2 1, d3 3) are what the descending-order test relies on.
		st.execute("insert into dept values ('d1','Sales','north',2),('d2','Support','north',1),('d3','Ops','south',3)");
		st.execute("create table acct(code varchar(20), parent varchar(20))");
		// Rows are not in tree order. 1001.01.02 comes before its sibling 1001.01.01, and 2001 has
		// no parent.
		st.execute("insert into acct values ('1001.01',null),('1001.01.02','1001.01'),('2001',null),('1001.01.01','1001.01')");
		st.execute("create table sales(dept_id varchar(10), amount decimal(10,2))");
		// Only d1 and d3 have sales rows.
		st.execute("insert into sales values ('d1',10),('d3',5)");
	}

	static LevelDef level(String name, String column) {
		LevelDef l = new LevelDef();
		l.name = name;
		l.column = column;
		return l;
	}

	static HierarchyDef hierarchy(boolean hasAll, LevelDef... levels) {
		HierarchyDef h = new HierarchyDef();
		h.hasAll = hasAll;
		h.levels = levels;
		return h;
	}

	static CubeDimensionDef dimension(String name, String table, HierarchyDef... hierarchies) {
		CubeDimensionDef d = new CubeDimensionDef();
		d.name = name;
		d.table = table;
		// Every dimension built here keys on "id".
		d.primaryKey = "id";
		d.hierarchies = hierarchies;
		return d;
	}

	static CubeDef cube(String name, String table, AbstractCubeDimensionDef... dims) {
		CubeDef c = new CubeDef();
		c.name = name;
		c.table = table;
		c.dimensions = dims;
		// Three measures per cube. Qty is made invisible and Amount gets a caption; the tests rely
		// on these positions.
		c.measures = new MeasureDef[] { new MeasureDef(), new MeasureDef(), new MeasureDef() };
		String[] names = { "Amount", "Qty", "Price" };
		for (int i = 0; i < 3; i++) {
			c.measures[i].name = names[i];
		}
		c.measures[1].visible = false;
		c.measures[0].caption = "Sales amount";
		return c;
	}

	static DimensionUsageDef usage(String name) {
		DimensionUsageDef u = new DimensionUsageDef();
		u.name = name;
		// The foreign key is always dept_id, even when the usage names another dimension.
		u.foreignKey = "dept_id";
		return u;
	}

	/** Dept: all member, Region and Dept levels (caption and seq properties), ordered by seq desc. */
	static SchemaDef deptSchema() {
		LevelDef dept = level("Dept", "id");
		PropertyDef caption = new PropertyDef();
		caption.name = "caption";
		caption.column = "name";
		PropertyDef seq = new PropertyDef();
		seq.name = "seq";
		seq.column = "seq";
		dept.properties = new PropertyDef[] { caption, seq };
		// With the all member on top, the levels are all, Region and Dept.
		HierarchyDef h = hierarchy(true, level("Region", "region"), dept);
		h.allMemberCaption = "All depts";
		SchemaDef s = new SchemaDef();
		s.name = "s";
		s.dimensions = new CubeDimensionDef[] { dimension("Dept", "dept", h) };
		// Both cubes read the sales table and use the schema-level Dept dimension.
		s.cubes = new CubeDef[] { cube("Sales", "sales", usage("Dept")), cube("Budget", "sales", usage("Dept")) };
		return s;
	}

	@Test
	public void twoCubesShareADimension() throws Exception {
		Schema schema = new SchemaImpl(deptSchema(), params(), new OlapConfig());
		Cube sales = schema.getCube();
		Cube budget = schema.getCube("budget");
		// The shared dimension is the same object in both cubes.
		assertSame(sales.getDimension("Dept"), budget.getDimension("Dept"));
		Dimension dept = schema.getDimension("Dept");
		Level[] levels = dept.getHierarchies()[0].getLevels();
		assertEquals(3, levels.length);
		// levels[0] is the all level, so Region is 1 and Dept is 2.
		assertEquals(Level.ALL, levels[0].getLevelType());
		assertEquals("caption", levels[2].getMemberProperties()[0].getName());
		assertSame(levels[1], levels[2].getParentLevel());

		// "v$all" finds the member named V$ALL, so member lookup ignores case.
		Member all = (Member) dept.lookupChild(null, "v$all");
		assertEquals("[Dept].[V$ALL]", all.getUniqueName());
		assertEquals("All depts", all.getCaption());
		Member north = all.getChildMembers().get(0);
		assertEquals("[Dept].[north]", north.getUniqueName());
		Member d1 = north.getChildMembers().get(0);
		assertEquals("[Dept].[north].[d1]", d1.getUniqueName());
		assertEquals("Sales", d1.getCaption());
		// The seq property keeps its column type and comes back as the integer 2.
		assertEquals(2, d1.getProperty("seq"));
		assertEquals(java.sql.Types.VARCHAR, d1.getDataType());
		// Depth counts from the all member at 0, so leaves of Dept are at depth 2.
		assertEquals(2, d1.getDepth());
		assertEquals(0, d1.getOrdinal());
		assertSame(north, d1.getParentMember());
		assertEquals("[Dept].[north]", d1.getParentUniqueName());
		// Ancestors are listed nearest first: north at index 0, all at index 1.
		assertSame(all, d1.getAncestorMembers().get(1));
		assertTrue(d1.isLeaf() && !north.isLeaf() && all.isAll());
		assertSame(levels[2], d1.getLevel());
		// depth first: all, north, d1, d2, south, d3
		assertEquals(3, north.getChildMembers().get(1).getGlobalOrder());
		// north's filter bits cover its subtree's global orders. Bit 3 (d2) is set and bit 4
		// (south) is not.
		assertTrue(north.getFilterBitSet().get(3) && !north.getFilterBitSet().get(4));
		// Five members: north, d1, d2, south and d3. The all member is left out.
		assertEquals(5, ((DimensionImpl) dept).getRealOrOriginMemberCount());
		assertEquals(0, ((DimensionImpl) dept).getOrdinal(budget));

		Dimension measures = sales.getDimension("Measures");
		// Measures comes after Dept, at ordinal 1, and is found by a lower-case name.
		assertEquals(1, sales.getDimensionOrdinal("measures"));
		Member amount = (Member) measures.lookupChild(null, "amount");
		assertTrue(amount.isMeasure());
		assertEquals("Sales amount", amount.getCaption());
		assertEquals(Level.MEASURES_LEVEL_NAME, amount.getLevel().getName());
		// Measures are built per cube, so each cube has its own Amount member.
		assertNotSame(amount, budget.getDimension("Measures").lookupChild(null, "Amount"));
	}

	@Test
	public void invisibleMeasureIsNotCounted() throws Exception {
		Cube cube = new SchemaImpl(deptSchema(), params(), new OlapConfig()).getCube();
		Hierarchy measures = cube.getDimension("Measures").getHierarchies()[0];
		Member qty = (Member) measures.lookupChild(null, "Qty");
		Member price = (Member) measures.lookupChild(null, "Price");
		assertTrue(qty.isInv());
		// Price counts only visible measures before it (Amount) and gets ordinal 1.
		// getOrdinalIgnoreInv also counts Qty and gives 2.
		assertEquals(1, price.getOrdinal());
		assertEquals(2, price.getOrdinalIgnoreInv());
	}

	@Test
	public void ordersSiblingsByOrderByDesc() throws Exception {
		SchemaDef def = deptSchema();
		def.dimensions[0].hierarchies[0].orderBy = "seq";
		def.dimensions[0].hierarchies[0].orderMethod = "desc";
		Dimension dept = new SchemaImpl(def, params(), new OlapConfig()).getDimension("Dept");
		Member all = (Member) dept.lookupChild(null, "V$ALL");
		// rows give north first; south has seq 3
		assertEquals("south", all.getChildMembers().get(0).getName());
		// Within north the sort also holds: d1 (seq 2) comes before d2 (seq 1).
		assertEquals("d1", all.getChildMembers().get(1).getChildMembers().get(0).getName());
	}

	@Test
	public void parentChildFromColumns() throws Exception {
		// No level column: the tree comes from the child and parent columns.
		LevelDef l = level("Acct", null);
		l.childColumn = "code";
		l.parentColumn = "parent";
		Member top = (Member) buildAcct(l).lookupChild(null, "1001.01");
		// Children keep row order, so 1001.01.01, read last, is at index 1.
		assertEquals(2, top.getChildMembers().size());
		assertEquals("[Acct].[1001.01].[1001.01.01]", top.getChildMembers().get(1).getUniqueName());
		// The hierarchy has no all member, so top-level accounts have no parent.
		assertNull(top.getParentMember());
	}

	@Test
	public void parentChildFromRule() throws Exception {
		LevelDef l = level("Acct", "code");
		// With the separator rule the parent comes from the code itself, so the parent column is
		// not used.
		l.rule = Rules.Type_SplitBySeperator;
		Dimension acct = buildAcct(l);
		Member child = (Member) ((Member) acct.lookupChild(null, "1001.01")).lookupChild(null, "1001.01.02");
		// 1001.01 is a root at depth 0, so its child is at depth 1. 2001, with no separator, is a
		// root as well.
		assertEquals(1, child.getDepth());
		assertNotNull(acct.lookupChild(null, "2001"));
	}

	private Dimension buildAcct(LevelDef l) throws Exception {
		SchemaDef s = new SchemaDef();
		s.dimensions = new CubeDimensionDef[] { dimension("Acct", "acct", hierarchy(false, l)) };
		// The cube uses no dimension; the schema-level Acct dimension is built regardless.
		s.cubes = new CubeDef[] { cube("c", "sales") };
		return new SchemaImpl(s, params(), new OlapConfig()).getDimension("Acct");
	}

	@Test
	public void timeDimensionFromTimeRangeTable() throws Exception {
		// All three levels read the same date column and differ only in their level type.
		LevelDef[] levels = { level("Year", "day"), level("Month", "day"), level("Day", "day") };
		String[] types = { "Years", "Months", "Days" };
		for (int i = 0; i < 3; i++) {
			levels[i].type = types[i];
			levels[i].isDateTimeColumn = "True";
		}
		SchemaDef s = new SchemaDef();
		ParameterDef p = new ParameterDef();
		p.name = "period";
		p.type = "Table";
		s.parameters = new ParameterDef[] { p };
		s.dimensions = new CubeDimensionDef[] { dimension("Period", "period", hierarchy(false, levels)) };
		s.cubes = new CubeDef[] { cube("c", "sales", usage("Period")) };
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Map<String, Object> params = params();
		// The period parameter supplies a TimeRangeTable instead of a database table.
		params.put("period", new TimeRangeTable("day", f.parse("2023-12-30"), f.parse("2024-02-02")));
		OlapConfig config = new OlapConfig();
		// Auto-join is off, so fact rows are not joined to the period table through the dept_id
		// key that usage carries.
		config.BUILD_AUTOJOINFACTSQL = false;
		Dimension period = new SchemaImpl(s, params, config).getDimension("Period");
		Member y2024 = (Member) period.lookupChild(null, "2024");
		assertEquals(Level.YEARS, y2024.getLevel().getLevelType());
		assertEquals(2, y2024.getChildMembers().size());
		// Months and days are named by their plain numbers. This path is the year's second month
		// and that month's second day.
		assertEquals("[Period].[2024].[2].[2]", y2024.getChildMembers().get(1).getChildMembers().get(1).getUniqueName());
		// 2 years, 3 months, 35 days
		assertEquals(2 + 3 + 35, ((DimensionImpl) period).getRealOrOriginMemberCount());
	}

	@Test
	public void relationsPartitionAndLookup() throws Exception {
		SchemaDef def = deptSchema();
		def.relations = new RelationDef[] { new RelationDef() };
		def.relations[0].name = "r";
		// The relation names Dept twice; each entry resolves to the one Dept dimension object.
		def.relations[0].dimensions = "Dept, Dept";
		def.partition = new PartitionDef();
		def.partition.dimensions = "Dept";
		Schema schema = new SchemaImpl(def, params(), new OlapConfig());
		assertSame(schema.getDimension("Dept"), schema.getRelations()[0].getDimensions()[1]);
		assertSame(schema.getDimension("Dept"), schema.getPartition().getDimension());

		// Walks down from cube Budget one lookupChild per name, ignoring case for "dept", and ends
		// at member d2.
		OlapElement e = schema.lookupChild(null, "Budget");
		for (String name : new String[] { "dept", "Dept", "Region", "north", "d2" }) {
			e = e.lookupChild(null, name);
		}
		assertEquals("[Dept].[north].[d2]", e.getUniqueName());
		// An unknown child gives null, whereas getCube and getDimension throw an OlapException
		// naming the missing name.
		assertNull(e.lookupChild(null, "x"));
		try {
			schema.getCube("nope");
			fail();
		} catch (OlapException ex) {
			assertTrue(ex.getMessage().contains("nope"));
		}
		try {
			schema.getDimension("nope");
			fail();
		} catch (OlapException expected) {
		}
	}
}
