/*
 * Drives a HeadlessGui with command strings and checks its replies and loaded files against
 * servers on loopback. LoopbackFtp serves ftp loads, and the JDK HttpServer serves the other
 * fetches. Each test sets the URL settings with set commands, loads, then queries with show,
 * select and pdbj commands. The HTTP server stops after every test, and the FTP server closes at
 * the end of its try block.
 */
package org.zenvirex.viewer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.zenvirex.viewer.gui.HeadlessGui;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

import com.sun.net.httpserver.HttpServer;

/**
 * The remote jobs through the command pipeline, each against a server on 127.0.0.1 started here:
 * FTP for PDB codes, HTTP for eF-site, function data and site lists.
 */
public class RemoteJobsTest {

    /**
     * A fresh GUI per test, since JUnit creates a new instance for each method.
     */
    private HeadlessGui _gui = new HeadlessGui();
    private HttpServer _http;

    /**
     * Runs even after a failure, so the port is freed. _http stays null in the FTP test.
     */
    @After
    public void stopServer() {
        if (_http != null) _http.stop(0);
    }

    private static String resource(String name) {
        return HeadlessGui.resource("/remote/" + name);
    }

    private static byte[] bytes(String name) throws Exception {
        return Files.readAllBytes(Paths.get(resource(name)));
    }

    /** Serves the map's paths and answers 404 for any other; returns the base URL. */
    private String serve(final Map<String, byte[]> files) throws Exception {
        // Port 0 picks a free port, and the base URL is built from the bound port. A backlog of 0
        // uses the system default.
        _http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _http.createContext("/", exchange -> {
            // Only the URI path is matched, so a query string is ignored. A 404 with length -1
            // sends no body.
            byte[] data = files.get(exchange.getRequestURI().getPath());
            exchange.sendResponseHeaders(data != null ? 200 : 404, data != null ? data.length : -1);
            if (data != null) exchange.getResponseBody().write(data);
            exchange.close();
        });
        _http.start();
        return "http://127.0.0.1:" + _http.getAddress().getPort();
    }

    /**
     * Index follows load order in the controller's file status list.
     */
    private MoleculeFile file(int index) {
        return ((FileStatus) _gui.controller.getFileStatusList().get(index)).getMoleculeFile();
    }

    private void load1abc() throws Exception {
        _gui.run("load pdb " + resource("1abc.pdb"));
    }

    @Test
    public void loadFtpReadsNoatomThenExtatom() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("/pdbml/noatom/1abc-noatom.xml", bytes("1abc-noatom.xml"));
        files.put("/pdbml/extatom/1abc-extatom.xml", bytes("1abc-extatom.xml"));
        try (LoopbackFtp ftp = new LoopbackFtp(files)) {
            // One URL ends with a slash and one does not. The show output later lists both with a
            // trailing slash, so the setting adds it.
            _gui.run("set pdbml_noatom_url ftp://127.0.0.1/pdbml/noatom/");
            _gui.run("set pdbml_extatom_url ftp://127.0.0.1/pdbml/extatom");
            // The code is given as 1ABC, yet the served names are lower case. The file name
            // therefore uses lower case, while the molecule id keeps 1ABC.
            _gui.run("load ftp 1ABC");
            assertEquals("2 4 16", _gui.count(0));
            assertEquals("1ABC", file(0).getMoleculeId());
            // version 4: chain B's ZZZ is an amino acid by its chem_comp type
            assertEquals("16 Atoms Selected.", _gui.run("select protein"));

            // The server answers 550 for the missing file. No file entry is added, so the list
            // still holds one.
            assertEquals("Can't Find PDBML File.", _gui.run("load ftp 9zzz"));
            assertEquals(1, _gui.controller.getFileStatusList().size());
        }
        // Runs after the FTP server has closed; show reads only the stored settings.
        assertTrue(_gui.run("show pdbml_url").startsWith("pdbml_noatom=ftp://127.0.0.1/pdbml/noatom/\n"
                                                         + "pdbml_extatom=ftp://127.0.0.1/pdbml/extatom/\n"));
    }

    @Test
    public void loadEfsiteReadsMoleculeAndSurface() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("/efsite/1abc.pdb", bytes("1abc.pdb"));
        files.put("/efsite/1abc.efvet", bytes("1abc-efsite.xml"));
        String base = serve(files);
        _gui.run("set efsite_url " + base + "/efsite");
        // The slash-less efsite URL is shown with a trailing slash.
        assertEquals("efsite=" + base + "/efsite/", _gui.run("show efsite_url"));

        // One command fetches both the .pdb and the .efvet. It adds two file entries and one
        // polygon file.
        _gui.run("load efsite 1abc");
        assertEquals(2, _gui.controller.getFileStatusList().size());
        assertEquals("2 4 16", _gui.count(0));
        assertEquals(3, ((PolygonFile) _gui.controller.getPolygonFiles().get(0)).getVertices().length());
        // a URL load keeps its atoms without a filter; a missing one is reported
        assertEquals("Can't Find PDB File.", _gui.run("load pdb " + base + "/efsite/none.pdb"));
    }

    @Test
    public void functionDataDescribesRunsAndSelects() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        files.put("/plus/1abc-plus.xml", bytes("1abc-plus.xml"));
        // The URL is set before the load, so the function data of file 1 is found under it as
        // 1abc-plus.xml.
        _gui.run("set pdbml_plus_url " + serve(files) + "/plus/");
        load1abc();

        // With only a file number, pdbj_describe lists command names. Adding a name gives that
        // command's description.
        assertEquals("atp_site", _gui.run("pdbj_describe 1"));
        assertEquals("Shows the ATP binding site.", _gui.run("pdbj_describe 1 atp_site"));
        assertEquals("File 1:\n  GO:0005524 ATP binding", _gui.run("show godata"));
        assertTrue(_gui.run("show xps3").endsWith("\n  binding  ATP"));

        // residues 11 and 12 of chain A
        assertEquals("8 Atoms Selected.", _gui.run("select xps3:binding"));
        // The selection is reset so the next count comes from pdbj_execute alone.
        _gui.run("select all");
        // atp_site selects the same residues as xps3:binding, giving the same 8 atoms.
        assertEquals("8 Atoms Selected.", _gui.run("pdbj_execute 1 atp_site"));
    }

    @Test
    public void siteListShownAndSelected() throws Exception {
        Map<String, byte[]> files = new HashMap<String, byte[]>();
        // Site lists are served as the URL prefix plus the bare code, with no extension.
        files.put("/site/1abc", bytes("1abc-site.xml"));
        String prefix = serve(files) + "/site/";
        // The name is given as MySite and is shown and addressed in lower case.
        _gui.run("set ext_site_url MySite " + prefix);
        load1abc();

        assertEquals("mysite=" + prefix, _gui.run("show site"));
        // Lists each database with its category.
        assertTrue(_gui.run("show site mysite").contains("\n  testdb   pocket  \n  otherdb  pocket"));
        assertTrue(_gui.run("show site mysite:testdb")
                   .startsWith("File 1:\n  id=S1  db=testdb  category=pocket"));

        // chain B residue 20
        assertEquals("4 Atoms Selected.", _gui.run("select mysite:testdb:pocket"));
    }
}
