/*
 * Holds the viewer's mutable view state: the default and current centers and radii, the default
 * camera position, the rotation center, a slab flag and value, and load-center and adjust-view
 * flags. The vector getters return the held Vector3f objects themselves rather than copies, and
 * those vectors have no setters. So the only way to change them is in place, through the returned
 * reference. ViewStatus reads every value here, and its slab setters are the ones that pass
 * through setSlab and setSlabValue.
 */
package org.zenvirex.viewer.controller;

import org.zenvirex.viewer.utils.Vector3f;

/**
 * This class consists of parameters for viewer--center position, radius, etc.
 *
 */
public class ViewParameters
{
    /**
     * Returns the field's own instance, so a caller that modifies it changes the stored default;
     * ViewStatus instead copies it into a caller-supplied vector.
     */
    public Vector3f getDefaultCameraPosition()
    {
        return _defaultCameraPosition;
    }

    public Vector3f getDefaultCenter()
    {
        return _defaultCenter;
    }

    public void setDefaultRadius(float radius)
    {
        _defaultRadius = radius;
    }

    public float getDefaultRadius()
    {
        return _defaultRadius;
    }

    public Vector3f getCurrentCenter()
    {
        return _currentCenter;
    }

    public void setCurrentRadius(float radius)
    {
        _currentRadius = radius;
    }

    public float getCurrentRadius()
    {
        return _currentRadius;
    }

    public Vector3f getRotationCenter()
    {
        return _rotationCenter;
    }

    public void setSlab(boolean slab)
    {
        _slab = slab;
    }

    public boolean isSlab()
    {
        return _slab;
    }

    public void setSlabValue(float slabValue)
    {
        _slabValue = slabValue;
    }

    public float getSlabValue()
    {
        return _slabValue;
    }

    public boolean isLoadCenter()
    {
        return _loadCenter;
    }

    public void setLoadCenter(boolean loadCenter)
    {
        _loadCenter = loadCenter;
    }

    public boolean isAdjustView()
    {
        return _adjustView;
    }

    public void setAdjustView(boolean adjustView)
    {
        _adjustView = adjustView;
    }

    /**
     * Negative infinity marks a slab value that has not been set; every finite float compares
     * greater than it.
     */
    public static final float SLABVALUE_UNDEFINED = Float.NEGATIVE_INFINITY;

    private Vector3f _defaultCameraPosition = new Vector3f();
    private Vector3f _defaultCenter = new Vector3f();
    private Vector3f _currentCenter = new Vector3f();
    /**
     * Both radii stay 0 until their setters are called.
     */
    private float _defaultRadius;
    private float _currentRadius;
    private Vector3f _rotationCenter = new Vector3f();
    private boolean _slab;
    /**
     * Starts undefined, independent of the slab flag, which defaults to false.
     */
    private float _slabValue = SLABVALUE_UNDEFINED;
    private boolean _loadCenter;
    /**
     * Adjusting the view is on by default, while the slab and load-center flags start false.
     */
    private boolean _adjustView = true;
}
