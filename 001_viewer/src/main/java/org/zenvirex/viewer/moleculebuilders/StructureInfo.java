/*
 * Holds one secondary-structure range parsed from a HELIX, SHEET or TURN record: a
 * Residue.STRUCT_* kind plus start and end chain ids and sequence numbers. It keeps these as text,
 * because PDBReader stores the one-character chain ids untrimmed and the sequence numbers trimmed.
 */
package org.zenvirex.viewer.moleculebuilders;

public class StructureInfo {

    private int _structure;
    private String _initChainId;
    private String _termChainId;
    private String _initSeqId;
    private String _termSeqId;

    public void setStructure(int structure) {
        _structure = structure;
    }

    public int getStructure() {
        return _structure;
    }

    public void setInitChainId(String initChainId) {
        _initChainId = initChainId;
    }

    public String getInitChainId() {
        return _initChainId;
    }

    public void setTermChainId(String termChainId) {
        _termChainId = termChainId;
    }

    public String getTermChainId() {
        return _termChainId;
    }

    public void setInitSeqId(String initSeqId) {
        _initSeqId = initSeqId;
    }

    public String getInitSeqId() {
        return _initSeqId;
    }

    public void setTermSeqId(String termSeqId) {
        _termSeqId = termSeqId;
    }

    public String getTermSeqId() {
        return _termSeqId;
    }

}
