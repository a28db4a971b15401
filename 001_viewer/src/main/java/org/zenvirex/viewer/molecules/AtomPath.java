/*
 * Records where an atom sits in the hierarchy of file, molecule, chain and residue, and finds that
 * place by linear search. The file-level find tries each molecule in order and returns the first
 * match from the molecule-level find. That method walks chains, residues and atoms, comparing by
 * reference. Both return null when the atom is absent.
 */
package org.zenvirex.viewer.molecules;

public class AtomPath {

    /**
     * 該当の原子を含む MoleculeFile.
     */
    private MoleculeFile _moleculeFile;

    /**
     * 該当の原子を含む Molecule.
     */
    private Molecule _molecule;

    /**
     * 該当の原子を含む Chain.
     */
    private Chain _chain;

    /**
     * 該当の原子を含む Residue.
     */
    private Residue _residue;

    /**
     * 選択された Atom.
     */
    private Atom _atom;


    public void setMoleculeFile(MoleculeFile moleculeFile) {
        _moleculeFile = moleculeFile;
    }

    public MoleculeFile getMoleculeFile() {
        return _moleculeFile;
    }

    public void setMolecule(Molecule molecule) {
        _molecule = molecule;
    }

    public Molecule getMolecule() {
        return _molecule;
    }

    public void setChain(Chain chain) {
        _chain = chain;
    }

    public Chain getChain() {
        return _chain;
    }

    public void setResidue(Residue residue) {
        _residue = residue;
    }

    public Residue getResidue() {
        return _residue;
    }

    public void setAtom(Atom atom) {
        _atom = atom;
    }

    public Atom getAtom() {
        return _atom;
    }

    // static メソッド
    public static AtomPath find(MoleculeFile moleculeFile, Atom atom) {
        Molecule molecule;
        AtomPath ap;

        for (int i = 0; i < moleculeFile.numMolecules(); i++) {
            molecule = moleculeFile.getMolecule(i);
            // The search stops at the first molecule that contains the atom, so later molecules
            // are not scanned.
            ap = find(molecule, atom);
            if (ap != null) {
                return ap;
            }
        }
        return null;
    }

    public static AtomPath find(Molecule molecule, Atom atom) {
        for (int ci = 0; ci < molecule.numChains(); ci++) {
            Chain chain = molecule.getChain(ci);
            for (int ri = 0; ri < chain.numResidues(); ri++) {
                Residue residue = chain.getResidue(ri);
                for (int ai = 0; ai < residue.numAtoms(); ai++) {
                    // Matching uses reference identity, so a different Atom object with equal
                    // values is not found.
                    if (residue.getAtom(ai) == atom) {
                        AtomPath ap = new AtomPath();
                        // The file recorded here comes from molecule.getFile(), not from the file
                        // passed to the outer find.
                        ap.setMoleculeFile(molecule.getFile());
                        ap.setMolecule(molecule);
                        ap.setChain(chain);
                        ap.setResidue(residue);
                        ap.setAtom(atom);
                        return ap;
                    }
                }
            }
        }
        return null;
    }

}
