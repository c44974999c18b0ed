/*
 * Collects metadata settings on top of a SchemaReader: member weights, rollup members, member
 * expressions, named member scopes, disabled calculation lists and user-defined functions. Member
 * names are resolved through the schema reader. Expressions are parsed and compiled there before
 * being attached to members and registered with their dimension. All expression members must lie
 * in one dimension, tracked across calls in calcDimension. Scopes are kept by name and by content,
 * and one scope per content acts for all scopes of equal content. A scope must be added before
 * addScopedMemberExpression names it.
 */
package kd.epm.eb.algo.olap.impl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kd.epm.eb.algo.olap.LeafFeature;
import kd.epm.eb.algo.olap.Member;
import kd.epm.eb.algo.olap.MemberScope;
import kd.epm.eb.algo.olap.MemberScopeBuilder;
import kd.epm.eb.algo.olap.MetadataAPI;
import kd.epm.eb.algo.olap.OlapException;
import kd.epm.eb.algo.olap.mdx.Exp;
import kd.epm.eb.algo.olap.mdx.FunDef;
import kd.epm.eb.algo.olap.mdx.SchemaReader;
import kd.epm.eb.algo.olap.mdx.UserDefineFunTable;
import kd.epm.eb.algo.olap.mdx.calc.Calc;

public class MetadataAPIImpl implements MetadataAPI {

    private SchemaReader schemaReader;
    /**
     * One entry per scope name.
     */
    private HashMap<String, MemberScope> scopeMap = new HashMap<String, MemberScope>();
    /**
     * Maps a content string to the scope first registered with it. Scoped expressions are attached
     * to this scope rather than to the named one.
     */
    private HashMap<String, MemberScope> scopeMapByContent = new HashMap<String, MemberScope>();
    /**
     * The one dimension allowed to hold member expressions. It is set by the first expression call
     * and compared by identity afterwards.
     */
    private DimensionImpl calcDimension = null;
    private ArrayList<Member> rollupMembers;
    
    private List<String> disableCalcDimMembers;
    private List<String[]> disableCalcMembers;

    private UserDefineFunTable udfTable;

    public MetadataAPIImpl(SchemaReader schemaReader) {
        this.schemaReader = schemaReader;
        udfTable = new UserDefineFunTable();
    }

    public MemberScopeBuilder getMemberScopeBuilder() {
        return new ScopeBuilderImpl();
    }

    public void addMemberWeight(String uniqueName, int weight) {
        MemberImpl member = (MemberImpl) schemaReader.getMemberByUniqueName(uniqueName);
        member.setWeight(weight);
    }

    public void addMemberWeight(String uniqueName, BigDecimal weight) {
        MemberImpl member = (MemberImpl) schemaReader.getMemberByUniqueName(uniqueName);
        member.setWeight(weight);
    }

    /**
     * Replaces the whole list on each call; names are looked up one by one, in input order.
     */
    public void setRollupMembers(List<String> memberUniqueNames) {
        ArrayList<Member> members = new ArrayList<Member>();
        for (String uniqueName : memberUniqueNames) {
            members.add(schemaReader.getMemberByUniqueName(uniqueName));
        }
        rollupMembers = members;
    }

    public void addDefaultMemberExpression(String uniqueName, String expression, LeafFeature leafFeature) {
        MemberImpl member = (MemberImpl) schemaReader.getMemberByUniqueName(uniqueName);
        // Parsing happens before the leaf check, so a bad expression throws even when the member
        // would be skipped.
        Exp exp = schemaReader.parseExpression(expression, true);
        // A LEAF expression on a non-leaf member is dropped without error and leaves calcDimension
        // untouched.
        if (LeafFeature.LEAF == leafFeature && !member.isLeaf()) {
            return;
        }
        member.setExpression(exp, leafFeature);
        Calc calc = schemaReader.compileExpression(exp, true);
        member.setCalc(calc);
        member.setHasData(true);

        DimensionImpl dim = (DimensionImpl) member.getDimension();
        if (calcDimension == null) {
            calcDimension = dim;
        } else if (calcDimension != dim) {
            throw new OlapException("Olap support one dimension has member expression.");
        }

        // Registers the member in the dimension's list for its leaf feature; any other value
        // registers nothing.
        switch (leafFeature) {
            case ALL:
                dim.putCalcMemberOfAll(member);
                break;
            case LEAF:
                dim.putCalcMemberOfLeaf(member);
                break;
            case NOTLEAF:
                dim.putCalcMemberOfNotLeaf(member);
                break;
            default:
                break;
        }
    }

