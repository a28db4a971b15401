package org.zenvirex.viewer.manipulators;

import java.io.File;

import org.zenvirex.viewer.commands.Context;
import org.zenvirex.viewer.gui.HeadlessGui;
import org.zenvirex.viewer.moleculebuilders.PDBReader;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.polygons.PolygonFileReader;

/**
 * Test data of the selection tests: select/small.pdb (ALA10 GLY11 in chain A as a helix, SER12 in
 * chain B, water HOH101 and ligand LIG201) and select/small-polygon.xml (a triangle of vertices
 * 1-3 with user data "potential", and a point at vertex 4).
 */
class SelectData {

    static File resource(String name) throws Exception {
        return new File(SelectData.class.getResource("/select/" + name).toURI());
    }

    static MoleculeFile molecule() throws Exception {
        MoleculeFile file = new PDBReader(null, false).read(resource("small.pdb"), null);
        file.setFileId(1);
        return file;
    }

    static PolygonFile polygon() throws Exception {
        PolygonFile file = new PolygonFileReader(null).read(resource("small-polygon.xml"));
        file.setFileId(2);
        return file;
    }

    /** A command context of the headless viewer, which knows no site names. */
    static Context context() {
        return new HeadlessGui().context();
    }

    /** The ids of the atoms the expression matches, after setup, e.g. "2 7 11". */
    static String atoms(SelectExpr expr, MoleculeFile file) {
        expr.setup(new MoleculeFile[] {file});
        StringBuilder ids = new StringBuilder();
        AtomPath path = new AtomPath();
        Molecule molecule = file.getMolecule(0);
        path.setMoleculeFile(file);
        path.setMolecule(molecule);
        for (int i = 0; i < molecule.numChains(); i++) {
            Chain chain = molecule.getChain(i);
            path.setChain(chain);
            for (int j = 0; j < chain.numResidues(); j++) {
                Residue residue = chain.getResidue(j);
                path.setResidue(residue);
                for (int k = 0; k < residue.numAtoms(); k++) {
                    path.setAtom(residue.getAtom(k));
                    if (expr.match(path)) {
                        ids.append(ids.length() == 0 ? "" : " ").append(residue.getAtom(k).getId());
                    }
                }
            }
        }
        return ids.toString();
    }

    /** The ids of the vertices the expression matches, after setup with the molecule files. */
    static String vertices(SelectExpr expr, PolygonFile polygon, MoleculeFile... files) {
        expr.setup(files);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < polygon.getVertices().length(); i++) {
            if (expr.match(polygon, i)) {
                ids.append(ids.length() == 0 ? "" : " ").append(polygon.getVertices().getId(i));
            }
        }
        return ids.toString();
    }
}
