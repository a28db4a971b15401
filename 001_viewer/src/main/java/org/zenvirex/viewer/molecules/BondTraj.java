/*
 * Non-backbone trajectory bond whose geometry lives in one-dimensional arrays of the
 * MoleculeTraj's current frame, at position _idx. Each accessor looks up the current frame when it
 * runs, so one BondTraj serves every frame. Direction and normal are split into separate X, Y and
 * Z arrays, and getters fill the caller's vector.
 */
package org.zenvirex.viewer.molecules;

import org.zenvirex.viewer.utils.Vector3f;

public class BondTraj extends Bond {

    private MoleculeTraj _molecule;
    private int _idx;

    /**
     * idx must be a valid position in the direction, normal and distance arrays of every frame
     * this molecule can switch to.
     */
    public BondTraj(MoleculeTraj molecule, int idx) {
        _molecule = molecule;
        _idx = idx;
    }

    public void setDirection(Vector3f direction) {
        _molecule.getCurrFrame().getDirectionX()[_idx] = direction.x;
        _molecule.getCurrFrame().getDirectionY()[_idx] = direction.y;
        _molecule.getCurrFrame().getDirectionZ()[_idx] = direction.z;
    }

    public void getDirection(Vector3f direction) {
        direction.x = _molecule.getCurrFrame().getDirectionX()[_idx];
        direction.y = _molecule.getCurrFrame().getDirectionY()[_idx];
        direction.z = _molecule.getCurrFrame().getDirectionZ()[_idx];
    }

    public void setNormal(Vector3f normal) {
        _molecule.getCurrFrame().getNormalX()[_idx] = normal.x;
        _molecule.getCurrFrame().getNormalY()[_idx] = normal.y;
        _molecule.getCurrFrame().getNormalZ()[_idx] = normal.z;
    }

    public void getNormal(Vector3f normal) {
        normal.x = _molecule.getCurrFrame().getNormalX()[_idx];
        normal.y = _molecule.getCurrFrame().getNormalY()[_idx];
        normal.z = _molecule.getCurrFrame().getNormalZ()[_idx];
    }

    public void setDistance(float distance) {
        _molecule.getCurrFrame().getDistance()[_idx] = distance;
    }

    public float getDistance() {
        return _molecule.getCurrFrame().getDistance()[_idx];
    }

}
