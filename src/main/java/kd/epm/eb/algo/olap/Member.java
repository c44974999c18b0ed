/*
 * Contract for a member of a hierarchy: where it sits in its level and tree, its order values,
 * type flags, whether data exists for it, and the expression or compiled calc that may produce its
 * value.
 */
package kd.epm.eb.algo.olap;

import kd.epm.eb.algo.olap.collection.IMemberList;
import kd.epm.eb.algo.olap.mdx.Exp;
import kd.epm.eb.algo.olap.mdx.calc.Calc;
import kd.epm.eb.algo.olap.util.IntBitSet;

public interface Member extends OlapElement {

	/**
	 * Member type codes; 1, 2, 8 and 16 are each a single distinct bit, so no two of them share a
	 * bit.
	 */
	public static final byte STANDARD = 1;
	public static final byte MEASURE = 2;
	public static final byte ALL = 8;
	public static final byte NULL = 16;

	Level getLevel();

	/**
	 * 获得成员的层级深度。
	 */
	int getDepth();

	Dimension getDimension();

	Hierarchy getHierarchy();

	Member getParentMember();

	String getParentUniqueName();

	IMemberList getChildMembers();
	
	IMemberList getChildMembersIgnoreInv();

	IMemberList getAncestorMembers();

	int getOrdinal();
	
	int getOrdinalIgnoreInv();

	int getGlobalOrder();

	byte getMemberType();

	boolean isNull();

	boolean isAll();

	boolean isLeaf();

	boolean isMeasure();

	/**
	 * 此成员前端是否可见
	 */
	boolean isVisible();

	boolean isCalculated();
	
	
	boolean isCalculatedInSchema();

	boolean isInner();
	
	boolean isInnerCountMeasure();

	int getDataType();

	Object getKey();

	Number getWeight();

	boolean hasData();
	
	boolean hasSelfData();
	
	boolean childrenHasSelfData();

	Exp getExpression(boolean withleaf) throws OlapException;

	void setExpression(Exp expression);

	/**
	 * This overload also records which members, by leaf status, the expression covers.
	 */
	void setExpression(Exp expression, LeafFeature feature);

	Calc getCalc();

	void setCalc(Calc calc);
	
	IntBitSet getFilterBitSet();

	int getPriorCellCalculationIndex();
	void setPriorCellCalculationIndex(int i);

	public boolean isDesendantHasExpression();

	boolean hasCalc(boolean leaf);

	boolean maybeNeedCalc();

	boolean isInv();
}
