/*
 * Reads small PDB files with an empty AtomFilter, which keeps every atom, and checks the atomic
 * numbers and indices that atom names are typed to. One file holds a modified residue. The
 * hydrogen bond test then builds bonds on the same molecule and checks that base atoms pair across
 * strands.
 */
package org.zenvirex.viewer.tables;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder;
import org.zenvirex.viewer.moleculebuilders.PDBReader;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.HBond;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.MoleculeUtil;
import org.zenvirex.viewer.molecules.Residue;

/**
 * Atom names of a PDB file (format version 2) typed by AtomTable through PDBReader and
 * MoleculeFileBuilder, and the indices MoleculeUtil relies on; and a modified residue of a
 * format version 3 file, typed by its MODRES parent.
 */
public class AtomTableTest {

    private Molecule read() throws Exception {
        return read("atoms.pdb");
    }

    private Molecule read(String name) throws Exception {
        File file = new File(getClass().getResource(name).toURI());
        MoleculeFile mf = new PDBReader(null, false).read(file, new MoleculeFileBuilder.AtomFilter());
        return mf.getMolecule(0);
    }

    /**
     * Returns the first residue of the chain with that id, or null if no chain has it.
     */
    private Residue residue(Molecule m, String chainId) {
        for (int i = 0; i < m.numChains(); i++) {
            if (m.getChain(i).getId().equals(chainId)) {
                return m.getChain(i).getResidue(0);
            }
        }
        return null;
    }

    @Test
    public void namesGiveIndicesAndAtomicNumbers() throws Exception {
        Molecule m = read();
        Residue ala = residue(m, "A");
        assertEquals(" CA ", ala.getProteinCA().getName());
        assertEquals(6, ala.getProteinCA().getAtomicNo());
        // findAtom looks up by the typed index; index 4 here is an oxygen, atomic number 8.
        assertEquals(8, ala.findAtom(4).getAtomicNo());

        Residue cys = m.getChain(0).getResidue(1);
        // The last atom of the second residue of the first chain is the sulfur, atomic number 16.
        Atom sg = cys.getAtom(cys.numAtoms() - 1);
        assertEquals(16, sg.getAtomicNo());

        // old spellings find the same indices and keep their own names
        Residue a = residue(m, "B");
        assertEquals(15, a.getNucleotideP().getAtomicNo());
        assertEquals(" O1P", a.findAtom(9).getName());
        assertEquals(" O5*", a.findAtom(11).getName());

        // "CA  " in an ion residue is calcium, not an alpha carbon
        Atom ca = residue(m, "D").getAtom(0);
        assertEquals(20, ca.getAtomicNo());
        assertEquals(0, ca.getIndex());
        assertEquals("CA  ", ca.getName());
    }

    @Test
    public void formatVersion3TypesAModifiedResidueByItsParent() throws Exception {
        Residue xyz = read("modres-v3.pdb").getChain(0).getResidue(0);
        // XYZ is no standard residue, so being typed as protein comes from its MODRES record.
        assertTrue(xyz.isProtein());
    }

    @Test
    public void baseAtomsPairAcrossStrands() throws Exception {
        Molecule m = read();
        new MoleculeUtil().buildHBonds(m);
        // Pairs are collected as trimmed source-destination names, so the check doesn't depend on
        // padding or the order of the bond list; the set is printed when an assertion fails.
        Set pairs = new HashSet();
        for (int i = 0; i < m.numHBonds(); i++) {
            HBond b = m.getHBond(i);
            pairs.add(b.getSrcAtom().getName().trim() + "-" + b.getDstAtom().getName().trim());
        }
        assertTrue(pairs.toString(), pairs.contains("N1-N3"));
        assertTrue(pairs.toString(), pairs.contains("N6-O4"));
        // The first bond also carries a CA atom on its source side.
        assertNotNull(m.getHBond(0).getSrcCA());
    }
}
