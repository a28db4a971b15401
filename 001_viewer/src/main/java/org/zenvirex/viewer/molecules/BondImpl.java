/*
 * Stores bond direction, normal and distance in its own fields. Vectors are copied component by
 * component, so the caller's Vector3f is never kept and later changes to it do not affect the
 * bond.
 */
package org.zenvirex.viewer.molecules;

import org.zenvirex.viewer.utils.Vector3f;

public class BondImpl extends Bond {

    private float _directionX;
    private float _directionY;
    private float _directionZ;
    private float _normalX;
    private float _normalY;
    private float _normalZ;
    private float _distance;

    public void setDirection(Vector3f direction) {
        _directionX = direction.x;
        _directionY = direction.y;
        _directionZ = direction.z;
    }

    /**
     * Writes into the vector the caller supplies, letting one scratch Vector3f be reused across
     * calls.
     */
    public void getDirection(Vector3f direction) {
        direction.x = _directionX;
        direction.y = _directionY;
        direction.z = _directionZ;
    }

    public void setNormal(Vector3f normal) {
        _normalX = normal.x;
        _normalY = normal.y;
        _normalZ = normal.z;
    }

    public void getNormal(Vector3f normal) {
        normal.x = _normalX;
        normal.y = _normalY;
        normal.z = _normalZ;
    }

    public void setDistance(float distance) {
        _distance = distance;
    }

    public float getDistance() {
        return _distance;
    }
}
