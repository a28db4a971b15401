package org.zenvirex.viewer.manipulators;

import java.util.ArrayList;

import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.utils.Vector4f;

/**
 * An abstract class that represents distance between atoms
 * or other objects.
 *
 */
public abstract class DistanceExpr extends SelectExpr {
    /** 
     * The reference to a expression that matches reference apoms.
     */
    private SelectExpr _atomExpr;
    
    /**
     * The coordinates of reference points.
     */
    private ArrayList _coordinates = new ArrayList();
    
    /**
     * Set the expression that matches reference atoms.
     *
     * @param expr the expression that matches reference atoms.
     */
    public void setAtomExpr(SelectExpr expr) {
        _atomExpr = expr;
    }
    
    /**
     * Return the expression that matches reference atoms.
     *
     * @return the expression that matches reference atoms.
     */
    public SelectExpr getAtomExpr() {
        return _atomExpr;
    }
    
    /**
     * The child is set up first because setupCoordinates calls its match. Without a reference
     * expression nothing is prepared.
     */
    public void setup(MoleculeFile[] molFiles) {
        if (_atomExpr != null) {
            _atomExpr.setup(molFiles);
            setupCoordinates(molFiles);
        }
    }
    
    /**
     * Returns the coordinates of reference points.
     *
     * @return the reference points.
     */
    public ArrayList getCoordinates() {
        // Returns the live list, not a copy. Subclasses read it during match.
        return _coordinates;
    }
    
    /**
     * Walks file, chain, residue and atom in order, filling one reused path so the expression sees
     * the full context of each atom.
     */
    private void setupCoordinates(MoleculeFile[] molFiles) {
        AtomPath path = new AtomPath();
        for (int i = 0; i < molFiles.length; i++) {
            MoleculeFile file = molFiles[i];
            path.setMoleculeFile(file);
            // Only the current frame of each file is scanned.
            Molecule mol = file.getMolecule(file.getCurrentFrame());
            path.setMolecule(mol);
            for (int j = 0; j < mol.numChains(); j++) {
                Chain chain = mol.getChain(j);
                path.setChain(chain);
                for (int k = 0; k < chain.numResidues(); k++) {
                    Residue residue = chain.getResidue(k);
                    path.setResidue(residue);
                    for (int l = 0; l < residue.numAtoms(); l++) {
                        Atom atom = residue.getAtom(l);
                        path.setAtom(atom);
                        if (_atomExpr.match(path)) {
                            Vector4f coordinate = new Vector4f(
                                atom.getX(), atom.getY(), atom.getZ(), 1);
                            // The molecule image transform puts reference points in the same frame
                            // as the atoms tested in match. With w = 1, translation applies too.
                            coordinate.transform(
                                mol.getImage().getTransform());
                            _coordinates.add(coordinate);
                        }
                    }
                }
            }
        }
    }
}
