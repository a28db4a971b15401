package org.zenvirex.viewer.molecules;

public class AtomTraj extends Atom {

    private MoleculeTraj _molecule;
    private int _idx;

    /**
     * counters[2] is a shared running counter. Each atom takes the next slot in the frame arrays
     * and advances it, so atoms must be built in array order.
     */
    public AtomTraj(Atom atom, MoleculeTraj molecule, int[] counters) {
        // _molecule and _idx must be set before setX, setY and setZ below, because those write
        // into the current frame.
        _molecule = molecule;
        _idx = counters[2];

        setId(atom.getId());
        setAtomicNo(atom.getAtomicNo());
        setIndex(atom.getIndex());
        setName(atom.getName());
        setTempFactor(atom.getTempFactor());
        setAltLoc(atom.getAltLoc());
        setHetero(atom.isHetero());
        setBonded(atom.isBonded());
        setSelected(atom.isSelected());
        setDisplayed(atom.isDisplayed());
        setX(atom.getX());
        setY(atom.getY());
        setZ(atom.getZ());

        counters[2]++;
    }

    /**
     * Reads and writes go to whichever frame is current, so the values change when the frame
     * changes.
     */
    public void setX(float x) {
        _molecule.getCurrFrame().getX()[_idx] = x;
    }

    public float getX() {
        return _molecule.getCurrFrame().getX()[_idx];
    }

    public void setY(float y) {
        _molecule.getCurrFrame().getY()[_idx] = y;
    }

    public float getY() {
        return _molecule.getCurrFrame().getY()[_idx];
    }

    public void setZ(float z) {
        _molecule.getCurrFrame().getZ()[_idx] = z;
    }

    public float getZ() {
        return _molecule.getCurrFrame().getZ()[_idx];
    }

}
