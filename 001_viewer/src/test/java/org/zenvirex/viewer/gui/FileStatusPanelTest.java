package org.zenvirex.viewer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Test;
import org.zenvirex.viewer.controller.FileStatus;

/**
 * The file panel beside the canvas: a row per loaded file whose check boxes select and display
 * the file, refused while a command runs.
 */
public class FileStatusPanelTest {

    /** The panel's check boxes, select then display for each row (the rows are rebuilt). */
    private static List<JCheckBox> boxes(Container container) {
        List<JCheckBox> boxes = new ArrayList<JCheckBox>();
        for (Component c : container.getComponents()) {
            if (c instanceof JCheckBox) {
                boxes.add((JCheckBox)c);
            } else if (c instanceof Container) {
                boxes.addAll(boxes((Container)c));
            }
        }
        return boxes;
    }

    @Test
    public void theDisplayBoxHidesTheFileOnlyWhenNoCommandRuns() throws Exception {
        HeadlessGui gui = new HeadlessGui();
        FileStatusPanel panel = new FileStatusPanel(gui);
        gui.run("load pdb " + HeadlessGui.resource("/controller/two.pdb"));
        FileStatus fs = (FileStatus)gui.controller.getFileStatusList().get(0);

        assertEquals(2, boxes(panel).size());
        gui.busy = true;
        boxes(panel).get(1).doClick();
        assertTrue(fs.isDisplayed());
        assertTrue(boxes(panel).get(1).isSelected());

        gui.busy = false;
        boxes(panel).get(1).doClick();
        assertFalse(fs.isDisplayed());
        assertTrue(boxes(panel).get(0).isSelected());
        assertFalse(boxes(panel).get(1).isSelected());
    }
}
