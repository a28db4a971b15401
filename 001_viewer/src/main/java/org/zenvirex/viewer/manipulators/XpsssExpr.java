package org.zenvirex.viewer.manipulators;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.plus.Function;
import org.zenvirex.viewer.plus.StructSite;
import org.zenvirex.viewer.plus.StructSiteGen;

/**
 * This class represents an expression selecting the residues covered by the
 * struct sites of a given type.
 */
public class XpsssExpr extends SelectExpr {
    private String _type;
    /**
     * Filled by setup and read by match, so setup must run before match; until then this map is
     * null.
     */
    private HashMap _hashMap; // HashMap<MoleculeFile, ArrayList<StructSiteGen>>

    /**
     * Set selection type.
     * 
     * @param type
     *            type of selection
     */
    public void setType(String type) {
        _type = type;
    }

    /**
     * Get selection type.
     * 
     * @return selection type
     */
    public String getType() {
        return _type;
    }

    /**
     * Creates new XpsssExpr.
     * 
     * @param type
     *            type of selection
     */
    public XpsssExpr(String type) {
        _type = type;
    }

    /**
     * Set up the temporal data to evaluate expression.
     * 
     * @param files
     *            array of molecule files
     */
    public void setup(MoleculeFile[] files) {
        // Each call replaces the whole map, so only the files passed in the latest call can match.
        _hashMap = new HashMap();
        for (int f = 0; f < files.length; f++) {
            MoleculeFile file = files[f];
            // Animation files and files without a function get no entry, so match returns false
            // for their atoms.
            if (file.isAnimation()) {
                continue;
            }
            Function function = file.getFunction();
            if (function == null || function == Function.UNDEFINED) {
                continue;
            }
            ArrayList list = new ArrayList();
            for (int i = 0; i < function.numStructSites(); i++) {
                StructSite site = function.getStructSite(i);
                String infoType = site.getInfoType();
                String infoSubType = site.getInfoSubType();
                // A site counts if its type or its subtype equals the selection type. All of its
                // generators are kept, and repeats are not removed.
                if (testType(infoType) || testType(infoSubType)) {
                    for (int j = 0; j < site.numStructSiteGens(); j++) {
                        list.add(site.getStructSiteGen(j));
                    }
                }
            }
            _hashMap.put(file, list);
        }
    }

    private boolean testType(String siteType) {
        // Null or empty site types never match, even when the selection type is empty.
        if (siteType == null || siteType.equals("")) {
            return false;
        }
        if (siteType.equalsIgnoreCase(_type)) {
            // case not sensitive.
            return true;
        }
        return false;
    }

    /**
     * Judge if the atom path matches an expression.
     * 
     * @param path
     *            the atom path
     * @return true if atom is selected
     */
    public boolean match(AtomPath path) {
        MoleculeFile file = path.getMolecule().getFile();
        ArrayList list = (ArrayList) _hashMap.get(file);
        if (list == null) {
            // this molecule has no site
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            StructSiteGen gen = (StructSiteGen) list.get(i);
            // The chain is compared by its id against the author asym id, case sensitively.
            if (gen.getAuthAsymId().equals(path.getChain().getId())) {
                int initId = gen.getInitSeqId();
                int termId = gen.getTermSeqId();
                int resId = path.getResidue().getId();
                // Both ends are inclusive. For example, init 10 and term 12 select residues 10, 11
                // and 12, whatever their insertion code.
                if (resId >= initId && resId <= termId) {
                    return true;
                }
            }
        }
        return false;
    }
}
