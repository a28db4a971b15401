package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.AtomPath;

/**
 * Selects the atoms of the residues whose ids lie between two ids, both inclusive, in the chains
 * the chain id names ("*" for any chain).
 */
public class ResidueRangeExpr extends SelectExpr {
    private int _init;
    private int _term;
    private String _chainId;
    
    public ResidueRangeExpr(int init, int term, String chainId) {
        _init = init;
        _term = term;
        _chainId = chainId;
    }
    
    public boolean match(AtomPath path) {
        int id = path.getResidue().getId();
        if (id < _init || id > _term) {
            return false;
        }
        // The chain follows the rules of PrimitiveExpr, e.g. "10-20:l_B" names label id B.
        return PrimitiveExpr.matchChain(path.getChain(), _chainId);
    }
}
