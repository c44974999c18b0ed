/*
 * Tests expression parsing, compiling and evaluation against the Dept schema with an added
 * calculated measure. It also covers the metadata API for weights, default and scoped member
 * expressions, scopes, rollups and user functions. Scopes and expressions defined in the schema
 * itself are tested too, as are the scope index and tuple keys. build runs before every test, so
 * each starts from a freshly built cube and reader.
 */
package kd.epm.eb.algo.olap.impl;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.epm.eb.algo.olap.*;
import kd.epm.eb.algo.olap.collection.IList;
import kd.epm.eb.algo.olap.def.*;
import kd.epm.eb.algo.olap.mdx.Evaluator;
import kd.epm.eb.algo.olap.mdx.FunDef;
import kd.epm.eb.algo.olap.mdx.SchemaReader;

public class ExpressionTest {

	SchemaReader reader;
	Cube cube;

	@Before
	public void build() throws Exception {
		SchemaDef def = SchemaImplTest.deptSchema();
		CalculatedMemberDef profit = new CalculatedMemberDef();
		profit.name = "Profit";
		// Profit is defined only by its formula, which reads Amount.
		profit.formula = "[Measures].[Amount] * 2";
		def.cubes[0].calculatedMembers = new CalculatedMemberDef[] { profit };
		cube = new SchemaImpl(def, SchemaImplTest.params(), new OlapConfig()).getCube();
		reader = new SchemaReaderImpl(cube);
	}

	Object eval(String text) {
		// Evaluates with a null context, so expressions that need cell values fail with "Not a
		// number", while member and set expressions succeed.
		return reader.compileExpression(reader.parseExpression(text, false), false).evaluate(null);
	}

	String names(Object list) {
		StringBuilder sb = new StringBuilder();
		// Cast to IList, so it fits only expressions that return a member list.
		for (Object m : (IList<?>) list) {
			sb.append(((Member) m).getName()).append(' ');
		}
		return sb.toString().trim();
	}

	/**
	 * Passes only on an OlapException whose message contains the given part. Any other exception
	 * propagates and fails the test, and no exception reaches fail().
	 */
	void assertFails(String part, Runnable r) {
		try {
			r.run();
			fail();
		} catch (OlapException e) {
			assertTrue(e.getMessage(), e.getMessage().contains(part));
		}
	}

	@Test
	public void expressions() {
		Member d1 = reader.getMemberByUniqueName("[Dept].[north].[d1]");
		assertEquals("[Dept].[north].[d1]", d1.getUniqueName());
		assertEquals("d1 d2", names(eval("[Dept].north.children")));
		// Members lists the whole hierarchy depth first, starting with the all member V$ALL.
		assertEquals("V$ALL north d1 d2 south d3", names(eval("[Dept].Members")));
		Level dept = cube.getDimension("Dept").getHierarchies()[0].getLevels()[2];
		// Level index 2 is the Dept level below the all level and Region, so only leaves appear.
		assertEquals("d1 d2 d3", names(eval(dept.getUniqueName() + ".MEMBERS")));
		// A set literal keeps the written order and flattens the nested set. It drops the unknown
		// member without error.
		assertEquals("d3 d1 d2", names(eval("{[Dept].[south].[d3], {[Dept].[north].Children}, [Dept].[nope]}")));
		assertNull(eval("[Dept].[nope].Children"));
		// -(3) * 3 / 2 = -9 / 2 = -4.5; the division is not integer division.
		assertEquals(-4.5, eval("-(1 + 2) * 3 / 2"));
		assertFails("[Dept].[nope]", () -> reader.getMemberByUniqueName("[Dept].[nope]"));
		assertFails("[Dept].[x]", () -> reader.parseExpression("[Dept].[x].Children", true));
		assertFails("Not a number: [Measures].[Amount]", () -> eval("[Measures].[Amount] + 1"));
		// Errors report a zero-based character offset. The unclosed bracket reports offset 9, the
		// length of the text, and the stray ')' is at offset 4.
		assertFails("position 9", () -> reader.parseExpression("[Dept].[a", true));
		assertFails("position 4", () -> reader.parseExpression("1 + )", true));
		// A set literal compiled with the flag true is rejected as not scalar.
		assertFails("scalar", () -> reader.compileExpression(reader.parseExpression("{}", true), true));
	}

