/*
 * Drives the file, selection, style and colour commands of a real ViewerController through
 * HeadlessGui.run, which returns the last message of each line, and checks the results in three
 * places: the text of show information, the controller's file status list, and the PDB or script
 * files written to a temporary folder. The tests depend only on command order within each method,
 * because each method gets its own test object, GUI and folder. A saved script is also run back
 * and saved again, so the writer and the command parser are checked against each other.
 */
package org.zenvirex.viewer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zenvirex.viewer.gui.HeadlessGui;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * The file, selection, style and colour commands through CommandExecutor and a real, headless
 * ViewerController, loading and saving as the main window does.
 */
public class ViewerControllerTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards, so saved files from
     * one test cannot be seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JUnit builds a new test object for each test method, so every test starts with an empty
     * controller, no loaded files and file numbering starting at 1.
     */
    private final HeadlessGui _gui = new HeadlessGui();
    private final ViewerController _controller = _gui.controller;

    /**
     * Resources are looked up under /controller/; the remote samples are named in full through
     * HeadlessGui.resource instead.
     */
    private static String resource(String name) {
        return HeadlessGui.resource("/controller/" + name);
    }

    private String run(String line) throws Exception {
        return _gui.run(line);
    }

    /**
     * index is a position in the file status list, not a file ID: after "zap 1" the only entry, at
     * index 0, has ID 2.
     */
    private FileStatus file(int index) {
        return (FileStatus) _controller.getFileStatusList().get(index);
    }

    @Test
    public void loadsAreListedClosedSelectedAndDisplayedById() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("load polygon " + resource("square.xml"));
        String info = run("show information");
        assertTrue(info, info.startsWith("File 1: " + resource("two.pdb") + "\n"));
        // two.pdb has 4 chains, 10 groups and 38 atoms; the later tests rely on the same figures,
        // for example "38 Atoms Selected.".
        assertTrue(info, info.contains("  Number of Chains ...... 4\n  Number of Groups ...... 10\n"
                                       + "  Number of Atoms ....... 38\n"));
        assertTrue(info, info.contains("File 2: " + resource("square.xml")
                                       + "\n  Number of Vertices .... 4"));

        // PDBML atom sites, a CGO surface and the models of an animation file
        run("load pdbml " + HeadlessGui.resource("/remote/2xyz.xml"));
        run("load polygon_cgo " + HeadlessGui.resource("/remote/surface.cgo"));
        run("load animation " + HeadlessGui.resource("/remote/anim.pdb"));
        info = run("show information");
        for (String expected : new String[] {
                 "Molecule ID ........... 2XYZ\n  Molecule Name ......... TEST PROTEIN\n"
                 + "  Number of Chains ...... 2\n  Number of Groups ...... 3\n  Number of Atoms ....... 9\n",
                 "surface.cgo\n  Number of Vertices .... 4\n",
                 "anim.pdb\n  Number of Models ...... 2\n  Number of Chains ...... 1\n"
                 + "  Number of Groups ...... 1\n  Number of Atoms ....... 3\n" }) {
            assertTrue(info, info.contains(expected));
        }
        assertTrue(file(4).getMoleculeFile().isAnimation());
        // Index 1 of the polygon list is the CGO surface, because the square was loaded first and
        // is at index 0.
        assertEquals(6, ((PolygonFile) _controller.getPolygonFiles().get(1)).getTriangleIndices().length);

        // These are file IDs, so this closes the three files just loaded and leaves two.pdb as ID
        // 1 and the square as ID 2.
        run("zap 3,4,5");
        run("fselect 2");
        assertFalse(file(0).isSelected());
        assertTrue(file(1).isSelected());
        // Afterwards file 1 is hidden while file 2 stays displayed, which shows the command
        // touches only the listed ID.
        run("display -r 1");
        assertFalse(file(0).isDisplayed());
        assertTrue(file(1).isDisplayed());

        run("zap 1");
        assertEquals(1, _controller.getFileStatusList().size());
        // IDs are not renumbered when a file closes: the square keeps ID 2 and the molecule list
        // becomes empty.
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
        // An unknown ID gives this message and the command changes nothing, as the next three
        // checks confirm.
        assertEquals("Invalid File ID.", run("zap 3"));
        // One bad ID in the list rejects the whole line, so file 1 stays selected even though it
        // was named.
        assertEquals("Invalid File ID.", run("fselect 1,3"));
        assertTrue(file(0).isSelected());
        assertEquals("Can't Find PDB File.", run("load pdb " + tmp.getRoot() + "/missing.pdb"));
        assertEquals(1, _controller.getFileStatusList().size());
        // The failed load left the first file whole: all 38 of its atoms can still be selected.
        assertEquals("38 Atoms Selected.", run("select all"));
    }

    @Test
    public void savePdbWritesTheSelectedAtoms() throws Exception {
        run("load pdb " + resource("two.pdb"));
        // Residue 2 of chain A is GLY A 2, whose four atoms N, CA, C and O are the only ones
        // expected in the output.
        run("select resno = 2 & *:A");
        File out = new File(tmp.getRoot(), "out.pdb");
        // a locale with a decimal comma still writes points
        Locale locale = Locale.getDefault();
        // The default locale is switched to a decimal-comma locale only for the save; the finally
        // block restores it even when the save throws, so later tests keep the original locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            run("save pdb " + out);
        } finally {
            Locale.setDefault(locale);
        }
        List<String> lines = Files.readAllLines(out.toPath());
        List<String> atoms = new ArrayList<String>();
        for (String line : lines) {
            // Columns 12 to 26 of a PDB ATOM record hold the atom name, residue name, chain and
            // residue number, which are compared as one trimmed string.
            if (line.startsWith("ATOM")) atoms.add(line.substring(12, 26).trim());
        }
        assertEquals("[N   GLY A   2, CA  GLY A   2, C   GLY A   2, O   GLY A   2]",
                     atoms.toString());
        String first = lines.stream().filter(line -> line.startsWith("ATOM")).findFirst().get();
        // Columns 30 to 54 hold x, y and z as three 8-wide fields with three decimals, for example
        // 3.733, 0.635 and 0.000, all written with points.
        assertEquals("   3.733   0.635   0.000", first.substring(30, 54));
    }

    @Test
    public void savePdbSkipsFilesThatAreNotSelected() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("load pdb " + HeadlessGui.resource("/remote/1abc.pdb"));
        run("fselect 2");
        String selected = run("select all");
        File out = new File(tmp.getRoot(), "out.pdb");
        run("save pdb " + out);
        int atoms = 0;
        for (String line : Files.readAllLines(out.toPath())) {
            if (line.startsWith("ATOM") || line.startsWith("HETATM")) atoms++;
        }
        // The atom count in the select message must equal the ATOM and HETATM records written;
        // atoms from the unselected file 1 would make the count too large.
        assertEquals(selected, atoms + " Atoms Selected.");
    }

    /**
     * Styles and colours given to selected atoms and polygon settings come back the same when the
     * saved script is run: saving again writes the same script. The polygon resets are saved too.
     */
    @Test
    public void savedScriptReadsBackTheSameStylesAndColours() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("load polygon " + resource("square.xml"));
        run("fselect 1");
        run("select *:A");
        run("color atoms structure");
        // no helix found in chain A, unlike its HELIX record: the cartoon takes the coil width
        run("structure");
        run("select atomno <= 5");
        run("spacefill 125");
        run("color red");
        run("select *:B");
        run("ribbon");
        run("color ribbons [0,0,255]");
        run("wireframe 0.3");
        run("cpk");
        run("select *:A");
        run("cartoon");
        run("select atomno = 15");
        run("trace");
        // chain C: two CYS with their SG 2.06 A apart, and an H-bond from GLY 13 N to CYS 11 O
        run("select *:C");
        run("ball_and_stick");
        run("hbond");
        run("ssbond");
        run("color atoms chain");
        run("color hbonds type");
        run("select atomno = 17");
        run("color atoms temperature");
        run("select resno = 3");
        run("displayatom off");
        run("select resno = 101");
        run("spacefill temperature");
        run("select all");
        run("backbone 0.2");
        run("color backbone green");
        // a PDB file has no DSSP colours: the atoms keep theirs
        run("color atoms dssp");
        run("set ribbonback [255,255,0]");
        run("fselect 2");
        run("selectvertex id = 1");
        run("colorvertex [0,0,255]");
        run("set triangle_transparency 0.5");
        run("set line_width 3");
        run("set point_size 4");
        run("background [10,20,30]");

        File first = new File(tmp.getRoot(), "first.spt");
        run("save script " + first);
        String script = new String(Files.readAllBytes(first.toPath()));
        // Atoms with the same setting are grouped into atomno ranges, each followed by "& file =
        // 1". For example, "spacefill 125" on atoms 1 to 5 is written as "spacefill 0.5", and
        // "color red" is written as [255,0,0].
        for (String expected : new String[] {
                 "set background [10,20,30]", "select ( atomno >= 1 & atomno <= 5) & file = 1\nspacefill 0.5\n",
                 "\ncolor [255,0,0]\n", "select ( atomno >= 10 & atomno <= 13) & file = 1\ndisplayatom off",
                 "set ribbonback [255,255,0]", "select atomno = 19 & file = 1\nribbons 0.3\ncolor ribbons [0,0,255]",
                 "backbone 0.2\ncolor backbone [0,255,0]", "wireframe 0.3",
                 "select ( atomno >= 18 & atomno <= 25) & file = 1\nspacefill on",
                 "select atomno = 2 & file = 1\ncartoon 0.3", "select atomno = 26 & file = 1\nspacefill 0.12",
                 "select ( atomno >= 6 & atomno <= 16) & file = 1\ncolor [255,0,128]\n"
                 + "select atomno = 17 & file = 1\ncolor [170,0,85]\n",
                 "select ( atomno >= 27 & atomno <= 38) & file = 1\ncolor [255,255,0]",
                 "select ( atomno >= 27 & atomno <= 38) & file = 1\nspacefill 0.5", "wireframe 0.2\ncolor bonds none",
                 "hbond on\ncolor hbonds [255,255,255]\n\n#SSBonds\nselect * & file = 1\nssbond on",
                 "select atomno = 15 & file = 1\ntrace 0.3",
                 "selectvertex id = 1 & file = 2\ncolorvertex [0,0,255]",
                 "set triangle_transparency 0.5\nset point_size 4.0\nset line_width 3.0\n" }) {
            assertTrue(expected + "\n---\n" + script, script.contains(expected));
        }

        // Replaying the first script and saving again must give identical text, so every written
        // command must read back to the same state.
        run("script " + first);
        File second = new File(tmp.getRoot(), "second.spt");
        run("save script " + second);
        assertEquals(script, new String(Files.readAllBytes(second.toPath())));

        run("reset transparency");
        run("reset line_width");
        run("save script " + second);
        script = new String(Files.readAllBytes(second.toPath()));
        // The two resets set transparency back to 0.0 and line width back to 1.0, while point size
        // keeps its 4.0.
        assertTrue(script, script.contains("\nset triangle_transparency 0.0\nset point_size 4.0\nset line_width 1.0\n"));
    }

    @Test
    public void bondsFollowTheBondModeAndSelectFollowsHetero() throws Exception {
        run("load pdb " + resource("two.pdb"));
        run("set hetero off");
        // With hetero off, a bare select picks 37 of the 38 atoms.
        assertEquals("37 Atoms Selected.", run("select"));

        // atom 2 (CA of ALA 1) has bonds to N, C and CB
        run("select atomno = 2");
        run("wireframe off");
        // In the default bond mode, "wireframe off" on atom 2 alone switches off none of its three
        // bonds, because each bond's other end is not selected.
        assertEquals(0, bondsOff());
        run("set bondmode or");
        run("wireframe off");
        // With bondmode "or", one selected end is enough, so all three bonds of atom 2 are
        // switched off.
        assertEquals(3, bondsOff());
    }

    /**
     * Counts the bonds of the first model whose image model is 0, which the tests take as switched
     * off.
     */
    private int bondsOff() {
        Molecule mol = file(0).getMoleculeFile().getMolecule(0);
        int off = 0;
        for (int i = 0; i < mol.numBonds(); i++) {
            if (mol.getBond(i).getImage().getModel() == 0) off++;
        }
        return off;
    }
}
