/*
 * Holds a site's descriptive attributes and an ordered list of its regions, which the site list
 * reader fills during parsing.
 */
package org.zenvirex.viewer.site;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *    A class to hold a molecular structure site.
 */
public class Site {

    public void setId(String id) {
        _id = id;
    }
    
    public String getId() {
        return _id;
    }
    
    public void setDb(String db) {
        _db = db;
    }
    
    public String getDb() {
        return _db;
    }
    
    public void setCategory(String category) {
        _category = category;
    }
    
    public String getCategory() {
        return _category;
    }
    
    public void setDescription(String description) {
        _description = description;
    }
    
    public String getDescription() {
        return _description;
    }
    
    public void addRegion(Region region) {
        _regions.add(region);
    }
    
    public int numRegions() {
        return _regions.size();
    }
    
    /**
     * Regions are kept in insertion order. An index outside 0 to numRegions()-1 throws
     * IndexOutOfBoundsException from the list.
     */
    public Region getRegion(int index) {
        return (Region) _regions.get(index);
    }
    
    /**
     * Returns the list's own iterator, so its remove would drop regions from this site.
     */
    public Iterator iterator() {
        return _regions.iterator();
    }
    
    private String _id;
    private String _db;
    private String _category;
    private String _description;
    private List _regions = new ArrayList();
}
