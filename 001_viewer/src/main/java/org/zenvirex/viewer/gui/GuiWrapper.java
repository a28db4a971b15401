package org.zenvirex.viewer.gui;

import org.zenvirex.viewer.commands.CommandTokenizer;
import org.zenvirex.viewer.commands.GuiController;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.FatalException;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.mouse.MouseBehavior;

/**
 * The main window as its parts see it: the menus, the command area, the command and reader
 * threads and the URL dialog call it to load and save files, run commands and report errors.
 */
public interface GuiWrapper extends GuiController {

    boolean graphicsReady();

    ViewerController getViewerController();

    MouseBehavior getMouseBehavior();

    void loadLocalFile(FileType type);

    void loadRemoteFile(FileType type);

    void loadRemoteFile(UrlDialog dialog);

    void loadByPDBID();

    void loadByEFsiteID();

    void loadHistory(FileType type, FileLocator locator);

    void addFileHistory(FileType type, FileLocator locator);

    void saveFile(FileType type);

    void showInformation();

    void showAnimationFrame();

    void showAboutDialog();

    void openManual();

    void handleRecoverableException(RecoverableException e);

    void handleFatalException(FatalException e);

    /**
     * Runs one command on the event thread. The command ends with endCommand, at once or, for a
     * load, when the reader has finished.
     */
    void startCommand(CommandTokenizer tokenizer, CommandType type);

    void startCommand(String command, CommandType type);

    /**
     * Makes the command input and the command queue ready for the next command.
     */
    void endCommand();

    boolean menuActive();

    /**
     * A key was typed while the command area takes no input.
     */
    void commandKeyTyped();
}
