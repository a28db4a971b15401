package org.zenvirex.viewer.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.zenvirex.viewer.gui.HeadlessGui;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * The view and lighting commands through CommandExecutor and a real, headless ViewerController,
 * read back with show transform, show viewpoint and the script that save script writes.
 */
public class ViewCommandsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final HeadlessGui _gui = new HeadlessGui();
    private final ViewerController _controller = _gui.controller;

    public ViewCommandsTest() throws Exception {
        run("load pdb " + HeadlessGui.resource("/controller/two.pdb"));
    }

    private String run(String line) throws Exception {
        return _gui.run(line);
    }

    private String script() throws Exception {
        File file = tmp.newFile();
        run("save script " + file);
        return new String(Files.readAllBytes(file.toPath()));
    }

    /** Rotations turn the selected files about the rotation center; reset undoes all of it. */
    @Test
    public void rotateTranslateCenterAndReset() throws Exception {
        // the default center is the middle of the atoms' box, radii included: without hydrogens the
        // sulfurs of chain C reach 1.848 below z = -11.6
        assertNear(7.075f, 0.486f, -0.788f, rotationCenter());
        String start = run("show viewpoint");
        run("rotate z 90");
        run("translate x 2");
        String transform = run("show transform");
        assertTrue(transform, transform.startsWith("File 1\n rotation\n"));
        assertTrue(transform, transform.contains(" -1.0000 "));
        assertTrue(transform, transform.endsWith("translation\n  2.0000 0.0000 0.0000"));

        // half a turn about the origin puts atom 2 (1.264, 0.73, 0) at minus itself, and center
        // moves the rotation center and the screen center there
        run("reset");
        run("center -r {0 0 0}");
        run("rotate z 180");
        run("center atomno = 2");
        String viewpoint = run("show viewpoint");
        assertTrue(viewpoint, viewpoint.startsWith("  -1.2640 -0.7300 "));
        assertNear(-1.264f, -0.73f, 0f, rotationCenter());

        run("reset");
        assertEquals(start, run("show viewpoint"));
        assertTrue(run("show transform").endsWith("translation\n  0.0000 0.0000 0.0000"));
        assertEquals("Invalid Command Syntax.", run("center {1 2}"));
    }

    /** A saved script puts the files and the view back where they were. */
    @Test
    public void savedScriptRestoresTheView() throws Exception {
        run("rotate x 30");
        run("rotate z 45");
        run("translate y 3");
        run("center -r {1 2 3}");
        run("set viewpoint {0 0 60}");
        String transform = run("show transform");
        File saved = tmp.newFile();
        run("save script " + saved);
        run("reset");
        run("script " + saved);
        // the replayed rotations leave float noise, which may print as -0.0000
        assertEquals(transform.replace("-0.0000", "0.0000"), run("show transform").replace("-0.0000", "0.0000"));
        assertEquals("  0.0000 0.0000 60.0000", run("show viewpoint"));
        assertNear(1f, 2f, 3f, rotationCenter());
    }

    /** zoom works on the distance to the rotation center's depth; set center moves what reset shows. */
    @Test
    public void viewpointZoomAndDefaultCenter() throws Exception {
        run("set viewpoint {1, 2, 50}");
        assertEquals("  1.0000 2.0000 50.0000", run("show viewpoint"));
        run("center -r {0 0 10}");
        run("zoom 200");
        assertEquals("  1.0000 2.0000 30.0000", run("show viewpoint"));
        run("center -s [1, -2]");
        assertEquals("  2.0000 0.0000 30.0000", run("show viewpoint"));
        assertEquals("Invalid Value.", run("zoom 5"));

        run("set center atomno = 14");
        run("reset");
        String viewpoint = run("show viewpoint");
        assertTrue(viewpoint, viewpoint.startsWith("  11.1980 0.6350 "));
        assertNear(11.198f, 0.635f, 0f, rotationCenter());
    }

    /**
     * adjustview off: a load keeps the view point; loadcenter on: the new file's default center is
     * that of the files open.
     */
    @Test
    public void loadWithAdjustviewOffAndLoadcenterOnAndFit() throws Exception {
        run("set adjustview off");
        run("set loadcenter on");
        run("set viewpoint {1 2 50}");
        run("load polygon " + HeadlessGui.resource("/controller/square.xml"));
        assertEquals("  1.0000 2.0000 50.0000", run("show viewpoint"));
        MoleculeFile two = (MoleculeFile) _controller.getMoleculeFiles().get(0);
        PolygonFile square = (PolygonFile) _controller.getPolygonFiles().get(0);
        Vector3f center = new Vector3f(square.center());
        center.add(square.offset());
        assertNear(two.center().x, two.center().y, two.center().z, center);

        // fit gives the first file the transform of the second
        run("fselect 1");
        run("rotate z 90");
        Matrix4f squareTransform = new Matrix4f();
        squareTransform.set(square.getImage().getTransform());
        assertFalse(squareTransform.equals(two.getMolecule(0).getImage().getTransform()));
        run("fit 1 2");
        assertTrue(squareTransform.equals(two.getMolecule(0).getImage().getTransform()));
        assertTrue(squareTransform.equals(square.getImage().getTransform()));
    }

    /** The slab plane is a world z: the near clipping follows it from the view point. */
    @Test
    public void slabAndProjection() throws Exception {
        ViewStatus status = _controller.getViewStatus();
        Vector3f center = new Vector3f();
        status.getCurrentCenter(center);
        run("slab 50");
        assertTrue(status.isSlab());
        assertEquals(center.z, status.getSlabValue(), 1e-4f);

        run("set viewpoint {0 0 40}");
        run("slab -v 3");
        assertEquals(37f, status.getNearClipping(), 1e-4f);
        assertTrue(script().contains("\nslab -v 3.0\n"));
        run("slab off");
        assertFalse(status.isSlab());
        assertEquals(ViewerConstants.DEFAULT_NEAR_CLIP, status.getNearClipping(), 0f);

        run("set projection parallel 40.0");
        String script = script();
        assertTrue(script, script.contains("\nslab off\n"));
        assertTrue(script, script.contains("\nset projection parallel 40.0\n"));
        run("set projection perspective");
        assertTrue(script().contains("\nset projection perspective\n"));
    }

    /** Lighting settings and their resets as save script writes them. */
    @Test
    public void lightingAndItsResets() throws Exception {
        run("set ambient 40");
        run("set diffuse1 20");
        run("set diffuse2 0");
        run("set diffuse1_direction [0 0 -1]");
        run("set specular 80");
        run("set specpower 100");
        run("set drawlevel 4");
        String script = script();
        for (String expected : new String[] {
                 "\nset ambient 40.0\nset diffuse1 20.0\nset diffuse2 0.0\n",
                 "\nset diffuse1_direction [0.0,0.0,-1.0]\n", "\nset specular 80.0\nset specpower 100.0\n",
                 "\nset drawlevel 4\n" }) {
            assertTrue(expected + "\n---\n" + script, script.contains(expected));
        }

        run("set ambient");
        run("set diffuse1");
        run("set diffuse2");
        run("set diffuse1_direction");
        run("set specpower");
        run("set specular off");
        assertEquals("Invalid Value.", run("set drawlevel 1"));
        script = script();
        for (String expected : new String[] {
                 "\nset ambient 33.0\nset diffuse1 50.0\nset diffuse2 50.0\n",
                 "\nset diffuse1_direction [-1.0,-1.0,-1.0]\n", "\nset specular off\n",
                 "\nset drawlevel 4\n" }) {
            assertTrue(expected + "\n---\n" + script, script.contains(expected));
        }
        assertEquals(64.5f, _controller.getViewStatus().getShininess(), 0f);
    }

    private Vector3f rotationCenter() {
        Vector3f center = new Vector3f();
        _controller.getViewStatus().getRotationCenter(center);
        return center;
    }

    private static void assertNear(float x, float y, float z, Vector3f v) {
        assertEquals(x, v.x, 1e-4f);
        assertEquals(y, v.y, 1e-4f);
        assertEquals(z, v.z, 1e-4f);
    }
}
