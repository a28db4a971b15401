/*
 * An ordered, growable collection of sites with indexed and iterator access.
 */
package org.zenvirex.viewer.site;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *    A class to hold a site list.
 */
public class SiteList {
    
    /**
     * This is one shared instance, so a site added to it is seen by every holder of UNDEFINED.
     */
    public static final SiteList UNDEFINED = new SiteList();
    
    public void addSite(Site site) {
        _sites.add(site);
    }
    
    public int numSites() {
        return _sites.size();
    }
    
    public Site getSite(int index) {
        return (Site) _sites.get(index);
    }
    
    public Iterator iterator() {
        return _sites.iterator();
    }
    
    private List _sites = new ArrayList();
}
