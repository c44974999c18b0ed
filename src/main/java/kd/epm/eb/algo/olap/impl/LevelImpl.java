package kd.epm.eb.algo.olap.impl;

import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Hierarchy;
import kd.epm.eb.algo.olap.Level;
import kd.epm.eb.algo.olap.Names;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.Property;
import kd.epm.eb.algo.olap.collection.IMemberList;
import kd.epm.eb.algo.olap.collection.MemberArrayList;
import kd.epm.eb.algo.olap.def.LevelDef;
import kd.epm.eb.algo.olap.def.PropertyDef;
import kd.epm.eb.algo.olap.mdx.SchemaReader;

/**
 * A level of a hierarchy. The all and measures levels have no LevelDef and are inner levels.
 */
public class LevelImpl extends CubeElementBase implements Level {

	private static final long serialVersionUID = -6473526829017553717L;

	/** The time level type names, in the order of the codes YEARS to SECONDS. */
	private static final String[] TIME_TYPES = { Names.Values.YEARS, Names.Values.QUARTERS, Names.Values.MONTHS,
			Names.Values.WEEKS, Names.Values.WEEK_DAYS, Names.Values.DAYS, Names.Values.HOURS, Names.Values.MINUTES,
			Names.Values.SECONDS };

	private final HierarchyImpl hierarchy;
	private final LevelDef def;
	private final byte depth;
	private final byte levelType;
	LevelImpl parentLevel;
	LevelImpl childLevel;
	/** Its members in global order. */
	final MemberArrayList members = new MemberArrayList();

	LevelImpl(HierarchyImpl hierarchy, String name, LevelDef def, int depth, byte levelType) {
		this.hierarchy = hierarchy;
		this.name = name;
		this.caption = def == null ? null : def.caption;
		this.def = def;
		this.depth = (byte) depth;
		this.levelType = levelType;
	}

	/**
	 * Standard, or a time type; a missing or other type name is standard.
	 */
	static byte typeOf(LevelDef def) {
		for (int i = 0; i < TIME_TYPES.length; i++) {
			if (TIME_TYPES[i].equals(def.type)) {
				return (byte) (YEARS + i);
			}
		}
		return STANDARD;
	}

	/**
	 * Through its hierarchy's name, which the first hierarchy's unique name leaves out, so that
	 * the name resolves to this level and not to a hierarchy or member.
	 */
	public String getUniqueName() {
		return getDimension().getUniqueName() + ".[" + hierarchy.getName() + "].[" + name + "]";
	}

	/**
	 * One of its members by name, ignoring case.
	 */
	public OlapElement lookupChild(SchemaReader schemaReader, String name) {
		return find(members, name);
	}

	public IMemberList getMembers() {
		return members;
	}

	public Property[] getMemberProperties() {
		PropertyDef[] defs = def == null || def.properties == null ? new PropertyDef[0] : def.properties;
		Property[] properties = new Property[defs.length];
		for (int i = 0; i < defs.length; i++) {
			PropertyImpl property = new PropertyImpl();
			property.name = defs[i].name;
			property.caption = defs[i].caption;
			properties[i] = property;
		}
		return properties;
	}

	public Level getChildLevel() {
		return childLevel;
	}

	public Level getParentLevel() {
		return parentLevel;
	}

	public Hierarchy getHierarchy() {
		return hierarchy;
	}

	public Dimension getDimension() {
		return hierarchy.getDimension();
	}

	public byte getDepth() {
		return depth;
	}

	public byte getLevelType() {
		return levelType;
	}

	public LevelDef getLevelDef() {
		return def;
	}

	public boolean isAll() {
		return levelType == ALL;
	}

	public boolean isMeasures() {
		return levelType == MEASURES;
	}

	public boolean isInner() {
		return def == null;
	}
}
