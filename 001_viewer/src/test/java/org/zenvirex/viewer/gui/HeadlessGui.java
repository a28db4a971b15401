package org.zenvirex.viewer.gui;

import java.awt.Canvas;
import java.awt.Dimension;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.zenvirex.viewer.commands.CommandExecutor;
import org.zenvirex.viewer.commands.CommandTokenizer;
import org.zenvirex.viewer.commands.Context;
import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.FatalException;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.mouse.MousePickListener;
import org.zenvirex.viewer.mouse.PickResult;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.writers.ScriptWriter;

/**
 * The window-less GuiWrapper of the tests: a real ViewerController (without GL natives
 * graphicsReady() is false), MouseBehavior on a plain 200x200 canvas, and CommandExecutor. Loads
 * go through a ReaderThread each, as the main window starts them, and are waited for; script and
 * jV_command lines run after the command that started them; saves use the writers. Messages,
 * errors, history entries, ended commands and the last pick are recorded.
 */
public class HeadlessGui implements GuiWrapper, MousePickListener {

    public final Canvas canvas = new Canvas();
    public final ViewerController controller = new ViewerController(null, false) {
        public Canvas getCanvasL() {
            return canvas;
        }
    };
    public final MouseBehavior mouse;
    public final CommandExecutor executor;
    /** the messages and errors of the last run(), in order */
    public final List<String> messages = new ArrayList<String>();
    public final List<FileLocator> history = new ArrayList<FileLocator>();
    public int ended;
    /** while true menuActive() refuses, as while a command runs */
    public boolean busy;
    public PickResult picked;
    private final ScriptController _script = new ScriptController();
    private final JvCommandController _jvCommands = new JvCommandController();

    public HeadlessGui() {
        canvas.setSize(200, 200);
        mouse = new MouseBehavior(controller, this);
        executor = new CommandExecutor(controller, mouse, this, null);
        executor.setMessageArea(messages::add);
    }

    /** A test resource by absolute name, as a file path. */
    public static String resource(String name) {
        try {
            return new File(HeadlessGui.class.getResource(name).toURI()).getPath();
        } catch (Exception e) {
            throw new IllegalArgumentException(name, e);
        }
    }

    /** A command context of its own, as the selection parsers take it. */
    public Context context() {
        return new Context(controller, mouse, this, null);
    }

    /**
     * Runs one line as the command thread and the event thread do, preExecute then execute, then
     * the lines of a script or jV_command it started; returns the last message.
     */
    public String run(String line) throws RecoverableException {
        messages.clear();
        execute(line);
        while (_script.hasMoreCommand() || _jvCommands.hasNext()) {
            execute(_script.hasMoreCommand() ? _script.nextCommand() : _jvCommands.next());
        }
        return last();
    }

    private void execute(String line) throws RecoverableException {
        executor.preExecute(line);
        executor.execute(line);
    }

    /** The last message, or null. */
    public String last() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Chains, residues and atoms of the first model of the file at index in the file list. */
    public String count(int index) {
        Molecule molecule = ((FileStatus) controller.getFileStatusList().get(index)).getMoleculeFile().getMolecule(0);
        int residues = 0, atoms = 0;
        for (int i = 0; i < molecule.numChains(); i++) {
            Chain chain = molecule.getChain(i);
            residues += chain.numResidues();
            for (int j = 0; j < chain.numResidues(); j++) atoms += chain.getResidue(j).numAtoms();
        }
        return molecule.numChains() + " " + residues + " " + atoms;
    }

    private ReaderThread reader(FileType type, FileLocator locator, boolean toHistory, FileStatus copy) {
        ReaderThread thread = new ReaderThread(this, controller);
        thread.setupFile(type, locator, toHistory, false, null, copy, controller.getPDBmlUrl());
        return thread;
    }

