package org.zenvirex.viewer.moleculebuilders;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.zenvirex.viewer.manipulators.SelectExpr;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomImpl;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.ChainImpl;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.MoleculeFileImpl;
import org.zenvirex.viewer.molecules.MoleculeImpl;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.molecules.ResidueImpl;
import org.zenvirex.viewer.tables.AtomTable;
import org.zenvirex.viewer.tables.ElementTable;
import org.zenvirex.viewer.tables.ResidueTable;
import org.zenvirex.viewer.utils.Sphere;
import org.zenvirex.viewer.utils.SphereUtil;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * This class is used to create MoleculeFile instance and initialize internal fields.
 */
public class MoleculeFileBuilder {
	// the built object to return
	private MoleculeFile _moleculeFile;

	// temporary objects
	private ArrayList _structureInfos = new ArrayList(); // List<StructureInfo>
	/**
	 * Nesting rule: a current residue implies a current chain, and a current chain implies a
	 * current molecule. The add methods close them innermost first.
	 */
	private Molecule _currMolecule;
	private Chain _currChain;
	private Residue _currResidue;
	/**
	 * Maps a modified residue name to its parent name. It is consulted only for ver. 3 files, when
	 * the residue name is not in the table.
	 */
	private Map _modresMap = new HashMap(); // Map<String, String>
	private Set _chemCompAminoSet = new HashSet(); // Set<String>
	private Set _chemCompDnaSet = new HashSet(); // Set<String>
	private Set _chemCompRnaSet = new HashSet(); // Set<String>
	/**
	 * One path object is reused for every atom and always points at the current file, molecule,
	 * chain and residue, so the filter expression sees the atom in context.
	 */
	private AtomPath _atomPath;

	// filter to create molecule with selected residues and atoms
	private AtomFilter _filter;

	/**
	 * Creates new MoleculeFileBuilder.
	 */
	public MoleculeFileBuilder() {
		initialize();
	}

	/**
	 * Initialize this instance.
	 */
	public void initialize() {
		_currMolecule = null;
		_currChain = null;
		_currResidue = null;
		// A fresh file object is created, so a result already returned is not altered by the next
		// build. The filter is not reset here.
		_moleculeFile = new MoleculeFileImpl();
		// default values of the file attributes
		_moleculeFile.setPDBml(false);
		_moleculeFile.setFilePath("");
		_moleculeFile.setMoleculeId("");
		_moleculeFile.setMoleculeName("");
		_moleculeFile.setClassification("");
		_moleculeFile.setDate("");
		_moleculeFile.setExperiment("");
		_structureInfos.clear();
		_modresMap.clear();
		_chemCompAminoSet.clear();
		_chemCompDnaSet.clear();
		_chemCompRnaSet.clear();
		// pre-initialize AtomPath
		_atomPath = new AtomPath();
		_atomPath.setMoleculeFile(_moleculeFile);
	}

	/**
	 * Set the PDBml flag.
	 * 
	 * @param pdbml
	 *            the PDBml flag
	 */
	public void setPDBml(boolean pdbml) {
		_moleculeFile.setPDBml(pdbml);
	}

	/**
	 * Set the ver. 3 flag. Residue and atom types are looked up in the ver. 3 tables from then on.
	 * 
	 * @param ver3
	 *            whether the file is ver. 3
	 */
	public void setVer3(boolean ver3) {
		_moleculeFile.setVer3(ver3);
	}

	/**
	 * Set the file path.
	 * 
	 * @param filePath
	 *            path of this file
	 */
	public void setFilePath(String filePath) {
		_moleculeFile.setFilePath(filePath);
	}

	/**
	 * Set the molecule ID.
	 * 
	 * @param moleculeId
	 *            the molecule ID
	 */
	public void setMoleculeId(String moleculeId) {
		_moleculeFile.setMoleculeId(moleculeId);
	}

	/**
	 * Set the molecule name.
	 * 
	 * @param moleculeName
	 *            the molecule name
	 */
	public void setMoleculeName(String moleculeName) {
		_moleculeFile.setMoleculeName(moleculeName);
	}

	/**
	 * Set the classification of the molecule.
	 * 
	 * @param classification
	 *            the classification
	 */
	public void setClassification(String classification) {
		_moleculeFile.setClassification(classification);
	}

	/**
	 * Set the date of this molecule.
	 * 
	 * @param date
	 *            the date
	 */
	public void setDate(String date) {
		_moleculeFile.setDate(date);
	}

