/*
 * Nodes of a command tree, each with one or more names, child nodes and an optional default child.
 * preExecute, execute, complement and getUsage all walk the tree by reading the next token and
 * matching it case-insensitively against child names. When no child matches, the token is stepped
 * back and the default child is used. Leaves hand the work to CommandBehavior or CommandUsage.
 * message and errorMessage are reset on each call and copied upward from the chosen child, so the
 * root ends up holding the leaf's result.
 */
package org.zenvirex.viewer.commands;

import java.util.ArrayList;

public class Command {

    private String[] _names;
    private ArrayList _children;
    private ArrayList _possibles;
    private Command   _default;
    /**
     * Tokenizer position taken before reading the word being completed; it is copied up from the
     * deepest matched child.
     */
    private int       _fixedPosition;
    String message;
    String errorMessage;
    boolean useUsage;
    /**
     * When false, preExecute only clears the messages, even on branch nodes.
     */
    boolean requiresPreExecute;

    public Command(String[] names){
        _names = names;
        _children = new ArrayList();
        _possibles = new ArrayList();
    }

    /**
     * Only the input is lower-cased, so stored names must already be lower case to match.
     */
    public boolean parseName(String name){

        name = name.toLowerCase();
        for(int i = 0; i < _names.length; i++){
            if(_names[i].equals(name)){
                return true;
            }
        }
        return false;
    }

    String[] getNames(){
        return _names;
    }

    void addChild(Command c){
        _children.add(c);
    }

    int numChildren(){
        return _children.size();
    }

    Command getChild(int i){
        return (Command)_children.get(i);
    }

    void setDefault(Command c){
        _default = c;
    }

    Command getDefault(){
        return _default;
    }

    int getFixedPosition(){
        return _fixedPosition;
    }

    ArrayList getPossibles(){
        return _possibles;
    }

    public void preExecute(CommandTokenizer tok,
			   Context context){

	message = null;
	errorMessage = null;

	if(!requiresPreExecute){
	    return;
	}

        if(_children.size() == 0){
            preExecuteCommand(tok, context);
        }
        else{
            Command sub = null;
            if(tok.hasMoreTokens()){
                String str = tok.nextToken();
                for(int i = 0; i < _children.size(); i++){
                    Command c = (Command)_children.get(i);
                    if(c.parseName(str)){
                        sub = c;
                        break;
                    }
                }
                // The unmatched token is put back so the default child reads it as its own first
                // argument.
                if(sub == null){
                    tok.movePrevious();
                }
            }
            if(sub == null){
                sub = _default;
            }
            // With neither a match nor a default, preExecute does nothing, whereas execute reports
            // a syntax error.
            if(sub != null){
                sub.preExecute(tok, context);
		message = sub.message;
		errorMessage = sub.errorMessage;
            }
        }
    }

    private void preExecuteCommand(CommandTokenizer tok,
				   Context context){
	CommandBehavior.preExecute(this, tok, context);
    }

    public void execute(CommandTokenizer tok,
                        Context context){

	message = null;
	errorMessage = null;

        if(_children.size() == 0){
            executeCommand(tok, context);
        }
        else{
            Command sub = null;
            if(tok.hasMoreTokens()){
                String str = tok.nextToken();
                for(int i = 0; i < _children.size(); i++){
                    Command c = (Command)_children.get(i);
                    if(c.parseName(str)){
                        sub = c;
                        break;
                    }
                }
                if(sub == null){
                    tok.movePrevious();
                }
            }
            if(sub == null){
                sub = _default;
            }
	    if(sub == null){
		errorMessage = "Invalid Command Syntax.";
	    }
	    else{
		sub.execute(tok, context);
		message = sub.message;
		errorMessage = sub.errorMessage;
	    }
        }
    }

    private void executeCommand(CommandTokenizer tok,
                                Context context){
	CommandBehavior.execute(this, tok, context);
    }