	@Test
	public void calculatedMemberOfSchema() {
		Member profit = reader.getMemberByUniqueName("[Measures].[Profit]");
		// Profit comes from the schema's calculated members, so it counts as defined in the schema
		// and belongs to Measures.
		assertTrue(profit.isCalculated() && profit.isCalculatedInSchema() && profit.isMeasure());
		assertNotNull(profit.getExpression(true));
		assertFails("Not a number", () -> profit.getCalc().evaluate(null));
		// Amount, Qty, Price and Profit are defined, yet the count is 3.
		assertEquals(3, ((DimensionImpl) cube.getDimension("Measures")).getRealOrOriginMemberCount());
	}

	@Test
	public void metadataAPI() {
		MetadataAPIImpl impl = new MetadataAPIImpl(reader);
		MetadataAPI api = impl;
		Member d1 = reader.getMemberByUniqueName("[Dept].[north].[d1]");
		Member north = d1.getParentMember();
		// Weights accept both int and BigDecimal and are read back unchanged.
		api.addMemberWeight("[Dept].[north].[d1]", 3);
		assertEquals(3, d1.getWeight());
		api.addMemberWeight("[Dept].[north]", new BigDecimal("0.5"));
		assertEquals(new BigDecimal("0.5"), north.getWeight());

		// A LEAF expression on the non-leaf north gives it nothing to calculate.
		api.addDefaultMemberExpression("[Dept].[north]", "1", LeafFeature.LEAF);
		assertFalse(north.maybeNeedCalc());
		// NOTLEAF does apply to north: it has a calc for false but none for true, and no
		// expression for true.
		api.addDefaultMemberExpression("[Dept].[north]", "2", LeafFeature.NOTLEAF);
		assertTrue(north.hasCalc(false) && !north.hasCalc(true) && north.getExpression(true) == null);
		api.addDefaultMemberExpression("[Dept].[north].[d1]", "3", LeafFeature.LEAF);
		// The leaf d1 gets a calc and still reports data.
		assertTrue(d1.hasCalc(true) && d1.hasData());
		api.addDefaultMemberExpression("[Dept].[south]", "4", LeafFeature.ALL);
		// After south gets an ALL expression, the all member above both regions reports a
		// descendant with an expression.
		assertTrue(north.getParentMember().isDesendantHasExpression());
		// Adding an expression to a Measures member fails with a message about one dimension.
		assertFails("one dimension", () -> api.addDefaultMemberExpression("[Measures].[Amount]", "1", LeafFeature.ALL));

		// A scope can be added by name, dimension and set text, or built through the builder and
		// added whole.
		api.addMemberScope("north", "Dept", "[Dept].[north].Children");
		MemberScopeBuilder builder = api.getMemberScopeBuilder();
		builder.setName("same");
		builder.addExpression("Dept", "[Dept].[north].Children");
		api.addMemberSope(builder.build());
		// The same builder built again gives the name "same" a second time, which is rejected.
		assertFails("already exists", () -> api.addMemberSope(builder.build()));
		Member d3 = reader.getMemberByUniqueName("[Dept].[south].[d3]");
		api.addScopedMemberExpression("same", "[Dept].[south].[d3]", "5", LeafFeature.ALL);
		assertTrue(d3.hasCalc(false));
		assertFails("Scope not found", () -> api.addScopedMemberExpression("x", "[Dept].[south].[d3]", "5", LeafFeature.ALL));
		// a pair added to either of two scopes of one content leaves the other its entry
		api.addMemberScope("same", "Measures", "[Measures].[Amount]");
		api.addScopedMemberExpression("north", "[Dept].[south].[d3]", "5", LeafFeature.ALL);
		builder.setName("again");
		api.addMemberSope(builder.build());
		api.addMemberScope("north", "Measures", "[Measures].[Price]");
		api.addScopedMemberExpression("again", "[Dept].[south].[d3]", "5", LeafFeature.ALL);

		// Rollup members are given as unique names and read back as members.
		api.setRollupMembers(Arrays.asList("[Dept].[south]"));
		assertEquals("south", impl.getRollupMembers().get(0).getName());
		// FunDef is used as a lambda returning its name; the lookup by "myfun" in lower case still
		// finds "MyFun".
		api.addFunDef(() -> "MyFun");
		assertNotNull(impl.getUdfTable().getFunDef("myfun"));
	}