	/**
	 * Set the experiment information.
	 * 
	 * @param experiment
	 *            the experiment information
	 */
	public void setExperiment(String experiment) {
		_moleculeFile.setExperiment(experiment);
	}

	/**
	 * Add the structure information.
	 * 
	 * @param structureInfo
	 *            the structure information
	 */
	public void addStructureInfo(StructureInfo structureInfo) {
		_structureInfos.add(structureInfo);
	}

	/**
	 * Add a modified residue information to a molecule file.
	 * 
	 * @param residueName
	 *            the modified residue name
	 * @param parentName
	 *            the parent residue of the modified residue
	 */
	public void addModres(String residueName, String parentName) {
		_modresMap.put(residueName, parentName);
	}

	/**
	 * Add a chem_comp type to a molecule file.
	 * 
	 * @param residueName
	 *            the chem_comp name
	 * @param chemCompType
	 *            the chem_comp type
	 */
	public void addChemCompType(String residueName, String chemCompType) {
		// Type names are compared ignoring case. Unlisted types are ignored. If a name lands in
		// more than one set, determineResidueType checks amino, then DNA, then RNA.
		if (chemCompType.equalsIgnoreCase("D-PEPTIDE LINKING")
				|| chemCompType.equalsIgnoreCase("D-PEPTIDE NH3 AMINO TERMINUS")
				|| chemCompType.equalsIgnoreCase("L-PEPTIDE COOH CARBOXY TERMINUS")
				|| chemCompType.equalsIgnoreCase("L-PEPTIDE LINKING")
				|| chemCompType.equalsIgnoreCase("L-PEPTIDE NH3 AMINO TERMINUS")
				|| chemCompType.equalsIgnoreCase("PEPTIDE LINKING")
				|| chemCompType.equalsIgnoreCase("PEPTIDE-LIKE")) {
			_chemCompAminoSet.add(residueName);
		} else if (chemCompType.equalsIgnoreCase("DNA LINKING")) {
			_chemCompDnaSet.add(residueName);
		} else if (chemCompType.equalsIgnoreCase("RNA LINKING")) {
			_chemCompRnaSet.add(residueName);
		}
	}

	/**
	 * Set the atom/residue filter.
	 * 
	 * @param filter
	 *            the filter
	 */
	public void setFilter(AtomFilter filter) {
		_filter = filter;
	}