    public void addScopedMemberExpression(String scopeName, String uniqueName, String expression, LeafFeature leafFeature) {
        // Resolves the name to its scope, then that scope's content to the scope registered for
        // it. Two names with equal content therefore end up on the same scope object.
        MemberScopeImpl scope = (MemberScopeImpl) scopeMap.get(scopeName);
        if (scope == null) {
            throw new OlapException("Scope not found: " + scopeName);
        }
        scope = (MemberScopeImpl) scopeMapByContent.get(scope.getContentString());
        if (scope == null) {
            throw new OlapException("Scope not found by content: " + scopeName);
        }
        MemberImpl member = (MemberImpl) schemaReader.getMemberByUniqueName(uniqueName);
        Exp exp = schemaReader.parseExpression(expression, true);
        Calc calc = schemaReader.compileExpression(exp, true);
        // Here both parsing and compiling run before the leaf check, so compile errors also
        // surface for members that are skipped.
        if (LeafFeature.LEAF == leafFeature && !member.isLeaf()) {
            return;
        }
        member.addScopedCalc(scope, calc, leafFeature);
        member.setHasData(true);

        DimensionImpl dim = (DimensionImpl) member.getDimension();
        if (calcDimension == null) {
            calcDimension = dim;
        } else if (calcDimension != dim) {
            throw new OlapException("Olap support one dimension has member expression.");
        }

        switch (leafFeature) {
            case ALL:
                dim.putCalcMemberOfAll(member);
                break;
            case LEAF:
                dim.putCalcMemberOfLeaf(member);
                break;
            case NOTLEAF:
                dim.putCalcMemberOfNotLeaf(member);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike addMemberScope, a second scope with an existing name is an error rather than an
     * extension.
     */
    public void addMemberSope(MemberScope scope) {
        // On a duplicate name the old scope is kept.
        if (scopeMap.putIfAbsent(scope.getName(), scope) != null) {
            throw new OlapException("scope " + scope.getName() + " already exists.");
        }
        String content = ((MemberScopeImpl) scope).getContentString();
        // The first scope with a given content keeps the content entry.
        if (!scopeMapByContent.containsKey(content)) {
            scopeMapByContent.put(content, scope);
        }
    }

    public void addMemberScope(String name, String dimension, String expression) {
        MemberScope scope = scopeMap.get(name);
        if (scope == null) {
            // A new name gets a scope holding just this one pair.
            scope = new MemberScopeImpl(name);
            scopeMap.put(scope.getName(), scope);
            ((MemberScopeImpl) scope).addPair(dimension, expression);
            String content = ((MemberScopeImpl) scope).getContentString();
            if (!scopeMapByContent.containsKey(content)) {
                scopeMapByContent.put(content, scope);
            }
        } else {
            MemberScopeImpl existingScope = (MemberScopeImpl) scope;
            // The old content key is removed only if it maps to this scope, and then passes to
            // another scope that still holds that content. The new content is registered only if
            // no scope holds it yet.
            String oldContent = existingScope.getContentString();
            // Example: A and B both hold content X, and X maps to A. Adding a pair to A removes X
            // from A and hands X to B. A's new content is then registered if no scope holds it
            // yet.
            if (scopeMapByContent.remove(oldContent, scope)) {
                for (MemberScope other : scopeMap.values()) {
                    if (other != scope && ((MemberScopeImpl) other).getContentString().equals(oldContent)) {
                        scopeMapByContent.put(oldContent, other);
                        break;
                    }
                }
            }
            existingScope.addPair(dimension, expression);
            String content = existingScope.getContentString();
            if (!scopeMapByContent.containsKey(content)) {
                scopeMapByContent.put(content, scope);
            }
        }
    }

    public List<Member> getRollupMembers() {
        return rollupMembers;
    }

    public List<String> getDisableCalcDimMembers() {
		return disableCalcDimMembers;
	}

	public void setDisableCalcDimMembers(List<String> disableCalcDimMembers) {
		this.disableCalcDimMembers = disableCalcDimMembers;
	}

	public List<String[]> getDisableCalcMembers() {
		return disableCalcMembers;
	}

	public void setDisableCalcMembers(List<String[]> disableCalcMembers) {
		this.disableCalcMembers = disableCalcMembers;
	}

	public UserDefineFunTable getUdfTable() {
        return udfTable;
    }

    @Override
    public void addFunDef(FunDef funDef) {
        // Functions added here go into the table returned by getUdfTable.
        udfTable.define(funDef);
    }
    
    
}
