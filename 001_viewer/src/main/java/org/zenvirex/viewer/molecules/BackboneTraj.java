/*
 * Backbone bond whose direction, normal and distance are stored in its MoleculeTraj's current
 * frame at [_chain][_idx] rather than in fields. Every accessor calls getCurrFrame() when it runs,
 * so switching frames changes the values this object reports without rebuilding it. The getters
 * fill the caller's Vector3f instead of returning a new one.
 */
package org.zenvirex.viewer.molecules;

import org.zenvirex.viewer.utils.Vector3f;

public class BackboneTraj extends Bond {

    private MoleculeTraj _molecule;
    private int _chain;
    private int _idx;

    /**
     * ChainTraj.createBackbone supplies chain as that chain's index and idx as the backbone count
     * before this bond is appended. The frame arrays must therefore have room at [chain][idx].
     */
    public BackboneTraj(MoleculeTraj molecule, int chain, int idx) {
        _molecule = molecule;
        _chain = chain;
        _idx = idx;
    }

    public void setDirection(Vector3f direction) {
        _molecule.getCurrFrame().getBackboneDirectionX()[_chain][_idx] = direction.x;
        _molecule.getCurrFrame().getBackboneDirectionY()[_chain][_idx] = direction.y;
        _molecule.getCurrFrame().getBackboneDirectionZ()[_chain][_idx] = direction.z;
    }

    public void getDirection(Vector3f direction) {
        direction.x = _molecule.getCurrFrame().getBackboneDirectionX()[_chain][_idx];
        direction.y = _molecule.getCurrFrame().getBackboneDirectionY()[_chain][_idx];
        direction.z = _molecule.getCurrFrame().getBackboneDirectionZ()[_chain][_idx];
    }

    public void setNormal(Vector3f normal) {
        _molecule.getCurrFrame().getBackboneNormalX()[_chain][_idx] = normal.x;
        _molecule.getCurrFrame().getBackboneNormalY()[_chain][_idx] = normal.y;
        _molecule.getCurrFrame().getBackboneNormalZ()[_chain][_idx] = normal.z;
    }

    public void getNormal(Vector3f normal) {
        normal.x = _molecule.getCurrFrame().getBackboneNormalX()[_chain][_idx];
        normal.y = _molecule.getCurrFrame().getBackboneNormalY()[_chain][_idx];
        normal.z = _molecule.getCurrFrame().getBackboneNormalZ()[_chain][_idx];
    }

    public void setDistance(float distance) {
        _molecule.getCurrFrame().getBackboneDistance()[_chain][_idx] = distance;
    }

    public float getDistance() {
        return _molecule.getCurrFrame().getBackboneDistance()[_chain][_idx];
    }

}
