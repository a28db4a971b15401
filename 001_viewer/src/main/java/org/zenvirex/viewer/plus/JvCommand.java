package org.zenvirex.viewer.plus;

import java.util.ArrayList;
import java.util.List;

/**
 *    A class to hold a jV_command of function data: a named, described list of command lines,
 * read one by one with hasNext and next.
 */
public class JvCommand {

    public JvCommand(String name, String description) {
        _name = name;
        _description = description;
    }

    public String getName() {
        return _name;
    }

    public String getDescription() {
        return _description;
    }

    public void addLine(String line) {
        _lines.add(line);
    }

    public boolean hasNext() {
        return _next < _lines.size();
    }

    /**
     * Call only while hasNext() is true.
     */
    public String next() {
        return (String) _lines.get(_next++);
    }

    /**
     * Rewinds to the first line.
     */
    public void reset() {
        _next = 0;
    }

    private String _name;
    private String _description;
    private List _lines = new ArrayList();
    private int _next;
}
