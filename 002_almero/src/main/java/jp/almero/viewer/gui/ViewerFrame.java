/*
 * Builds a Swing frame that wires a viewer controller, mouse behavior, command area, command queue
 * and command thread together, and answers the GUI-wrapper, renderer and mouse-pick callbacks
 * those parts use. The constructor creates the controller with its renderer stopped. The first
 * completed draw queues a start-renderer entry. startCommand runs each command through the
 * executor, restarts the renderer when the command type asks for it, and re-enables input through
 * endCommand. Preset display methods stop the renderer, select atoms with a selection expression,
 * switch representations and restart it. Two trajectory routines use parsed grid data and frame
 * times to set secondary structure or hydrogen bonds on each frame of moleculeFile, which must be
 * set before they run.
 */
package jp.almero.viewer.gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.media.opengl.GLProfile;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import jp.almero.common.exception.CustomException;
import jp.almero.plot2d.data.PlotDataXpm;
import jp.almero.plot2d.data.PointValue;

import org.zenvirex.viewer.commands.CommandComplement;
import org.zenvirex.viewer.commands.CommandExecutor;
import org.zenvirex.viewer.commands.CommandTokenizer;
import org.zenvirex.viewer.commands.Context;
import org.zenvirex.viewer.commands.SelectExprParser;
import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.SelectionStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.FatalException;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.gui.CommandArea;
import org.zenvirex.viewer.gui.CommandHandler;
import org.zenvirex.viewer.gui.CommandQueue;
import org.zenvirex.viewer.gui.CommandThread;
import org.zenvirex.viewer.gui.CommandType;
import org.zenvirex.viewer.gui.FileLocator;
import org.zenvirex.viewer.gui.FileType;
import org.zenvirex.viewer.gui.GuiWrapper;
import org.zenvirex.viewer.gui.UrlDialog;
import org.zenvirex.viewer.manipulators.ColorExpr;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.HBond;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFileTraj;
import org.zenvirex.viewer.molecules.MoleculeTraj;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.mouse.MousePickListener;
import org.zenvirex.viewer.mouse.PickResult;
import org.zenvirex.viewer.renderer.RendererListener;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.writers.ImageFileWriter;

/**
 * ビューワーフレーム。
 */