	@Test
	public void cubeMemberScopesAndExpressions() throws Exception {
		// Scopes and member expressions declared in the schema are resolved while SchemaImpl is
		// built.
		SchemaDef def = SchemaImplTest.deptSchema();
		MemberScopeDef scope = new MemberScopeDef("north");
		scope.addItem(new DimensionMembersDef("Dept", "[Dept].[north].Children"));
		scope.addItem(new DimensionMembersDef("Measures", "[Measures].[Amount]"));
		def.cubes[0].memberScopes = new MemberScopeDef[] { scope };
		ScopedExpressionDef scoped = new ScopedExpressionDef();
		scoped.scope = "north";
		scoped.text = "2";
		// Both expressions use leaf feature LEAF, text "1" and a scoped expression over "north".
		// One targets the leaf d1 and one the non-leaf north.
		MemberExpressionDef[] exps = { new MemberExpressionDef("[Dept].[north].[d1]"),
				new MemberExpressionDef("[Dept].[north]") };
		for (MemberExpressionDef exp : exps) {
			exp.setLeafFeature("LEAF");
			exp.setExpressionDef(new ExpressionDef("Expression"));
			exp.getExpressionDef().text = "1";
			exp.addScopedExpression(scoped);
		}
		def.cubes[0].memberExpressions = exps;
		Map<String, Object> params = SchemaImplTest.params();
		SchemaReader built = new SchemaReaderImpl(new SchemaImpl(def, params, new OlapConfig()).getCube());
		Member d1 = built.getMemberByUniqueName("[Dept].[north].[d1]");
		assertTrue(d1.hasCalc(true) && d1.hasData());
		Member north = built.getMemberByUniqueName("[Dept].[north]");
		// Under LEAF the non-leaf north gets neither a calc nor data.
		assertFalse(north.hasCalc(false) || north.hasData());
		// The shared scoped def now names a scope the schema lacks, so building the same def
		// fails.
		scoped.scope = "south";
		assertFails("Scope not found", () -> new SchemaImpl(def, params, new OlapConfig()));
	}

	@Test
	public void scopeIndex() {
		Evaluator evaluator = new Evaluator(new EvaluateContext(reader));
		MemberScopeImpl scope = new MemberScopeImpl("s");
		scope.addPair("Dept", "{[Dept].[north].Children}");
		scope.addPair("Measures", "[Measures].[Amount]");
		MemberScopeIndex index = new MemberScopeIndex(scope);
		Member amount = reader.getMemberByUniqueName("[Measures].[Amount]");
		Member[] inside = { reader.getMemberByUniqueName("[Dept].[north].[d2]"), amount };
		Member[] outside = { reader.getMemberByUniqueName("[Dept].[south].[d3]"), amount };
		// Only the first check gets the evaluator; the later checks on this index are made without
		// one.
		assertTrue(index.validate(inside, evaluator));
		assertFalse(index.validate(outside));
		assertTrue(index.getBBFilter().get(inside));
		assertFalse(index.inBBFilter(outside));

		MemberScopeImpl calc = new MemberScopeImpl("c");
		calc.addPair("Measures", "[Measures].[Profit]");
		// A calculated measure in a scope is rejected when the index is built.
		assertFails("Calculated", () -> new MemberScopeIndex(calc).build(evaluator));
		MemberScopeImpl none = new MemberScopeImpl("n");
		// An empty set leaves the index with no scope, and then no tuple validates.
		none.addPair("Dept", "{}");
		MemberScopeIndex noneIndex = new MemberScopeIndex(none);
		noneIndex.build(evaluator);
		assertTrue(noneIndex.noScope);
		assertFalse(noneIndex.validate(inside));
	}

	@Test
	public void tupleKeys() {
		Member d2 = reader.getMemberByUniqueName("[Dept].[north].[d2]");
		Member[] a = { d2, d2 };
		Member[] b = { d2, d2 };
		Member amount = reader.getMemberByUniqueName("[Measures].[Amount]");
		// Sizes {6, 4} with coordinates {3, 0} give 3 * 4 + 0 + 1 = 13: the coordinates are
		// combined in mixed radix, plus one.
		assertEquals(3 * 4 + 0 + 1, new Coordy(new int[] { 6, 4 }).getCoord(new int[] { 3, 0 }));
		// too big for a long: Point2 compares its keys
		Coordy big = new Coordy(new int[] { Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE });
		// The coordinate is 0 here, so equality rests on the member keys: equal arrays with the
		// same measure are equal, a different measure is not.
		assertEquals(0, new Point2(big, a, amount).getCoordinate());
		assertEquals(new Point2(big, a, amount), new Point2(big, b, amount));
		assertNotEquals(new Point2(big, a, amount), new Point2(big, b, reader.getMemberByUniqueName("[Measures].[Price]")));
		// Equal member arrays in different array objects give equal hash codes and equal
		// positions.
		assertEquals(new Point(a).hashCode(), new Point(b).hashCode());
		assertEquals(new PositionImpl(a), new PositionImpl(b));
	}
}
