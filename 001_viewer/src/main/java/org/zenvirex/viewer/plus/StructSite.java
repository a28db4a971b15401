package org.zenvirex.viewer.plus;

import java.util.ArrayList;
import java.util.List;

/**
 *    A class to hold a struct site of function data: its type and subtype, and the residue
 * ranges it covers.
 */
public class StructSite {

    public void setInfoType(String type) {
        _infoType = type;
    }

    public String getInfoType() {
        return _infoType;
    }

    public void setInfoSubType(String subType) {
        _infoSubType = subType;
    }

    public String getInfoSubType() {
        return _infoSubType;
    }

    public void addStructSiteGen(StructSiteGen gen) {
        _gens.add(gen);
    }

    public int numStructSiteGens() {
        return _gens.size();
    }

    public StructSiteGen getStructSiteGen(int index) {
        return (StructSiteGen) _gens.get(index);
    }

    /**
     * Type and subtype stay "" when the file gives none.
     */
    private String _infoType = "";
    private String _infoSubType = "";
    private List _gens = new ArrayList();
}
