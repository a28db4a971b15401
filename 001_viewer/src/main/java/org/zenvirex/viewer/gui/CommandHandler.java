package org.zenvirex.viewer.gui;

import org.zenvirex.viewer.commands.CommandComplement;

/**
 * コマンドハンドラ。コマンドの実行と補完処理を行います。
 *
 * @see org.zenvirex.viewer.gui.CommandArea
 */
public interface CommandHandler {
    /**
     * 一つのコマンドを実行します。
     */
    public void executeSingleCommand(String command);
    /**
     * コマンドの補完を行います。
     */
    public CommandComplement complementCommand(String command);
}
