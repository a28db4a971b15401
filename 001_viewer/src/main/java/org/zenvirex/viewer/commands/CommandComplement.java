/*
 * Result of a completion request: the input text, the tokenizer position reported by the command
 * tree, and the candidate strings, which setPossibles copies into its own list.
 */
package org.zenvirex.viewer.commands;

import java.util.ArrayList;

public class CommandComplement {

    private String _original;
    private int    _fixed;

    public CommandComplement(){
    }

    public void setOriginal(String original){
	_original = original;
    }

    public String getOriginal(){
	return _original;
    }

    public void setFixedPosition(int fixedPosition){
	_fixed = fixedPosition;
    }

    public int getFixedPosition(){
	return _fixed;
    }

    public void setPossibles(ArrayList possibles){
	_possibles.clear();
	_possibles.addAll(possibles);
    }

    public ArrayList getPossibles(){
	return _possibles;
    }

    private ArrayList _possibles = new ArrayList();
}
