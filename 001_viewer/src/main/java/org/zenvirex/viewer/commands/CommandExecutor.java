/*
 * Runs command lines against a tree from CommandTree, sharing one Context built from the viewer,
 * mouse, GUI and animation controllers. Text after "#" is dropped and the rest trimmed before
 * tokenizing. preExecute stores the root's message, and the next execute shows that stored message
 * first, then its own result. Messages appear only when a message area is set and messages are
 * enabled.
 */
package org.zenvirex.viewer.commands;

import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.utils.MessageArea;

public class CommandExecutor {

    private Context _context;
    private Command _root;
    private MessageArea _messageArea;
    private boolean _messageEnabled;
    private String     _currMessage;

    public void setMessageArea(MessageArea messageArea){
	_messageArea = messageArea;
    }

    public MessageArea getMessageArea(){
	return _messageArea;
    }

    public void setMessageEnabled(boolean messageEnabled){
	_messageEnabled = messageEnabled;
    }

    public boolean getMessageEnabled(){
	return _messageEnabled;
    }

    public CommandExecutor(ViewerController vc, MouseBehavior mb,
                           GuiController gc, AnimationController ac){
        _context = new Context(vc, mb, gc, ac);
        _root = CommandTree.createRoot();
	_messageEnabled = true;
    }

    public CommandTokenizer createTokenizer(String cmd){
	if(cmd == null){
	    return null;
	}
	cmd = dropComment(cmd);
	cmd = cmd.trim();
	// Blank or comment-only lines give null, so execute and preExecute do nothing for them.
	if(cmd.equals("")){
	    return null;
	}
	return new CommandTokenizer(cmd);
    }

    public void preExecute(String str){
	CommandTokenizer tok = createTokenizer(str);
	preExecute(tok);
    }

    public void preExecute(CommandTokenizer tok){
	if(tok == null){
	    return;
	}
	_root.preExecute(tok, _context);
	// An error message takes priority over a plain message.
	if(_root.errorMessage != null){
	    _currMessage = _root.errorMessage;
	}
	else if(_root.message != null){
	    _currMessage = _root.message;
	}
    }

    public void execute(String str) throws RecoverableException{
	CommandTokenizer tok = createTokenizer(str);
	execute(tok);
    }

    public void execute(CommandTokenizer tok) throws RecoverableException{
        if(tok == null){
            return;
        }
        _root.execute(tok, _context);
	// A message held from preExecute is shown once and then cleared.
	if(_currMessage != null){
	    showMessage(_currMessage);
	    _currMessage = null;
	}
	if(_root.errorMessage != null){
	    showMessage(_root.errorMessage);
	}
	else if(_root.message != null){
	    showMessage(_root.message);
	}
    }

    public CommandComplement complement(String str){

        // Completion tokenizes the raw text without dropping comments.
        CommandTokenizer tok = new CommandTokenizer(str);

        _root.complement(tok, _context);

        CommandComplement cc = new CommandComplement();
        cc.setOriginal(str);
        cc.setFixedPosition(_root.getFixedPosition());
        cc.setPossibles(_root.getPossibles());

        return cc;
    }

    private void showMessage(String message){

	if(_messageArea != null && _messageEnabled){
	    _messageArea.appendMessage(message);
	}
    }

    /**
     * dropComment
     * drop comment section from the line
     */
    private static String dropComment(String str){

	// Everything from the first "#" onward is removed; for example, "zoom 2 # note" becomes "zoom
	// 2 " before trimming.
	int i = str.indexOf("#");
	if(i == -1){
	    return str;
	}
	return str.substring(0, i);
    }
}
