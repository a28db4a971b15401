package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.AtomPath;

/**
 * A class for selecting atoms with a specific elements.
 *
 */
public class ElementExpr extends SelectExpr {
    /**
     * The number of atom to be matched.
     */
    private int _atomicNo;
    
    /**
     * Set the number of atom to be matched.
     *
     * @param atomicNo a atom number.
     * @see org.zenvirex.viewer.molecules.Atom#getAtomicNo()
     */
    public void setAtomicNo(int atomicNo) {
        _atomicNo = atomicNo;
    }
    
    /**
     * Return the number of atom to be matched.
     *
     * @return a atom number.
     * @see org.zenvirex.viewer.molecules.Atom#getAtomicNo()
     */
    public int getAtomicNo() {
        return _atomicNo;
    }
    
    public ElementExpr(int atomicNo) {
        _atomicNo = atomicNo;
    }
    
    public boolean match(AtomPath path) {
        // Matches on atomic number only, e.g. 6 selects every carbon whatever its residue or name.
        return path.getAtom().getAtomicNo() == _atomicNo;
    }
}
