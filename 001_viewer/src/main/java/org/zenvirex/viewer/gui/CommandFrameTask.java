/*
 * Carries one command's result from the command thread to the Swing thread. A recorded exception
 * is reported; otherwise the tokenizer starts the command with the holder's type. The thread
 * reuses one instance for all commands.
 */
package org.zenvirex.viewer.gui;

import org.zenvirex.viewer.commands.CommandTokenizer;
import org.zenvirex.viewer.exceptions.FatalException;
import org.zenvirex.viewer.exceptions.RecoverableException;

class CommandFrameTask implements Runnable {
    private GuiWrapper _guiWrapper;
    private CommandHolder _holder;

    CommandTokenizer tokenizer;
    RecoverableException recoverableException;
    FatalException fatalException;

    CommandFrameTask(GuiWrapper guiWrapper, CommandHolder holder) {
	_guiWrapper = guiWrapper;
	_holder = holder;
    }

    public void run() {
	if (recoverableException != null)
	    _guiWrapper.handleRecoverableException(recoverableException);
	else if(fatalException != null)
	    _guiWrapper.handleFatalException(fatalException);
	else
	    _guiWrapper.startCommand(tokenizer, _holder.type);
    }
}
