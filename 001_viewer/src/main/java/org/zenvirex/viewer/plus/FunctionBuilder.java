package org.zenvirex.viewer.plus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *    A class to build function data. Struct site ranges name their site by id, so they are
 * joined to their sites when the result is taken.
 */
public class FunctionBuilder {

    public void initialize() {
        _function = new Function();
        _sites.clear();
        _genSiteIds.clear();
        _gens.clear();
    }

    public void addStructSite(String id, StructSite site) {
        _function.addStructSite(site);
        _sites.put(id, site);
    }

    public void addStructSiteGen(String siteId, StructSiteGen gen) {
        _genSiteIds.add(siteId);
        _gens.add(gen);
    }

    public void addGORef(String goRef) {
        _function.addGORef(goRef);
    }

    public void addJvCommand(JvCommand command) {
        _function.addJvCommand(command);
    }

    /**
     * Drops ranges whose site id names no site, and empties the builder.
     */
    public Function getResult() {
        Iterator ids = _genSiteIds.iterator();
        for (Iterator i = _gens.iterator(); i.hasNext();) {
            StructSite site = (StructSite) _sites.get(ids.next());
            StructSiteGen gen = (StructSiteGen) i.next();
            if (site != null) site.addStructSiteGen(gen);
        }
        Function function = _function;
        initialize();
        return function;
    }

    private Function _function = new Function();
    private Map _sites = new HashMap();
    private List _genSiteIds = new ArrayList();
    private List _gens = new ArrayList();
}
