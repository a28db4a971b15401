/*
 * Represents one residue: its identity (id, insertion code, table index, parent index, name), its
 * atoms in insertion order, and a chemical component type. Subclasses decide where structure,
 * hydrogen-bond and GROMACS values are stored. The classification methods combine ResidueTable
 * lookups with the chemical component type, so either source can mark a residue as amino,
 * nucleotide, DNA or RNA. The class is its own ResidueImage, so getImage hands renderers this same
 * object. CA and P atom lookups are cached per residue after the first call.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;

import org.zenvirex.viewer.images.ResidueImage;
import org.zenvirex.viewer.tables.ResidueTable;

public abstract class Residue extends ResidueImage {
	public static final int STRUCT_NONE = 0;
	public static final int STRUCT_HELIX = 1;
	public static final int STRUCT_SHEET = 2;
	public static final int STRUCT_TURN = 3;
	public static final int STRUCT_GROMACS_NONE = 0;
	public static final int STRUCT_GROMACS_COIL = 1;
	public static final int STRUCT_GROMACS_B_SHEET = 2;
	public static final int STRUCT_GROMACS_B_BRIDGE = 3;
	public static final int STRUCT_GROMACS_BEND = 4;
	public static final int STRUCT_GROMACS_TURN = 5;
	public static final int STRUCT_GROMACS_A_HELIX = 6;
	public static final int STRUCT_GROMACS_5_HELIX = 7;
	public static final int STRUCT_GROMACS_3_HELIX = 8;
	public static final int CHEM_COMP_TYPE_NONE = 0;
	public static final int CHEM_COMP_TYPE_AMINO = 1;
	public static final int CHEM_COMP_TYPE_DNA = 2;
	public static final int CHEM_COMP_TYPE_RNA = 3;

	private int _id;
	private char _insCode;
	private int _index;
	private int _parentIndex;
	private String _name;
	private boolean _chainBreak;
	private ArrayList _atoms = new ArrayList();
	// Shared sentinel marking the CA/P atom lookups as not yet done
	private static Atom _empty;
	/**
	 * These hold _empty until the first lookup, then the found atom or null. A null result is
	 * cached too, so a residue lacking the atom is scanned only once, and atoms added after that
	 * first lookup are not seen.
	 */
	private Atom _atomCA;
	private Atom _atomP;
	private int _chemCompType;

	public Residue() {
		// The first constructed residue creates the sentinel and every later one reuses it, so the
		// identity comparison against it works across all instances.
		if (_empty == null) {
			_empty = new EmptyAtom();
		}
		_atomCA = _empty;
		_atomP = _empty;
	}

	public void setId(int id) {
		_id = id;
	}

	public int getId() {
		return _id;
	}

	public void setInsCode(char insCode) {
		_insCode = insCode;
	}

	public char getInsCode() {
		return _insCode;
	}

	public void setIndex(int index) {
		_index = index;
	}

	public int getIndex() {
		return _index;
	}

	public void setParentIndex(int parentIndex) {
		_parentIndex = parentIndex;
	}

	public int getParentIndex() {
		return _parentIndex;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getName() {
		// An explicit name wins. With no name set, or after setName(null), the name comes from
		// ResidueTable for the table index.
		return _name != null ? _name : ResidueTable.getName(_index);
	}

	public abstract void setStructure(int structure);
	public abstract int getStructure();
	public abstract void setStructureGromacs(int structure);
	public abstract int getStructureGromacs();
	public abstract void setColorIndexGromacs(int colorIndex);
	public abstract int getColorIndexGromacs();

	public void setChainBreak(boolean chainBreak) {
		_chainBreak = chainBreak;
	}

	public boolean isChainBreak() {
		return _chainBreak;
	}

	public ResidueImage getImage() {
		return this;
	}


	/**
	 * Returns the live list, so additions made through it change what numAtoms, getAtom and
	 * findAtom report.
	 */
	public ArrayList getAtoms() {
		return _atoms;
	}

	public void addAtom(Atom atom) {
		_atoms.add(atom);
	}

	public int numAtoms() {
		return _atoms.size();
	}

	public Atom getAtom(int index) {
		return (Atom)_atoms.get(index);
	}

	public abstract void setHBondIndex(int index);
	public abstract int getHBondIndex();

	public void setChemCompType(int chemCompType) {
		_chemCompType = chemCompType;
	}

	public int getChemCompType() {
		return _chemCompType;
	}

	public Atom getProteinCA() {
		if (_atomCA == _empty) {
			_atomCA = findAtom(2);
		}
		return _atomCA;
	}

	public Atom getNucleotideP() {
		if (_atomP == _empty) {
			_atomP = findAtom(8);
		}
		return _atomP;
	}

	/**
	 * Scans linearly in insertion order and returns the first atom whose table index matches, or
	 * null when none does.
	 */
	public Atom findAtom(int atomIndex) {
		Atom ret;

		for (int i = 0; i < _atoms.size(); i++) {
			ret = (Atom)_atoms.get(i);
			if (ret.getIndex() == atomIndex) {
				return ret;
			}
		}
		return null;
	}

	/**
	 * Uses the table index only, without the parent-index fallback that isAmino and the other
	 * group tests apply.
	 */
	public boolean hasProperty(int propertyIndex) {
		return ResidueTable.hasProperty(_index, propertyIndex);
	}

	public boolean isInGroup(int groupIndex) {
		return ResidueTable.isInGroup(_index, groupIndex);
	}

	// Residues without a table index fall back to their parent's index
	private int getGroupIndex() {
		return _index != 0 ? _index : _parentIndex;
	}

	/**
	 * Example: a residue with index 0 and a parent index in the amino group is amino through the
	 * fallback; one with no table match but CHEM_COMP_TYPE_AMINO is amino through the second test.
	 */
	public boolean isAmino() {
		return ResidueTable.isInGroup(getGroupIndex(), ResidueTable.GROUP_AMINO) ||
			_chemCompType == CHEM_COMP_TYPE_AMINO;
	}
	public boolean isProtein() {
		return ResidueTable.isInGroup(getGroupIndex(), ResidueTable.GROUP_PROTEIN) ||
			_chemCompType == CHEM_COMP_TYPE_AMINO;
	}
	public boolean isNucleotide() {
		return ResidueTable.isInGroup(getGroupIndex(), ResidueTable.GROUP_NUCLEOTIDE) ||
			_chemCompType == CHEM_COMP_TYPE_DNA ||
			_chemCompType == CHEM_COMP_TYPE_RNA;
	}
	public boolean isDNA() {
		return ResidueTable.isInGroup(getGroupIndex(), ResidueTable.GROUP_DNA) ||
			_chemCompType == CHEM_COMP_TYPE_DNA;
	}
	public boolean isRNA() {
		return ResidueTable.isInGroup(getGroupIndex(), ResidueTable.GROUP_RNA) ||
			_chemCompType == CHEM_COMP_TYPE_RNA;
	}
	/**
	 * These base tests read the table index directly, so they ignore both the parent index and the
	 * chemical component type.
	 */
	public boolean isDNA_A() {
		return ResidueTable.isDNA_A(_index);
	}
	public boolean isDNA_C() {
		return ResidueTable.isDNA_C(_index);
	}
	public boolean isDNA_G() {
		return ResidueTable.isDNA_G(_index);
	}
	public boolean isDNA_T() {
		return ResidueTable.isDNA_T(_index);
	}
	public boolean isRNA_A() {
		return ResidueTable.isRNA_A(_index);
	}
	public boolean isRNA_C() {
		return ResidueTable.isRNA_C(_index);
	}
	public boolean isRNA_G() {
		return ResidueTable.isRNA_G(_index);
	}
	public boolean isRNA_U() {
		return ResidueTable.isRNA_U(_index);
	}


	/**
	 * Keeps the first atom of each run of adjacent alternate-location atoms sharing a name and
	 * deselects the rest. Atoms without an alternate location are always selected and end the run.
	 * Example: CA(A), CA(B), CB(none) gives selected, deselected, selected. Copies of one atom
	 * must be adjacent, and getAltLoc must not return null.
	 */
	public void selectFirstAltLoc() {
		Atom atom;
		String lastAtomName = null;

		for (int i = 0; i < numAtoms(); i++) {
			atom = getAtom(i);
			boolean selected = true;
			if (atom.getAltLoc().equals("") == false) {
				if (atom.getName().equals(lastAtomName)) {
					selected = false;
				} else {
					lastAtomName = atom.getName();
				}
			} else {
				lastAtomName = null;
			}
			atom.setSelected(selected);
		}
	}

	/**
	 * Used only as a sentinel: coordinate writes are ignored and reads return zero.
	 */
	private static class EmptyAtom extends Atom {
		public void setX(float x) {
		}
		public void setY(float y) {
		}
		public void setZ(float z) {
		}
		public float getX() {
			return 0.0f;
		}
		public float getY() {
			return 0.0f;
		}
		public float getZ() {
			return 0.0f;
		}
	}
}