	/**
	 * Add an atom record to a molecule file.
	 * 
	 * @param atomRecord
	 *            the atom record
	 * @param hetatm
	 *            whether the record was HETATM record
	 */
	public void addAtomRecord(AtomRecord atomRecord, boolean hetatm) {
		String chainId = atomRecord.getAuthAsymId();
		String labelAsymId = atomRecord.getLabelAsymId();
		String residueName = atomRecord.getCompId();
		String atomName = atomRecord.getAtomId();
		String altLoc = atomRecord.getAltId();
		char insCode = atomRecord.getInsCode();
		int modelId;
		int atomId;
		int residueId;
		float x;
		float y;
		float z;
		float bfactor;
		try {
			// The sentinel becomes Integer.MIN_VALUE, so all records without a model id group into
			// a single molecule.
			if (atomRecord.getMdlId().equals(AtomRecord.NO_MODEL_ID)) {
				modelId = Molecule.NO_MODEL_ID;
			} else {
				modelId = Integer.parseInt(atomRecord.getMdlId());
			}
			atomId = Integer.parseInt(atomRecord.getId());
			residueId = Integer.parseInt(atomRecord.getSeqId());
			x = Float.parseFloat(atomRecord.getCartnX());
			y = Float.parseFloat(atomRecord.getCartnY());
			z = Float.parseFloat(atomRecord.getCartnZ());
			// an empty bfactor value is taken as zero
			if (atomRecord.getBFactor().equals("")) {
				bfactor = 0.0F;
			} else {
				bfactor = Float.parseFloat(atomRecord.getBFactor());
			}
		} catch (NumberFormatException e) {
			// Any unparsable number drops the record silently. No atom or filter flag is added for
			// it.
			return;
		}

		// append residue/chain/model if necessary
		if (_currMolecule != null && modelId != _currMolecule.getModelId()) {
			addMolecule();
		} else if (_currChain != null && (!chainId.equals(_currChain.getId()) || !labelAsymId.equals(_currChain.getLabelId()))) {
			addChain();
		} else if (_currResidue != null && (residueId != _currResidue.getId() || insCode != _currResidue.getInsCode())) {
			addResidue();
		}
		// create new instances if necessary
		if (_currResidue == null) {
			_currResidue = new ResidueImpl();
			_currResidue.setId(residueId);
			_currResidue.setInsCode(insCode);
			_currResidue.setName(residueName);
			_atomPath.setResidue(_currResidue);
			determineResidueType(_currResidue);
			if (_currChain == null) {
				_currChain = new ChainImpl();
				_currChain.setId(chainId);
				_currChain.setLabelId(labelAsymId);
				_atomPath.setChain(_currChain);
				if (_currMolecule == null) {
					_currMolecule = new MoleculeImpl();
					_currMolecule.setModelId(modelId);
					_atomPath.setMolecule(_currMolecule);
				}
			}
		}
		// The atomic number stays 0 when the record has no type symbol.
		int atomicNo = 0;
		String atomSymbol = atomRecord.getTypeSymbol();
		if (!(atomSymbol == null || atomSymbol.equals(""))) {
			// The symbol D is given atomic number 1, as hydrogen, in any letter case.
			if (atomSymbol.toUpperCase().equals("D")) {
				atomicNo = 1;
			} else {
				atomicNo = ElementTable.getAtomicNoBySymbol(atomSymbol);
			}
		}

		// create and store an atom instance
		Atom atom = new AtomImpl();
		atom.setId(atomId);
		atom.setX(x);
		atom.setY(y);
		atom.setZ(z);
		atom.setTempFactor(bfactor);
		atom.setAltLoc(altLoc);
		atom.setHetero(hetatm); // this would be changed later automatically by
								// checking hetero groups
		atom.setAtomicNo(atomicNo);
		atom.setSelected(true);
		atom.setDisplayed(true);
		atom.setName(atomName); // name would be set null if it can be
								// recognized by standard name
		_atomPath.setAtom(atom);
		// Runs before the filter, so the expression sees the atom's final index, hetero flag and
		// atomic number.
		determineAtomType(_currResidue, atom);
		// One flag is added per accepted record, in input order, so the flags line up with the
		// parsed records.
		if (_filter != null) {
			if (_filter.getExpr() == null || _filter.getExpr().match(_atomPath)) {
				_currResidue.addAtom(atom);
				_filter.addAtomFlag(Boolean.TRUE);
			} else {
				_filter.addAtomFlag(Boolean.FALSE);
			}
		} else {
			_currResidue.addAtom(atom);
		}
	}

	/**
	 * Terminate the current chain, if there is one.
	 */
	public void breakChain() {
		if (_currChain != null) {
			addChain();
		}
	}

	/**
	 * Get the result object. This method should be called when the building process is finished.
	 * 
	 * @param ver3
	 *            whether the file is ver. 3
	 * @return built object, or null if no molecule was built
	 */
	public MoleculeFile getResult(boolean ver3) {
		// finish building process
		if (_currMolecule != null) {
			// Flushes the molecule still being built, together with its open chain and residue.
			addMolecule();
		}
		MoleculeFile retval = null;

		// return an instance if there is at least one molecule
		if (_moleculeFile.numMolecules() != 0) {
			// add structure information if there is any
			for (int i = 0; i < _structureInfos.size(); i++) {
				// Runs only after every molecule is added, so structure ranges can reach every
				// chain.
				assignStructure((StructureInfo) _structureInfos.get(i));
			}

			// initialize all the molecules
			for (int i = 0; i < _moleculeFile.numMolecules(); i++) {
				// Must come before the sphere step below, which reads each molecule's center and
				// radius.
				initializeMolecule(_moleculeFile.getMolecule(i));
			}

			// sum up radius after all atoms are parsed
			SphereUtil sphereUtil = new SphereUtil();
			// The file sphere is built to enclose the bounding spheres of all molecules.
			for (int i = 0; i < _moleculeFile.numMolecules(); i++) {
				Molecule mol = _moleculeFile.getMolecule(i);
				sphereUtil.addSphere(new Vector3f(mol.getCenterX(), mol.getCenterY(), mol.getCenterZ()), mol.getRadius());
			}
			Sphere sphere = sphereUtil.getSphere();
			_moleculeFile.center().set(sphere.center());
			_moleculeFile.setRadius(sphere.getRadius());
			_moleculeFile.setVer3(ver3);

			// set up return value to return
			retval = _moleculeFile;
		}
		// initialize some internal fields for next building process
		initialize();

		return retval;
	}

