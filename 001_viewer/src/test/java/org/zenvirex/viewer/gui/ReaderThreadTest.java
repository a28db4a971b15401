package org.zenvirex.viewer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.RecoverableException;

/**
 * A load as the main window starts it: a ReaderThread per file, which loads into the controller on
 * the event thread, reports to the GuiWrapper and ends the command.
 */
public class ReaderThreadTest {

    private final ViewerController _controller = new ViewerController(null, false);
    /** GuiWrapper calls in order: method name, and the locator or message. */
    private final List<Object> _calls = new ArrayList<Object>();
    private final GuiWrapper _gui = (GuiWrapper)Proxy.newProxyInstance(
        GuiWrapper.class.getClassLoader(), new Class[] {GuiWrapper.class}, (proxy, method, args) -> {
            _calls.add(method.getName());
            if (method.getName().equals("addFileHistory")) {
                _calls.add(args[1]);
            } else if (method.getName().equals("handleRecoverableException")) {
                _calls.add(((RecoverableException)args[0]).getMessage());
            }
            return null;
        });

    private void read(FileLocator locator) throws InterruptedException {
        ReaderThread reader = new ReaderThread(_gui, _controller);
        reader.setupFile(FileType.PDB, locator, true, false, null, null, _controller.getPDBmlUrl());
        reader.start();
        reader.join();
    }

    @Test
    public void aLoadedFileGoesToTheHistoryAndAMissingOneIsReportedAndEndsTheCommand() throws Exception {
        FileLocator locator = new FileLocator(new File(getClass().getResource("gly.pdb").toURI()));
        read(locator);
        assertEquals(1, _controller.getFileStatusList().size());
        assertEquals(3, _calls.size());
        assertEquals("addFileHistory", _calls.get(0));
        assertSame(locator, _calls.get(1));
        assertEquals("endCommand", _calls.get(2));

        _calls.clear();
        read(new FileLocator(new File("no-such-file.pdb")));
        assertEquals(1, _controller.getFileStatusList().size());
        assertEquals(3, _calls.size());
        assertEquals("handleRecoverableException", _calls.get(0));
        assertEquals("endCommand", _calls.get(2));
    }
}
