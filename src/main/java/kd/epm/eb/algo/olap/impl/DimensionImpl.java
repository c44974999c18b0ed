package kd.epm.eb.algo.olap.impl;

import java.util.Arrays;
import java.util.LinkedHashSet;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Hierarchy;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.collection.IMemberList;
import kd.epm.eb.algo.olap.collection.MemberArrayList;
import kd.epm.eb.algo.olap.dbsource.MemoryTable;
import kd.epm.eb.algo.olap.dbsource.Table;
import kd.epm.eb.algo.olap.dbsource.TableManager;
import kd.epm.eb.algo.olap.def.CubeDef;
import kd.epm.eb.algo.olap.def.CubeDimensionDef;
import kd.epm.eb.algo.olap.def.HierarchyDef;
import kd.epm.eb.algo.olap.mdx.SchemaReader;

/**
 * A dimension and its hierarchies. Global orders count its members depth first, across its
 * hierarchies.
 */
public class DimensionImpl extends CubeElementBase implements Dimension {

	private static final long serialVersionUID = -4089537104806962470L;

	private HierarchyImpl[] hierarchies;
	/** Its members in global order. */
	private final MemberArrayList members = new MemberArrayList();
	private int realOrOriginMemberCount = 0;
	private final LinkedHashSet<MemberImpl> calcMembersOfAll = new LinkedHashSet<MemberImpl>();
	private final LinkedHashSet<MemberImpl> calcMembersOfLeaf = new LinkedHashSet<MemberImpl>();
	private final LinkedHashSet<MemberImpl> calcMembersOfNotLeaf = new LinkedHashSet<MemberImpl>();

	private DimensionImpl(String name, String caption) {
		this.name = name;
		this.caption = caption;
	}

	/**
	 * Builds each hierarchy from the dimension's table; a table that several readers share is read
	 * through a copy.
	 */
	DimensionImpl(CubeDimensionDef def, TableManager tableManager) throws OlapException {
		this(def.name, def.caption);
		HierarchyDef[] defs = def.hierarchies;
		hierarchies = new HierarchyImpl[defs.length];
		try {
			Table table = tableManager.getTableProvider(def.table, def.sql).get();
			MemoryTable rows = table instanceof MemoryTable ? ((MemoryTable) table).copy() : new MemoryTable(table);
			for (int i = 0; i < defs.length; i++) {
				hierarchies[i] = new HierarchyImpl(this, defs[i].name != null ? defs[i].name : name,
						defs[i].caption, i == 0);
				hierarchies[i].load(defs[i], rows.copy());
			}
		} catch (java.sql.SQLException e) {
			throw new OlapException(e);
		}
	}

	/**
	 * The measures dimension of a cube.
	 */
	static DimensionImpl createMeasures(CubeDef def) {
		DimensionImpl dimension = new DimensionImpl("Measures", def.measureDimensionCaption);
		HierarchyImpl hierarchy = new HierarchyImpl(dimension, dimension.name, null, true);
		dimension.hierarchies = new HierarchyImpl[] { hierarchy };
		hierarchy.loadMeasures(def.measures);
		return dimension;
	}

	void register(MemberImpl member) {
		member.globalOrder = members.size();
		members.add(member);
		if (!member.isAll() && !member.isCalculated()) {
			realOrOriginMemberCount++;
		}
	}

	public String getUniqueName() {
		return "[" + name + "]";
	}

	/**
	 * A hierarchy by name, else the all member or a top member of the first hierarchy; names ignore
	 * case.
	 */
	public OlapElement lookupChild(SchemaReader schemaReader, String name) {
		OlapElement hierarchy = find(Arrays.asList(hierarchies), name);
		return hierarchy != null ? hierarchy : hierarchies[0].lookupMember(name);
	}

	public Hierarchy[] getHierarchies() {
		return hierarchies;
	}

	public IMemberList getMembers() {
		return members;
	}

	/**
	 * Its position among the cube's dimensions, or -1 when the cube does not use it.
	 */
	public int getOrdinal(Cube cube) {
		return Arrays.asList(cube.getDimensions()).indexOf(this);
	}

	/**
	 * The members read from its table: not the all member, nor calculated members.
	 */
	public int getRealOrOriginMemberCount() {
		return realOrOriginMemberCount;
	}

	public void putCalcMemberOfAll(MemberImpl member) {
		calcMembersOfAll.add(member);
	}

	public void putCalcMemberOfLeaf(MemberImpl member) {
		calcMembersOfLeaf.add(member);
	}

	public void putCalcMemberOfNotLeaf(MemberImpl member) {
		calcMembersOfNotLeaf.add(member);
	}

	public Hierarchy getHierarchy() {
		return hierarchies[0];
	}

	public Dimension getDimension() {
		return this;
	}
}