	private void addResidue() {
		// Empty residues, for example ones whose atoms were all filtered out, are dropped. Chains
		// and molecules follow the same rule.
		if (_currResidue.numAtoms() > 0) {
			_currChain.addResidue(_currResidue);
		}
		_currResidue = null;
	}

	private void addChain() {
		if (_currResidue != null) {
			addResidue();
		}
		if (_currChain.numResidues() > 0) {
			_currMolecule.addChain(_currChain);
		}
		_currChain = null;
	}

	private void addMolecule() {
		if (_currChain != null) {
			addChain();
		}
		// The file link is set even on a molecule that is then dropped for having no chains.
		_currMolecule.setFile(_moleculeFile);
		if (_currMolecule.numChains() > 0) {
			_moleculeFile.addMolecule(_currMolecule);
		}
		_currMolecule = null;
	}

	private void determineResidueType(Residue residue) {
		// whether file is Ver 3
		boolean ver3 = _moleculeFile.isVer3();

		String resName = residue.getName();
		int residueIndex = 0;
		if (ver3) {
			residueIndex = ResidueTable.getIndexVer3(resName);
			// When the ver. 3 table returns 0, the parent index from the modified residue map is
			// tried next. The chem_comp type is used only if that parent index is also 0.
			if (residueIndex == 0) {
				String parent = (String) _modresMap.get(resName);
				if (parent != null) {
					residue.setParentIndex(ResidueTable.getIndexVer3(parent));
				}
				// 1: amino, 2: DNA, 3: RNA
				if (residue.getParentIndex() == 0) {
					if (_chemCompAminoSet.contains(resName)) {
						residue.setChemCompType(Residue.CHEM_COMP_TYPE_AMINO);
					} else if (_chemCompDnaSet.contains(resName)) {
						residue.setChemCompType(Residue.CHEM_COMP_TYPE_DNA);
					} else if (_chemCompRnaSet.contains(resName)) {
						residue.setChemCompType(Residue.CHEM_COMP_TYPE_RNA);
					}
				}
			}
		} else {
			residueIndex = ResidueTable.getIndex(resName);
		}

		// set the type of this residue
		residue.setIndex(residueIndex);
		// this would make the size of molecule file smaller
		if (resName.equals(ResidueTable.getName(residueIndex))) {
			residue.setName(null);
		}
	}

	private void determineAtomType(Residue residue, Atom atom) {
		// whether the molecule file is PDBml or not
		boolean isPDBml = _moleculeFile.isPDBml();
		// whether file is Ver 3
		boolean ver3 = _moleculeFile.isVer3();
		// whether the residue belongs to the hetero group
		boolean hetero = residue.isInGroup(ResidueTable.GROUP_SOLVENT);

		// determine the type of the created atom
		int resType = residue.getIndex();
		String atomName = atom.getName();
		int atomIndex = 0;
		if (ver3) {
			atomIndex = AtomTable.getIndexVer3(atomName);
		} else {
			atomIndex = AtomTable.getIndex(atomName, resType);
		}
		// set the type of this atom
		atom.setIndex(atomIndex);
		// this would make the size of molecule file smaller
		if (atomName.equals(AtomTable.getName(atomIndex))) {
			atom.setName(null);
		}
		// override hetero attribute if the residue belongs to the hetero group
		if (hetero) {
			atom.setHetero(true);
		}
		// set the atomic number by atom type unless the file is PDBml or ver. 3
		if (!isPDBml && !ver3) {
			atom.setAtomicNo(AtomTable.getAtomicNo(atomName, resType));
		}
	}

