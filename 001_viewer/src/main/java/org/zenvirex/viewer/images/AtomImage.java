/*
 * Holds the per-atom display data, a radius and a cap radius, on top of the model, color index and
 * display flag inherited from ImageComponentImpl. clear resets only the radius to 0; it runs from
 * the constructor and again whenever the model is set to MODEL_NONE.
 */
package org.zenvirex.viewer.images;

public class AtomImage extends ImageComponentImpl {
    //////////////
    // constants
    //////////////
    public final static int MODEL_SPACEFILL = 1;
    
    //////////////
    // data
    //////////////
    private float  _radius;
    private float  _capRadius;
    
    // Data Accessors ///////////////////
    public void setRadius( float r){ this._radius=r;}
    public float  getRadius(){ return this._radius; }
    
    public void setCapRadius(float r){ this._capRadius=r; }
    public float  getCapRadius(){ return this._capRadius; }
    
    //////////////
    // constructor
    //////////////
    public  AtomImage(){
        this.clear();
    }

    //////////////
    // others
    //////////////
    protected void clear(){
        this._radius=0;
    }
}
