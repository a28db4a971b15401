package org.zenvirex.viewer.commands;

/**
 * One usage entry of a command: the argument text and what it does. Parents prefix their names
 * to the argument as help walks down the tree.
 */
public class Usage {
    private String _argument;
    private String _action;

    public Usage(String argument, String action) {
        _argument = argument;
        _action = action;
    }

    public String getArgument() {
        return _argument;
    }

    public void setArgument(String argument) {
        _argument = argument;
    }

    public String getAction() {
        return _action;
    }
}
