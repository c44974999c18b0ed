/*
 * Restricts tuples to a member scope. build evaluates each dimension expression of a
 * MemberScopeImpl once, collects the resulting members per dimension and derives two lookups from
 * them. validate checks a tuple against per-dimension bit sets of member global orders.
 * inBBFilter, and the DImBBFilterIndex returned by getBBFilter, check it against a DimMatrix of
 * the same orders held in hash sets. Both lookups expect a member array indexed by cube dimension
 * ordinal. build must run before the lookups answer; validate with an Evaluator calls it on
 * demand, and later calls return at once.
 */
package kd.epm.eb.algo.olap.impl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kd.epm.eb.algo.olap.Cube;
import kd.epm.eb.algo.olap.Dimension;
import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.collection.IList;
import kd.epm.eb.algo.olap.mdx.Evaluator;
import kd.epm.eb.algo.olap.mdx.Exp;
import kd.epm.eb.algo.olap.mdx.calc.Calc;
import kd.epm.eb.algo.olap.util.BitSetFactory;
import kd.epm.eb.algo.olap.util.IntBitSet;
import kd.epm.eb.algo.olap.util.Pair;

public class MemberScopeIndex {

    /**
     * True when build found nothing to scope by: either the scope has no pairs at all, or some
     * dimension's expression yielded no members. validate then rejects every tuple.
     */
    public boolean noScope = false;
    private int[] dimOrdinals;
    private IntBitSet[] bitSets;
    private BBFilterIndex bbFilter;
    private boolean builded = false;
    private MemberScopeImpl scope;
    private DimMatrix dimMatrix = null;

    public MemberScopeIndex(MemberScopeImpl scope) {
        this.scope = scope;
    }

    public void build(Evaluator evaluator) {
        if (builded) {
            return;
        }
        // Set before any evaluation, so build runs at most once even if an expression throws part
        // way.
        builded = true;
        if (scope.list.isEmpty()) {
            noScope = true;
            return;
        }
        EvaluateContext ec = evaluator.getContext();

        Cube cube = ec.getSchemaReader().getCube();

        ArrayList<DimInfo> dimInfos = new ArrayList<DimInfo>();
        String dimName, expression;
        // Each pair gets its own DimInfo, so a dimension named in two pairs is checked against
        // both member sets.
        for (Pair<String, String> pair : scope.list) {
            dimName = pair.getValue0();
            DimInfo dimInfo = new DimInfo((DimensionImpl) cube.getDimension(dimName),
                    cube.getDimensionOrdinal(dimName));
            dimInfos.add(dimInfo);
            expression = pair.getValue1();
            Exp exp = ec.parseExpression(expression, true);
            Calc calc = ec.compileExpression(exp, false);
            Object value = calc.evaluate(evaluator);
            // A set result adds every member and a single member adds one. Any other result adds
            // none, which later turns into noScope.
            if (value instanceof IList) {
                Iterator<Member> iter = ((IList) value).iterator();
                while (iter.hasNext()) {
                    MemberImpl member = (MemberImpl) iter.next();
                    if (member.isCalculated()) {
                        throw new OlapException("Calculated member not support in scope: " + member.getUniqueName());
                    }
                    dimInfo.bitSet.set(member.getGlobalOrder());
                    // Marks the member itself as holding data; this change is made on the member
                    // object, not kept inside the index.
                    member.setHasData(true);
                    dimInfo.members.add(member);
                }
            } else if (value instanceof Member) {
                MemberImpl member = (MemberImpl) value;
                if (member.isCalculated()) {
                    throw new OlapException("Calculated member not support in scope: " + member.getUniqueName());
                }
                dimInfo.bitSet.set(member.getGlobalOrder());
                member.setHasData(true);
                dimInfo.members.add(member);
            }
        }

        Iterator<DimInfo> iter = dimInfos.iterator();
        while (iter.hasNext()) {
            DimInfo dimInfo = iter.next();
            // One empty dimension is enough to stop the build here, leaving bitSets, dimOrdinals
            // and dimMatrix unset.
            if (dimInfo.members.isEmpty()) {
                noScope = true;
                return;
            }
            // A scope holding a single member, on a dimension that reports one real or origin
            // member, is treated as no restriction and dropped from the checks.
            if (dimInfo.members.size() == 1 && dimInfo.dim.getRealOrOriginMemberCount() == 1) {
                iter.remove();
            }
        }
        // Orders dimensions by member count, largest first. Counts 3, 1 and 5 become 5, 3, 1, and
        // validate and DimMatrix test them in that order.
        Collections.sort(dimInfos, new Comparator<DimInfo>() {
            public int compare(DimInfo o1, DimInfo o2) {
                return o2.members.size() - o1.members.size();
            }
        });

        int size = dimInfos.size();
        DimensionImpl[] dims = new DimensionImpl[size];
        HashSet<Member>[] dimMembers = new HashSet[size];
        bitSets = new IntBitSet[size];
        dimOrdinals = new int[size];
        // dims, dimMembers, bitSets and dimOrdinals are parallel arrays sharing the index i.
        for (int i = 0; i < dims.length; i++) {
            DimInfo dimInfo = dimInfos.get(i);
            dims[i] = dimInfo.dim;
            dimMembers[i] = dimInfo.members;
            bitSets[i] = dimInfo.bitSet;
            dimOrdinals[i] = dimInfo.dimOrder;
        }
        // The filter index wraps this same DimMatrix, so getBBFilter and inBBFilter give the same
        // answer for a tuple.
        this.dimMatrix = new DimMatrix(evaluator.getCube(), dims, dimMembers);
        this.bbFilter = new DImBBFilterIndex(this.dimMatrix, evaluator.getCube(), dims);
    }

