package org.zenvirex.viewer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Canvas;
import java.awt.Dimension;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zenvirex.viewer.commands.CommandExecutor;
import org.zenvirex.viewer.commands.GuiController;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.gui.ScriptController;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.writers.PDBWriter;
import org.zenvirex.viewer.writers.ScriptWriter;

/**
 * The file, selection, style and colour commands through CommandExecutor and a real, headless
 * ViewerController (no window is shown; without GL natives graphicsReady() is false). Loads, saves and scripts go
 * through a small GuiController that does what the main window does with them.
 */
public class ViewerControllerTest implements GuiController {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A plain canvas stands in for the GL one, so MouseBehavior (read by ScriptWriter) can be made. */
    private final ViewerController _controller = new ViewerController(null, false) {
        private final Canvas _canvas = new Canvas();

        public Canvas getCanvasL() {
            return _canvas;
        }
    };
    private final MouseBehavior _mouse = new MouseBehavior(_controller, null);
    private final CommandExecutor _executor = new CommandExecutor(_controller, _mouse, this, null);
    private final List<String> _messages = new ArrayList<String>();

    public ViewerControllerTest() {
        _executor.setMessageArea(_messages::add);
    }

    private static String resource(String name) throws Exception {
        return new File(ViewerControllerTest.class.getResource("/controller/" + name).toURI()).getPath();
    }

    private void run(String line) throws RecoverableException {
        _executor.preExecute(line);
        _executor.execute(line);
    }

    private String last() {
        return _messages.isEmpty() ? null : _messages.get(_messages.size() - 1);
    }

    private FileStatus file(int index) {
        return (FileStatus) _controller.getFileStatusList().get(index);
    }

    @Test
    public void loadsAreListedClosedSelectedAndDisplayedById() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("load polygon " + resource("square.xml"));
        run("show information");
        String info = last();
        assertTrue(info, info.startsWith("File 1: " + resource("two.pdb") + "\n"));
        assertTrue(info, info.contains("  Number of Chains ...... 3\n  Number of Groups ...... 7\n"
                                       + "  Number of Atoms ....... 26\n"));
        assertTrue(info, info.contains("File 2: " + resource("square.xml")
                                       + "\n  Number of Vertices .... 4"));

        run("fselect 2");
        assertFalse(file(0).isSelected());
        assertTrue(file(1).isSelected());
        run("display -r 1");
        assertFalse(file(0).isDisplayed());
        assertTrue(file(1).isDisplayed());

        run("zap 1");
        assertEquals(1, _controller.getFileStatusList().size());
        assertEquals(2, file(0).getId());
        assertEquals(0, _controller.getMoleculeFiles().size());

