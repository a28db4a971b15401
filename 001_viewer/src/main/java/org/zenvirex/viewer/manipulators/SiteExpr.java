package org.zenvirex.viewer.manipulators;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.site.Region;
import org.zenvirex.viewer.site.Site;
import org.zenvirex.viewer.site.SiteList;

/**
 * This class represents an expression selecting the residues covered by the sites of a named
 * site list, "name", "name:db" or "name:db:category". A null or empty db or category matches
 * any; otherwise they are compared exactly, as "show site" does.
 */
public class SiteExpr extends SelectExpr {
    private String _name;
    private String _db;
    private String _category;
    /**
     * Filled by setup and read by match.
     */
    private HashMap _hashMap; // HashMap<MoleculeFile, ArrayList<Region>>

    public SiteExpr(String name, String db, String category) {
        _name = name;
        _db = db;
        _category = category;
    }

    public void setup(MoleculeFile[] files) {
        _hashMap = new HashMap();
        for (int f = 0; f < files.length; f++) {
            MoleculeFile file = files[f];
            if (file.isAnimation()) {
                continue;
            }
            SiteList siteList = file.getSiteList(_name);
            if (siteList == null) {
                continue;
            }
            ArrayList list = new ArrayList();
            for (Iterator i = siteList.iterator(); i.hasNext();) {
                Site site = (Site) i.next();
                if (testKeyword(_db, site.getDb()) && testKeyword(_category, site.getCategory())) {
                    for (Iterator j = site.iterator(); j.hasNext();) {
                        list.add(j.next());
                    }
                }
            }
            _hashMap.put(file, list);
        }
    }

    private static boolean testKeyword(String specified, String value) {
        return specified == null || specified.equals("") || specified.equals(value);
    }

    /**
     * A region without sequence ids covers its whole chain; otherwise both ends are inclusive.
     */
    public boolean match(AtomPath path) {
        ArrayList list = (ArrayList) _hashMap.get(path.getMolecule().getFile());
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            Region region = (Region) list.get(i);
            if (region.getChainId().equals(path.getChain().getId())) {
                String begSeqId = region.getBegSeqId();
                if (begSeqId == null || begSeqId.equals("")) {
                    return true;
                }
                int resId = path.getResidue().getId();
                if (resId >= region.getInitSeqId() && resId <= region.getTermSeqId()) {
                    return true;
                }
            }
        }
        return false;
    }
}
