/*
 * Splits a command line into tokens on single space characters, records where each token starts,
 * and lets callers walk the tokens with a cursor that can step back. The constructor turns null
 * into an empty string and computes every token once in setup. It then puts the cursor on the
 * first token, and later calls only move the cursor.
 */
package org.zenvirex.viewer.commands;

public class CommandTokenizer
{
    // Public methods ----------------------------------------------------------------------------

    public String getCommand() { return _command; }

    /**
     * Offset in the command string of the token nextToken would return next, or -1 once all tokens
     * are used.
     */
    public int getPosition() { return hasMoreTokens() ? _positions[_index] : -1; }

    public boolean endsWithSpace() { return _endsWithSpace; }

    public CommandTokenizer(String command) {
        _command = command == null ? "" : command;
        setup();
        reset();
    }

    public int countTokens() { return _tokens.length - _index; }
    
    public boolean hasMoreTokens() { return _index != _tokens.length; }

    /**
     * Requires hasMoreTokens() to be true; past the end, the array access throws
     * ArrayIndexOutOfBoundsException.
     */
    public String nextToken() { return _tokens[_index++]; }

    public void reset() { _index = 0; }
    
    public boolean movePrevious() {
        if (_index > 0) {
            --_index;
            return true;
        }
        else
            return false;
    }

    // Private methods ---------------------------------------------------------------------------

    private void setup() {
        // Two passes: the first counts tokens to size the arrays and the second fills them. Only '
        // ' separates, and a run of spaces is one gap. For example, "ab  cd " gives ab, cd and an
        // empty token at offsets 0, 4 and 7, with endsWithSpace true; an empty command gives a
        // single empty token at offset 0.
        final int    LENGTH_   = _command.length();
        int          count     = 0;

        {
        boolean      findSpace = true;
        
        for (int I = 0; I < LENGTH_; ++I)
            if (_command.charAt(I) == ' ')
                findSpace = true;
            else {
                if (findSpace) ++count;
                findSpace = false;
            }
        
        // a trailing space (or an empty command) yields one extra empty token
        if (findSpace) {
            _endsWithSpace = true;
            ++count;
        }
        } //end of block

        _tokens    = new String[count];
        _positions = new int[count];
        
        {
        int          index     = 0;
        boolean      findSpace = true;
        
        for (int I = 0; I < LENGTH_; ++I)
            if (_command.charAt(I) == ' ') {
                if (!findSpace) {
                    _tokens[index] = _command.substring(_positions[index], I);
                    ++index;
                }
                findSpace = true;
            }
            else {
                if (findSpace)
                    _positions[index] = I;
                findSpace = false;
            }
        
        // A trailing gap adds the empty token at offset LENGTH_; otherwise the last word, which no
        // space closed, is cut here.
        if (findSpace) {
            _positions[index] = LENGTH_;
            _tokens   [index] = "";
        }
        else
            _tokens[index] = _command.substring(_positions[index], LENGTH_);
        } //end of block
    }

    // Fields ------------------------------------------------------------------------------------
    
    private String   _command;
    private String[] _tokens;
    /**
     * _positions[i] is the character offset in _command where _tokens[i] begins.
     */
    private int[]    _positions;
    private boolean  _endsWithSpace;
    /**
     * Cursor from 0 to _tokens.length, moved by nextToken, movePrevious and reset.
     */
    private int      _index;
}
