/*
 * Builds an in-memory H2 database with a dept table and a sales table, describes them as a schema
 * with one shared Dept dimension that the Sales cube uses, and builds the cube from it. The
 * program then lists the Dept members with an MDX expression and attaches a weight, a default
 * expression, a member scope and a scoped expression through MetadataAPIImpl. It checks two (Dept,
 * Amount) tuples against that scope and finally reads the sales table through a TableManager. Each
 * step relies on the cube and reader made before it.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.LeafFeature;
import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.MemberScopeBuilder;
import kd.epm.eb.algo.olap.OlapConfig;
import kd.epm.eb.algo.olap.collection.IList;
import kd.epm.eb.algo.olap.dbsource.Table;
import kd.epm.eb.algo.olap.dbsource.TableManager;
import kd.epm.eb.algo.olap.def.*;
import kd.epm.eb.algo.olap.impl.*;
import kd.epm.eb.algo.olap.mdx.Evaluator;
import kd.epm.eb.algo.olap.mdx.SchemaReader;

/**
 * Builds a schema over two tables in H2, uses the metadata API and a scope index on it, and reads
 * the fact table joined to its dimension table.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		// The in-memory database exists only while this connection is open, so the close at the
		// end discards it.
		Connection conn = DriverManager.getConnection("jdbc:h2:mem:example");
		Statement st = conn.createStatement();
		st.execute("create table dept(id varchar(10), name varchar(20), region varchar(10))");
		st.execute("insert into dept values ('d1','Sales','north'),('d2','Support','north'),('d3','Ops','south')");
		st.execute("create table sales(dept_id varchar(10), amount decimal(10,2))");
		st.execute("insert into sales values ('d1',10),('d2',7),('d3',5)");

		// Region is listed before Dept, so it becomes the upper level; with hasAll the levels are
		// (All), Region, Dept.
		LevelDef region = new LevelDef();
		region.name = "Region";
		region.column = "region";
		LevelDef dept = new LevelDef();
		dept.name = "Dept";
		// Members of this level are keyed by id, so their names are d1, d2 and d3 and a unique
		// name reads [Dept].[north].[d1], because the all member's name is left out of its
		// children's names.
		dept.column = "id";
		PropertyDef caption = new PropertyDef();
		caption.name = "caption";
		caption.column = "name";
		// Each Dept member stores the value of the name column under the property "caption".
		dept.properties = new PropertyDef[] { caption };
		HierarchyDef hierarchy = new HierarchyDef();
		hierarchy.hasAll = true;
		hierarchy.levels = new LevelDef[] { region, dept };
		CubeDimensionDef deptDim = new CubeDimensionDef();
		deptDim.name = "Dept";
		deptDim.table = "dept";
		deptDim.primaryKey = "id";
		deptDim.hierarchies = new HierarchyDef[] { hierarchy };
		// The usage name must match the shared dimension's name, because CubeImpl looks the
		// dimension up in the schema by that name; dept_id in sales pairs with the dimension's
		// primary key id.
		DimensionUsageDef usage = new DimensionUsageDef();
		usage.name = "Dept";
		usage.foreignKey = "dept_id";
		MeasureDef amount = new MeasureDef();
		amount.name = "Amount";
		amount.column = "amount";
		CubeDef cube = new CubeDef();
		cube.name = "Sales";
		cube.table = "sales";
		cube.dimensions = new AbstractCubeDimensionDef[] { usage };
		cube.measures = new MeasureDef[] { amount };
		SchemaDef def = new SchemaDef();
		def.name = "Example";
		def.dimensions = new CubeDimensionDef[] { deptDim };
		def.cubes = new CubeDef[] { cube };

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("JdbcConnection", conn);
		OlapConfig config = new OlapConfig();
		// The cube's dimensions end up as Dept at ordinal 0 and Measures at ordinal 1, because
		// CubeImpl always appends the measures dimension last.
		Cube sales = new SchemaImpl(def, params, config).getCube();
		SchemaReader reader = new SchemaReaderImpl(sales);

		System.out.println("Members of [Dept]:");
		// Compiling with false asks for a non-scalar result, so evaluating gives a list of members
		// rather than a single value.
		IList<?> members = (IList<?>) reader.compileExpression(reader.parseExpression("[Dept].Members", true), false)
				.evaluate(null);
		for (Object o : members) {
			Member m = (Member) o;
			System.out.println("  " + m.getGlobalOrder() + " " + m.getUniqueName() + " (" + m.getCaption() + ")");
		}

		MetadataAPIImpl api = new MetadataAPIImpl(reader);
		// The weight is read back through d1.getWeight() below.
		api.addMemberWeight("[Dept].[north].[d1]", 2);
		api.addDefaultMemberExpression("[Dept].[north].[d2]", "[Dept].[north].[d1] * 0", LeafFeature.LEAF);
		MemberScopeBuilder builder = api.getMemberScopeBuilder();
		builder.setName("north");
		// The scope holds the children of north, that is d1 and d2, but not d3.
		builder.addExpression("Dept", "[Dept].[north].Children");
		MemberScopeImpl scope = (MemberScopeImpl) builder.build();
		// The scope has to be registered before the next line, which refers to it by its name
		// "north".
		api.addMemberSope(scope);
		api.addScopedMemberExpression("north", "[Dept].[south].[d3]", "1", LeafFeature.ALL);
		Member d1 = reader.getMemberByUniqueName("[Dept].[north].[d1]");
		Member d3 = reader.getMemberByUniqueName("[Dept].[south].[d3]");
		System.out.println("Weight of d1: " + d1.getWeight() + "; d3 has a scoped calc: " + d3.hasCalc(true));

		// Each tuple lists Dept first and Measures second, matching the cube's dimension ordinals.
		MemberScopeIndex index = new MemberScopeIndex(scope);
		Evaluator evaluator = new Evaluator(new EvaluateContext(reader));
		Member measure = reader.getMemberByUniqueName("[Measures].[Amount]");
		for (Member m : Arrays.asList(d1, d3)) {
			System.out.println("(" + m.getName() + ", Amount) in scope north: "
					+ index.validate(new Member[] { m, measure }, evaluator));
		}

		// This TableManager is separate from the one the cube was built with; clear is called on
		// it once the rows have been read.
		TableManager tables = new TableManager(def, params, config, new Stats());
		Table fact = tables.getTable("sales");
		System.out.println("Fact rows joined to dept: " + Arrays.toString(fact.getColumnNames()));
		while (fact.next()) {
			System.out.println("  " + Arrays.toString(fact.getValues()));
		}
		tables.clear();
		conn.close();
	}
}
