/*
 * Residue that keeps structure codes, hydrogen-bond index, model, color, width and display list
 * indices in its own fields, one value set per instance.
 */
package org.zenvirex.viewer.molecules;

/**
 * Its structure, GROMACS and hydrogen-bond accessors are plain field reads and writes; nothing
 * here is shared with other residues.
 */
public class ResidueImpl extends Residue {
	private int _structure;
	private int _structureGromacs;
	/**
	 * The hydrogen-bond index and both color indices start at -1 rather than 0.
	 */
	private int _hbondIndex = -1;

	private int _model = 0;

	private int _colorIndex = -1;
	private float _width;
	private int _listIndex;
	private int _backListIndex;
	private int _colorIndexGromacs = -1;


	/**
	 * Resets the inherited image state, then zeroes the width kept here.
	 */
	public void clear() {
		super.clear();
		_width = 0.0f;
	}

	@Override
	public void setStructure(int structure) {
		_structure = structure;
	}

	@Override
	public int getStructure() {
		return _structure;
	}

	@Override
	public void setStructureGromacs(int structureGromacs) {
		_structureGromacs = structureGromacs;
	}

	@Override
	public int getStructureGromacs() {
		return _structureGromacs;
	}

	@Override
	public void setColorIndexGromacs(int colorIndexGromacs) {
		_colorIndexGromacs = colorIndexGromacs;
	}

	@Override
	public int getColorIndexGromacs() {
		return _colorIndexGromacs;
	}

	@Override
	public void setHBondIndex(int hbondIndex) {
		_hbondIndex = hbondIndex;
	}

	@Override
	public int getHBondIndex() {
		return _hbondIndex;
	}

	/**
	 * Choosing MODEL_NONE also clears the image state and the width, so a later switch to another
	 * model starts from zero width until setWidth is called.
	 */
	@Override
	public void setModel(int model) {
		_model = model;
		if (_model == MODEL_NONE) {
			clear();
		}
	}

	@Override
	public int getModel() {
		return _model;
	}

	@Override
	public void setColorIndex(int colorIndex) {
			_colorIndex = colorIndex;
	}

	@Override
	public int getColorIndex() {
		return _colorIndex;
	}

	@Override
	public void setWidth(float width) {
		_width = width;
	}

	@Override
	public float getWidth() {
		return _width;
	}

	@Override
	public void setListIndex(int listIndex) {
		_listIndex = listIndex;
	}

	@Override
	public int getListIndex() {
		return _listIndex;
	}

	@Override
	public void setBackListIndex(int backListIndex) {
		_backListIndex = backListIndex;
	}

	@Override
	public int getBackListIndex() {
		return _backListIndex;
	}
}
