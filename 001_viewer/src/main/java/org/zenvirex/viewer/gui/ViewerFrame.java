package org.zenvirex.viewer.gui;

import java.awt.Dimension;
import java.awt.MenuBar;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.zenvirex.viewer.commands.CommandBehavior;
import org.zenvirex.viewer.commands.CommandComplement;
import org.zenvirex.viewer.commands.CommandExecutor;
import org.zenvirex.viewer.commands.CommandTokenizer;
import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.FileStatusListener;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.ErrorMessages;
import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.FatalException;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.mouse.MousePickListener;
import org.zenvirex.viewer.mouse.PickResult;
import org.zenvirex.viewer.renderer.RendererListener;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.Util;
import org.zenvirex.viewer.writers.ImageFileWriter;
import org.zenvirex.viewer.writers.PDBWriter;
import org.zenvirex.viewer.writers.ScriptWriter;

/**
 * The main window of the viewer (jV): the canvas, the file and viewer status panels, the command
 * area and the menu bar. Commands from the command area, the menus, scripts and the console are
 * run one at a time through the command queue; each ends with endCommand, which a load postpones
 * until its reader thread has finished.
 */
public class ViewerFrame extends JFrame implements CommandHandler,
        GuiWrapper, RendererListener, MousePickListener {

    private static final long serialVersionUID = 1L;

    private ViewerController _controller;
    private MouseBehavior _mouseBehavior;
    private CommandArea _commandArea;
    private CommandExecutor _executor;
    private CommandQueue _commandQueue;
    private CommandThread _commandThread;
    private AnimationHandler _animationHandler;
    private ScriptController _scriptController;
    private JvCommandController _jvCommandController;
    private ViewerMenu _viewerMenu;
    private ViewerLayout _layout;
    private MessageDialog _messageDialog;
    private UrlDialog _urlDialog;
    private AnimationFrame _animationFrame;

    // for -stdin
    private StdinCommandQueue _stdinCommandQueue;
    private StdinCommandThread _stdinCommandThread;
    private StdinReaderThread _stdinReaderThread;

    /** Commands of the command line, run after the first screen is drawn. */
    private String[] _initCommands;
    private boolean _screenInitialized;

    /** True from the start of a command until the viewer waits for input again. */
    private boolean _busy;
    /** Set when a command started a reader thread, which then ends the command. */
    private boolean _reading;
    /** True while the lines of a script file are being run. */
    private boolean _scriptMode;
    /** False when the window is the applet's: then it has the applet's menus and no exit. */
    private boolean _standalone;

    private File _currDir;

    /**
     * Builds the window. When the controller or its graphics cannot be created, the constructor
     * returns early and graphicsReady() is false.
     */
    public ViewerFrame(String[] initCommands, boolean stdin) {
        this(initCommands, stdin, true);
    }

    public ViewerFrame(String[] initCommands, boolean stdin, boolean standalone) {
        _initCommands = initCommands;
        _standalone = standalone;

        try {
            _controller = new ViewerController(this, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        if (!_controller.graphicsReady()) {
            return;
        }

        // the first command starts the renderer
        _controller.stopRenderer();

        _commandArea = new CommandArea(this);
        _commandArea.setCommandHandler(this);

        _mouseBehavior = new MouseBehavior(_controller, this);
        _mouseBehavior.setMessageArea(_commandArea);

        _animationHandler = new AnimationHandler(_controller);

        _executor = new CommandExecutor(_controller, _mouseBehavior, this,
                                        _animationHandler);
        _executor.setMessageArea(_commandArea);

        _scriptController = new ScriptController();
        _jvCommandController = new JvCommandController();
        _commandQueue = new CommandQueue();
        _commandQueue.setScriptController(_scriptController);
        _commandQueue.setJvCommandController(_jvCommandController);
        _commandThread = new CommandThread(this, _commandQueue, _executor);

        if (stdin) {
            _stdinCommandQueue = new StdinCommandQueue();
            _stdinCommandThread = new StdinCommandThread(this, _stdinCommandQueue);
            _stdinReaderThread = new StdinReaderThread(_stdinCommandQueue);
        }

        _viewerMenu = new ViewerMenu(this, this, standalone);
        // The Close menu, or the applet's Select and Display menus, follow the file list, also
        // for File > Close and the menus' check boxes, which run no command
        _controller.addFileStatusListener(new FileStatusListener() {
            public void fileAdded(ArrayList added) {
                updateFileMenus();
            }

            public void fileRemoved(ArrayList removed) {
                updateFileMenus();
            }

            public void statusChanged(ArrayList changed) {
                if (!_standalone) {
                    _viewerMenu.updateFileStatus();
                }
            }
        });
        MenuBar menuBar = new MenuBar();
        menuBar.add(_viewerMenu.getFileMenu());
        menuBar.add(_viewerMenu.getDisplayMenu());
        menuBar.add(_viewerMenu.getColorsMenu());
        menuBar.add(_viewerMenu.getOptionsMenu());
        menuBar.setHelpMenu(_viewerMenu.getHelpMenu());
        setMenuBar(menuBar);

        ViewerStatusPanel viewerStatusPanel = new ViewerStatusPanel();
        _controller.getViewStatus().addViewStatusListener(viewerStatusPanel);
        _mouseBehavior.addMouseSettingsListener(viewerStatusPanel);
        viewerStatusPanel.updateAll(_controller.getViewStatus(), _mouseBehavior);

        _layout = new ViewerLayoutSplitPane();
        _layout.setCanvasL(_controller.getCanvasL());
        _layout.setFileStatusPanel(new FileStatusPanel(this));
        _layout.setViewerStatusPanel(viewerStatusPanel);
        _layout.setCommandArea(_commandArea);
        _layout.create(getContentPane());

        _messageDialog = new MessageDialog(this, "Loading");
        _urlDialog = new UrlDialog(this, "Open - Remote", false);
        _urlDialog.setGuiWrapper(this);

        _currDir = new File(".");

        addWindowListener(new WindowAdapter() {
            // closing the window is File > Exit
            public void windowClosing(WindowEvent e) {
                exit();
            }

            public void windowOpened(WindowEvent e) {
                init();
            }
        });

        setTitle("jV");
        setSize(800, 800);
    }

    /**
     * Called once the window is open: the panels get their sizes and commands are taken.
     */
    private void init() {
        _layout.initialize(getContentPane());
        _busy = true;
        _commandArea.setActive(true);
        _commandArea.requestFocus();
        _commandQueue.setActive(true);
        _commandThread.start();
        if (_stdinCommandQueue != null) {
            _stdinCommandThread.start();
            _stdinReaderThread.start();
        }
    }

    public void dispose() {
        if (_commandThread != null) {
            _commandThread.terminate();
            if (_stdinCommandThread != null) {
                _stdinCommandThread.terminate();
            }
            _controller.dispose();
        }
        super.dispose();
    }

    public boolean graphicsReady() {
        return _controller != null && _controller.graphicsReady();
    }

    // ==== RendererListener ====

    public void screenInitialized() {
    }

    /**
     * The first drawn screen queues the command that starts the renderer, then the commands of
     * the command line (the script last, as jV orders them).
     */
    public void screenDrawed() {
        if (!_screenInitialized) {
            _screenInitialized = true;
            _commandQueue.putCommand("", new CommandType(CommandType.START_RENDERER));
            CommandType type = new CommandType(_standalone ? CommandType.DEFAULT
                                               : CommandType.APPLET_LOAD_FILE);
            for (int i = 0; i < _initCommands.length; i++) {
                _commandQueue.putCommand(_initCommands[i], type);
            }
        }
    }

    public void screenResized(int x, int y, int width, int height) {
    }

    // ==== MousePickListener ====

    /**
     * A pick fills the selected parameter of the URL dialog while it is shown.
     */
    public void receiveMousePick(PickResult pickResult) {
        if (_urlDialog.isVisible()) {
            _urlDialog.setPickResult(pickResult);
        }
    }

    // ==== CommandHandler ====

    public void executeSingleCommand(String command) {
        _commandQueue.putCommand(command);
    }

    public CommandComplement complementCommand(String command) {
        return _executor.complement(command);
    }

    // ==== GuiController ====

    public boolean isScriptMode() {
        return _scriptMode;
    }

    public void loadPDBFile(String fileName, FileStatus fileStatus) {
        startReader(FileType.PDB, createLocator(fileName), false, fileStatus);
    }

    public void loadPDBmlFile(String fileName, FileStatus fileStatus) {
        startReader(FileType.PDBML, createLocator(fileName), false, fileStatus);
    }

    public void loadPolygonFile(String polygonName, FileStatus fileStatus) {
        startReader(FileType.POLYGON, createLocator(polygonName), false, fileStatus);
    }

    public void loadPolygonCgoFile(String cgoName, FileStatus fileStatus) {
        startReader(FileType.POLYGON_CGO, createLocator(cgoName), false, fileStatus);
    }

    public void loadAnimationFile(String animationName, FileStatus fileStatus) {
        startReader(FileType.ANIMATION, createLocator(animationName), false, fileStatus);
    }

    /**
     * The script's lines are queued one by one as each command ends.
     */
    public void loadScriptFile(String fileName) {
        FileLocator locator = createLocator(fileName);
        try {
            if (locator.isLocalFile()) {
                _scriptController.load(locator.getFile());
            } else {
                _scriptController.load(locator.getURL());
            }
            _scriptController.setPausing(false);
            _scriptMode = true;
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    public void loadPDBmlFileFtp(String pdbId, FileStatus fileStatus) {
        startReader(FileType.FTP_PDBML, new FileLocator(pdbId), false, fileStatus);
    }

    /**
     * An eF-site entry is a PDB file and a polygon (efvet) file under the eF-site URL, read one
     * after the other, so that only the second part's frame task finds both done and loads them;
     * the command ends then.
     */
    public void loadEfsite(String efsiteName) {
        String base = _controller.getEfsiteUrl().getUrl();
        try {
            URL pdbUrl = new URL(base + efsiteName + ".pdb");
            URL polygonUrl = new URL(base + efsiteName + ".efvet");
            EfsiteData efsiteData = new EfsiteData();
            final ReaderThread pdbReader =
                createReader(FileType.PDB, new FileLocator(pdbUrl), false, null);
            final ReaderThread polygonReader =
                createReader(FileType.POLYGON, new FileLocator(polygonUrl), false, null);
            pdbReader.setEfsiteData(efsiteData);
            polygonReader.setEfsiteData(efsiteData);
            new Thread() {
                public void run() {
                    pdbReader.run();
                    polygonReader.run();
                }
            }.start();
        } catch (MalformedURLException e) {
            handleRecoverableException(new RecoverableException(ErrorMessages.INVALID_URL));
        }
    }

    public void savePDBFile(String filename) {
        try {
            savePDBFile(_controller, filename);
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    /**
     * Writes the selected atoms of the first selected file that has any.
     */
    static void savePDBFile(ViewerController controller, String filename)
            throws RecoverableException {
        ArrayList files = controller.getMoleculeFiles();
        for (int i = 0; i < files.size(); i++) {
            MoleculeFile mf = (MoleculeFile)files.get(i);
            if (mf.isSelected() && mf.getSelectAtomCount() > 0) {
                new PDBWriter(controller).write(new File(filename), mf.getFileId());
                return;
            }
        }
    }

    public void saveScriptFile(String filename) {
        try {
            new ScriptWriter(_controller, _mouseBehavior).write(new File(filename));
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    public void savePngFile(String filename, float scale) {
        try {
            ImageFileWriter.writePNG(new File(filename), _controller.getImage());
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    public void saveJpegFile(String filename, float scale, float quality) {
        try {
            ImageFileWriter.writeJPEG(new File(filename), _controller.getImage(), quality);
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    /**
     * The script stops after this command; a key typed in the command area goes on with it.
     */
    public void pauseScript() {
        if (_scriptMode) {
            _scriptController.setPausing(true);
            _commandArea.setActive(false);
        }
    }

    public void setupStereo() {
        _layout.setStereo(_controller.getViewStatus().isStereo());
    }

    /**
     * The applet's window is only disposed: the host's process goes on.
     */
    public void exit() {
        dispose();
        if (_standalone) {
            System.exit(0);
        }
    }

    public MessageListener getFtpMessageListener() {
        return _messageDialog;
    }

    public boolean isStandalone() {
        return _standalone;
    }

    /**
     * Runs on the command thread (before a command) and returns when the data has been read.
     */
    public void loadFunctionFtp(FileStatus fileStatus) {
        MoleculeFile mf = fileStatus.getMoleculeFile();
        String code = mf.getMoleculeId();
        ReaderThread reader = new ReaderThread(this, _controller);
        reader.setupFile(FileType.FUNCTION,
                         new FileLocator((code != null) ? code.toLowerCase() : null),
                         false, false, _messageDialog, null, _controller.getPDBmlUrl());
        reader.setMoleculeFile(mf);
        reader.run();
    }

    public HashMap getSiteUrlMap() {
        return _controller.getSiteUrlMap().getMap();
    }

    /**
     * Reads the site list named match for the file: the URL is the prefix set for that name
     * followed by the file's code. Runs on the command thread like loadFunctionFtp.
     */
    public void loadSiteList(FileStatus fileStatus, String match) {
        MoleculeFile mf = fileStatus.getMoleculeFile();
        String code = mf.getMoleculeId();
        String prefix = _controller.getSiteUrlMap().getUrl(match);
        if (code == null || prefix == null) {
            return;
        }
        URL url;
        try {
            url = new URL(prefix + code.toLowerCase());
        } catch (MalformedURLException e) {
            return;
        }
        ReaderThread reader = new ReaderThread(this, _controller);
        reader.setupFile(FileType.SITELIST, new FileLocator(url), false, false,
                         _messageDialog, null, _controller.getPDBmlUrl());
        reader.setMoleculeFile(mf);
        reader.setSiteListKey(match);
        reader.run();
    }

    public Dimension getImageSize() {
        return _layout.getImageSize();
    }

    /**
     * The frame grows or shrinks by the difference between the requested and the current image
     * size, but not beyond the screen. Returns the image size expected from that.
     */
    public Dimension setImageSize(Dimension size) {
        Dimension imageSize = _layout.getImageSize();
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = getSize();

        int diffWidth = size.width - imageSize.width;
        int diffHeight = size.height - imageSize.height;
        if (frameSize.width + diffWidth > screenSize.width) {
            diffWidth = screenSize.width - frameSize.width;
        }
        if (frameSize.height + diffHeight > screenSize.height) {
            diffHeight = screenSize.height - frameSize.height;
        }

        setSize(frameSize.width + diffWidth, frameSize.height + diffHeight);
        validate();
        _controller.refresh();

        return new Dimension(imageSize.width + diffWidth, imageSize.height + diffHeight);
    }

    /**
     * The commands of the named jV_command are queued one by one as each command ends.
     */
    public void pdbjExecute(int fileId, String name) {
        FileStatus fs = _controller.findFile(fileId);
        _jvCommandController.start(fs.getMoleculeFile().getFunction(), name, fileId);
    }

    /**
     * The right canvas (the controller makes it on first use) is placed the first time stereo is
     * turned on.
     */
    public void initializeStereo() {
        if (_layout.getCanvasR() == null) {
            _layout.setCanvasR(_controller.getCanvasR());
            _layout.initializeStereo();
            _mouseBehavior.initializeStereo();
        }
    }

    public boolean isNewt() {
        return false;
    }

    // ==== GuiWrapper ====

    public ViewerController getViewerController() {
        return _controller;
    }

    public MouseBehavior getMouseBehavior() {
        return _mouseBehavior;
    }

    public void loadLocalFile(FileType type) {
        File file = chooseFile(type, false);
        if (file == null) {
            return;
        }
        if (type == FileType.SCRIPT) {
            executeSingleCommand("script " + file.getPath());
        } else {
            startMenuReader(type, new FileLocator(file), true, null);
        }
    }

    public void loadRemoteFile(FileType type) {
        _urlDialog.setFileType(type);
        _urlDialog.setCenterTo(this);
        _urlDialog.setVisible(true);
    }

    /**
     * Loads the URL of the dialog (with its parameters), fitted to the file the dialog names.
     */
    public void loadRemoteFile(UrlDialog dialog) {
        if (!menuActive()) {
            return;
        }
        try {
            FileType type = dialog.getFileType();
            String url = dialog.getUrl("UTF-8");
            if (type == FileType.SCRIPT) {
                executeSingleCommand("script " + url);
                return;
            }
            FileStatus copy = null;
            if (dialog.getFitTo() != -1) {
                copy = _controller.findFile(dialog.getFitTo());
                if (copy == null) {
                    throw new RecoverableException(CommandBehavior.INVALID_FILE_ID);
                }
            }
            startMenuReader(type, new FileLocator(new URL(url)), true, copy);
        } catch (UnsupportedEncodingException e) {
            handleRecoverableException(new RecoverableException(ErrorMessages.INVALID_URL));
        } catch (MalformedURLException e) {
            handleRecoverableException(new RecoverableException(ErrorMessages.INVALID_URL));
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }

    public void loadByPDBID() {
        String id = JOptionPane.showInputDialog(this, "PDB ID:", "Open - Remote",
                                                JOptionPane.QUESTION_MESSAGE);
        if (id != null && !id.trim().equals("")) {
            startMenuReader(FileType.FTP_PDBML, new FileLocator(id.trim().toLowerCase()), true, null);
        }
    }

    public void loadByEFsiteID() {
        String id = JOptionPane.showInputDialog(this, "eF-site ID:", "Open - Remote",
                                                JOptionPane.QUESTION_MESSAGE);
        if (id != null && !id.trim().equals("")) {
            executeSingleCommand("load efsite " + id.trim());
        }
    }

    public void loadHistory(FileType type, FileLocator locator) {
        startMenuReader(type, locator, false, null);
    }

    public void addFileHistory(FileType type, FileLocator locator) {
        _viewerMenu.addFileHistory(type, locator);
    }

    public void saveFile(FileType type) {
        File file = chooseFile(type, true);
        if (file == null) {
            return;
        }
        if (type == FileType.PDB) {
            savePDBFile(file.getPath());
        } else if (type == FileType.SCRIPT) {
            saveScriptFile(file.getPath());
        } else if (type == FileType.PNG) {
            savePngFile(file.getPath(), 1.0f);
        } else if (type == FileType.JPEG) {
            saveJpegFile(file.getPath(), 1.0f, 0.75f);
        }
    }

    public void showInformation() {
        executeSingleCommand("show information");
    }

    public void showAnimationFrame() {
        if (_animationFrame == null) {
            _animationFrame = new AnimationFrame(_animationHandler);
        }
        _animationFrame.setCenterTo(this);
        _animationFrame.setVisible(true);
    }

    public void showAboutDialog() {
        JOptionPane.showMessageDialog(this, "jV - a molecular viewer", "About jV",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Opens the README of the working directory in the desktop's browser.
     */
    public void openManual() {
        File file = new File("README.md");
        if (!file.exists()) {
            handleRecoverableException(new RecoverableException(ErrorMessages.CANT_FIND_FILE));
            return;
        }
        try {
            Util.browse(file.getAbsoluteFile().toURI());
        } catch (InvocationTargetException e) {
            // the desktop's reason is the cause of the reflective call's exception
            showWarning(e.getCause());
        } catch (Exception e) {
            showWarning(e);
        }
    }

    public void handleRecoverableException(RecoverableException e) {
        showWarning(e);
    }

    public void handleFatalException(FatalException e) {
        JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
                                      JOptionPane.ERROR_MESSAGE);
        exit();
    }

    public void startCommand(String command, CommandType type) {
        startCommand(_executor.createTokenizer(command), type);
    }

    /**
     * A command that started a reader thread is ended by the reader; any other ends here.
     */
    public void startCommand(CommandTokenizer tokenizer, CommandType type) {
        _busy = true;
        _reading = false;
        try {
            if (tokenizer != null) {
                _executor.execute(tokenizer);
            }
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        } catch (OutOfMemoryError e) {
            handleFatalException(ExceptionUtil.handleOutOfMemoryError(e));
        } catch (Throwable e) {
            handleFatalException(ExceptionUtil.handleThrowable(e));
        }

        if (type.action == CommandType.START_RENDERER) {
            _controller.startRenderer();
        }

        if (!_reading) {
            endCommand();
        }
    }

    /**
     * Queues the next line of a running script or jV_command; otherwise the command area, the
     * command queue and the console take the next command. A paused script waits for
     * commandKeyTyped.
     */
    public void endCommand() {
        _reading = false;
        _viewerMenu.updateOptionsMenu();

        if (_scriptMode) {
            if (_scriptController.isPausing()) {
                return;
            }
            if (_scriptController.hasMoreCommand()) {
                _commandQueue.nextScript();
                _commandQueue.setActive(true);
                return;
            }
            _scriptMode = false;
        }
        if (_jvCommandController.hasNext()) {
            _commandQueue.nextJvCommand();
            _commandQueue.setActive(true);
            return;
        }

        _busy = false;
        _commandArea.setActive(true);
        _commandQueue.setActive(true);
        if (_stdinCommandQueue != null) {
            _stdinCommandQueue.setActive(true);
        }
    }

    public boolean menuActive() {
        return !_busy;
    }

    /**
     * Any key goes on with a paused script.
     */
    public void commandKeyTyped() {
        if (_scriptMode && _scriptController.isPausing()) {
            _scriptController.setPausing(false);
            endCommand();
        }
    }

    // ==== private ====

    private void updateFileMenus() {
        if (_standalone) {
            _viewerMenu.updateFileCloseMenu();
        } else {
            _viewerMenu.updateFileControllMenu();
        }
    }

    /**
     * A name that parses as a URL is read from there, any other name is a local file.
     */
    private FileLocator createLocator(String name) {
        try {
            return new FileLocator(new URL(name));
        } catch (MalformedURLException e) {
            return new FileLocator(new File(name));
        }
    }

    /**
     * Starts a reader thread for one file; the reader loads it into the controller on the event
     * thread and ends the command.
     */
    private void startReader(FileType type, FileLocator locator, boolean toHistory,
                             FileStatus copy) {
        createReader(type, locator, toHistory, copy).start();
    }

    private ReaderThread createReader(FileType type, FileLocator locator, boolean toHistory,
                                      FileStatus copy) {
        ReaderThread reader = new ReaderThread(this, _controller);
        reader.setupFile(type, locator, toHistory, false, _messageDialog, copy,
                         _controller.getPDBmlUrl());
        _reading = true;
        return reader;
    }

    /**
     * A load from a menu or dialog holds the command input like a command until the reader ends
     * it.
     */
    private void startMenuReader(FileType type, FileLocator locator, boolean toHistory,
                                 FileStatus copy) {
        _busy = true;
        _commandArea.setEditable(false);
        _commandQueue.setActive(false);
        startReader(type, locator, toHistory, copy);
    }

    private File chooseFile(FileType type, boolean save) {
        JFileChooser fileChooser = new JFileChooser(_currDir);
        fileChooser.setFileFilter(type);

        int retVal;
        if (save) {
            retVal = fileChooser.showSaveDialog(this);
        } else {
            retVal = fileChooser.showOpenDialog(this);
        }
        if (retVal != JFileChooser.APPROVE_OPTION) {
            return null;
        }
        File file = fileChooser.getSelectedFile();
        _currDir = file.getParentFile();
        return file;
    }

    private void showWarning(Throwable e) {
        JOptionPane.showMessageDialog(this, e.getMessage(), "Warning",
                                      JOptionPane.WARNING_MESSAGE);
    }
}
