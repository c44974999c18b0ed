/*
 * Builds a hierarchy's levels and its member tree, either from the rows of a dimension table with
 * load or from a cube's measures with loadMeasures. load walks each row down the levels and reuses
 * an existing member when its key repeats under the same parent. It places parent-child members
 * only after every row has been read, then sorts the members. finish then assigns unique names,
 * ordinals and global orders, and registers each member with the dimension, this hierarchy and its
 * level. addCalculatedMember needs the levels in place and finishes only the new member.
 */
package kd.epm.eb.algo.olap.impl;

import java.sql.Types;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Hierarchy;
import kd.epm.eb.algo.olap.InnerMemberFactory;
import kd.epm.eb.algo.olap.Level;
import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.Names;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.ParentMemberRule;
import kd.epm.eb.algo.olap.Rules;
import kd.epm.eb.algo.olap.collection.IMemberList;
import kd.epm.eb.algo.olap.collection.MemberArrayList;
import kd.epm.eb.algo.olap.dbsource.Table;
import kd.epm.eb.algo.olap.def.CalculatedMemberDef;
import kd.epm.eb.algo.olap.def.CalculatedMemberPropertyDef;
import kd.epm.eb.algo.olap.def.HierarchyDef;
import kd.epm.eb.algo.olap.def.LevelDef;
import kd.epm.eb.algo.olap.def.MeasureDef;
import kd.epm.eb.algo.olap.def.MeasurePropertyDef;
import kd.epm.eb.algo.olap.def.PropertyDef;
import kd.epm.eb.algo.olap.mdx.SchemaReader;

/**
 * A hierarchy and its members, built from the rows of its dimension's table or from the measures
 * of a cube.
 */
public class HierarchyImpl extends CubeElementBase implements Hierarchy {

	private static final long serialVersionUID = 2711385719838312052L;

	/** Calendar fields of the time levels, in the order of the codes YEARS to SECONDS. */
	private static final int[] TIME_FIELDS = { Calendar.YEAR, Calendar.MONTH, Calendar.MONTH, Calendar.WEEK_OF_YEAR,
			Calendar.DAY_OF_WEEK, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND };

	private final DimensionImpl dimension;
	private final String uniqueName;
	private LevelImpl[] levels;
	private MemberImpl allMember;
	/** The members without a parent: the all member, else the top members; then calculated members. */
	private final MemberArrayList rootMembers = new MemberArrayList();
	/** Its members in global order. */
	private final MemberArrayList members = new MemberArrayList();

	HierarchyImpl(DimensionImpl dimension, String name, String caption, boolean first) {
		this.dimension = dimension;
		this.name = name;
		this.caption = caption;
		// Only the first hierarchy shares the dimension's unique name, for example [Dept]; a later
		// hierarchy named Fiscal becomes [Dept].[Fiscal].
		this.uniqueName = first ? dimension.getUniqueName() : dimension.getUniqueName() + ".[" + name + "]";
	}

