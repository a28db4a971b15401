package org.zenvirex.viewer.commands;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.zenvirex.viewer.manipulators.AtomComparisonExpr;
import org.zenvirex.viewer.manipulators.PredefinedSetExpr;

/**
 * The atom sets named by the define command: each lower-case name maps to the expression text
 * that SelectExprParser puts in its place.
 */
public class UserAtomSet {
    /**
     * Kept in the order the names were first defined.
     */
    private Map _sets = new LinkedHashMap();

    public UserAtomSet() {
    }

    /**
     * Stores the expression under the lower-cased name, replacing an earlier definition. A word
     * the selection language already uses (and, or, not, within, box, a predefined set or a
     * comparison item) is refused with false, since the set would take its place in every
     * later selection.
     */
    public boolean add(String name, String expr) {
        name = name.toLowerCase();
        if (name.equals("and") || name.equals("or") || name.equals("not")
            || name.equals("within") || name.equals("box")
            || PredefinedSetExpr.getIndex(name) != -1
            || AtomComparisonExpr.getIndex(name) != -1) {
            return false;
        }
        _sets.put(name, expr);
        return true;
    }

    /**
     * Returns the expression text defined for the name, or null.
     */
    public String valueOf(String name) {
        return (String)_sets.get(name);
    }

    public Iterator iteratorName() {
        return _sets.keySet().iterator();
    }
}
