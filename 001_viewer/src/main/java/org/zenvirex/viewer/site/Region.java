/*
 * Describes a residue range on one chain and keeps the begin and end sequence ids both as text and
 * as parsed integers. Each setter reparses at once, so a malformed id throws NumberFormatException
 * from the setter.
 */
package org.zenvirex.viewer.site;

/**
 *    A class to hold a region of a molecular structure site.
 */
public class Region {
    
    public static final String BLANK_CHAIN_ID = " ";
    
    public void setChainId(String id) {
        _chainId = id;
    }
    
    public String getChainId() {
        return _chainId;
    }
    
    public void setBegSeqId(String id) {
        _begSeqId = id;
        // Reparsing here keeps getInitSeqId in step. A null or empty id leaves the previous number
        // in place.
        setupInitSeqId();
    }
    
    public String getBegSeqId() {
        return _begSeqId;
    }
    
    public void setEndSeqId(String id) {
        _endSeqId = id;
        setupTermSeqId();
    }
    
    public String getEndSeqId() {
        return _endSeqId;
    }
    
    public int getInitSeqId() {
        return _initSeqId;
    }
    
    public int getTermSeqId() {
        return _termSeqId;
    }
    
    private void setupInitSeqId() {
        // A trailing non-digit is dropped before parsing, so the A of 123A goes and the result is
        // 123, while 45 gives 45. A lone letter leaves an empty string and throws
        // NumberFormatException.
        if(_begSeqId != null && !_begSeqId.equals("")) {
            int last_index = _begSeqId.length() - 1;
            char last_char = _begSeqId.charAt(last_index);
            if(last_char >= '0' && last_char <= '9') {
                _initSeqId = Integer.parseInt(_begSeqId);
            } else {
                // truncate 
                _initSeqId = 
                    Integer.parseInt(_begSeqId.substring(0, last_index));
            }
        }
    }
    
    private void setupTermSeqId() {
        if(_endSeqId != null && !_endSeqId.equals("")) {
            int last_index = _endSeqId.length() - 1;
            char last_char = _endSeqId.charAt(last_index);
            if(last_char >= '0' && last_char <= '9') {
                _termSeqId = Integer.parseInt(_endSeqId);
            } else {
                // truncate
                _termSeqId =
                    Integer.parseInt(_endSeqId.substring(0, last_index));
            }
        }
    }
    
    private String _chainId;
    private String _begSeqId;
    private String _endSeqId;
    /**
     * Until a numeric id is set, the start is above the end, so the range holds no number.
     */
    private int _initSeqId = Integer.MAX_VALUE;
    private int _termSeqId = Integer.MIN_VALUE;
}
