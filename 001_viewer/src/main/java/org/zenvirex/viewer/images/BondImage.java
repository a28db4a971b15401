/*
 * Abstract per-bond display data. The radius is kept here, while direction, normal and distance
 * are stored by subclasses. clear sets the radius to -1; it runs from the constructor and again
 * when setModel receives MODEL_NONE.
 */
package org.zenvirex.viewer.images;

import org.zenvirex.viewer.utils.Vector3f;

public abstract class BondImage extends ImageComponentImpl {
    public final static int MODEL_WIREFRAME = 1;
    
    private float _radius;
    
    public void setRadius( float r){ this._radius=r;}
    public float   getRadius(){ return this._radius; }
    
    /**
     * The get methods write into the vector the caller passes in instead of returning a new one.
     */
    public abstract void setDirection(Vector3f v);
    public abstract void getDirection(Vector3f v);
    public abstract void setNormal(Vector3f v);
    public abstract void getNormal(Vector3f v);
    public abstract void setDistance(float d);
    public abstract float getDistance();

    // create instance
    public  BondImage(){
        this.clear();
    }

    protected void clear(){
        this._radius=-1;
    }
}
