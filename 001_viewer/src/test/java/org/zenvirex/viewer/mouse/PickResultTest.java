package org.zenvirex.viewer.mouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.Canvas;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;

import org.junit.Test;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.moleculebuilders.PDBReader;
import org.zenvirex.viewer.molecules.MoleculeFile;

/**
 * A click on the canvas picks an atom through MouseBehavior, which fills the PickResult that
 * gui/UrlDialog reads. A plain canvas stands in for the GL one; select/pick.pdb holds two bonded
 * atoms of LIG B301 side by side along x.
 */
public class PickResultTest {

    @Test
    public void clickGivesIdsChainAndBothCoordinates() throws Exception {
        final Canvas canvas = new Canvas();
        canvas.setSize(200, 200);
        ViewerController controller = new ViewerController(null, false) {
            public Canvas getCanvasL() {
                return canvas;
            }
        };
        final PickResult[] picked = new PickResult[1];
        MouseBehavior mouse = new MouseBehavior(controller, result -> picked[0] = result);
        File pdb = new File(getClass().getResource("/select/pick.pdb").toURI());
        MoleculeFile file = new PDBReader(null, false).read(pdb, null);
        controller.loadMoleculeFile(file, false, null);
        file.getMolecule(0).getImage().getTransform().translation(1, 0, 0);

        // clicks along the middle row from the left until one hits
        for (int x = 0; x < 200 && picked[0] == null; x++) {
            mouse.mousePressed(new MouseEvent(canvas, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON1_DOWN_MASK, x, 100, 1, false, MouseEvent.BUTTON1));
            mouse.mouseReleased(new MouseEvent(canvas, MouseEvent.MOUSE_RELEASED, 0,
                0, x, 100, 1, false, MouseEvent.BUTTON1));
        }
        PickResult pick = picked[0];
        assertNotNull(pick);
        assertEquals(1, pick.getAtomId());
        assertEquals(301, pick.getResidueId());
        assertEquals("B", pick.getChainId());
        assertArrayEquals(new String[] {"4.000", "-4.500", "7.250"}, pick.toStringCoordinates(3));
        assertArrayEquals(new String[] {"3.00", "-4.50", "7.25"}, pick.toStringOrigCoordinates(2));
    }
}
