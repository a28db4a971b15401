package org.zenvirex.viewer.gui;

import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zenvirex.viewer.commands.CommandExecutor;
import org.zenvirex.viewer.commands.CommandTokenizer;
import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.FatalException;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.utils.MessageListener;

/**
 * A window-less GuiWrapper for tests: a real ViewerController and CommandExecutor, loads through
 * ReaderThread as the main window starts them (the frame part runs on the event thread), and the
 * messages and errors collected in lists. Each load is waited for, so a command's data is there
 * when the next line runs.
 */
public class HeadlessGui implements GuiWrapper {

    public final ViewerController controller = new ViewerController(null, false);
    public final CommandExecutor executor = new CommandExecutor(controller, null, this, null);
    /** command messages and recoverable errors, in order */
    public final List<String> messages = new ArrayList<String>();
    private final JvCommandController _jvCommands = new JvCommandController();

    public HeadlessGui() {
        executor.setMessageArea(messages::add);
    }

    /**
     * Runs one line as the command thread and the event thread do, preExecute then execute, and
     * then the lines of a jV_command it started, as the command queue feeds them.
     */
    public void run(String line) throws RecoverableException {
        executor.preExecute(line);
        executor.execute(line);
        while (_jvCommands.hasNext()) {
            String next = _jvCommands.next();
            executor.preExecute(next);
            executor.execute(next);
        }
    }

    /** The last message, or null. */
    public String last() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    private void read(FileType type, FileLocator locator, FileStatus copy, MoleculeFile file,
                      String siteListKey, EfsiteData efsiteData) {
        ReaderThread thread = new ReaderThread(this, controller);
        thread.setupFile(type, locator, false, false, null, copy, controller.getPDBmlUrl());
        thread.setMoleculeFile(file);
        thread.setSiteListKey(siteListKey);
        thread.setEfsiteData(efsiteData);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    private static FileLocator locate(String name) {
        try {
            return name.indexOf("://") != -1 ? new FileLocator(new URL(name)) : new FileLocator(new File(name));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static URL url(String name) {
        try {
            return new URL(name);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    // the remote loads

    public void loadPDBmlFileFtp(String pdbId, FileStatus fileStatus) {
        read(FileType.FTP_PDBML, new FileLocator(pdbId), fileStatus, null, null, null);
    }

    /** ID.pdb and ID.efvet under the eF-site URL, read as one load. */
    public void loadEfsite(String id) {
        String base = controller.getEfsiteUrl().getUrl() + id;
        EfsiteData data = new EfsiteData();
        read(FileType.PDB, new FileLocator(url(base + ".pdb")), null, null, null, data);
        read(FileType.POLYGON, new FileLocator(url(base + ".efvet")), null, null, null, data);
    }

    public void loadFunctionFtp(FileStatus fileStatus) {
        MoleculeFile file = fileStatus.getMoleculeFile();
        read(FileType.FUNCTION, new FileLocator(file.getMoleculeId().toLowerCase()), null, file, null, null);
    }

    /** The site list of a file is the map's prefix followed by the file's PDB code. */
    public void loadSiteList(FileStatus fileStatus, String match) {
        MoleculeFile file = fileStatus.getMoleculeFile();
        String prefix = controller.getSiteUrlMap().getUrl(match);
        read(FileType.SITELIST, new FileLocator(url(prefix + file.getMoleculeId().toLowerCase())), null, file, match, null);
    }

    public HashMap getSiteUrlMap() { return controller.getSiteUrlMap().getMap(); }

    /** Starts the jV_command; run() feeds its lines. */
    public void pdbjExecute(int fileId, String name) {
        _jvCommands.start(controller.findFile(fileId).getMoleculeFile().getFunction(), name, fileId);
    }

    public void loadPDBFile(String name, FileStatus fileStatus) { read(FileType.PDB, locate(name), fileStatus, null, null, null); }
    public void loadPDBmlFile(String name, FileStatus fileStatus) { read(FileType.PDBML, locate(name), fileStatus, null, null, null); }
    public void loadPolygonFile(String name, FileStatus fileStatus) { read(FileType.POLYGON, locate(name), fileStatus, null, null, null); }
    public void loadPolygonCgoFile(String name, FileStatus fileStatus) { read(FileType.POLYGON_CGO, locate(name), fileStatus, null, null, null); }
    public void loadAnimationFile(String name, FileStatus fileStatus) { read(FileType.ANIMATION, locate(name), fileStatus, null, null, null); }

    public void handleRecoverableException(RecoverableException e) { messages.add(e.getMessage()); }
    public void handleFatalException(FatalException e) { messages.add(e.getMessage()); }
    public void endCommand() { }
    public void addFileHistory(FileType type, FileLocator locator) { }

    // not used by the remote commands

    public boolean isScriptMode() { return false; }
    public void loadScriptFile(String fileName) { }
    public void savePDBFile(String filename) { }
    public void saveScriptFile(String filename) { }
    public void savePngFile(String filename, float quality) { }
    public void saveJpegFile(String filename, float quality, float compression) { }
    public void pauseScript() { }
    public void setupStereo() { }
    public void exit() { }
    public MessageListener getFtpMessageListener() { return null; }
    public boolean isStandalone() { return true; }
    public Dimension getImageSize() { return new Dimension(); }
    public Dimension setImageSize(Dimension size) { return size; }
    public void initializeStereo() { }
    public boolean isNewt() { return false; }
    public boolean graphicsReady() { return false; }
    public ViewerController getViewerController() { return controller; }
    public MouseBehavior getMouseBehavior() { return null; }
    public void loadLocalFile(FileType type) { }
    public void loadRemoteFile(FileType type) { }
    public void loadRemoteFile(UrlDialog dialog) { }
    public void loadByPDBID() { }
    public void loadByEFsiteID() { }
    public void loadHistory(FileType type, FileLocator locator) { }
    public void saveFile(FileType type) { }
    public void showInformation() { }
    public void showAnimationFrame() { }
    public void showAboutDialog() { }
    public void openManual() { }
    public void startCommand(CommandTokenizer tokenizer, CommandType type) { }
    public void startCommand(String command, CommandType type) { }
    public boolean menuActive() { return false; }
    public void commandKeyTyped() { }
}
