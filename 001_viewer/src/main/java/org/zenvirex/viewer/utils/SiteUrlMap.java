package org.zenvirex.viewer.utils;

import java.net.URL;
import java.util.HashMap;

/**
 * map for URL Prefix and mnemonics assigned for them 
 *
 */
public class SiteUrlMap {

    private HashMap _map;

    /**
     * Constructor
     */
    public SiteUrlMap() {
	_map = new HashMap();
    }


    /**
     * Constructor with preset Map
     */
    public SiteUrlMap(HashMap map) {
        // The given map is stored without copying, and getMap returns that same object.
        _map = map;
    }

    /**
     * Get a map data member.
     * @return Map object
     */
    public HashMap getMap() {
        return _map;
    }


    /**
     * add new entry
     * @param mnemonics key
     * @param prefix URL prefix
     * @return true when succeeded
     */
    public boolean addUrl(String mnemonics, String prefix) {
	// "pdbj", "xps3" and any name containing ":" are rejected. A name that is already present has
	// its prefix replaced. A null name throws NullPointerException.
	if(mnemonics.equals("pdbj")) return false;
	if(mnemonics.equals("xps3")) return false;
	if(mnemonics.indexOf(":") != -1) return false;

	// is valid URL ?
	try {
	    new URL(prefix);
	} catch(Exception e) {
	    return false;
	}
	_map.put(mnemonics, prefix);
	return true;
    }

    /**
     * Get entry
     * @param mnemonics key
     * @return URL prefix
     */
    public String getUrl(String mnemonics) {
	// Returns null for an unknown mnemonic.
	return (String)_map.get(mnemonics);
    }

}
