/*
 * Decides whether one atom, reached through its path, belongs to a named set chosen by index.
 * getIndex turns a set name into that index, the constructor keeps it with the backbone atom set,
 * and match switches on it and asks the path's residue or atom. Most sets are residue-level, so
 * every atom of a residue matches alike; bonded, hetero, hydrogen and selected look at the atom
 * itself. Backbone and side chain both go through isBackbone, so entries added to the backbone
 * atom set change both sets.
 */
package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.molecules.SSBond;
import org.zenvirex.viewer.tables.AtomTable;
import org.zenvirex.viewer.tables.ResidueTable;

/**
 * A named set of atoms such as protein, backbone, water or helix. Residue groups and properties
 * come from ResidueTable; backbone atoms are AtomTable's backbone group plus those of the
 * BackboneAtomSet.
 */
public class PredefinedSetExpr extends SelectExpr {
    /**
     * Each index is the position of the name in _setNames, which stays in alphabetical order.
     * SelectExprParser relies on bonded 9, helix 15, sheet 32 and turn 37.
     */
    public static final int INDEX_ACIDIC      = 0;
    public static final int INDEX_ACYCLIC     = 1;
    public static final int INDEX_ALIPHATIC   = 2;
    public static final int INDEX_ALPHA       = 3;
    public static final int INDEX_AMINO       = 4;
    public static final int INDEX_AROMATIC    = 5;
    public static final int INDEX_AT          = 6;
    public static final int INDEX_BACKBONE    = 7;
    public static final int INDEX_BASIC       = 8;
    public static final int INDEX_BONDED      = 9;
    public static final int INDEX_BURIED      = 10;
    public static final int INDEX_CG          = 11;
    public static final int INDEX_CHARGED     = 12;
    public static final int INDEX_CYCLIC      = 13;
    public static final int INDEX_CYSTINE     = 14;
    public static final int INDEX_HELIX       = 15;
    public static final int INDEX_HETERO      = 16;
    public static final int INDEX_HYDROGEN    = 17;
    public static final int INDEX_HYDROPHOBIC = 18;
    public static final int INDEX_IONS        = 19;
    public static final int INDEX_LARGE       = 20;
    public static final int INDEX_LIGAND      = 21;
    public static final int INDEX_MEDIUM      = 22;
    public static final int INDEX_NEGATIVE    = 23;
    public static final int INDEX_NEUTRAL     = 24;
    public static final int INDEX_NUCLEIC     = 25;
    public static final int INDEX_POLAR       = 26;
    public static final int INDEX_POSITIVE    = 27;
    public static final int INDEX_PROTEIN     = 28;
    public static final int INDEX_PURINE      = 29;
    public static final int INDEX_PYRIMIDINE  = 30;
    public static final int INDEX_SELECTED    = 31;
    public static final int INDEX_SHEET       = 32;
    public static final int INDEX_SIDECHAIN   = 33;
    public static final int INDEX_SMALL       = 34;
    public static final int INDEX_SOLVENT     = 35;
    public static final int INDEX_SURFACE     = 36;
    public static final int INDEX_TURN        = 37;
    public static final int INDEX_WATER       = 38;
    
    /**
     * The array and the INDEX constants must change together. A new name goes in at its
     * alphabetical place, and every later constant is renumbered. Otherwise getIndex returns a
     * position that match reads as a different set.
     */
    private static String[] _setNames = {
        "ACIDIC", "ACYCLIC", "ALIPHATIC", "ALPHA", "AMINO", "AROMATIC", "AT",
        "BACKBONE", "BASIC", "BONDED", "BURIED", "CG", "CHARGED", "CYCLIC",
        "CYSTINE", "HELIX", "HETERO", "HYDROGEN", "HYDROPHOBIC", "IONS", "LARGE",
        "LIGAND", "MEDIUM", "NEGATIVE", "NEUTRAL", "NUCLEIC", "POLAR", "POSITIVE",
        "PROTEIN", "PURINE", "PYRIMIDINE", "SELECTED", "SHEET", "SIDECHAIN",
        "SMALL", "SOLVENT", "SURFACE", "TURN", "WATER"
    };
    
    /**
     * The lookup ignores case, e.g. "Protein" gives 28.
     *
     * @return the index of the set, -1 if there is no such set.
     */
    public static int getIndex(String name) {
        // The upper-cased key is compared with the upper-case entries, so any mix of case matches.
        // A null name throws NullPointerException here.
        String key = name.toUpperCase();
        // This is a linear scan of 39 unique names, so it returns at most one index. For example,
        // "helix" becomes "HELIX" and is found at 15.
        for (int i = 0; i < _setNames.length; i++) {
            if (key.equals(_setNames[i])) return i;
        }
        return -1;
    }
    
    private int _index;
    private BackboneAtomSet _backboneAtomSet;
    
    /**
     * The index is not checked. A value outside 0 to 38 falls to the default branch of match,
     * which selects no atom.
     */
    public PredefinedSetExpr(int index, BackboneAtomSet backboneAtomSet) {
        _index = index;
        _backboneAtomSet = backboneAtomSet;
    }
    
    public int getIndex() {
        return _index;
    }
    
