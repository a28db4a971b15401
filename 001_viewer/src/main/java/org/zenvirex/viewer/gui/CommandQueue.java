/*
 * Collects commands from several sources into one FIFO and hands them to a consumer one at a time.
 * Text and type sit in two parallel lists that every method changes together, so they stay
 * aligned. getCommand blocks until the queue is both active and non-empty, then clears the active
 * flag. Nothing more is handed out until setActive(true) is called again.
 */
package org.zenvirex.viewer.gui;

import java.util.LinkedList;

/**
 * コマンドキュー。コマンドラインからのコマンド、
 * および、スクリプトからのコマンドはすべてこのコマンドキューに集約されます。
 *
 * @see org.zenvirex.viewer.gui.CommandThread
 */
public class CommandQueue {
    /**
     * Shared type for commands put without one.
     */
    private static final CommandType _default = new CommandType(CommandType.DEFAULT);

    private boolean _active;
    private LinkedList _queue;
    private LinkedList _queueType;
    private ScriptController _scriptController;
    private JvCommandController _jvCommandController;

    /**
     * スクリプトコントローラをセットします。
     * @param scriptController スクリプトコントローラ。
     */
    public void setScriptController(ScriptController scriptController) {
	_scriptController = scriptController;
    }

    public void setJvCommandController(JvCommandController jvCommandController) {
	_jvCommandController = jvCommandController;
    }

    /**
     * コマンドを実行できるかどうかの状態を設定します。
     * 一つのコマンドを取り出すと実行不可能な状態に戻るため、
     * その後に再度コマンドを実行可能な状態に遷移させる必要があります。
     */
    public synchronized void setActive(boolean active) {
	_active = active;
	if (_active)
	    notifyAll();
    }

    /**
     * [外部からは使用しないでください。]
     * <p>
     * <code>CommandThread</code> から呼び出される、次に実行すべき
     * コマンドを取得するためのメソッドです。
     * コマンドキューにコマンドがあり、かつ、
     * コマンド実行状態(queue.setActive(true))になるまで
     * 待たされます。
     *
     * @see CommandThread
     */
    public synchronized void getCommand(CommandHolder holder) throws InterruptedException {
	while (!_active || _queue.size() <= 0)
	    wait();

	// Clearing the flag makes each activation release exactly one command.
	_active = false;
	holder.command = (String)_queue.removeFirst();
	holder.type = (CommandType)_queueType.removeFirst();
    }

    /**
     * コマンドをコマンドキューに挿入します。
     * @param command コマンド。
     */
    public synchronized void putCommand(String command) {
	// notifyAll wakes getCommand, which waits on this object.
	_queue.addLast(command);
	_queueType.addLast(_default);
	notifyAll();
    }

    /**
     * コマンドをコマンドキューに挿入します。
     * @param command コマンド。
     * @param type コマンドの種類。
     */
    public synchronized void putCommand(String command, CommandType type) {
	_queue.addLast(command);
	_queueType.addLast(type);
	notifyAll();
    }

    /**
     * スクリプトコントローラに次のコマンドを取得させて、
     * コマンドキューに挿入します。
     */
    public synchronized void nextScript() {
	// A script command is pulled only when the queue is empty, so queued commands go first and the
	// script feeds one line at a time.
	if (_queue.size() == 0 && _scriptController.hasMoreCommand()) {
	    _queue.addLast(_scriptController.nextCommand());
	    _queueType.addLast(_default);
	    notifyAll();
	}
    }

    public synchronized void nextJvCommand() {
	if (_queue.size() == 0 && _jvCommandController.hasNext()) {
	    _queue.addLast(_jvCommandController.next());
	    _queueType.addLast(_default);
	    notifyAll();
	}
    }

    public CommandQueue() {
	_queue = new LinkedList();
	_queueType = new LinkedList();
    }
}
