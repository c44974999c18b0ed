/*
 * Holds one member of a hierarchy tree: its level, parent link and children, plus the flags,
 * weight and calculation data that evaluation reads. The package-private fields (parent,
 * uniqueName, ordinals, globalOrder, visible, calculated, dataType) are filled in by other code in
 * this package, and the getters only return them. Visibility filters child lists: getChildMembers
 * copies the visible children, while getChildMembersIgnoreInv hands out the live list. An
 * expression is stored with its leaf feature, and getExpression and hasCalc check that feature
 * against whether a leaf or non-leaf cell is asked for.
 */
package kd.epm.eb.algo.olap.impl;

import java.math.BigDecimal;
import java.util.ArrayList;

import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Hierarchy;
import kd.epm.eb.algo.olap.InnerMemberFactory;
import kd.epm.eb.algo.olap.LeafFeature;
import kd.epm.eb.algo.olap.Level;
import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.OlapElement;
import kd.epm.eb.algo.olap.collection.IMemberList;
import kd.epm.eb.algo.olap.collection.MemberArrayList;
import kd.epm.eb.algo.olap.mdx.Exp;
import kd.epm.eb.algo.olap.mdx.SchemaReader;
import kd.epm.eb.algo.olap.mdx.calc.Calc;
import kd.epm.eb.algo.olap.util.BitSetFactory;
import kd.epm.eb.algo.olap.util.IntBitSet;

/**
 * A member of a hierarchy. Its unique name, ordinals and global order are set once its hierarchy
 * is complete.
 */
public class MemberImpl extends CubeElementBase implements Member {

	private static final long serialVersionUID = 5243860467103815476L;

	private final LevelImpl level;
	/**
	 * Null for a root member; getDepth counts the hops along this link.
	 */
	MemberImpl parent;
	/** All children, the members that are not visible included. */
	final MemberArrayList children = new MemberArrayList();
	/**
	 * Compared with NULL, ALL and MEASURE by isNull, isAll and isMeasure.
	 */
	private final byte memberType;
	private final Object key;
	int dataType;
	String uniqueName;
	int ordinal;
	int ordinalIgnoreInv;
	/**
	 * The bit that getFilterBitSet sets for this member.
	 */
	int globalOrder;
	boolean visible = true;
	boolean calculated = false;
	/**
	 * Starts as an Integer 1 through autoboxing; the two setWeight overloads store an Integer or a
	 * BigDecimal, so callers of getWeight must not assume one Number class.
	 */
	private Number weight = 1;
	private boolean hasData = false;
	/**
	 * Transient, like calc and scopedCalcs, so Java serialization does not carry it.
	 */
	private transient Exp expression;
	/**
	 * Read only together with expression or calc; setExpression(Exp) resets it to ALL.
	 */
	private LeafFeature feature = LeafFeature.ALL;
	private transient Calc calc;
	/** Each entry holds a scope, its calc and its leaf feature. */
	private transient ArrayList<Object[]> scopedCalcs = new ArrayList<Object[]>();
	/**
	 * A plain holder, 0 until setPriorCellCalculationIndex is called.
	 */
	private int priorCellCalculationIndex;

	MemberImpl(LevelImpl level, MemberImpl parent, String name, Object key, byte memberType) {
		this.level = level;
		this.parent = parent;
		this.name = name;
		this.key = key;
		this.memberType = memberType;
	}

	public String getUniqueName() {
		return uniqueName;
	}

	/**
	 * A child by name, ignoring case; null when there is none.
	 */
	public OlapElement lookupChild(SchemaReader schemaReader, String name) {
		return find(children, name);
	}

	public Level getLevel() {
		return level;
	}

	public int getDepth() {
		// Counts up the parent chain rather than reading the level: a root gives 0, its child 1, a
		// grandchild 2.
		return parent == null ? 0 : parent.getDepth() + 1;
	}

	public Dimension getDimension() {
		return level.getHierarchy().getDimension();
	}

	public Hierarchy getHierarchy() {
		return level.getHierarchy();
	}

	public Member getParentMember() {
		return parent;
	}

	public String getParentUniqueName() {
		return parent == null ? null : parent.uniqueName;
	}

	public IMemberList getChildMembers() {
		// A new list on each call, so changing it leaves children untouched.
		MemberArrayList visibleChildren = new MemberArrayList();
		for (Member child : children) {
			if (!child.isInv()) {
				visibleChildren.add(child);
			}
		}
		return visibleChildren;
	}

	public IMemberList getChildMembersIgnoreInv() {
		// The live list: adding to or removing from it changes this member's children.
		return children;
	}

