/*
 * Abstract per-residue display data, with model numbers 1 to 4 for ribbon, cartoon, trace and
 * cartoon tube besides MODEL_NONE. Width, list index and back list index are stored by subclasses.
 * The back color index is kept here, starting at -1 and separate from the color index. Because
 * this class extends ImageComponent directly, the model and color accessors also stay abstract.
 */
package org.zenvirex.viewer.images;

public abstract class ResidueImage extends ImageComponent {
    //////////////
    // constants
    //////////////
    public final static int MODEL_RIBBON       = 1;
    public final static int MODEL_CARTOON      = 2;
    public final static int MODEL_TRACE        = 3;
    public final static int MODEL_CARTOON_TUBE = 4;
    
    //////////////
    // data
    //////////////
    private int _backColorIndex = -1;
    
    //////////////
    // functions
    //////////////
    // data accessors
    public abstract void setWidth( float w);
    public abstract float  getWidth();
    public abstract void setListIndex( int i );
    public abstract int  getListIndex();
    public abstract void setBackListIndex( int i );
    public abstract int  getBackListIndex();
    
    public void setBackColorIndex(int i){ _backColorIndex = i; }
    public int  getBackColorIndex(){ return _backColorIndex; }
}
