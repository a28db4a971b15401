/*
 * Base atom that is also its own drawable image, so getImage returns this. It holds identity,
 * lookup index, temperature factor and display flags. Coordinates are abstract so that subclasses
 * choose their storage: AtomImpl uses its own fields, while AtomTraj reads and writes the current
 * frame of a trajectory. Name lookups and group membership both fall back on the shared AtomTable
 * keyed by _index.
 */
package org.zenvirex.viewer.molecules;

import org.zenvirex.viewer.images.AtomImage;
import org.zenvirex.viewer.tables.AtomTable;

public abstract class Atom extends AtomImage {

    private int _id;
    private int _atomicNo;
    private int _index;
    private String _name;
    private float _tempFactor;
    private String _altLoc;
    private boolean _hetero;
    private boolean _bonded;
    private boolean _selected;
    private boolean _displayed;

    public void setId(int id) {
        _id = id;
    }

    public int getId() {
        return _id;
    }

    public void setAtomicNo(int atomicNo) {
        _atomicNo = atomicNo;
    }

    public int getAtomicNo() {
        return _atomicNo;
    }

    public void setIndex(int index) {
        _index = index;
    }

    public int getIndex() {
        return _index;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getName() {
        // An explicitly set name takes priority; with none set, the name is looked up in AtomTable
        // by _index.
        return (_name != null) ? _name : AtomTable.getName(_index);
    }

    public abstract void setX(float x);

    public abstract float getX();

    public abstract void setY(float y);

    public abstract float getY();

    public abstract void setZ(float z);

    public abstract float getZ();

    public void setTempFactor(float tempFactor) {
        _tempFactor = tempFactor;
    }

    public float getTempFactor() {
        return _tempFactor;
    }

    public void setAltLoc(String altLoc) {
        _altLoc = altLoc;
    }

    public String getAltLoc() {
        return _altLoc;
    }

    public void setHetero(boolean hetero) {
        _hetero = hetero;
    }

    public boolean isHetero() {
        return _hetero;
    }

    public void setBonded(boolean bonded) {
        _bonded = bonded;
    }

    public boolean isBonded() {
        return _bonded;
    }

    public void setSelected(boolean selected) {
        _selected = selected;
    }

    public boolean isSelected() {
        return _selected;
    }

    public void setDisplayed(boolean displayed) {
        _displayed = displayed;
    }

    public boolean isDisplayed() {
        return _displayed;
    }

    public AtomImage getImage() {
        return this;
    }

    /**
     * Membership is decided entirely by the _index entry in AtomTable, not by any field of this
     * atom.
     */
    public boolean isInGroup(int group) {
        return AtomTable.isInGroup(_index, group);
    }

}