	/**
	 * Builds the levels and members from the table's rows, one member a level for each row.
	 */
	void load(HierarchyDef def, Table table) {
		// With an all level every defined level moves down one, so def.levels[i] sits at depth i +
		// offset.
		int offset = def.hasAll ? 1 : 0;
		levels = new LevelImpl[def.levels.length + offset];
		if (def.hasAll) {
			levels[0] = new LevelImpl(this, "(All)", null, 0, Level.ALL);
			String allName = def.allMemberName != null ? def.allMemberName : InnerMemberFactory.V$ALL;
			allMember = new MemberImpl(levels[0], null, allName, null, Member.ALL);
			allMember.caption = def.allMemberCaption != null ? def.allMemberCaption
					: def.v$AllMemberCaption != null ? def.v$AllMemberCaption : InnerMemberFactory.getCaption(allName);
			rootMembers.add(allMember);
		}
		int count = def.levels.length;
		int[] keyColumns = new int[count];
		int[] parentColumns = new int[count];
		int[] orderColumns = new int[count];
		boolean[] desc = new boolean[count];
		ParentMemberRule[] rules = new ParentMemberRule[count];
		MemberTreeNode[] pcLevels = new MemberTreeNode[count];
		for (int i = 0; i < count; i++) {
			LevelDef ld = def.levels[i];
			LevelImpl level = new LevelImpl(this, ld.name, ld, i + offset, LevelImpl.typeOf(ld));
			levels[i + offset] = level;
			// Each level after the first is linked both ways to the one above it.
			if (i + offset > 0) {
				level.parentLevel = levels[i + offset - 1];
				levels[i + offset - 1].childLevel = level;
			}
			// childColumn, when set, takes precedence over column as the member key.
			keyColumns[i] = table.getColumnIndex(ld.childColumn != null ? ld.childColumn : ld.column);
			parentColumns[i] = ld.parentColumn != null ? table.getColumnIndex(ld.parentColumn) : -1;
			rules[i] = ld.rule != null ? Rules.getParentMemberRule(ld.rule) : null;
			// A level with a parent column or a rule is parent-child: all its members share one
			// key map across the whole level, so a member's parent can later be found by key
			// wherever it lies.
			if (ld.parentColumn != null || ld.rule != null) {
				pcLevels[i] = new MemberTreeNode();
				pcLevels[i].childrenByKey = new HashMap<>();
			}
			// A level's own orderBy overrides the hierarchy's, and the sort direction comes from
			// whichever of the two supplied that orderBy.
			String orderBy = ld.orderBy != null ? ld.orderBy : def.orderBy;
			orderColumns[i] = orderBy != null ? table.getColumnIndex(orderBy) : -1;
			desc[i] = Names.Values.DESC.equals(ld.orderBy != null ? ld.orderMethod : def.orderMethod);
		}

		HashMap<Member, Object> orderValues = new HashMap<Member, Object>();
		ArrayList<MemberTreeNode> pcNodes = new ArrayList<MemberTreeNode>();
		MemberTreeNode root = new MemberTreeNode();
		root.member = allMember;
		root.childrenByKey = new HashMap<>();
		// Each row walks from the root down one member per level, so the rows (north,d1) and
		// (north,d2) make one north member with two children. Properties and order values come
		// from the first row that creates a member.
		while (table.next()) {
			MemberTreeNode node = root;
			for (int i = 0; i < count; i++) {
				LevelImpl level = levels[i + offset];
				Object key = keyOf(level, table.getValue(keyColumns[i]));
				// A parent-child level looks its keys up in the level-wide map; any other level
				// looks them up among the current parent's children.
				HashMap<Object, MemberTreeNode> byKey = pcLevels[i] != null ? pcLevels[i].childrenByKey
						: node.childrenByKey;
				MemberTreeNode child = byKey.get(key);
				if (child == null) {
					child = new MemberTreeNode();
					child.childrenByKey = new HashMap<>();
					child.childValue = key;
					child.levelDef = level.getLevelDef();
					// The member name is the key's text, so a null key gives a member named
					// "null".
					MemberImpl member = new MemberImpl(level, (MemberImpl) node.member, String.valueOf(key), key,
							Member.STANDARD);
					member.dataType = table.getColumnType(keyColumns[i]);
					PropertyDef[] properties = child.levelDef.properties;
					for (int p = 0; properties != null && p < properties.length; p++) {
						Object value = table.getValue(table.getColumnIndex(properties[p].column));
						member.setProperty(properties[p].name, value);
						if (Names.Properties.CAPTION.equals(properties[p].name) && value != null) {
							member.caption = value.toString();
						}
					}
					if (orderColumns[i] >= 0) {
						orderValues.put(member, table.getValue(orderColumns[i]));
					}
					child.member = member;
					byKey.put(key, child);
					// Parent-child members are placed later, once every key is known, because a
					// parent may come in a later row.
					if (pcLevels[i] != null) {
						child.parentValue = rules[i] != null ? rules[i].getParentValue(key)
								: table.getValue(parentColumns[i]);
						pcNodes.add(child);
					} else {
						// Other members go straight under their parent, or into rootMembers when
						// the parent is null because there is no all member.
						childrenOf((MemberImpl) node.member).add(member);
					}
				}
				node = child;
			}
		}
		// A parent-child member goes under the member keyed by its parent value, else under the
		// member that the levels above gave it.
		for (MemberTreeNode node : pcNodes) {
			MemberImpl member = (MemberImpl) node.member;
			// Subtracting offset turns the member's depth back into its index among the defined
			// levels.
			HashMap<Object, MemberTreeNode> byKey = pcLevels[member.getLevel().getDepth() - offset].childrenByKey;
			MemberTreeNode parent = byKey.get(node.parentValue);
			// A missing parent key, or a member that is its own parent, leaves the parent that the
			// levels above gave; when that parent is null the member becomes a root.
			if (parent != null && parent != node) {
				member.parent = (MemberImpl) parent.member;
			}
			childrenOf(member.parent).add(member);
		}
		// With an all member the sort starts at its children, which keeps the all member first
		// among the roots.
		sort(def.hasAll ? allMember.children : rootMembers, orderValues, desc, offset);
		finish(rootMembers, 0, null);
	}

	/**
	 * One level of measures, a member for each.
	 */
	void loadMeasures(MeasureDef[] measures) {
		// Measures form a single level with no all member, so every measure is a root member.
		levels = new LevelImpl[] { new LevelImpl(this, Level.MEASURES_LEVEL_NAME, null, 0, Level.MEASURES) };
		for (int i = 0; measures != null && i < measures.length; i++) {
			MeasureDef md = measures[i];
			MemberImpl member = new MemberImpl(levels[0], null, md.name, md.name, Member.MEASURE);
			member.caption = md.caption;
			member.visible = md.visible;
			member.dataType = Types.NUMERIC;
			for (int p = 0; md.properties != null && p < md.properties.length; p++) {
				MeasurePropertyDef property = md.properties[p];
				member.setProperty(property.name, property.value);
			}
			rootMembers.add(member);
		}
		finish(rootMembers, 0, null);
	}