        // numbering starts again once everything is closed, as saved scripts expect
        run("zap");
        run("load pdb " + resource("two.pdb"));
        assertEquals(1, file(0).getId());
    }

    @Test
    public void unknownFileIdOrMissingFileGivesTheMessageAndGoesOn() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("zap 3");
        assertEquals("Invalid File ID.", last());
        run("fselect 1,3");
        assertEquals("Invalid File ID.", last());
        assertTrue(file(0).isSelected());
        run("load pdb " + tmp.getRoot() + "/missing.pdb");
        assertEquals(1, _controller.getFileStatusList().size());
        assertEquals("Can't Find PDB File.", last());

        run("select all");
        assertEquals("26 Atoms Selected.", last());
    }

    @Test
    public void savePdbWritesTheSelectedAtoms() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("select resno = 2 & *:A");
        File out = new File(tmp.getRoot(), "out.pdb");
        run("save pdb " + out);
        List<String> lines = Files.readAllLines(out.toPath());
        List<String> atoms = new ArrayList<String>();
        for (String line : lines) {
            if (line.startsWith("ATOM")) atoms.add(line.substring(12, 26).trim());
        }
        assertEquals("[N   GLY A   2, CA  GLY A   2, C   GLY A   2, O   GLY A   2]",
                     atoms.toString());
    }

    /**
     * Styles and colours given to selected atoms come back the same when the saved script is run:
     * saving again writes the same script.
     */
    @Test
    public void savedScriptReadsBackTheSameStylesAndColours() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("load polygon " + resource("square.xml"));
        run("fselect 1");
        run("select atomno <= 5");
        run("spacefill 125");
        run("color red");
        run("select *:B");
        run("ribbon");
        run("color ribbons [0,0,255]");
        run("wireframe 0.3");
        run("spacefill");
        run("select *:A");
        run("cartoon");
        run("select resno = 3");
        run("displayatom off");
        run("select all");
        run("backbone 0.2");
        run("color backbone green");
        run("set ribbonback [255,255,0]");
        run("fselect 2");
        run("selectvertex id = 1");
        run("colorvertex [0,0,255]");
        run("set triangle_transparency 0.5");
        run("background [10,20,30]");

        File first = new File(tmp.getRoot(), "first.spt");
        run("save script " + first);
        String script = new String(Files.readAllBytes(first.toPath()));
        for (String expected : new String[] {
                 "set background [10,20,30]", "select ( atomno >= 1 & atomno <= 5) & file = 1\nspacefill 0.5\n",
                 "\ncolor [255,0,0]\n", "select ( atomno >= 10 & atomno <= 13) & file = 1\ndisplayatom off",
                 "set ribbonback [255,255,0]", "select atomno = 19 & file = 1\nribbons 0.3\ncolor ribbons [0,0,255]",
                 "backbone 0.2\ncolor backbone [0,255,0]", "wireframe 0.3",
                 "select ( atomno >= 18 & atomno <= 25) & file = 1\nspacefill on",
                 "select atomno = 2 & file = 1\ncartoon 1.0",
                 "selectvertex id = 1 & file = 2\ncolorvertex [0,0,255]", "set triangle_transparency 0.5" }) {
            assertTrue(expected + "\n---\n" + script, script.contains(expected));
        }

        run("script " + first);
        File second = new File(tmp.getRoot(), "second.spt");
        run("save script " + second);
        assertEquals(script, new String(Files.readAllBytes(second.toPath())));
    }

    @Test
    public void bondsFollowTheBondModeAndSelectFollowsHetero() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("set hetero off");
        run("select");
        assertEquals("25 Atoms Selected.", last());

        // atom 2 (CA of ALA 1) has bonds to N, C and CB
        run("select atomno = 2");
        run("wireframe off");
        assertEquals(0, bondsOff());
        run("set bondmode or");
        run("wireframe off");
        assertEquals(3, bondsOff());
    }

    private int bondsOff() {
        Molecule mol = file(0).getMoleculeFile().getMolecule(0);
        int off = 0;
        for (int i = 0; i < mol.numBonds(); i++) {
            if (mol.getBond(i).getImage().getModel() == 0) off++;
        }
        return off;
    }

    // ---- GuiController: loads through FileLoader into the controller, as the reader thread does

    private void load(MoleculeFile file, FileStatus copy) {
        _controller.loadMoleculeFile(file, false, copy);
    }

    public void loadPDBFile(String fileName, FileStatus fileStatus) {
        try {
            load(FileLoader.loadPDBFile(new File(fileName)), fileStatus);
        } catch (RecoverableException e) {
            _messages.add(e.getMessage());
        }
    }

    public void loadPolygonFile(String polygonName, FileStatus fileStatus) {
        try {
            _controller.loadPolygonFile(FileLoader.loadPolygonFile(new File(polygonName)), fileStatus);
        } catch (RecoverableException e) {
            _messages.add(e.getMessage());
        }
    }

    /** Runs the lines of the script one after another, as the command queue feeds them. */
    public void loadScriptFile(String fileName) {
        try {
            ScriptController script = new ScriptController();
            script.load(new File(fileName));
            while (script.hasMoreCommand()) {
                run(script.nextCommand());
            }
        } catch (RecoverableException e) {
            _messages.add(e.getMessage());
        }
    }

    /** The selected atoms of the first file that has any, as the main window saves them. */
    public void savePDBFile(String filename) {
        ArrayList files = _controller.getMoleculeFiles();
        for (int i = 0; i < files.size(); i++) {
            MoleculeFile mf = (MoleculeFile) files.get(i);
            if (mf.getSelectAtomCount() > 0) {
                try {
                    new PDBWriter(_controller).write(new File(filename), mf.getFileId());
                } catch (RecoverableException e) {
                    _messages.add(e.getMessage());
                }
                return;
            }
        }
    }

    public void saveScriptFile(String filename) {
        try {
            new ScriptWriter(_controller, _mouse).write(new File(filename));
        } catch (RecoverableException e) {
            _messages.add(e.getMessage());
        }
    }

    public boolean isScriptMode() { return false; }
    public void loadPDBmlFile(String pdbID, FileStatus fileStatus) { }
    public void loadPolygonCgoFile(String cgoName, FileStatus fileStatus) { }
    public void loadAnimationFile(String animationName, FileStatus fileStatus) { }
    public void loadPDBmlFileFtp(String pdbId, FileStatus fileStatus) { }
    public void loadEfsite(String efsiteName) { }
    public void savePngFile(String filename, float quality) { }
    public void saveJpegFile(String filename, float quality, float compression) { }
    public void pauseScript() { }
    public void setupStereo() { }
    public void exit() { }
    public MessageListener getFtpMessageListener() { return null; }
    public boolean isStandalone() { return true; }
    public void loadFunctionFtp(FileStatus fileStatus) { }
    public HashMap getSiteUrlMap() { return _controller.getSiteUrlMap().getMap(); }
    public void loadSiteList(FileStatus fileStatus, String match) { }
    public Dimension getImageSize() { return new Dimension(); }
    public Dimension setImageSize(Dimension size) { return size; }
    public void pdbjExecute(int type, String argument) { }
    public void initializeStereo() { }
    public boolean isNewt() { return false; }
}
