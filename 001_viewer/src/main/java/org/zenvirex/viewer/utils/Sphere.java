package org.zenvirex.viewer.utils;

/**
 * a spherical region expressed by a 3D coordinates of the center and a radius from the center.
 */
public class Sphere {

    private Vector3f _center;     /* center of this sphere */
    private float _radius;        /* Radius from the center. */

    /**
     * Constructor which initializes both member variables.
     *
     * @param center center coordinates of the sphere.
     * @param radius radius(distance) from the center.
     */
    public Sphere(Vector3f center, float radius) {
	// The center is stored by reference, so changing that vector moves the sphere. The radius is
	// not checked.
	_center = center;
	_radius = radius;
    }

    /**
     * get the center of the sphere
     *
     * @return <code>Vector3f</code> class which indicates 3D coordinates of the center of the sphere.
     */
    public Vector3f center() {
        // Returns the stored vector itself, not a copy.
        return _center;
    }

    /**
     * get the radius of the sphere 
     *
     * @return <code>float</code> value of the radius of the sphere.
     */
    public float getRadius() {
        return _radius;
    }

    /**
     * set Radius of the sphere
     *
     * @param r radius of this sphere.
     */
    public void setRadius(float r) {
        _radius = r;
    }
}
