/*
 * Residue whose per-frame values, from structure codes to width and display list indices, live in
 * arrays of the molecule's current frame at slot _idx rather than in fields. Every accessor
 * fetches the current frame on each call, so switching frames changes what all getters return
 * without touching the residue. The constructor copies identity, chemical type and display state
 * from a source residue and builds its atoms as AtomTraj objects that share the same counters.
 */
package org.zenvirex.viewer.molecules;

public class ResidueTraj extends Residue {
	private MoleculeTraj _molecule;
	private int _idx;

	/**
	 * counters is a running counter shared across construction. Element 1 gives this residue
	 * its slot and is advanced once all its atoms are built, so residues must be built in slot
	 * order. _molecule and _idx are set first because every setter below writes through them.
	 */
	public ResidueTraj(Residue res, MoleculeTraj molecule, int[] counters) {
		_molecule = molecule;
		_idx = counters[1];

		setId(res.getId());
		setInsCode(res.getInsCode());
		setIndex(res.getIndex());
		setParentIndex(res.getParentIndex());
		setName(res.getName());
		setChainBreak(res.isChainBreak());
		setChemCompType(res.getChemCompType());

		// The hydrogen-bond index and the GROMACS color index are reset to -1 in the current frame
		// rather than copied from the source.
		setHBondIndex(-1);
		// If the source model is MODEL_NONE, clear zeroes the width here, but the next lines still
		// copy the source color and width over it.
		setModel(res.getModel());
		setColorIndex(res.getColorIndex());
		setWidth(res.getWidth());
		setColorIndexGromacs(-1);

		Atom atom;
		// Atoms are appended in source order, so getAtom(i) here matches res.getAtom(i).
		for (int i = 0; i < res.numAtoms(); i++) {
			atom = new AtomTraj(res.getAtom(i), molecule, counters);
			addAtom(atom);
		}

		counters[1]++;
	}

	public void clear() {
		super.clear();
		setWidth(0.0f);
	}

	/**
	 * Each frame array must be longer than _idx, or these accessors throw
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public void setStructure(int structure) {
		_molecule.getCurrFrame().getStructure()[_idx] = structure;
	}

	@Override
	public int getStructure() {
		return _molecule.getCurrFrame().getStructure()[_idx];
	}

	@Override
	public void setStructureGromacs(int structureGromacs) {
		_molecule.getCurrFrame().getStructureGromacs()[_idx] = structureGromacs;
	}

	@Override
	public int getStructureGromacs() {
		return _molecule.getCurrFrame().getStructureGromacs()[_idx];
	}

	@Override
	public void setColorIndexGromacs(int colorIndexGromacs) {
		_molecule.getCurrFrame().getColorIndexGromacs()[_idx] = colorIndexGromacs;
	}

	@Override
	public int getColorIndexGromacs() {
		return _molecule.getCurrFrame().getColorIndexGromacs()[_idx];
	}

	@Override
	public void setHBondIndex(int index) {
		_molecule.getCurrFrame().getHBondIndex()[_idx] = index;
	}

	@Override
	public int getHBondIndex() {
		return _molecule.getCurrFrame().getHBondIndex()[_idx];
	}

	/**
	 * The model goes into the frame before clear runs, and clear's setWidth call also writes into
	 * the current frame.
	 */
	@Override
	public void setModel(int model) {
		_molecule.getCurrFrame().getResidueModel()[_idx] = model;
		if (model == MODEL_NONE) {
			clear();
		}
	}

	@Override
	public int getModel() {
		return _molecule.getCurrFrame().getResidueModel()[_idx];
	}

	@Override
	public void setColorIndex(int colorIndex) {
		_molecule.getCurrFrame().getResidueColorIndex()[_idx] = colorIndex;
	}

	@Override
	public int getColorIndex() {
		return _molecule.getCurrFrame().getResidueColorIndex()[_idx];
	}

	@Override
	public void setWidth(float width) {
		_molecule.getCurrFrame().getResidueWidth()[_idx] = width;
	}

	@Override
	public float getWidth() {
		return _molecule.getCurrFrame().getResidueWidth()[_idx];
	}

	@Override
	public void setListIndex(int listIndex) {
		_molecule.getCurrFrame().getListIndex()[_idx] = listIndex;
	}

	@Override
	public int getListIndex() {
		return _molecule.getCurrFrame().getListIndex()[_idx];
	}

	@Override
	public void setBackListIndex(int backListIndex) {
		_molecule.getCurrFrame().getBackListIndex()[_idx] = backListIndex;
	}

	@Override
	public int getBackListIndex() {
		return _molecule.getCurrFrame().getBackListIndex()[_idx];
	}

}