    public void complement(CommandTokenizer tok,
                           Context context){

        _possibles.clear();
        // Recorded before nextToken so it points at the start of the word being completed.
        _fixedPosition = tok.getPosition();

        String str = tok.nextToken();

        // A further token means the current word is complete, so the walk descends into the
        // matching child, or into the default with the word put back. When the word is the last
        // one, it is the partial word to complete.
        if(tok.hasMoreTokens()){
            Command sub = null;
            for(int i = 0; i < _children.size(); i++){
                Command c = (Command)_children.get(i);
                if(c.parseName(str)){
                    sub = c;
                    break;
                }
            }
            if(sub == null){
                sub = _default;
                tok.movePrevious();
            }
            if(sub != null){
                sub.complement(tok, context);
                _possibles.addAll(sub.getPossibles());
                _fixedPosition = sub.getFixedPosition();
            }
            return;
        }
        // The last word is matched as a prefix of child names, and the default child adds its own
        // candidates for the same word.
        complementCommand(str, context);
        if(_default != null){
            tok.movePrevious();
            _default.complement(tok, context);
            _possibles.addAll(_default.getPossibles());
        }
    }

    private void complementCommand(String str, Context context){

	str = str.toLowerCase();
	int len = str.length();
        String[] names = null;
	for(int i = 0; i < _children.size(); i++){
	    names = ((Command)_children.get(i)).getNames();
	    for(int j = 0; j < names.length; j++){
		// Empty input lists every child. Each child contributes at most one name, its first match,
		// followed by a space. For example, "ro" against names {"rotate","rot"} adds "rotate ".
		if(len == 0 ||
		   (names[j].length() >= len &&
		    names[j].substring(0, len).equals(str))){
		    _possibles.add(names[j] + " ");
		    break;
		}
	    }
	}
    }

    public ArrayList getUsage(CommandTokenizer tok){

        ArrayList ret = new ArrayList();
	
        // useUsage makes a branch node report its own usage instead of its children's.
        if(useUsage || _children.size() == 0){
            Usage[] usageArray = CommandUsage.create(this);
            if(usageArray != null){
                for(int i = 0; i < usageArray.length; i++){
                    ret.add(usageArray[i]);
                }
            }
            return ret;
        }

        Command cmd = null;
        String str = null;
        if(tok.hasMoreTokens()){
            str = tok.nextToken();

            for(int i = 0; i < _children.size(); i++){
                Command c = (Command)_children.get(i);
                if(c.parseName(str)){
                    cmd = c;
                    break;
                }
            }
            if(cmd == null){
                cmd = _default;
                tok.movePrevious();
            }
        }

        // When no child was chosen, the remaining tokens are consumed and usage is gathered from
        // the default child, then from every other child.
        if(cmd == null) {

            while (tok.hasMoreTokens())
                str = tok.nextToken();

            if(_default != null)
                ret.addAll(handleUsage(_default,tok));

            for (int i = 0; i < _children.size(); i++) {
                Command c = (Command)_children.get(i);
                // The default was already added above, so it is skipped to avoid listing it twice.
                if(c == _default) continue;
                ret.addAll(handleUsage(c,tok));
            }
        }
        else {
            ret.addAll(handleUsage(cmd,tok));
        }
        return ret;
    }

    private ArrayList handleUsage(Command c,CommandTokenizer tok){
        ArrayList list = c.getUsage(tok);
        for(int i = 0; i < list.size(); i++){
            Usage u = (Usage)(list.get(i));
            String name = c.getNames()[0];
            // The default child's name is shown in braces, e.g. "{show} ...", since it may be left
            // out; an empty name gets no braces.
            if(c == _default && !name.equals("")){
                name = "{" + name + "}";
            }
            // Each level prefixes its child's name as lists return upward, building the full
            // command syntax.
            u.setArgument(name + " " + u.getArgument());
        }
        return list;
    }
}
