/*
 * Builds a cube from its CubeDef and answers lookups of its dimensions by name. The constructor
 * runs in a fixed order. First it resolves each dimension, either shared from the schema or read
 * from its own table, and appends the measures dimension. Next it adds the calculated members and
 * then compiles their formulas. Last it registers the member scopes and member expressions through
 * a MetadataAPIImpl. Name lookups ignore case: getDimension and getDimensionOrdinal throw
 * OlapException for an unknown name, while lookupChild returns null.
 */
package kd.epm.eb.algo.olap.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Hierarchy;
import kd.epm.eb.algo.olap.LeafFeature;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.dbsource.TableManager;
import kd.epm.eb.algo.olap.def.AbstractCubeDimensionDef;
import kd.epm.eb.algo.olap.def.CalculatedMemberDef;
import kd.epm.eb.algo.olap.def.CubeDef;
import kd.epm.eb.algo.olap.def.CubeDimensionDef;
import kd.epm.eb.algo.olap.def.DimensionMembersDef;
import kd.epm.eb.algo.olap.def.DimensionUsageDef;
import kd.epm.eb.algo.olap.def.MemberExpressionDef;
import kd.epm.eb.algo.olap.def.ScopedExpressionDef;
import kd.epm.eb.algo.olap.mdx.Exp;
import kd.epm.eb.algo.olap.mdx.SchemaReader;

/**
 * A cube: its dimensions in the order of its definition, then the measures dimension.
 */
public class CubeImpl extends CubeElementBase implements Cube {

	private static final long serialVersionUID = 3391245081862478036L;

	private final Dimension[] dimensions;

	/**
	 * A DimensionUsageDef takes the schema's dimension of its name; a CubeDimensionDef is built from
	 * its own table. Calculated members are added once all members exist, then their formulas are
	 * compiled through this cube's reader; then the member scopes and member expressions are applied
	 * through a MetadataAPIImpl on that reader.
	 */
	CubeImpl(SchemaImpl schema, CubeDef def, TableManager tableManager) throws OlapException {
		this.name = def.name;
		this.caption = def.caption;
		AbstractCubeDimensionDef[] defs = def.dimensions == null ? new AbstractCubeDimensionDef[0] : def.dimensions;
		// The array has one extra slot for the measures dimension; a cube with a single usage gets
		// Dept at 0 and Measures at 1.
		dimensions = new Dimension[defs.length + 1];
		for (int i = 0; i < defs.length; i++) {
			dimensions[i] = defs[i] instanceof DimensionUsageDef ? schema.getDimension(defs[i].name)
					: new DimensionImpl((CubeDimensionDef) defs[i], tableManager);
		}
		dimensions[defs.length] = DimensionImpl.createMeasures(def);

		CalculatedMemberDef[] calcDefs = def.calculatedMembers == null ? new CalculatedMemberDef[0]
				: def.calculatedMembers;
		ArrayList<MemberImpl> calcMembers = new ArrayList<MemberImpl>();
		for (CalculatedMemberDef calcDef : calcDefs) {
			// A calculated member without a dimension goes to Measures; an unknown dimension name
			// throws here.
			Dimension dimension = getDimension(calcDef.dimension == null ? "Measures" : calcDef.dimension);
			// The member is added to the dimension's first hierarchy, because getHierarchy returns
			// hierarchies[0].
			calcMembers.add(((HierarchyImpl) dimension.getHierarchy()).addCalculatedMember(calcDef));
		}
		// The reader is made only after every calculated member exists, so a formula can name any
		// of them, including one defined later.
		SchemaReader reader = new SchemaReaderImpl(this);
		for (int i = 0; i < calcDefs.length; i++) {
			// Index i matches calcMembers because both are filled in calcDefs order.
			Exp exp = reader.parseExpression(calcDefs[i].formula, true);
			calcMembers.get(i).setExpression(exp);
			calcMembers.get(i).setCalc(reader.compileExpression(exp, true));
		}
		MetadataAPIImpl api = new MetadataAPIImpl(reader);
		// Scopes are registered before member expressions, so a scoped expression below can name
		// any scope defined here.
		for (int i = 0; def.memberScopes != null && i < def.memberScopes.length; i++) {
			for (DimensionMembersDef item : def.memberScopes[i].getItems()) {
				api.addMemberScope(def.memberScopes[i].getName(), item.getDimension(), item.getExpression());
			}
		}
		for (int i = 0; def.memberExpressions != null && i < def.memberExpressions.length; i++) {
			MemberExpressionDef expDef = def.memberExpressions[i];
			// A missing leaf feature defaults to ALL.
			LeafFeature feature = expDef.getLeafFeature() != null ? expDef.getLeafFeature() : LeafFeature.ALL;
			if (expDef.getExpressionDef() != null) {
				api.addDefaultMemberExpression(expDef.getUniqueName(), expDef.getExpressionDef().text, feature);
			}
			List<ScopedExpressionDef> scoped = expDef.getScopedExpressionList();
			for (int j = 0; scoped != null && j < scoped.size(); j++) {
				api.addScopedMemberExpression(scoped.get(j).scope, expDef.getUniqueName(), scoped.get(j).text,
						feature);
			}
		}
	}

	public String getUniqueName() {
		return "[" + name + "]";
	}

	/**
	 * A dimension by name, ignoring case; null when there is none.
	 */
	public OlapElement lookupChild(SchemaReader schemaReader, String name) {
		return find(Arrays.asList(dimensions), name);
	}

	public Dimension[] getDimensions() {
		return dimensions;
	}

	public Dimension getDimension(String name) throws OlapException {
		return dimensions[getDimensionOrdinal(name)];
	}

	public int getDimensionOrdinal(String name) throws OlapException {
		for (int i = 0; i < dimensions.length; i++) {
			if (dimensions[i].getName().equalsIgnoreCase(name)) {
				return i;
			}
		}
		// This runs only when no dimension matches, including Measures.
		throw new OlapException("Dimension not found in cube " + this.name + ": " + name);
	}

	/**
	 * A cube sits above hierarchies and dimensions, so both of these return null.
	 */
	public Hierarchy getHierarchy() {
		return null;
	}

	public Dimension getDimension() {
		return null;
	}
}