	private void assignStructure(StructureInfo strInfo) {
		int initId;
		int termId;
		try {
			// If the range cannot be parsed, the whole structure entry is skipped.
			initId = Integer.parseInt(strInfo.getInitSeqId());
			termId = Integer.parseInt(strInfo.getTermSeqId());
		} catch (NumberFormatException e) {
			return;
		}

		for (int i = 0; i < _moleculeFile.numMolecules(); i++) {
			Molecule molecule = _moleculeFile.getMolecule(i);
			boolean matched = false;
			for (int j = 0; j < molecule.numChains(); j++) {
				Chain chain = molecule.getChain(j);
				// Only the initial chain id is checked, and the inclusive range is applied inside
				// that chain. A later entry overwrites an earlier one on residues where they
				// overlap.
				if (chain.getId().equals(strInfo.getInitChainId())) {
					matched = true;
					for (int k = 0; k < chain.numResidues(); k++) {
						Residue residue = chain.getResidue(k);
						if (residue.getId() >= initId && residue.getId() <= termId) {
							residue.setStructure(strInfo.getStructure());
						}
					}
				}
			}

			if (!matched) {
				continue;
			}
			// 1: helix, 2: strand, 3: turn
			switch (strInfo.getStructure()) {
				case Residue.STRUCT_HELIX:
					molecule.setHelixCount(molecule.getHelixCount() + 1);
					break;
				case Residue.STRUCT_SHEET:
					molecule.setStrandCount(molecule.getStrandCount() + 1);
					break;
				case Residue.STRUCT_TURN:
					molecule.setTurnCount(molecule.getTurnCount() + 1);
					break;
				default:
					break;
			}
			molecule.setStructure(Molecule.STRUCT_FILE);
		}
	}

	/**
	 * Compute the selected atom count, bounding box, center, temp. factor range and radius of a molecule.
	 * 
	 * @param molecule
	 *            the molecule
	 */
	public static void initializeMolecule(Molecule molecule) {
		// count the number of selected atoms
		int selectAtomCount = 0;
		// This first pass must set the hydrogen flag before the later passes call getVdWRadius,
		// because the radius depends on hasHydrogens.
		for (int i = 0; i < molecule.numChains(); i++) {
			Chain chain = molecule.getChain(i);
			for (int j = 0; j < chain.numResidues(); j++) {
				Residue residue = chain.getResidue(j);
				for (int k = 0; k < residue.numAtoms(); k++) {
					Atom atom = residue.getAtom(k);
					if (atom.isSelected()) {
						selectAtomCount++;
					}
					if (atom.getAtomicNo() == 1) {
						molecule.setHydrogens(true);
					}
					if (atom.isHetero()) {
						molecule.setHeteroAtoms(true);
					}
				}
			}
		}
		// set select atom count in the molecule
		molecule.setSelectAtomCount(selectAtomCount);

		// initialize bounding box values
		float minHeteroTempFactor = Float.POSITIVE_INFINITY;
		// With no atoms, the bounds stay infinite and the center becomes NaN, since infinity plus
		// negative infinity is NaN. Without hetero atoms, the hetero temperature factor range
		// stays infinite.
		float minTempFactor = Float.POSITIVE_INFINITY;
		float minX = Float.POSITIVE_INFINITY;
		float minY = Float.POSITIVE_INFINITY;
		float minZ = Float.POSITIVE_INFINITY;
		float maxHeteroTempFactor = Float.NEGATIVE_INFINITY;
		float maxTempFactor = Float.NEGATIVE_INFINITY;
		float maxX = Float.NEGATIVE_INFINITY;
		float maxY = Float.NEGATIVE_INFINITY;
		float maxZ = Float.NEGATIVE_INFINITY;

		for (int i = 0; i < molecule.numChains(); i++) {
			Chain chain = molecule.getChain(i);
			for (int j = 0; j < chain.numResidues(); j++) {
				Residue residue = chain.getResidue(j);
				for (int k = 0; k < residue.numAtoms(); k++) {
					Atom atom = residue.getAtom(k);
					// The box is grown by the VdW radius on each side. For example, an atom at
					// x=10 with radius 1.5 spans 8.5 to 11.5.
					float vdwRadius = getVdWRadius(molecule, atom);
					float x1 = atom.getX() - vdwRadius;
					float y1 = atom.getY() - vdwRadius;
					float z1 = atom.getZ() - vdwRadius;
					float x2 = atom.getX() + vdwRadius;
					float y2 = atom.getY() + vdwRadius;
					float z2 = atom.getZ() + vdwRadius;
					if (x1 < minX) {
						minX = x1;
					}
					if (y1 < minY) {
						minY = y1;
					}
					if (z1 < minZ) {
						minZ = z1;
					}
					if (x2 > maxX) {
						maxX = x2;
					}
					if (y2 > maxY) {
						maxY = y2;
					}
					if (z2 > maxZ) {
						maxZ = z2;
					}
					float tempFactor = atom.getTempFactor();
					if (atom.isHetero()) {
						if (tempFactor < minHeteroTempFactor) {
							minHeteroTempFactor = tempFactor;
						}
						if (tempFactor > maxHeteroTempFactor) {
							maxHeteroTempFactor = tempFactor;
						}
					} else {
						if (tempFactor < minTempFactor) {
							minTempFactor = tempFactor;
						}
						if (tempFactor > maxTempFactor) {
							maxTempFactor = tempFactor;
						}
					}
				}
			}
		}

		// set the bounding box of this molecule
		molecule.setMinX(minX);
		molecule.setMinY(minY);
		molecule.setMinZ(minZ);
		molecule.setMaxX(maxX);
		molecule.setMaxY(maxY);
		molecule.setMaxZ(maxZ);

		// calculate the center and set the center a of this molecule
		molecule.setCenterX((maxX + minX) / 2.0F);
		molecule.setCenterY((maxY + minY) / 2.0F);
		molecule.setCenterZ((maxZ + minZ) / 2.0F);

		// set temp. factor of this molecule
		molecule.setMinTempFactor(minTempFactor);
		molecule.setMaxTempFactor(maxTempFactor);
		molecule.setMinHeteroTempFactor(minHeteroTempFactor);
		molecule.setMaxHeteroTempFactor(maxHeteroTempFactor);

		// calculate the radius of this molecule by looking all the atoms again
		float radius = 0.0F; // initial value of iteration
		// The radius is measured from the box center, not the mean position. It is the largest
		// center distance plus the VdW radius, so an atom 3 from the center with radius 1.4 gives
		// 4.4.
		for (int i = 0; i < molecule.numChains(); i++) {
			Chain chain = molecule.getChain(i);
			for (int j = 0; j < chain.numResidues(); j++) {
				Residue residue = chain.getResidue(j);
				for (int k = 0; k < residue.numAtoms(); k++) {
					Atom atom = residue.getAtom(k);
					float diffX = atom.getX() - molecule.getCenterX();
					float diffY = atom.getY() - molecule.getCenterY();
					float diffZ = atom.getZ() - molecule.getCenterZ();
					float distance = (float) Math.sqrt((diffX * diffX) + (diffY * diffY) + (diffZ * diffZ)) + getVdWRadius(molecule, atom);
					if (distance > radius) {
						radius = distance;
					}
				}
			}
		}
		molecule.setRadius(radius);
	}

