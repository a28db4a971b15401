package org.zenvirex.viewer.plus;

/**
 *    A class to hold one residue range of a struct site: a chain by its author id and an
 * inclusive range of residue numbers.
 */
public class StructSiteGen {

    public void setAuthAsymId(String id) {
        _authAsymId = id;
    }

    public String getAuthAsymId() {
        return _authAsymId;
    }

    public void setInitSeqId(int id) {
        _initSeqId = id;
    }

    public int getInitSeqId() {
        return _initSeqId;
    }

    public void setTermSeqId(int id) {
        _termSeqId = id;
    }

    public int getTermSeqId() {
        return _termSeqId;
    }

    private String _authAsymId;
    private int _initSeqId;
    private int _termSeqId;
}
