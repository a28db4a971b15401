package org.zenvirex.viewer.utils;

/**
 * Creating bouding sphere.
 *
 */
public class SphereUtil {

    /**
     * This accumulates a sphere that encloses every sphere added since the last Clear.
     */
    private Vector3f _center;
    private float _radius;
    private boolean _first;

    // default Constructor
    public SphereUtil() {
        Clear();
    }

    /**
     * Clear center of the sphere. set(0.0, 0.0, 0.0) and Radius to 0.
     *
     */
    public void Clear() {
        _center = new Vector3f();
        _radius = 0.0f;
        _first = true;
    }
    
    /**
     * addSphere
     *
     * @param new_center new center of args.
     * @param new_radius radius of the sphere.
     */
    public void addSphere(Vector3f new_center, float new_radius) {
        
        // The first sphere is taken as is, with its center copied into _center.
        if(_first) {
            _center.set(new_center);
            _radius = new_radius;
            _first = false;
            return;
        }
        
        Vector3f p = new Vector3f();
        p.sub(new_center, _center);
        
        float l = p.length();
        
        // When the centers coincide there is no direction to work with, so only the larger radius
        // is kept.
        if(l == 0.0f){
            if(new_radius > _radius)
                _radius = new_radius;
            return;
        }
        
        /* Normalize the vector. */
        p.multiply(1.0f/l);
        
        // q1 and q2 are the far ends of the union along the line through both centers, and the
        // result spans them. For example, center 0 with r 1 plus (4,0,0) with r 1 gives center
        // (2,0,0) and radius 3. If one sphere already contains the other, the larger sphere is
        // kept.
        float r1 = (l + new_radius>_radius) ? l + new_radius : _radius;
        float r2 = (l + _radius > new_radius) ? l + _radius : new_radius;
        
        Vector3f q1 = new Vector3f();
        Vector3f q2 = new Vector3f();
        
        Vector3f r = new Vector3f();
        
        r.multiply(r1, p);
        q1.add(_center, r);
        
        r.multiply(-r2, p);
        q2.add(new_center, r);
        
        r.add(q1, q2);
        
        _center.multiply(0.5f, r);
        
        r.sub(q1, _center);
        
        _radius = r.length();
    }
    
    /**
     * addSphere
     *
     * @param new_center new point of sphere
     * @param new_radius radius of the sphere.
     */
    public void addSphere(Vector4f new_center, float new_radius) {
        
        // The w component is dropped without dividing by it.
        Vector3f c = new Vector3f(new_center.x, new_center.y, new_center.z);
        addSphere(c, new_radius);
    }
    
    /**
     * get center and radius of a sphere
     *
     * @return sphere
     */
    public Sphere getSphere() {
        // The returned Sphere shares _center, so a later addSphere moves it. A Clear replaces the
        // vector and does not.
        return new Sphere(_center, _radius);
    }
}