    /** Starts a reader thread and waits for it, its part on the event thread included. */
    private static void read(ReaderThread thread) {
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    void read(FileType type, FileLocator locator, boolean toHistory) {
        read(reader(type, locator, toHistory, null));
    }

    /** A name that parses as a URL is read from there, any other is a local file. */
    private void read(FileType type, String name, FileStatus copy) {
        FileLocator locator;
        try {
            locator = new FileLocator(new URL(name));
        } catch (MalformedURLException e) {
            locator = new FileLocator(new File(name));
        }
        read(reader(type, locator, false, copy));
    }

    private static URL url(String name) {
        try {
            return new URL(name);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void loadPDBFile(String name, FileStatus fileStatus) { read(FileType.PDB, name, fileStatus); }
    public void loadPDBmlFile(String name, FileStatus fileStatus) { read(FileType.PDBML, name, fileStatus); }
    public void loadPolygonFile(String name, FileStatus fileStatus) { read(FileType.POLYGON, name, fileStatus); }
    public void loadPolygonCgoFile(String name, FileStatus fileStatus) { read(FileType.POLYGON_CGO, name, fileStatus); }
    public void loadAnimationFile(String name, FileStatus fileStatus) { read(FileType.ANIMATION, name, fileStatus); }

    public void loadPDBmlFileFtp(String pdbId, FileStatus fileStatus) {
        read(reader(FileType.FTP_PDBML, new FileLocator(pdbId), false, fileStatus));
    }

    /** ID.pdb and ID.efvet under the eF-site URL, read as one load. */
    public void loadEfsite(String id) {
        String base = controller.getEfsiteUrl().getUrl() + id;
        EfsiteData data = new EfsiteData();
        for (String name : new String[] {base + ".pdb", base + ".efvet"}) {
            ReaderThread thread = reader(name.endsWith(".pdb") ? FileType.PDB : FileType.POLYGON,
                                         new FileLocator(url(name)), false, null);
            thread.setEfsiteData(data);
            read(thread);
        }
    }

    /** Runs on the command thread, as the main window runs it. */
    public void loadFunctionFtp(FileStatus fileStatus) {
        MoleculeFile file = fileStatus.getMoleculeFile();
        ReaderThread thread = reader(FileType.FUNCTION, new FileLocator(file.getMoleculeId().toLowerCase()), false, null);
        thread.setMoleculeFile(file);
        thread.run();
    }

    /** The site list of a file is the map's prefix followed by the file's PDB code. */
    public void loadSiteList(FileStatus fileStatus, String match) {
        MoleculeFile file = fileStatus.getMoleculeFile();
        String prefix = controller.getSiteUrlMap().getUrl(match);
        ReaderThread thread = reader(FileType.SITELIST, new FileLocator(url(prefix + file.getMoleculeId().toLowerCase())), false, null);
        thread.setMoleculeFile(file);
        thread.setSiteListKey(match);
        thread.run();
    }

    public HashMap getSiteUrlMap() { return controller.getSiteUrlMap().getMap(); }

    public void pdbjExecute(int fileId, String name) {
        _jvCommands.start(controller.findFile(fileId).getMoleculeFile().getFunction(), name, fileId);
    }

    public void loadScriptFile(String fileName) {
        try {
            _script.load(new File(fileName));
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    /** Saves as the main window does. */
    public void savePDBFile(String filename) {
        try {
            ViewerFrame.savePDBFile(controller, filename);
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    public void saveScriptFile(String filename) {
        try {
            new ScriptWriter(controller, mouse).write(new File(filename));
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    public void handleRecoverableException(RecoverableException e) { messages.add(e.getMessage()); }
    public void handleFatalException(FatalException e) { messages.add(e.getMessage()); }
    public void endCommand() { ended++; }
    public void addFileHistory(FileType type, FileLocator locator) { history.add(locator); }
    public boolean menuActive() { return !busy; }
    public void receiveMousePick(PickResult pickResult) { picked = pickResult; }
    public ViewerController getViewerController() { return controller; }
    public MouseBehavior getMouseBehavior() { return mouse; }

    // what needs a window

    public boolean isScriptMode() { return false; }
    public void savePngFile(String filename, float scale) { }
    public void saveJpegFile(String filename, float scale, float quality) { }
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
    public void commandKeyTyped() { }
}
