package org.zenvirex.viewer.manipulators;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A class representing backbone atom sets.
 *
 */
public class BackboneAtomSet {
    /**
     * Linked collections keep insertion order, so residue names and atom names come back in the
     * order they were defined.
     */
    private Map _residues = new LinkedHashMap(); // residue -> atom set
    
    /**
     * Defines atoms in a residue as backbone atoms.
     *
     * @param residueName a name of residue.
     * @param atomNames names of backbone atoms.
     */
    public void setBackboneAtoms(String residueName, String[] atomNames) {
        // Redefining a residue replaces its earlier atoms. Duplicate atom names collapse into one
        // entry.
        _residues.put(residueName, new LinkedHashSet(Arrays.asList(atomNames)));
    }
    
    /**
     * Removes the specified residue from the set of defined residues.
     *
     * @param residueName a name of residue to be removed.
     */
    public void clearBackboneAtoms(String residueName) {
        _residues.remove(residueName);
    }
    
    /**
     * Tests if the specified atom is defined how a backbone atom.
     *
     * @param residueName a name of residue.
     * @param atomName a name of atom.
     * @return <b>true</b> if the specified atom is defined as a backbone atom.
     */
    public boolean isBackboneAtom(String residueName, String atomName) {
        // A residue that was never defined gives false rather than an error.
        Set atomSet = (Set)_residues.get(residueName);
        return atomSet != null && atomSet.contains(atomName);
    }
    
    /**
     * Tests if the specified residue is defined as residue with backbone atoms.
     *
     * @param residueName a name of residue.
     * @return <b>true</b> if the specified residue is defined as residue with
     * backbone atoms.
     */
    public boolean isDefined(String residueName) {
        return _residues.get(residueName) != null;
    }
    
    /**
     * Returns all residue names which have defined as residue with backbone
     * atoms.
     *
     * @return names of residue.
     */
    public List getDefinedResidueNames() {
        // Returns a copy, so changing the list does not alter the defined residues.
        return new ArrayList(_residues.keySet());
    }
    
    /**
     * Returns backbone atoms in the specified residue.
     *
     * @param residueName a name of residue.
     * @return names of backbone atoms.
     */
    public List getBackboneAtoms(String residueName) {
        Set set = (Set)_residues.get(residueName);
        // Returns a copy of the stored set. Null marks a residue that was never defined.
        return set == null ? null : new ArrayList(set);
    }
    
    /**
     * Returns formatted names of backbone atoms in the specified residue.
     *
     * @param residueName a name of residue.
     * @return a formattes string. Null if the specified residue does not have
     * backbone atoms.
     */
    public String getBackboneAtomsFormatted(String residueName) {
        // For example, atoms N, CA and C give "N,CA,C" with no spaces. An undefined residue passes
        // null through.
        List atoms = getBackboneAtoms(residueName);
        if (atoms == null || atoms.isEmpty()) return null;
        Iterator i = atoms.iterator();
        StringBuffer s = new StringBuffer();
        s.append(i.next());
        while (i.hasNext()) {
            s.append(",").append(i.next());
        }
        return s.toString();
    }
}
