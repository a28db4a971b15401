/*
 * Holds one sample along a spline: a point, a direction, and horizontal and vertical vectors whose
 * lengths give the width and height. Width and height are cached and measured lazily, and -1 marks
 * a cache that is stale.
 */
package org.zenvirex.viewer.renderer;

import org.zenvirex.viewer.utils.Vector3f;

/**
 *    A class to hold a basic geometry of a spline 
 * or spline helix.
 */
public class SplineGeometry {
    
    public void setSplinePoint(Vector3f p) {
        _splinePoint = p;
    }
    public Vector3f getSplinePoint() {
        return _splinePoint;
    }
    
    public void setDirection(Vector3f p) {
        _direction = p;
    }
    public Vector3f getDirection() {
        return _direction;
    }
    
    public void setHorizontal(Vector3f p) {
        _horizontal = p;
        // Marks the cached width stale, so getWidth remeasures the new vector.
        _width = -1f;
    }
    public Vector3f getHorizontal() {
        return _horizontal;
    }
    
    public void setVertical(Vector3f p) {
        _vertical = p;
        _height = -1f;
    }
    public Vector3f getVertical() {
        return _vertical;
    }
    
    public void setWidth(float width) {
        // A null or zero-length vector has no direction to keep, so it is left alone. Otherwise
        // the vector is rescaled in place; for example, (3,4,0) with width 10 becomes (6,8,0).
        if(_horizontal == null || _horizontal.lengthSquared() == 0f) return;
        _width = width;
        _horizontal.normalize();
        _horizontal.multiply(width);
    }
    public float getWidth() {
        if(_width == -1f && _horizontal != null) {
            _width = _horizontal.length();
        }
        return _width;
    }
    
    public void setHeight(float height) {
        if(_vertical == null || _vertical.lengthSquared() == 0f) return;
        _height = height;
        _vertical.normalize();
        _vertical.multiply(height);
    }
    public float getHeight() {
        if(_height == -1f && _vertical != null) {
            _height = _vertical.length();
        }
        return _height;
    }
    
    /**
     * Fresh vectors keep the copy independent of this object, and width and height are remeasured
     * from them on first request.
     */
    public SplineGeometry copy() {
        SplineGeometry new_sg = new SplineGeometry();
        new_sg.setSplinePoint(new Vector3f(_splinePoint));
        new_sg.setDirection(new Vector3f(_direction));
        new_sg.setHorizontal(new Vector3f(_horizontal));
        new_sg.setVertical(new Vector3f(_vertical));
        return new_sg;
    }
    
    private Vector3f _splinePoint;
    private Vector3f _direction;
    private Vector3f _horizontal;
    private Vector3f _vertical;
    private float _width = -1f;
    private float _height = -1f;
}