	/**
	 * Parent first.
	 */
	public IMemberList getAncestorMembers() {
		MemberArrayList ancestors = new MemberArrayList();
		// Walks to the root, so a member at depth 2 gives [parent, grandparent].
		for (MemberImpl m = parent; m != null; m = m.parent) {
			ancestors.add(m);
		}
		return ancestors;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public int getOrdinalIgnoreInv() {
		return ordinalIgnoreInv;
	}

	public int getGlobalOrder() {
		return globalOrder;
	}

	public byte getMemberType() {
		return memberType;
	}

	public boolean isNull() {
		return memberType == NULL;
	}

	public boolean isAll() {
		return memberType == ALL;
	}

	public boolean isLeaf() {
		// Invisible children count, so a member whose children are all invisible is not a leaf
		// even though getChildMembers is empty.
		return children.isEmpty();
	}

	public boolean isMeasure() {
		return memberType == MEASURE;
	}

	public boolean isVisible() {
		return visible;
	}

	public boolean isCalculated() {
		return calculated;
	}

	/**
	 * Calculated members here come only from the schema's definitions.
	 */
	public boolean isCalculatedInSchema() {
		return calculated;
	}

	public boolean isInner() {
		return InnerMemberFactory.exists(name);
	}

	public boolean isInnerCountMeasure() {
		// Only a measure qualifies, and its name is compared ignoring case.
		return isMeasure() && InnerMemberFactory.V$COUNTMEASURE.equalsIgnoreCase(name);
	}

	public int getDataType() {
		return dataType;
	}

	public Object getKey() {
		return key;
	}

	public Number getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public void setWeight(BigDecimal weight) {
		this.weight = weight;
	}

	public boolean hasData() {
		return hasData;
	}

	public void setHasData(boolean hasData) {
		this.hasData = hasData;
	}

	public boolean hasSelfData() {
		return false;
	}

	public boolean childrenHasSelfData() {
		return false;
	}

	/**
	 * Null when the expression's leaf feature does not take withleaf.
	 */
	public Exp getExpression(boolean withleaf) {
		return feature.contains(withleaf) ? expression : null;
	}

	public void setExpression(Exp expression) {
		// Replaces any feature set earlier with ALL.
		setExpression(expression, LeafFeature.ALL);
	}

	public void setExpression(Exp expression, LeafFeature feature) {
		this.expression = expression;
		this.feature = feature;
	}

	public Calc getCalc() {
		return calc;
	}

	public void setCalc(Calc calc) {
		this.calc = calc;
	}

	/**
	 * Scoped calcs are kept in the order they were added.
	 */
	public void addScopedCalc(MemberScopeImpl scope, Calc calc, LeafFeature feature) {
		// Entry layout is index 0 scope, 1 calc, 2 feature; hasCalc reads index 2 only.
		scopedCalcs.add(new Object[] { scope, calc, feature });
	}

	/**
	 * The global orders of this member and all its descendants.
	 */
	public IntBitSet getFilterBitSet() {
		// Covers the whole subtree, invisible members included: a member with globalOrder 5 and
		// children 6 and 7 gives the bits {5, 6, 7}.
		IntBitSet bitSet = BitSetFactory.createIntBitSet();
		addTo(bitSet);
		return bitSet;
	}

	private void addTo(IntBitSet bitSet) {
		bitSet.set(globalOrder);
		// The cast requires every child to be a MemberImpl.
		for (Member child : children) {
			((MemberImpl) child).addTo(bitSet);
		}
	}

	public int getPriorCellCalculationIndex() {
		return priorCellCalculationIndex;
	}

	public void setPriorCellCalculationIndex(int i) {
		priorCellCalculationIndex = i;
	}

	public boolean isDesendantHasExpression() {
		for (Member child : children) {
			// Depth-first, stopping at the first hit; it reads the field directly, so the leaf
			// feature is not considered here.
			if (((MemberImpl) child).expression != null || child.isDesendantHasExpression()) {
				return true;
			}
		}
		return false;
	}

	public boolean hasCalc(boolean leaf) {
		// The own calc counts only when its feature takes the given leaf flag; after that, any
		// scoped calc whose feature matches is enough, whatever its scope.
		if (calc != null && feature.contains(leaf)) {
			return true;
		}
		for (Object[] scoped : scopedCalcs) {
			if (((LeafFeature) scoped[2]).contains(leaf)) {
				return true;
			}
		}
		return false;
	}

	public boolean maybeNeedCalc() {
		return calculated || calc != null || !scopedCalcs.isEmpty();
	}

	public boolean isInv() {
		return !visible;
	}

	public String toString() {
		// Null until uniqueName is set.
		return uniqueName;
	}
}
