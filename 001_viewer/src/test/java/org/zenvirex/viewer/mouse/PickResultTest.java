package org.zenvirex.viewer.mouse;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import org.junit.Test;
import org.zenvirex.viewer.gui.HeadlessGui;
import org.zenvirex.viewer.molecules.MoleculeFile;

/**
 * A click on the canvas picks an atom through MouseBehavior, which fills the PickResult that
 * gui/UrlDialog reads. select/pick.pdb holds two bonded atoms of LIG B301 side by side along x.
 */
public class PickResultTest {

    @Test
    public void clickGivesIdsChainAndBothCoordinates() throws Exception {
        HeadlessGui gui = new HeadlessGui();
        gui.run("load pdb " + HeadlessGui.resource("/select/pick.pdb"));
        MoleculeFile file = (MoleculeFile) gui.controller.getMoleculeFiles().get(0);
        file.getMolecule(0).getImage().getTransform().translation(1, 0, 0);

        // clicks along the middle row from the left until one hits
        for (int x = 0; x < 200 && gui.picked == null; x++) {
            gui.mouse.mousePressed(new MouseEvent(gui.canvas, MouseEvent.MOUSE_PRESSED, 0,
                InputEvent.BUTTON1_DOWN_MASK, x, 100, 1, false, MouseEvent.BUTTON1));
            gui.mouse.mouseReleased(new MouseEvent(gui.canvas, MouseEvent.MOUSE_RELEASED, 0,
                0, x, 100, 1, false, MouseEvent.BUTTON1));
        }
        PickResult pick = gui.picked;
        assertNotNull(pick);
        assertEquals(1, pick.getAtomId());
        assertEquals(301, pick.getResidueId());
        assertEquals("B", pick.getChainId());
        assertArrayEquals(new String[] {"4.000", "-4.500", "7.250"}, pick.toStringCoordinates(3));
        assertArrayEquals(new String[] {"3.00", "-4.50", "7.25"}, pick.toStringOrigCoordinates(2));
    }
}
