package org.zenvirex.viewer.commands;

/**
 * Parses a tuple of floats written between an opening and a closing mark, such as "[1, -2.5, 3]"
 * or "{1 2 3}". Values are separated by commas and/or spaces.
 */
public class TupleFloatExprParser {

    public TupleFloatExprParser() {
    }

    /**
     * Returns exactly n values, or null when the text is not the open mark, n numbers and the
     * close mark. Numbers are read with Float.parseFloat, so "-1e2" and "NaN" are accepted.
     */
    public float[] parse(String s, String open, String close, int n) {
        s = s.trim();
        if (!s.startsWith(open) || !s.endsWith(close)) {
            return null;
        }
        String inner = s.substring(open.length(), s.length() - close.length()).trim();
        // A comma with optional spaces around it, or a run of spaces, is one separator; two
        // commas in a row leave an empty value, which fails to parse.
        String[] values = inner.split("\\s*,\\s*|\\s+");
        if (values.length != n) {
            return null;
        }
        float[] tuple = new float[n];
        try {
            for (int i = 0; i < n; i++) {
                tuple[i] = Float.parseFloat(values[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return tuple;
    }

    /**
     * The center command passes true for its relative "[...]" form and false elsewhere; both
     * read the text the same way.
     */
    public float[] parse(String s, String open, String close, int n, boolean relative) {
        return parse(s, open, close, n);
    }
}
