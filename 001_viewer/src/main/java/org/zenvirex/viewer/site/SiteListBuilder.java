/*
 * Collects sites and their regions in document order and hands back a SiteList of the sites that
 * got at least one region.
 */
package org.zenvirex.viewer.site;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *    A class to build a site list.
 */
public class SiteListBuilder {
    
    public void initialize() {
        _sites.clear();
    }
    
    public void addSite(Site site) {
        _sites.add(site);
        _site = site;
    }
    
    public void addRegion(Region region) {
        // Regions go to the most recently added site; calling this before addSite, or after
        // getResult, throws NullPointerException.
        _site.addRegion(region);
    }
    
    public SiteList getResult() {
        SiteList list = new SiteList();
        for(Iterator i = _sites.iterator() ; i.hasNext() ;) {
            Site site = (Site) i.next();
            if(site.numRegions() == 0) continue;
            list.addSite(site);
        }
        _sites.clear();
        _site = null;
        return list;
    }
    
    private List _sites = new ArrayList();
    private Site _site;
}
