/*
 * Holds the settings for sending data to a remote URL: the URL, whether parameters are attached, a
 * coordinate delimiter and a list of named, typed parameters. Parameters live in three parallel
 * lists that addParameter and clearParameters change together, so index n in getName, getValue and
 * getType refers to one entry. encodeParameters turns the entries into a URL-encoded query string.
 */
package org.zenvirex.viewer.gui;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class UrlConfig {
    /**
     * Allowed parameter types; UrlConfigHandler stores anything else as TYPE_TEXT.
     */
    public static final String TYPE_TEXT = "text";
    public static final String TYPE_ATOM_ID = "atom ID";
    public static final String TYPE_ATOM = "atom";
    public static final String TYPE_RESIDUE = "residue";
    public static final String TYPE_ORIG_COORD = "orig_coords";
    public static final String TYPE_CURR_COORD = "curr_coords";

    private String _url = "";
    private boolean _attachParam = true;
    private String _delimiter = ",";
    private ArrayList _names = new ArrayList();
    private ArrayList _values = new ArrayList();
    private ArrayList _types = new ArrayList();

    public void setUrl(String url) {
        _url = url;
    }
    public String getUrl() {
        return _url;
    }

    public void setAttachParameter(boolean attach) {
        _attachParam = attach;
    }
    public boolean isAttachParameter() {
        return _attachParam;
    }

    public void setDelimiter(String delimiter) {
        _delimiter = delimiter;
    }
    public String getDelimiter() {
        return _delimiter;
    }

    /**
     * A null or empty name is dropped without error, which keeps the three lists the same length;
     * value and type are stored as given, null included.
     */
    public void addParameter(String name, String value, String type) {
        if (name == null || name.equals("")) {
            return;
        }
        _names.add(name);
        _values.add(value);
        _types.add(type);
    }
    public void clearParameters() {
        _names.clear();
        _values.clear();
        _types.clear();
    }
    public int numParameters() {
        return _names.size();
    }
    public String getName(int n) {
        return (String)_names.get(n);
    }
    public String getValue(int n) {
        return (String)_values.get(n);
    }
    public String getType(int n) {
        return (String)_types.get(n);
    }

    /**
     * With entries a="x y", b="" and c="1" and UTF-8, the result is a=x+y&c=1, because empty or
     * null values are skipped and URLEncoder turns a space into +.
     */
    public String encodeParameters(String encoding) throws UnsupportedEncodingException {
        StringBuffer buf = new StringBuffer();
        boolean firstelement = true;
        for (int i = 0; i < _names.size(); i++) {
            String name = getName(i);
            String value = getValue(i);
            if (value == null || value.equals("")) {
                continue;
            }
            // The separator depends on whether a pair has already been written, not on i, so
            // skipped entries never leave a stray &.
            if (firstelement == false) {
                buf.append("&");
            }
            String enc_name = URLEncoder.encode(name, encoding);
            String enc_value = URLEncoder.encode(value, encoding);
            buf.append(enc_name + "=" + enc_value);
            firstelement = false;
        }
        return buf.toString();
    }
}
