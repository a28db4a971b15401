package org.zenvirex.viewer.gui;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Arrays;

import org.junit.Test;

/**
 * A load as the main window starts it from a menu: a ReaderThread per file, which loads into the
 * controller on the event thread, adds it to the recent files and ends the command; a missing
 * file is reported and ends it too.
 */
public class ReaderThreadTest {

    @Test
    public void aLoadedFileGoesToTheHistoryAndAMissingOneIsReported() throws Exception {
        HeadlessGui gui = new HeadlessGui();
        FileLocator locator = new FileLocator(new File(HeadlessGui.resource("/controller/two.pdb")));
        gui.read(FileType.PDB, locator, true);
        assertEquals(1, gui.controller.getFileStatusList().size());
        assertEquals(Arrays.asList(locator), gui.history);
        assertEquals(1, gui.ended);

        gui.read(FileType.PDB, new FileLocator(new File("no-such-file.pdb")), true);
        assertEquals(1, gui.controller.getFileStatusList().size());
        assertEquals(Arrays.asList("Can't Find PDB File."), gui.messages);
        assertEquals(1, gui.history.size());
        assertEquals(2, gui.ended);
    }
}