public abstract class ViewerFrame extends JFrame implements CommandHandler,
        GuiWrapper, RendererListener, MousePickListener {

    /**
     * Only the constructor fills the component fields below. moleculeFile is never assigned in
     * this class and is read only by the DSSP and hydrogen-bond routines. screenInitialized starts
     * false and is set to true once, in screenDrawed.
     */
    private static final long serialVersionUID = 1L;

    /** 分子ファイル。 */
    protected MoleculeFileTraj moleculeFile;

    /* コンポーネント */

    /** ビューワーコントローラ。 */
    protected ViewerController controller;

    /** マウスの動作。 */
    protected MouseBehavior mouseBehavior;

    /** コマンド入力エリア。 */
    protected CommandArea commandArea;

    /** コマンドキュー。 */
    protected CommandQueue commandQueue;

    /** コマンドスレッド。 */
    protected CommandThread commandThread;

    /** コマンド実行器。 */
    protected CommandExecutor executor;

    /* マクロ用 */

    /** シンタックス解析器。 */
    private SelectExprParser parser;

    /** コンテキスト。 */
    private Context context;

    /** グラフィックスの初期化が完了したかどうか。 */
    private boolean screenInitialized;

    /* JOGLの初期化 */
    static {
        // A static initializer runs once when the class loads, before any constructor. JOGL's
        // profile setup is therefore done before any controller is created.
        GLProfile.initSingleton();
    }

    /**
     * コンストラクタ。
     */
    public ViewerFrame() {
        // ビューワーコントローラを初期化
        try {
            // The controller gets this frame as its listener. If building it throws anything, the
            // trace is printed and the constructor returns early, so every later field stays null.
            // graphicsReady checks for that null controller.
            controller = new ViewerController(this, false);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        // ビューワーコントローラはすぐには起動しない
        controller.stopRenderer();

        // コマンドエリアを初期化
        commandArea = new CommandArea(this);
        commandArea.setCommandHandler(this);

        // マウス操作を初期化
        mouseBehavior = new MouseBehavior(controller, this);
        // The mouse behavior and the executor both write to the command area as their message
        // output. Pick and command messages therefore appear in the same place where commands are
        // typed.
        mouseBehavior.setMessageArea(commandArea);

        // コマンド実行器を初期化
        executor = new CommandExecutor(controller, mouseBehavior, this, null);
        // The executor and the context built below get the same controller and mouse behavior.
        // Typed commands and the preset selection expressions therefore act on one shared viewer
        // state.
        executor.setMessageArea(commandArea);

        // コマンドキューを初期化
        commandQueue = new CommandQueue();

        // コマンドスレッドを初期化
        commandThread = new CommandThread(this, commandQueue, executor);

        // シンタックス解析器を初期化
        parser = new SelectExprParser();

        // コンテキストを初期化
        context = new Context(controller, mouseBehavior, this, null);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#graphicsReady()
     */
    @Override
    public boolean graphicsReady() {
        // The null check covers a constructor that returned early after the controller failed to
        // build. In that case this reports false instead of dereferencing null.
        return controller != null && controller.graphicsReady();
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.renderer.RendererListener#screenInitialized()
     */
    @Override
    public void screenInitialized() {
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.renderer.RendererListener#screenDrawed()
     */
    @Override
    public void screenDrawed() {
        // 最初に呼ばれたときのみ処理する
        if (!screenInitialized) {

            // 空コマンドを投入する
            commandQueue.putCommand("", new CommandType(CommandType.START_RENDERER));

            // フラグを立てる
            screenInitialized = true;
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.renderer.RendererListener#screenResized(int, int,
     * int, int)
     */
    @Override
    public void screenResized(int x, int y, int width, int height) {
    }

    /*
     * ==== 以降はビューワーのAPI ====
     */

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#executeSingleCommand(java.lang.String)
     */
    @Override
    public void executeSingleCommand(String command) {

        // コマンドを実行する
        commandQueue.putCommand(command);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#complementCommand(java.lang.String)
     */
    @Override
    public CommandComplement complementCommand(String command) {

        // コマンドの補完を行う
        return executor.complement(command);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#isScriptMode()
     */
    @Override
    public boolean isScriptMode() {
        return false;
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadPDBFile(java.lang.String,
     * org.zenvirex.viewer.controller.FileStatus)
     */
    @Override
    public void loadPDBFile(String dir, FileStatus status) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadPDBmlFile(java.lang.String,
     * org.zenvirex.viewer.controller.FileStatus)
     */
    @Override
    public void loadPDBmlFile(String dir, FileStatus status) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadPolygonFile(java.lang.String,
     * org.zenvirex.viewer.controller.FileStatus)
     */
    @Override
    public void loadPolygonFile(String dir, FileStatus status) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadPolygonCgoFile(java.lang.String,
     * org.zenvirex.viewer.controller.FileStatus)
     */
    @Override
    public void loadPolygonCgoFile(String dir, FileStatus status) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadScriptFile(java.lang.String)
     */
    @Override
    public void loadScriptFile(String dir) {
        // Wraps the path and hands it to loadScript. The lines are only queued there, so the
        // commands are not guaranteed to have run when this returns.
        File file = new File(dir);
        loadScript(file);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadAnimationFile(java.lang.String,
     * org.zenvirex.viewer.controller.FileStatus)
     */
    @Override
    public void loadAnimationFile(String dir, FileStatus status) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadPDBmlFileFtp(java.lang.String,
     * org.zenvirex.viewer.controller.FileStatus)
     */
    @Override
    public void loadPDBmlFileFtp(String dir, FileStatus status) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadEfsite(java.lang.String)
     */
    @Override
    public void loadEfsite(String id) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#savePDBFile(java.lang.String)
     */
    @Override
    public void savePDBFile(String filename) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#saveScriptFile(java.lang.String)
     */
    @Override
    public void saveScriptFile(String filename) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#savePngFile(java.lang.String, float)
     */
    @Override
    public void savePngFile(String filename, float lw) {

        // Delegates to savePng. A RecoverableException from writing the image appears as a warning
        // dialog instead of reaching the caller.
        File file = new File(filename);
        savePng(file);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#saveJpegFile(java.lang.String, float,
     * float)
     */
    @Override
    public void saveJpegFile(String filename, float lw, float quality) {

        // Writes the controller's current image as JPEG at the given quality. saveJpeg calls this
        // with 0.75, and write failures of the recoverable kind become a warning dialog.
        File file = new File(filename);
        try {
            ImageFileWriter.writeJPEG(file, controller.getImage(), quality);
        } catch (RecoverableException e) {
            showWarning(e);
        }
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#pauseScript()
     */
    @Override
    public void pauseScript() {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#setupStereo()
     */
    @Override
    public void setupStereo() {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#exit()
     */
    @Override
    public void exit() {
        // Disposes the frame to release its window before System.exit ends the JVM with status 0.
        // showErrorAndExit also ends here after a fatal error, so the status is 0 on that path as
        // well.
        this.dispose();
        System.exit(0);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#getFtpMessageListener()
     */
    @Override
    public MessageListener getFtpMessageListener() {
        return null;
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#isStandalone()
     */
    @Override
    public boolean isStandalone() {
        return true;
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadFunctionFtp(org.zenvirex.viewer.
     * controller.FileStatus)
     */
    @Override
    public void loadFunctionFtp(FileStatus status) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#getSiteUrlMap()
     */
    @Override
    public HashMap getSiteUrlMap() {
        return controller.getSiteUrlMap().getMap();
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#loadSiteList(org.zenvirex.viewer.
     * controller.FileStatus, java.lang.String)
     */
    @Override
    public void loadSiteList(FileStatus fileStatus, String str) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#getImageSize()
     */
    @Override
    public Dimension getImageSize() {
        // Returns the controller canvas size, not the frame size. setImageSize relies on the gap
        // between the two staying fixed when the frame is resized.
        return controller.getCanvasL().getSize();
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#setImageSize(java.awt.Dimension)
     */
    @Override
    public Dimension setImageSize(Dimension dim) {
        // Requested sizes below 10 are raised to 10 in each dimension. For example, 5x300 becomes
        // 10x300 before any other step.
        int new_width = dim.width;
        int new_height = dim.height;
        if (new_width < 10) {
            new_width = 10;
        }
        if (new_height < 10) {
            new_height = 10;
        }

        // ウィンドウの画像サイズ
        Dimension canvasSize = controller.getCanvasL().getSize();
        int canvas_width = canvasSize.width;
        int canvas_height = canvasSize.height;

        // 画面のサイズ
        Dimension desktopSize = Toolkit.getDefaultToolkit().getScreenSize();
        int desktop_width = desktopSize.width;
        int desktop_height = desktopSize.height;

        // フレームのサイズ
        Dimension frameSize = this.getSize();
        int frame_width = frameSize.width;
        int frame_height = frameSize.height;

        // The canvas change is applied as the same delta to the whole frame, so borders, menus and
        // the command area keep their current size. Example: canvas 640x480, frame 660x540,
        // request 800x600 gives a delta of 160x120 and a frame of 820x660.
        int diff_width = new_width - canvasSize.width;
        int diff_height = new_height - canvasSize.height;

        // Each delta is clamped so the frame does not grow past the screen. On a 1280x720 screen
        // with frame 660x540 and canvas 640x480, a request of 800x800 gives a height delta of 320.
        // 540+320 exceeds 720, so the delta becomes 180. If the frame is already larger than the
        // screen, the clamped delta is negative and the frame shrinks to the screen size.
        if (frame_width + diff_width > desktop_width) {
            diff_width = desktop_width - frame_width;
        }

        if (frame_height + diff_height > desktop_height) {
            diff_height = desktop_height - frame_height;
        }

        // setVisible(true) also shows a hidden frame. The controller refresh after it redraws at
        // the new size.
        this.setSize(frame_width + diff_width, frame_height + diff_height);
        this.setVisible(true);

        controller.refresh();

        // The result is the old canvas size plus the clamped deltas, not a size read back from the
        // canvas. In the clamped example above it is 800x660, not the 800x800 requested.
        return new Dimension(canvas_width + diff_width, canvas_height
                + diff_height);
    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#pdbjExecute(int, java.lang.String)
     */
    @Override
    public void pdbjExecute(int function_id, String pdbid) {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#initializeStereo()
     */
    @Override
    public void initializeStereo() {

    }

    /*
     * (非 Javadoc)
     *
     * @see org.zenvirex.viewer.gui.GuiWrapper#isNewt()
     */
    @Override
    public boolean isNewt() {
        return false;
    }

    /*
     * ==== 動作の本体 ====
     */

    /**
     * ビューワーコントローラのゲッター。
     *
     * @return ビューワーコントローラ
     */
    public ViewerController getViewerController() {
        return controller;
    }

    /**
     * マウス操作のゲッター。
     *
     * @return マウス操作
     */
    public MouseBehavior getMouseBehavior() {
        return mouseBehavior;
    }

    /**
     * ローカルファイルを読む。
     *
     * @param type
     *            ファイルタイプ
     */
    public void loadLocalFile(FileType type) {
    }

    /**
     * リモートファイルを読む。
     *
     * @param type
     *            ファイルタイプ
     */
    public void loadRemoteFile(FileType type) {
    }

    /**
     * リモートファイルを読む。
     *
     * @param dialog
     *            URLダイアログ
     */
    public void loadRemoteFile(UrlDialog dialog) {
    }

    /**
     * PDB IDからタンパク質を読む。
     */
    public void loadByPDBID() {
    }

    /**
     * EFSITEからタンパク質を読む。
     */
    public void loadByEFsiteID() {
    }

    /**
     * 履歴からファイルを読む。
     *
     * @param type
     *            ファイルタイプ
     * @param locator
     *            ファイル位置
     */
    public void loadHistory(FileType type, FileLocator locator) {
    }

    /**
     * ファイル履歴を追加する。
     *
     * @param type
     *            ファイルタイプ
     * @param locator
     *            ファイル位置
     */
    public void addFileHistory(FileType type, FileLocator locator) {
    }

    /**
     * ファイルを保存する。
     *
     * @param type
     *            ファイルタイプ
     */
    public void saveFile(FileType type) {
    }

    /**
     * 情報ダイアログ。
     */
    public void showInformation() {
    }

    /**
     * アニメーションダイアログ。
     */
    public void showAnimationFrame() {
    }

    /**
     * バージョン情報ダイアログ。
     */
    public void showAboutDialog() {
    }

    /**
     * マニュアルを開く。
     */
    public void openManual() {
    }

    /**
     * ステレオ表示を回転する。
     */
    public void rotateStereo() {
    }

    /**
     * リカバー可能な例外を処理する。
     *
     * @param e
     *            リカバー可能な例外
     */
    @Override
    public void handleRecoverableException(RecoverableException e) {
        // Recoverable errors only raise a modal warning dialog, and the frame keeps running.
        showWarning(e);
    }

    /**
     * リカバー不可能な例外を処理する。
     *
     * @param e
     *            リカバー不可能な例外
     */
    @Override
    public void handleFatalException(FatalException e) {
        // Fatal errors raise an error dialog and then end the whole process through exit.
        showErrorAndExit(e);
    }

    /**
     * コマンドを起動する。
     *
     * @param string
     *            コマンド文字列
     * @param type
     *            コマンドタイプ
     */
    @Override
    public void startCommand(String string, CommandType type) {
        // The executor turns the raw string into a tokenizer. The overload below does the
        // execution, the optional renderer start and the re-enabling of input.
        CommandTokenizer tokenizer = executor.createTokenizer(string);
        startCommand(tokenizer, type);
    }

    /**
     * コマンドを起動する。
     *
     * @param tokenizer
     *            字句解析器
     * @param type
     *            コマンドタイプ
     */
    @Override
    public void startCommand(CommandTokenizer tokenizer, CommandType type) {
        // The catch order matters. RecoverableException becomes a warning. OutOfMemoryError and
        // then any other Throwable are converted by ExceptionUtil into FatalException, whose
        // handler shows an error and exits, so the lines after this block do not run in those
        // cases.
        try {
            // A null tokenizer skips execution but still reaches the renderer check and
            // endCommand. The queue and area are re-enabled either way.
            if (tokenizer != null) {
                executor.execute(tokenizer);
            }
        } catch (RecoverableException e) {
            handleRecoverableException(e);
        } catch (OutOfMemoryError e) {
            handleFatalException(ExceptionUtil.handleOutOfMemoryError(e));
        } catch (Throwable e) {
            handleFatalException(ExceptionUtil.handleThrowable(e));
        }

        // Only START_RENDERER commands restart the renderer, and they do so after the command,
        // even after a recoverable error. The empty command queued by screenDrawed uses this to
        // start rendering once the queue reaches it.
        if (type.action == CommandType.START_RENDERER) {
            controller.startRenderer();
        }

        // endCommand calls the subclass's updateMenu first, then sets the command area and the
        // command queue back to active. Every command path that returns normally passes through
        // here.
        endCommand();
    }

    /**
     * コマンドを終了する。
     */
    public void endCommand() {

        // メニューの表示更新
        updateMenu();

        // コマンド入力有効化
        commandArea.setActive(true);

        // コマンドキューの有効化
        commandQueue.setActive(true);
    }

    /**
     * メニューがアクティブかどうか？
     *
     * @return アクティブな時true
     */
    public boolean menuActive() {
        return true;
    }

    /**
     * コマンドキー入力。
     */
    public void commandKeyTyped() {
    }

    /**
     * フォーカスが移動。
     */
    public void focusMoved() {
    }

    /**
     * マウスでピック。
     *
     * @param result
     *            ピック結果
     */
    @Override
    public void receiveMousePick(PickResult result) {
    }

    /**
     * メニューを更新。
     */
    protected abstract void updateMenu();

    /*
     * ==== ユーティリティメソッド ====
     */

    /**
     * 外部スクリプトをロード。
     *
     * @param file
     *            スクリプトファイル
     */
    protected void loadScript(File file) {

        // スクリプト実行中に画像が更新されるのを防ぐため
        // レンダラーを停止する
        controller.stopRenderer();

        // ファイルを開く
        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            try {

                // ファイルを行ごとに読む
                String line = null;
                String command;
                // Each trimmed line is queued through executeSingleCommand rather than run here.
                // The renderer restart in the outer finally therefore follows the queuing, not the
                // execution. Lines are trimmed before the comment check, so indented lines
                // starting with # are skipped too. Blank lines are queued as empty strings.
                while ((line = br.readLine()) != null) {
                    command = line.trim();
                    if (command.startsWith("#")) { // コメントの時は無視
                        continue;
                    }

                    // コマンド実行
                    executeSingleCommand(command);
                }

            } finally {

                try {
                    // The inner finally closes the reader even when a read fails partway. A close
                    // failure is only printed. Open and read failures reach the outer catch.
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        } catch (IOException e) {
            // A missing or unreadable file raises a warning dialog. The outer finally restarts the
            // renderer on this path as well as on success, so a failed script never leaves
            // rendering stopped.
            showWarning(e);
        } finally {

            // レンダラーを開始
            controller.startRenderer();
        }
    }

    /**
     * PNG形式でダンプ。
     */
    protected void savePng(File file) {
        // Writes the controller's current image as PNG. A RecoverableException becomes a warning
        // dialog, matching the JPEG path.
        try {

            // 画像保存
            ImageFileWriter.writePNG(file, controller.getImage());
        } catch (RecoverableException e) {
            showWarning(e);
        }
    }

    /**
     * JPEG形式でダンプ。
     */
    protected void saveJpeg(File file) {
        // Uses fixed arguments: 1.0 for the width parameter and 0.75 for the JPEG quality.
        saveJpegFile(file.getPath(), 1.0f, 0.75f);
    }

    /*
     * ==== 異常終了時に利用するメソッド ====
     */

    /**
     * 例外発生時の警告表示。
     *
     * @param e
     *            例外
     */
    protected void showWarning(Exception e) {
        // The dialog is modal and parented to this frame, so the calling thread waits until it is
        // dismissed. Only the exception message is shown.
        JOptionPane.showMessageDialog(this, e.getMessage(), "Warning",
                JOptionPane.WARNING_MESSAGE);
    }

    /**
     * 例外発生時のエラー表示と終了処理。
     *
     * @param e
     *            例外
     */
    protected void showErrorAndExit(Exception e) {
        JOptionPane.showMessageDialog(this, e.getMessage(), "Error",
                JOptionPane.ERROR_MESSAGE);
        // The error dialog is modal, so exit runs only after the user closes it.
        exit();
    }

    /*
     * ==== タンパク質を簡単に表示するためのメソッド ====
     */

    /**
     * タンパク質を線画で表示する。
     */
    protected void displayProteinWireframe() {

        // 描画停止
        controller.stopRenderer();

        // タンパク質を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        // The renderer is stopped around the selection and style changes and restarted at the end.
        // The same stop, bond mode, select, style, start order is used by most presets below. The
        // selection string is parsed again on each call with the shared context.
        controller.select(parser.parse("protein", context, false));

        // 線画を表示
        controller.wireframe(0.0f);
        // The wireframe width is the only difference between this line preset (0.0) and the stick
        // preset (0.2). Spacefill, backbone and ribbon are switched off in both.
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * タンパク質をバックボーンで表示する。
     */
    protected void displayProteinBackbone() {

        // 描画停止
        controller.stopRenderer();

        // タンパク質を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("protein", context, false));

        // バックボーンを表示
        controller.wireframeOff();
        controller.spacefillOff();
        // The backbone preset turns wireframe and spacefill off and draws backbone at width 0.3,
        // with ribbon off.
        controller.backbone(0.3f);
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * タンパク質をスティックで表示する。
     */
    protected void displayProteinStick() {

        // 描画停止
        controller.stopRenderer();

        // タンパク質を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("protein", context, false));

        // 線画を表示
        controller.wireframe(0.2f);
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * タンパク質をCPKで表示する。
     */
    protected void displayProteinSpacefill() {

        // 描画停止
        controller.stopRenderer();

        // タンパク質を選択
        controller.select(parser.parse("protein", context, false));

        // 線画を非表示
        controller.wireframeOff();

        // van der Waals半径で表示する
        controller.spacefillVdW();
        // This preset does not set the bond mode before selecting. The selection uses whatever
        // mode the previous preset or command left in the selection status.
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * タンパク質を線とボールで表示する。
     */
    protected void displayProteinBallStick() {

        // 描画停止
        controller.stopRenderer();

        // タンパク質を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("protein", context, false));

        // 線画とCPKを表示
        controller.wireframe(0.2f);
        // Ball-and-stick combines stick wireframe at 0.2 with spacefill at a fixed 0.5, instead of
        // the van der Waals radii used by the spacefill preset.
        controller.spacefill(0.5f);
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * タンパク質をリボンで表示する。
     */
    protected void displayProteinRibbon() {

        // 描画停止
        controller.stopRenderer();

        // タンパク質を選択
        controller.select(parser.parse("protein", context, false));

        // リボンを表示
        controller.wireframeOff();
        // Like the spacefill preset, the ribbon preset selects without setting the bond mode, then
        // leaves only the ribbon on.
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbon();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * タンパク質をカートゥーンで表示する。
     */
    protected void displayProteinCartoon() {

        // 描画停止
        controller.stopRenderer();

        // タンパク質を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("protein", context, false));

        // カートゥーンを表示
        controller.wireframeOff();
        controller.spacefillOff();
        controller.backboneOff();
        // Cartoon is turned on after the other three representations are turned off, for the
        // protein selection made with BONDMODE_AND.
        controller.cartoon();

        // 描画再開
        controller.startRenderer();
    }

    /*
     * ==== リガンドを簡単に表示するためのメソッド ====
     */

    /**
     * リガンドを線画で表示する。
     */
    protected void displayLigandWireframe() {

        // 描画停止
        controller.stopRenderer();

        // リガンドを選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        // Ligand presets select with the expression LIG instead of protein. Otherwise they match
        // the protein presets, including setting BONDMODE_AND.
        controller.select(parser.parse("LIG", context, false));

        // 線画を表示
        controller.wireframe(0.0f);
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンドをスティックで表示する。
     */
    protected void displayLigandStick() {

        // 描画停止
        controller.stopRenderer();

        // リガンドを選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("LIG", context, false));

        // 線画を表示
        controller.wireframe(0.2f);
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンドをCPKで表示する。
     */
    protected void displayLigandSpacefill() {

        // 描画停止
        controller.stopRenderer();

        // リガンドを選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("LIG", context, false));

        // 線画を非表示
        controller.wireframeOff();

        // van der Waals半径で表示する
        controller.spacefillVdW();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンドを線とボールで表示する。
     */
    protected void displayLigandBallStick() {

        // 描画停止
        controller.stopRenderer();

        // リガンドを選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("LIG", context, false));

        // 線画とCPKを表示
        controller.wireframe(0.2f);
        controller.spacefill(0.5f);
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンド周辺の側鎖を線画で表示する。
     */
    protected void displayLigandNeighborWireframe() {

        // 描画停止
        controller.stopRenderer();

        // リガンド周辺の側鎖を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        // The neighbour expression combines three terms: within(5.0,LIG), protein and sidechain.
        // An atom must satisfy all three, so ligand atoms themselves and protein backbone atoms
        // are left out.
        controller.select(parser.parse("within(5.0,LIG) & protein & sidechain", context, false));

        // 線画を表示
        controller.wireframe(0.0f);
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンド周辺の側鎖をスティックで表示する。
     */
    protected void displayLigandNeighborStick() {

        // 描画停止
        controller.stopRenderer();

        // リガンド周辺の側鎖を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("within(5.0,LIG) & protein & sidechain", context, false));

        // 線画を表示
        controller.wireframe(0.2f);
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンド周辺の側鎖をCPKで表示する。
     */
    protected void displayLigandNeighborSpacefill() {

        // 描画停止
        controller.stopRenderer();

        // リガンド周辺の側鎖を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("within(5.0,LIG) & protein & sidechain", context, false));

        // 線画を非表示
        controller.wireframeOff();

        // van der Waals半径で表示する
        controller.spacefillVdW();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンド周辺の側鎖を線とボールで表示する。
     */
    protected void displayLigandNeighborBallStick() {

        // 描画停止
        controller.stopRenderer();

        // リガンド周辺の側鎖を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        controller.select(parser.parse("within(5.0,LIG) & protein & sidechain", context, false));

        // 線画とCPKを表示
        controller.wireframe(0.2f);
        controller.spacefill(0.5f);
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンド周辺の側鎖を非表示にする。
     */
    protected void displayLigandNeighborOff() {

        // 描画停止
        controller.stopRenderer();

        // リガンド周辺の側鎖を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_AND);
        // The off preset turns all four representations off for the neighbour selection. The
        // selection itself is left in place after the call.
        controller.select(parser.parse("within(5.0,LIG) & protein & sidechain", context, false));

        // すべて非表示
        controller.wireframeOff();
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンドの水素結合を点線で表示する。
     */
    protected void displayLigandHbondDashedLine() {

        // 描画停止
        controller.stopRenderer();

        // リガンドを選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_OR);
        // Hydrogen-bond presets use BONDMODE_OR rather than the AND used by the ligand display
        // presets. Dashed (0.0) and stick (0.2) differ only in the hBond width.
        controller.select(parser.parse("LIG", context, false));

        // 水素結合を表示
        controller.hBond(0.0f);

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンドの水素結合をスティックで表示する。
     */
    protected void displayLigandHbondStick() {

        // 描画停止
        controller.stopRenderer();

        // リガンドを選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_OR);
        controller.select(parser.parse("LIG", context, false));

        // 水素結合を表示
        controller.hBond(0.2f);

        // 描画再開
        controller.startRenderer();
    }

    /**
     * リガンドの水素結合を非表示にする。
     */
    protected void displayLigandHbondOff() {

        // 描画停止
        controller.stopRenderer();

        // リガンドを選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_OR);
        // The same LIG selection with OR mode, followed by hBondOff, removes the hydrogen bonds
        // that the two presets above turn on.
        controller.select(parser.parse("LIG", context, false));

        // 水素結合を非表示
        controller.hBondOff();

        // 描画再開
        controller.startRenderer();
    }

    /*
     * ==== 水分子を簡単に操作するためのメソッド ====
     */

    /**
     * 水分子を線画表示に切り替える。
     */
    protected void displaySolventWireframe() {

        // 描画停止
        controller.stopRenderer();

        // 水分子を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_OR);
        // Solvent presets select SOL with BONDMODE_OR. The line preset leaves only wireframe at
        // 0.0 on.
        controller.select(parser.parse("SOL", context, false));

        // 線画だけを表示
        controller.wireframe(0.0f);
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /**
     * 水分子を表示しない。
     */
    protected void displaySolventOff() {

        // 描画停止
        controller.stopRenderer();

        // 水分子を選択
        controller.getSelectionStatus().setBondMode(SelectionStatus.BONDMODE_OR);
        // The off preset switches all four representations off for the SOL selection.
        controller.select(parser.parse("SOL", context, false));

        // すべてオフ
        controller.wireframeOff();
        controller.spacefillOff();
        controller.backboneOff();
        controller.ribbonOff();

        // 描画再開
        controller.startRenderer();
    }

    /*
     * ==== 解析ツールのためのメソッド ====
     */

    /**
     * DSSP計算後の処理。
     *
     * @param xpm
     *            xpmデータ
     */
    protected void processDssp(PlotDataXpm xpm) {
        // Each grid column's x value times the x-axis scale gives a time that is compared with
        // frame times in one forward pass. Frames are visited once each, so the pass lines up only
        // when columns and frames are both in ascending time order.
        float xaxisScale = xpm.getXaxisScale();
        int frameCount = moleculeFile.numMolecules();
        int frameIndex = 0;
        for (int i = 0; i < xpm.getNumX(); i++) {

            // xpmの明示的な時間
            float time = xpm.getX(i) * xaxisScale;

            // 対応する時間になるまでフレームを飛ばす
            while (frameIndex < frameCount) {
                MoleculeTraj m = moleculeFile.getMoleculeTraj(frameIndex);
                float frameTime = m.getTime();

                // まだxpmの時間になっていなければ構造をクリアのみ
                if (frameTime < time) {
                    // A frame earlier than the current column time gets its structure cleared and
                    // is passed over for good.
                    clearStructure(m);
                    frameIndex++;
                    continue;
                }

                // xpmの時間になったら構造を割り当て
                if (frameTime == time) {
                    // Only an exactly equal time assigns the column. The frame then advances, and
                    // the break moves on to the next column.
                    assignStructure(m, xpm, i);
                    frameIndex++;
                }
                // A frame later than the column time breaks out without advancing and is tested
                // again against the next column. Example: frames at 0, 10, 20, 30 and columns at
                // 0, 15, 20. Frame 0 gets column 0. For column 15, frame 10 is cleared and frame
                // 20 breaks. Frame 20 then gets column 20. Frame 30 is cleared below.
                break;
            }
        }

        // 残りは構造クリア
        while (frameIndex < frameCount) {
            // Frames after the last matched column are cleared. Every frame ends up either
            // assigned from a column or cleared.
            MoleculeTraj m = moleculeFile.getMoleculeTraj(frameIndex);
            clearStructure(m);
            frameIndex++;
        }

        // タンパク質をカートゥーン表示
        controller.select(parser.parse("protein", context, false));
        // The colour expression targets residues with the DSSP scheme and is applied to the
        // protein selection before the cartoon is turned on. Unlike the presets, the renderer is
        // not stopped here, and the final refresh redraws with the new data.
        ColorExpr expr = new ColorExpr();
        expr.setTarget(ColorExpr.TARGET_RESIDUE);
        expr.setScheme(ColorExpr.SCHEME_DSSP);
        controller.setColor(expr);
        controller.cartoon();

        // 画面更新
        controller.refresh();
    }

    /**
     * 構造を割り当てる。
     *
     * @param traj
     *            分子
     * @param xpm
     *            xpmデータ
     * @param index
     *            xpmのX方向インデックス
     */
    private void assignStructure(MoleculeTraj traj, PlotDataXpm xpm, int index) {

        // 既存の構造をクリアする
        clearStructure(traj);

        // データが無ければ何もしない
        if (xpm.getNumY() == 0) {
            // With no rows, the residues keep the cleared state from the call just above.
            return;
        }

        // XPMから二次構造情報を割り当て
        int residueNumber = 0;
        // residueNumber runs over residues of all chains in order, so row k of the column belongs
        // to the k-th residue of the molecule. With two chains of three residues and four rows,
        // chain 0 gets rows 0 to 2, chain 1's first residue gets row 3, and the return leaves the
        // last two cleared. Rows beyond the residue count are never read.
        for (int i = 0; i < traj.numChains(); i++) {
            Chain c = traj.getChain(i);
            for (int j = 0; j < c.numResidues(); j++) {
                Residue r = c.getResidue(j);
                PointValue pointValue = xpm.getValue(index, residueNumber++);
                assignStructure(r, pointValue);

                // データを使い切ったら終了
                if (residueNumber == xpm.getNumY()) {
                    return;
                }
            }
        }
    }

    /**
     * 残基に構造を割り当てる。
     *
     * @param residue
     *            残基
     * @param pointValue
     *            点データ
     */
    private void assignStructure(Residue residue, PointValue pointValue) {
        char element = pointValue.getElement();
        if (element == '~') {
            residue.setStructure(Residue.STRUCT_NONE);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_COIL);
        } else if (element == 'E') {
            residue.setStructure(Residue.STRUCT_SHEET);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_B_SHEET);
        } else if (element == 'B') {
            residue.setStructure(Residue.STRUCT_NONE);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_B_BRIDGE);
        } else if (element == 'S') {
            residue.setStructure(Residue.STRUCT_TURN);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_BEND);
        } else if (element == 'T') {
            residue.setStructure(Residue.STRUCT_TURN);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_TURN);
        } else if (element == 'H') {
            residue.setStructure(Residue.STRUCT_HELIX);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_A_HELIX);
        } else if (element == 'I') {
            residue.setStructure(Residue.STRUCT_HELIX);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_5_HELIX);
        } else if (element == 'G') {
            residue.setStructure(Residue.STRUCT_HELIX);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_3_HELIX);
        } else {
            residue.setStructure(Residue.STRUCT_NONE);
            residue.setStructureGromacs(Residue.STRUCT_GROMACS_NONE);
        }
        // Whatever the letter, the cell colour is turned into a colour-manager index and stored on
        // the residue. clearStructure resets this index to -1.
        residue.setColorIndexGromacs(controller.getColorManager().getIndex(
                pointValue.getColor()));
    }

    /**
     * 構造をクリアする。
     *
     * @param m
     *            分子
     */
    private void clearStructure(MoleculeTraj m) {
        // Sets the molecule's structure source to STRUCT_GROMACS and flags its residues for
        // refresh. Then it resets each residue's two structure values and its colour index to -1,
        // so no frame keeps data from an earlier run.
        m.setStructure(Molecule.STRUCT_GROMACS);
        m.setRefreshResidue(true);
        for (int i = 0; i < m.numChains(); i++) {
            Chain c = m.getChain(i);
            for (int j = 0; j < c.numResidues(); j++) {
                Residue r = c.getResidue(j);
                r.setStructure(Residue.STRUCT_NONE);
                r.setStructureGromacs(Residue.STRUCT_GROMACS_NONE);
                r.setColorIndexGromacs(-1);
            }
        }
    }

    /**
     * 水素結合後の処理。
     *
     * @param ndxFile
     *            水素結合indexデータ
     * @param xpm
     *            水素結合xpmデータ
     */
    protected void processHbond(File ndxFile, PlotDataXpm xpm) {

        // indexデータを読み込む
        int[][] hBondIndex = readHbondIndex(ndxFile);

        // index数とxpmのY軸一致チェック
        if (hBondIndex.length != xpm.getNumY()) {
            // Index pairs and grid rows must match one to one. A mismatch throws CustomException
            // before any frame is changed.
            throw new CustomException("different number of H-bonds between index file and map file.");
        }

        // IDをキーとした原子と残基のマップを作成
        Map<Integer, Atom> atomMap = new HashMap<Integer, Atom>();
        Map<Integer, Residue> residueMap = new HashMap<Integer, Residue>();
        // Both maps are filled in one pass over frame 0 and are then shared by every frame handled
        // below.
        createMap(atomMap, residueMap);

        // 水素結合を追加
        float xaxisScale = xpm.getXaxisScale();
        int frameCount = moleculeFile.numMolecules();
        int frameIndex = 0;
        // Frames are matched to columns by the same forward walk as processDssp. Earlier frames
        // lose their bonds, an equal time gets the column's bonds, and a later frame waits for the
        // next column.
        for (int i = 0; i < xpm.getNumX(); i++) {

            // xpmの明示的な時間
            float time = xpm.getX(i) * xaxisScale;

            // 対応する時間になるまでフレームを飛ばす
            while (frameIndex < frameCount) {
                MoleculeTraj m = moleculeFile.getMoleculeTraj(frameIndex);
                float frameTime = m.getTime();

                // まだxpmの時間になっていなければ水素結合をクリアのみ
                if (frameTime < time) {
                    clearHbond(m);
                    frameIndex++;
                    continue;
                }

                // xpmの時間になったら水素結合を割り当て
                if (frameTime == time) {
                    createHbond(m, atomMap, residueMap, hBondIndex, xpm, i);
                    frameIndex++;
                }
                break;
            }
        }

        // 残りは水素結合クリア
        while (frameIndex < frameCount) {
            // Frames past the last matched column have their bonds cleared, so no frame keeps
            // bonds from an earlier run.
            MoleculeTraj m = moleculeFile.getMoleculeTraj(frameIndex);
            clearHbond(m);
            frameIndex++;
        }

        // 全体の水素結合を再表示
        controller.select(true);
        // After all frames are updated, everything is selected and hydrogen bonds are shown at
        // width 0.0. This replaces any selection made before the call.
        controller.hBond(0.0f);
    }

    /**
     * 水素結合インデックスファイルをロード。
     *
     * @param ndxFile
     *            水素結合インデックスファイル
     * @return 水素結合の原子Idデータ
     */
    private int[][] readHbondIndex(File ndxFile) {

        // indexデータを読み込む
        List<String> hBondIndexList = new ArrayList<String>();
        try {
            BufferedReader br = new BufferedReader(new FileReader(ndxFile));
            try {

                // ファイルを行ごとに読む
                boolean inHbondSection = false;
                String line = null;
                String entry;
                // The data check runs before the header check. The opening "[ hbonds_" header is
                // therefore never stored, and the next line starting with "[" fails the data check
                // and then ends the section. Headers are tested on the untrimmed line, while
                // stored entries are trimmed. Several hbonds_ sections are all collected, in file
                // order.
                while ((line = br.readLine()) != null) {
                    entry = line.trim();

                    // データを収集（次のセクション見出しは除く）
                    if (inHbondSection && !line.startsWith("[")) {
                        hBondIndexList.add(entry);
                    }

                    // 開始セクション
                    if (line.startsWith("[ hbonds_")) {
                        inHbondSection = true;
                        continue;
                    }

                    // 終了セクション
                    if (line.startsWith("[")) {
                        inHbondSection = false;
                    }
                }

            } finally {

                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (IOException e) {
            // Open and read failures are rethrown as CustomException wrapping the IOException, so
            // processHbond stops before any frame is touched.
            throw new CustomException(e);
        }

        // 原子Idデータ配列を生成
        int[][] hBondIndex = new int[hBondIndexList.size()][2];
        for (int i = 0; i < hBondIndexList.size(); i++) {
            // Each entry is split on runs of whitespace, and columns 0 and 2 form the pair. For
            // "12 13 45" the pair is {12, 45}. An entry with fewer than three columns or a
            // non-numeric column throws from the indexing or from parseInt.
            String[] fields = hBondIndexList.get(i).split("\\s+");
            hBondIndex[i][0] = Integer.parseInt(fields[0]);
            hBondIndex[i][1] = Integer.parseInt(fields[2]);
        }

        return hBondIndex;
    }

    /**
     * 原子IDをキーとしたマップを生成。
     *
     * @param atomMap
     *            原子IDをキーとした原子のマップ
     * @param residueMap
     *            原子IDをキーとした残基のマップ
     */
    private void createMap(Map<Integer, Atom> atomMap, Map<Integer, Residue> residueMap) {
        // Only frame 0 is scanned, so the bonds built for every frame point at frame-0 atoms and
        // residues. When an atom id repeats, the first atom and its residue are kept.
        MoleculeTraj moleculeTraj = moleculeFile.getMoleculeTraj(0);
        for (int i = 0; i < moleculeTraj.numChains(); i++) {
            Chain c = moleculeTraj.getChain(i);
            for (int j = 0; j < c.numResidues(); j++) {
                Residue r = c.getResidue(j);
                for (int k = 0; k < r.numAtoms(); k++) {
                    Atom a = r.getAtom(k);
                    if (!atomMap.containsKey(a.getId())) {
                        atomMap.put(a.getId(), a);
                        residueMap.put(a.getId(), r);
                    }
                }
            }
        }
    }

    /**
     * 水素結合をクリアする。
     *
     * @param m
     *            分子
     */
    private void clearHbond(MoleculeTraj m) {
        // Empties the bond list, marks the molecule's bonds as built, and sets every residue's
        // bond index to -1. That value stands in for a position in the bond list.
        m.getHBonds().clear();
        m.setBuiltHBond(true);
        for (int i = 0; i < m.numChains(); i++) {
            Chain c = m.getChain(i);
            for (int j = 0; j < c.numResidues(); j++) {
                Residue r = c.getResidue(j);
                r.setHBondIndex(-1);
            }
        }
    }

    /**
     * 水素結合を構築。
     */
    private void createHbond(MoleculeTraj m, Map<Integer, Atom> atomMap,
            Map<Integer, Residue> residueMap, int[][] hBondIndex,
            PlotDataXpm xpm, int index) {

        // 既存の水素結合をクリア
        clearHbond(m);

        // 水素結合を割り当て
        int hBondNumber = 0;
        Residue prevResidue = null;
        for (int[] atomPair : hBondIndex) {
            // Row k of the column belongs to pair k of the index. Only cells whose element is 'o'
            // become bonds. Other cells are passed over without looking up atoms, so an unknown id
            // there raises nothing.
            PointValue pointValue = xpm.getValue(index, hBondNumber++);
            if (pointValue.getElement() == 'o') {
                Atom a1 = atomMap.get(atomPair[0]);
                Atom a2 = atomMap.get(atomPair[1]);
                // An id missing from frame 0's map throws CustomException. The frame is left
                // holding only the bonds added before that pair.
                if (a1 == null || a2 == null) {
                    throw new CustomException("inconsistent atom ID at H-bond: " + atomPair[0] + " - " + atomPair[1]);
                }
                Residue r1 = residueMap.get(atomPair[0]);
                Residue r2 = residueMap.get(atomPair[1]);
                HBond b = new HBond();
                // Each bond records getProteinCA of both residues as well as the two atoms
                // themselves.
                b.setSrcCA(r1.getProteinCA());
                b.setDstCA(r2.getProteinCA());
                b.setSrcAtom(a1);
                b.setDstAtom(a2);

                // 直前の残基と異なる残基の時のみ残基に水素結合を割り当て
                if (prevResidue == null || prevResidue != r1) {
                    r1.setHBondIndex(m.numHBonds());
                }
                m.addHBond(b);
                prevResidue = r1;
            }
        }
    }

}
