package org.zenvirex.viewer.manipulators;

import java.util.ArrayList;

import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.utils.Vector4f;

/**
 * A distance operator that selects atoms within a specified distance
 * from the sub-selected atoms.
 *
 */
public class AtomWithinExpr extends DistanceExpr {
    /**
     * The maximum distance between the selected and sub-selected atoms
     * to be matched.
     */
    private float _distance;
    
    /** The square distance used to optimize calculation. */
    private float _distanceSquared;
    
    /**
     * Set the maximum distance between the selected and sub-selected atoms
     * to be matched.
     *
     * @param value the distance in angstrom.
     */
    public void setDistance(float value) {
        // The squared value is cached so match needs no square root, e.g. 3.5 gives 12.25.
        _distance = value;
        _distanceSquared = value * value;
    }
    
    /**
     * Returns the maximum distance between the selected and sub-selected atoms
     * to be matched.
     *
     * @return the distance in angstrom.
     */
    public float getDistance() {
        return _distance;
    }
    
    /**
     * The expression selects the reference atoms. Their coordinates are gathered only when setup
     * runs.
     */
    public AtomWithinExpr(SelectExpr expr, float distance) {
        super.setAtomExpr(expr);
        setDistance(distance);
    }
    
    private Vector4f _position = new Vector4f();
    public boolean match(AtomPath path) {
        Atom a = path.getAtom();
        _position.x = a.getX();
        _position.y = a.getY();
        _position.z = a.getZ();
        // Setting w to 1 lets the transform apply translation as well as rotation.
        _position.w = 1;
        // Reference points are stored after the same kind of transform, so both points are
        // compared in one frame.
        _position.transform(path.getMolecule().getImage().getTransform());
        ArrayList coordinates = super.getCoordinates();
        for (int i = 0; i < coordinates.size(); i++) {
            Vector4f target = (Vector4f)coordinates.get(i);
            // Each partial sum is checked so far-off points are rejected early. A point exactly at
            // the distance still matches.
            float dx = target.x - _position.x;
            float distq = dx * dx;
            if (distq > _distanceSquared) continue;
            float dy = target.y - _position.y;
            distq += dy * dy;
            if (distq > _distanceSquared) continue;
            float dz = target.z - _position.z;
            distq += dz * dz;
            if (distq <= _distanceSquared) return true;
        }
        return false;
    }
}