	/**
	 * Get the VdW radius of an atom which belongs to a molecule.
	 * 
	 * @param molecule
	 *            the molecule
	 * @param atom
	 *            the atom
	 * @return atom radius
	 */
	public static float getVdWRadius(Molecule molecule, Atom atom) {
		// fixed radii for some elements when the molecule has no hydrogens
		if (atom.getAtomicNo() == 6 && !molecule.hasHydrogens()) {
			return ElementTable.VDW_CARBON;
		}
		if (atom.getAtomicNo() == 7 && !molecule.hasHydrogens()) {
			return ElementTable.VDW_NITROGEN;
		}
		if (atom.getAtomicNo() == 8 && !molecule.hasHydrogens()) {
			return ElementTable.VDW_OXYGEN;
		}
		if (atom.getAtomicNo() == 16 && !molecule.hasHydrogens()) {
			return ElementTable.VDW_SULFUR;
		}
		return ElementTable.getVdWRadius(atom.getAtomicNo());
	}

	/**
	 * This class holds a select expression and records, per atom, whether the atom was selected by MoleculeFileBuilder.
	 */
	public static class AtomFilter {
		/**
		 * A null expression selects every parsed atom.
		 */
		private SelectExpr _expr;
		/**
		 * The flags keep growing across builds, because the builder never clears them.
		 */
		private List _atomFlags = new ArrayList(); // List<Boolean>

		/**
		 * Get the select expression.
		 * 
		 * @return the select expression
		 */
		public SelectExpr getExpr() {
			return _expr;
		}

		/**
		 * Set the select expression.
		 * 
		 * @param expr
		 *            the select expression
		 */
		public void setExpr(SelectExpr expr) {
			_expr = expr;
		}

		/**
		 * Add an atom to selection or not.
		 * 
		 * @param selected
		 *            true : add an atom to selection.
		 */
		public void addAtomFlag(Boolean selected) {
			_atomFlags.add(selected);
		}

		/**
		 * Get all the select flag.
		 * 
		 * @return atom flag list
		 */
		public List getAtomFlags() {
			return _atomFlags;
		}
	}
}
