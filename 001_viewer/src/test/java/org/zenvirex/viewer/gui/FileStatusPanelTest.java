package org.zenvirex.viewer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JCheckBox;

import org.junit.Test;
import org.zenvirex.viewer.controller.FileLoader;
import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.ViewerController;

/**
 * The file panel beside the canvas: a row per loaded file whose check boxes select and display
 * the file, refused while a command runs.
 */
public class FileStatusPanelTest {

    private final ViewerController _controller = new ViewerController(null, false);
    private boolean _menuActive;
    private final GuiWrapper _gui = (GuiWrapper)Proxy.newProxyInstance(
        GuiWrapper.class.getClassLoader(), new Class[] {GuiWrapper.class}, (proxy, method, args) ->
            method.getName().equals("menuActive") ? (Object)_menuActive : _controller);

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
        FileStatusPanel panel = new FileStatusPanel(_gui);
        File file = new File(getClass().getResource("gly.pdb").toURI());
        _controller.loadMoleculeFile(FileLoader.loadPDBFile(file), false, null);
        FileStatus fs = (FileStatus)_controller.getFileStatusList().get(0);

        assertEquals(2, boxes(panel).size());
        boxes(panel).get(1).doClick();
        assertTrue(fs.isDisplayed());
        assertTrue(boxes(panel).get(1).isSelected());

        _menuActive = true;
        boxes(panel).get(1).doClick();
        assertFalse(fs.isDisplayed());
        assertTrue(boxes(panel).get(0).isSelected());
        assertFalse(boxes(panel).get(1).isSelected());
    }
}
