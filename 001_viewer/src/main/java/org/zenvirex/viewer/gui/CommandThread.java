/*
 * Runs a loop that takes each queued command, tokenizes and pre-executes it on this thread, then
 * posts the shared CommandFrameTask to the Swing event thread to finish it. terminate sets a flag
 * and interrupts the thread. A wait inside getCommand then ends with InterruptedException, and the
 * loop exits.
 */
package org.zenvirex.viewer.gui;

import javax.swing.SwingUtilities;

import org.zenvirex.viewer.commands.CommandExecutor;
import org.zenvirex.viewer.commands.CommandTokenizer;
import org.zenvirex.viewer.exceptions.ExceptionUtil;

/**
 * コマンドスレッド。
 * <code>CommandQueue</code> から取り出されたコマンドの
 * 解釈と実行を行います。
 *
 * @see org.zenvirex.viewer.gui.CommandQueue
 */
public class CommandThread extends Thread {
    private GuiWrapper _guiWrapper;
    private CommandQueue _queue;
    private CommandFrameTask _frameTask;
    private CommandHolder _holder;
    private CommandExecutor _executor;
    private volatile boolean _terminated; // 終了要求フラグ。

    /**
     * コンストラクタ。
     * @param guiWrapper BonvieViewerのラッパ。
     * @param queue このコマンドスレッドが処理するコマンドキュー。
     */
    public CommandThread(GuiWrapper guiWrapper, CommandQueue queue, CommandExecutor executor) {
	_guiWrapper = guiWrapper;
	_queue = queue;
	_executor = executor;
	_holder = new CommandHolder();
	_frameTask = new CommandFrameTask(_guiWrapper, _holder);
    }

    /**
     * このインスタンスの動作を停止させるためのメソッドです。
     * このメソッドを呼び出した結果、スレッドが動作を終了するまでは
     * 若干の時間を要します。
     */
    public void terminate() {
	_terminated = true;
	interrupt();
    }

    public void run() {
	try {
	    while (!_terminated) {
		_queue.getCommand(_holder);

		// A command taken just as terminate was called is dropped.
		if (_terminated)
		    break;

		// Cleared each time, because the task object is reused across commands.
		_frameTask.fatalException = null;
		CommandTokenizer tokenizer = _executor.createTokenizer(_holder.command);
		// A null tokenizer skips pre-execution and is passed on as is.
		if (tokenizer != null) {
		    preExecute(tokenizer);

		    // 前処理で読み進めたトークナイザを先頭に戻す。
		    tokenizer.reset();
		}

		_frameTask.tokenizer = tokenizer;
		invokeFrame(_frameTask);
	    }
	} catch (InterruptedException ex) {
		// 終了。
	}
    }

    /**
     * Any Throwable from pre-execution is turned into a FatalException for the Swing thread
     * instead of ending this loop.
     */
    private void preExecute(CommandTokenizer tokenizer) {
	try {
	    _executor.preExecute(tokenizer);
	} catch (OutOfMemoryError ex) {
	    _frameTask.fatalException = ExceptionUtil.handleOutOfMemoryError(ex);
	} catch (Throwable ex) {
	    _frameTask.fatalException = ExceptionUtil.handleThrowable(ex);
	}
    }

    protected void invokeFrame(CommandFrameTask task) {
	try {
	    SwingUtilities.invokeLater(task);
	} catch (Exception ex) {
	    ex.printStackTrace();
	}
    }
}
