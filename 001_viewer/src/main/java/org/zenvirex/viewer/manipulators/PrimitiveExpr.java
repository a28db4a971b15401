package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.Residue;

/**
 * An atom specifier such as "ALA12:A.CA;B/1@2": residue name and id, chain, atom name, alternate
 * location, model and file. A field left unset matches anything.
 */
public class PrimitiveExpr extends SelectExpr {
    /** Marks an unset number. */
    private static final int UNSET = Integer.MIN_VALUE;
    
    private int _fileId = UNSET;
    private int _modelId = UNSET;
    private String _altLoc;
    private String _atomName;
    private String _chainId;
    private String _residueName;
    private int _residueId = UNSET;
    
    public void setFileId(int fileId) {
        _fileId = fileId;
    }
    
    public void setModelId(int modelId) {
        _modelId = modelId;
    }
    
    public void setAltLoc(String altLoc) {
        _altLoc = altLoc;
    }
    
    public void setAtomName(String atomName) {
        _atomName = atomName;
    }
    
    public void setChainId(String chainId) {
        _chainId = chainId;
    }
    
    public void setResidueName(String residueName) {
        _residueName = residueName;
    }
    
    public void setResidueId(int residueId) {
        _residueId = residueId;
    }
    
    public boolean match(AtomPath path) {
        Molecule m = path.getMolecule();
        Residue r = path.getResidue();
        Atom a = path.getAtom();
        
        if (_fileId != UNSET && m.getFile().getFileId() != _fileId) {
            return false;
        }
        if (_modelId != UNSET && m.getModelId() != _modelId) {
            return false;
        }
        if (_residueId != UNSET && r.getId() != _residueId) {
            return false;
        }
        if (_residueName != null && !matchName(_residueName, r.getName())) {
            return false;
        }
        if (_chainId != null && !matchChain(path.getChain(), _chainId)) {
            return false;
        }
        if (_atomName != null && !matchName(_atomName, a.getName())) {
            return false;
        }
        if (_altLoc != null && !matchName(_altLoc, a.getAltLoc())) {
            return false;
        }
        return true;
    }
    
    /**
     * "a_X" names the author chain id X, "l_X" the label id X, and a plain id the author id.
     */
    static boolean matchChain(Chain chain, String chainId) {
        if (chainId.startsWith("a_")) {
            return matchName(chainId.substring(2), chain.getId());
        }
        if (chainId.startsWith("l_")) {
            return matchName(chainId.substring(2), chain.getLabelId());
        }
        return matchName(chainId, chain.getId());
    }
    
    /**
     * Both sides are trimmed and compared ignoring case. In the pattern '?' stands for any one
     * character and '*' for any rest, e.g. "C*" matches "CA" and "CB", "?" any one-letter chain.
     */
    static boolean matchName(String pattern, String name) {
        String p = pattern.trim().toUpperCase();
        String n = name.trim().toUpperCase();
        for (int i = 0; i < p.length(); i++) {
            char c = p.charAt(i);
            if (c == '*') {
                return true;
            }
            if (i >= n.length() || (c != '?' && c != n.charAt(i))) {
                return false;
            }
        }
        return p.length() == n.length();
    }
}