    private static class DimInfo {
        private DimensionImpl dim;
        private IntBitSet bitSet;
        private int dimOrder;
        private HashSet<Member> members;

        DimInfo(DimensionImpl dim, int dimOrder) {
            this.dim = dim;
            this.dimOrder = dimOrder;
            bitSet = BitSetFactory.createIntBitSet();
            members = new HashSet<Member>();
        }
    }

    public BBFilterIndex getBBFilter() {
        return bbFilter;
    }

    public int[] getDimOrdinals() {
        return dimOrdinals;
    }

    /**
     * False before build completes and after an early return of build, since dimMatrix is set only
     * at its end.
     */
    public boolean inBBFilter(Member[] members) {
        return this.dimMatrix == null ? false : this.dimMatrix.inBBFilter(members);
    }

    public boolean validate(Member[] members, Evaluator evaluator) {
        if (!builded) {
            build(evaluator);
        }
        return validate(members);
    }

    /**
     * A tuple passes only if, for every scoped dimension, its member is in that dimension's bit
     * set. With no scoped dimensions left, every tuple passes; after an early return of build,
     * none does. members is indexed by cube dimension ordinal.
     */
    public boolean validate(Member[] members) {
        if (noScope) {
            return false;
        }
        for (int i = 0; i < dimOrdinals.length; i++) {
            if (!bitSets[i].get(members[dimOrdinals[i]].getGlobalOrder())) {
                return false;
            }
        }
        return true;
    }

    public static final class DImBBFilterIndex extends BBFilterIndex {

        private DimMatrix matrix = null;

        public DImBBFilterIndex(DimMatrix matrix, Cube cube, Dimension... dims) {
            super(cube, dims);
            this.matrix = matrix;
        }

        @Override
        public boolean get(Member[] members) {
            return this.matrix == null ? false : this.matrix.inBBFilter(members);
        }
    }

    public static class DimMatrix {

        /**
         * Cube ordinal of each scoped dimension, paired by index with memberScope, which holds the
         * global orders allowed there.
         */
        private final int[] dimIndexs;
        private final Set<Integer>[] memberScope;

        public DimMatrix(Cube cube, DimensionImpl[] dims, HashSet<Member>[] dimMembers) {
            int dimSize = dims.length;
            this.dimIndexs = new int[dimSize];
            this.memberScope = new Set[dimSize];

            for (int i = 0; i < dimSize; i++) {
                this.dimIndexs[i] = dims[i].getOrdinal(cube);
                Set<Integer> scopes = new LinkedHashSet<Integer>();
                dimMembers[i].forEach(m -> scopes.add(m.getGlobalOrder()));
                this.memberScope[i] = scopes;
            }
        }

        /**
         * Stops at the first dimension whose member is out of scope. With no dimensions the loop
         * never runs and the tuple counts as in.
         */
        public boolean inBBFilter(Member[] members) {
            boolean hasIn = true;
            for (int i = 0; i < this.dimIndexs.length && hasIn; i++) {
                hasIn = memberScope[i].contains(members[dimIndexs[i]].getGlobalOrder());
            }
            return hasIn;
        }
    }
}