	/**
	 * A calculated member without a parent, in the top level below the all level.
	 */
	MemberImpl addCalculatedMember(CalculatedMemberDef def) {
		// The chosen level is the first real level below (All) when there is one, otherwise level
		// 0, which for measures is the measures level.
		LevelImpl level = levels[allMember != null && levels.length > 1 ? 1 : 0];
		MemberImpl member = new MemberImpl(level, null, def.name, def.name,
				level.isMeasures() ? Member.MEASURE : Member.STANDARD);
		member.calculated = true;
		member.caption = def.caption;
		member.visible = def.visible;
		// A non-measure calculated member gets data type 0.
		member.dataType = level.isMeasures() ? Types.NUMERIC : 0;
		for (int p = 0; def.properties != null && p < def.properties.length; p++) {
			CalculatedMemberPropertyDef property = def.properties[p];
			member.setProperty(property.name, property.value);
		}
		rootMembers.add(member);
		// Only the new last root is finished; earlier siblings are just counted, so after three
		// visible roots it gets ordinal 3.
		finish(rootMembers, rootMembers.size() - 1, null);
		return member;
	}

	private MemberArrayList childrenOf(MemberImpl parent) {
		return parent == null ? rootMembers : parent.children;
	}

	/**
	 * A time level over a date column takes the part of the date that its type names.
	 */
	private static Object keyOf(LevelImpl level, Object value) {
		byte type = level.getLevelType();
		// Any other value is used as the key unchanged: a non-time level, a value that is not a
		// Date, or a column not marked as a date-time column.
		if (type < Level.YEARS || !(value instanceof Date)
				|| !Names.Values.TRUE.equals(level.getLevelDef().isDateTimeColumn)) {
			return value;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime((Date) value);
		int part = calendar.get(TIME_FIELDS[type - Level.YEARS]);
		// The Calendar month is zero-based, so May (4) gives quarter 4/3+1 = 2 and month 4+1 = 5.
		return type == Level.QUARTERS ? part / 3 + 1 : type == Level.MONTHS ? part + 1 : part;
	}

	/**
	 * Orders siblings by their order values where their level has an order column, desc reversing.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static void sort(MemberArrayList siblings, HashMap<Member, Object> orderValues, boolean[] desc,
			int offset) {
		if (siblings.isEmpty()) {
			return;
		}
		// This assumes that siblings share a level, so the first sibling's depth selects the
		// level's desc flag.
		int i = siblings.get(0).getLevel().getDepth() - offset;
		// Whether to sort is decided by the first sibling alone, since one order column serves the
		// whole level.
		if (orderValues.containsKey(siblings.get(0))) {
			Comparator<Member> comparator = Comparator.comparing(m -> (Comparable) orderValues.get(m),
					Comparator.nullsFirst(Comparator.naturalOrder()));
			Collections.sort(siblings, desc[i] ? comparator.reversed() : comparator);
		}
		for (Member member : siblings) {
			sort(((MemberImpl) member).children, orderValues, desc, offset);
		}
	}

	/**
	 * Sets the unique names, ordinals and global orders of siblings from index from on, and of all
	 * their descendants.
	 */
	private void finish(MemberArrayList siblings, int from, MemberImpl parent) {
		int visible = 0;
		for (int i = 0; i < siblings.size(); i++) {
			MemberImpl member = (MemberImpl) siblings.get(i);
			if (i >= from) {
				// The all member's name is left out, so north under the all member becomes
				// [Dept].[north].
				member.uniqueName = (parent == null || parent.isAll() ? uniqueName : parent.uniqueName) + ".["
						+ member.name + "]";
				// ordinal counts only the visible siblings before this one, while ordinalIgnoreInv
				// counts all of them.
				member.ordinal = visible;
				member.ordinalIgnoreInv = i;
				// register sets the global order from the dimension's member count, so the
				// numbering continues across all of its hierarchies.
				dimension.register(member);
				members.add(member);
				((LevelImpl) member.getLevel()).members.add(member);
				finish(member.children, 0, member);
			}
			if (member.visible) {
				visible++;
			}
		}
	}

	public String getUniqueName() {
		return uniqueName;
	}

	/**
	 * A level by name, else the all member or a top member; names ignore case.
	 */
	public OlapElement lookupChild(SchemaReader schemaReader, String name) {
		OlapElement level = find(Arrays.asList(levels), name);
		return level != null ? level : lookupMember(name);
	}

	OlapElement lookupMember(String name) {
		// The all member's children are searched first, then rootMembers, which also holds the all
		// member itself and the calculated members.
		OlapElement member = allMember == null ? null : allMember.lookupChild(null, name);
		return member != null ? member : find(rootMembers, name);
	}

	public Level[] getLevels() {
		return levels;
	}

	/**
	 * Null without an all member.
	 */
	public Member getAllMember() {
		return allMember;
	}

	public IMemberList getMembers() {
		return members;
	}

	public Hierarchy getHierarchy() {
		return this;
	}

	public Dimension getDimension() {
		return dimension;
	}
}
