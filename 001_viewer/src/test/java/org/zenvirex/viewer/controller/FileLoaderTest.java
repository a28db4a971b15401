package org.zenvirex.viewer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.utils.PDBmlUrl;

import com.sun.net.httpserver.HttpServer;

/**
 * Loads through FileLoader as the reader thread does, counting what the readers built.
 */
public class FileLoaderTest {

    static File resource(String name) throws Exception {
        return new File(FileLoaderTest.class.getResource("/remote/" + name).toURI());
    }

    /** chains, residues and atoms of the first model */
    static String count(MoleculeFile file) {
        Molecule molecule = file.getMolecule(0);
        int residues = 0, atoms = 0;
        for (int i = 0; i < molecule.numChains(); i++) {
            Chain chain = molecule.getChain(i);
            residues += chain.numResidues();
            for (int j = 0; j < chain.numResidues(); j++) atoms += chain.getResidue(j).numAtoms();
        }
        return molecule.numChains() + " " + residues + " " + atoms;
    }

    @Test
    public void pdbmlFileGivesItsAtomSites() throws Exception {
        MoleculeFile file = FileLoader.loadPDBmlFile(resource("2xyz.xml"), null, new PDBmlUrl());
        assertEquals("2 3 9", count(file));
        assertEquals("2XYZ", file.getMoleculeId());
    }

    @Test
    public void animationFileHasAFramePerModel() throws Exception {
        MoleculeFile file = FileLoader.loadAnimationFile(resource("anim.pdb"), null);
        assertTrue(file.isAnimation());
        assertEquals(2, file.numMolecules());
        assertEquals("1 1 3", count(file));
    }

    @Test
    public void cgoFileGivesVerticesAndTriangles() throws Exception {
        PolygonFile file = FileLoader.loadPolygonCgoFile(resource("surface.cgo"));
        assertEquals(4, file.getVertices().length());
        assertEquals(6, file.getTriangleIndices().length);
    }

    /**
     * A URL load sets no atom filter; the atoms must still be kept. A missing file is a
     * recoverable error.
     */
    @Test
    public void pdbFileByHttpUrl() throws Exception {
        final byte[] pdb = Files.readAllBytes(resource("1abc.pdb").toPath());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().equals("/data/1abc.pdb");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? pdb.length : -1);
            if (found) exchange.getResponseBody().write(pdb);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/data/";
            MoleculeFile file = FileLoader.loadPDBFile(new URL(base + "1abc.pdb"), null);
            assertEquals("2 4 16", count(file));
            try {
                FileLoader.loadPDBFile(new URL(base + "none.pdb"), null);
                fail();
            } catch (RecoverableException e) {
                assertEquals("Can't Find PDB File.", e.getMessage());
            }
        } finally {
            server.stop(0);
        }
    }
}
