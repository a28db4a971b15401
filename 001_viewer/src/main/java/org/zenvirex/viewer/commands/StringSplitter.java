/*
 * Cuts a string into pieces at any of the given delimiter strings and keeps each delimiter as a
 * piece of its own. split keeps whitespace-only pieces, while splitTrim trims every piece and
 * drops the empty ones. The delimiter array is held in a field that the recursive helpers read.
 */
package org.zenvirex.viewer.commands;

import java.util.ArrayList;

public class StringSplitter {
    
    private String[] _delimiters;
    
    public String[] split(String str, String[] delimiters) {
        _delimiters = delimiters;
        return toArray(separate(str));
    }
    
    public String[] splitTrim(String str, String[] delimiters) {
        _delimiters = delimiters;
        ArrayList list = separate(str);
        ArrayList newList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            String token = ((String)list.get(i)).trim();
            if (!token.equals("")) {
                newList.add(token);
            }
        }
        return toArray(newList);
    }
    
    private ArrayList separate(String str) {
        ArrayList strings = divide(str);
        // divide returns a single piece when no delimiter occurs or the delimiter found covers the
        // whole piece, and that ends the recursion. Otherwise each of its pieces, at most three,
        // is split again.
        if (strings.size() == 1) {
            return strings;
        }
        else {
            ArrayList m = new ArrayList();
            for (int i = 0; i < strings.size(); i++) {
                m.addAll(separate((String)strings.get(i)));
            }
            return m;
        }
    }
    
    /***
     * 与えられたstringをdelimiterで指定されたstringで分割してarratListを返す。
     */
    private ArrayList divide(String string) {
        
        ArrayList strings = new ArrayList();
        boolean found = false;
        
        // Delimiters are tried in array order, and the first one present anywhere wins at its
        // first occurrence, whatever its position. Callers therefore list longer operators before
        // their one-character prefixes.
        for (int i = 0; i < _delimiters.length; i++) {
            String delimiter = _delimiters[i];
            if (found) {
                break;
            }
            int index = string.indexOf(delimiter);
            if (index != -1) {
                int index2 = index + delimiter.length();
                if (index != 0) {
                    strings.add(string.substring(0, index));
                }
                strings.add(delimiter);
                if (index2 < string.length()) {
                    strings.add(string.substring(index2));
                }
                found = true;
            }
        }
        if (!found) {
            strings.add(string);
        }
        return strings;
    }
    
    /***
     * ArrayList型をString[]型に変換して返す。
     */
    private String[] toArray(ArrayList a) {
        return (String[])a.toArray(new String[a.size()]);
    }
}
