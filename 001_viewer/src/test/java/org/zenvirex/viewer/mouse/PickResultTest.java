package org.zenvirex.viewer.mouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;

import org.junit.Test;
import org.zenvirex.viewer.moleculebuilders.PDBReader;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.utils.Vector4f;

/**
 * A pick filled as MouseBehavior fills it (the atom's path, its transformed and its file
 * coordinates) and read as gui/UrlDialog reads it.
 */
public class PickResultTest {

    @Test
    public void pickGivesIdsChainAndBothCoordinates() throws Exception {
        File pdb = new File(getClass().getResource("/select/small.pdb").toURI());
        MoleculeFile file = new PDBReader(null, false).read(pdb, null);
        Molecule molecule = file.getMolecule(0);
        Atom atom = molecule.getChain(0).getResidue(1).getAtom(1);
        molecule.getImage().getTransform().translation(1, 2, 3);

        Vector4f position = new Vector4f(atom.getX(), atom.getY(), atom.getZ(), 1.0f);
        Vector4f refPosition = new Vector4f(position);
        position.transform(molecule.getImage().getTransform());
        PickResult pick = new PickResult();
        pick.setResult(AtomPath.find(molecule, atom), position, refPosition);
        position.set(0, 0, 0, 1);

        assertEquals(7, pick.getAtomId());
        assertEquals(11, pick.getResidueId());
        assertEquals("A", pick.getChainId());
        assertArrayEquals(new String[] {"5.000", "4.800", "3.000"}, pick.toStringCoordinates(3));
        assertArrayEquals(new String[] {"4.0", "2.8", "0.0"}, pick.toStringOrigCoordinates(1));
    }
}
