/*
 * Keeps coordinates in plain per-object fields, so each atom has one fixed position, unlike
 * frame-backed atoms.
 */
package org.zenvirex.viewer.molecules;

public class AtomImpl extends Atom {

    private float _x;
    private float _y;
    private float _z;

    public void setX(float x) {
        _x = x;
    }

    public float getX() {
        return _x;
    }

    public void setY(float y) {
        _y = y;
    }

    public float getY() {
        return _y;
    }

    public void setZ(float z) {
        _z = z;
    }

    public float getZ() {
        return _z;
    }

}