    /**
     * Residue and atom are read once. Each branch then tests one of them, or both for alpha,
     * backbone, ligand and side chain.
     */
    public boolean match(AtomPath path) {
        Residue r = path.getResidue();
        Atom a = path.getAtom();
        
        switch (_index) {
          case INDEX_ACIDIC:
            return r.hasProperty(ResidueTable.PROP_ACIDIC);
          case INDEX_ACYCLIC:
            return r.hasProperty(ResidueTable.PROP_ACYCLIC);
          case INDEX_ALIPHATIC:
            return r.hasProperty(ResidueTable.PROP_ALIPHATIC);
          case INDEX_ALPHA:
            // the alpha carbons of proteins, index 2 as in Residue.getProteinCA
            return r.isProtein() && a.getIndex() == 2;
          case INDEX_AMINO:
            return r.isAmino();
          case INDEX_AROMATIC:
            return r.hasProperty(ResidueTable.PROP_AROMATIC);
          case INDEX_AT:
            return r.isDNA_A() || r.isDNA_T() || r.isRNA_A() || r.isRNA_U();
          case INDEX_BACKBONE:
            return isBackbone(r, a);
          case INDEX_BASIC:
            return r.hasProperty(ResidueTable.PROP_BASIC);
          // This tests the atom's own flag, so two atoms of the same residue can differ.
          case INDEX_BONDED:
            return a.isBonded();
          case INDEX_BURIED:
            return r.hasProperty(ResidueTable.PROP_BURIED);
          case INDEX_CG:
            return r.isDNA_C() || r.isDNA_G() || r.isRNA_C() || r.isRNA_G();
          case INDEX_CHARGED:
            return r.hasProperty(ResidueTable.PROP_CHARGED);
          case INDEX_CYCLIC:
            return r.hasProperty(ResidueTable.PROP_CYCLIC);
          case INDEX_CYSTINE:
            return isCystine(path.getMolecule(), r);
          case INDEX_HELIX:
            return r.getStructure() == Residue.STRUCT_HELIX;
          case INDEX_HETERO:
            return a.isHetero();
          case INDEX_HYDROGEN:
            // Hydrogen is tested by atomic number 1 alone, whatever the residue.
            return a.getAtomicNo() == 1;
          case INDEX_HYDROPHOBIC:
            return r.hasProperty(ResidueTable.PROP_HYDROPHOBIC);
          case INDEX_IONS:
            return r.isInGroup(ResidueTable.GROUP_ION);
          case INDEX_LARGE:
            return r.hasProperty(ResidueTable.PROP_LARGE);
          case INDEX_LIGAND:
            // hetero atoms other than solvent
            return a.isHetero() && !r.isInGroup(ResidueTable.GROUP_SOLVENT);
          case INDEX_MEDIUM:
            return r.hasProperty(ResidueTable.PROP_MEDIUM);
          case INDEX_NEGATIVE:
            return r.hasProperty(ResidueTable.PROP_NEGATIVE);
          case INDEX_NEUTRAL:
            return r.hasProperty(ResidueTable.PROP_NEUTRAL);
          case INDEX_NUCLEIC:
            return r.isNucleotide();
          case INDEX_POLAR:
            return r.hasProperty(ResidueTable.PROP_POLAR);
          case INDEX_POSITIVE:
            return r.hasProperty(ResidueTable.PROP_POSITIVE);
          case INDEX_PROTEIN:
            return r.isProtein();
          case INDEX_PURINE:
            return r.isDNA_A() || r.isDNA_G() || r.isRNA_A() || r.isRNA_G();
          case INDEX_PYRIMIDINE:
            return r.isDNA_C() || r.isDNA_T() || r.isRNA_C() || r.isRNA_U();
          // This selects the atoms whose current selection flag is set. It is not a property of
          // the residue.
          case INDEX_SELECTED:
            return a.isSelected();
          case INDEX_SHEET:
            return r.getStructure() == Residue.STRUCT_SHEET;
          case INDEX_SIDECHAIN:
            // Side chain is every protein atom that isBackbone rejects. Naming an atom through the
            // backbone atom set therefore removes it from side chain too.
            return r.isProtein() && !isBackbone(r, a);
          case INDEX_SMALL:
            return r.hasProperty(ResidueTable.PROP_SMALL);
          case INDEX_SOLVENT:
            return r.isInGroup(ResidueTable.GROUP_SOLVENT);
          case INDEX_SURFACE:
            return r.hasProperty(ResidueTable.PROP_SURFACE);
          case INDEX_TURN:
            return r.getStructure() == Residue.STRUCT_TURN;
          case INDEX_WATER:
            return r.isInGroup(ResidueTable.GROUP_WATER);
          // Reached only for an index with no case above. Such an index can come only through the
          // constructor.
          default:
            return false;
        }
    }
    
    /**
     * The atoms of the backbone group of AtomTable (CA, C, O, N and the sugar-phosphate atoms) in
     * proteins and nucleotides, plus the atoms that add_backbone gave for the residue name.
     */
    private boolean isBackbone(Residue r, Atom a) {
        // The group test applies only to protein and nucleotide residues. For example, CA in a
        // protein residue returns true here. Any other residue can be backbone only through the
        // backbone atom set below.
        if ((r.isProtein() || r.isNucleotide()) && a.isInGroup(AtomTable.GROUP_BACKBONE)) {
            return true;
        }
        // Both names are trimmed first, so names with padding spaces still match the set's
        // entries.
        return _backboneAtomSet.isBackboneAtom(r.getName().trim(), a.getName().trim());
    }
    
    /**
     * A residue is a cystine when one of its atoms ends a disulfide bond of the molecule; the bonds
     * exist once they have been built.
     */
    private static boolean isCystine(Molecule m, Residue r) {
        // Each call walks every disulfide bond of the molecule and searches the residue's atom
        // list. A molecule with no bonds gives false for every residue.
        for (int i = 0; i < m.numSSBonds(); i++) {
            SSBond bond = m.getSSBond(i);
            // Either end of a bond counts, so both residues joined by a bond are cystines.
            if (r.getAtoms().contains(bond.getSrcAtom()) ||
                r.getAtoms().contains(bond.getDstAtom())) {
                return true;
            }
        }
        return false;
    }
}
