/*
 * Holds per-molecule rendering state: a transform, backbone flags for hbond and ssbond, and
 * cartoon settings, with the initialized and refresh flags left to subclasses. The transform
 * starts as the identity, and getTransform returns that same object, so callers change it in
 * place. A new image has a cartoon height of 0.2, loop tube and round both switched on, and a
 * residue back color index of -1.
 */
package org.zenvirex.viewer.images;

import org.zenvirex.viewer.utils.Matrix4f;

public abstract class MoleculeImage {
    // constants -----------------------------
    public static final float  DEFAULT_CARTOON_HEIGHT =0.2f;
   
    // data -----------------------------------------
    private Matrix4f _transform = Matrix4f.identity();
    /**
     * Both flags start false and are only stored here; their effect depends on the renderer that
     * reads them.
     */
    private boolean _hbondBackbone;
    private boolean _ssbondBackbone;
    private float _cartoonHeight = DEFAULT_CARTOON_HEIGHT;
    private int _residueBackColorIndex = -1;
    private boolean _cartoonLoopTube ;
    private boolean _cartoonRound ;
    
    public MoleculeImage(){	
    	 _cartoonLoopTube = true;  
    	 _cartoonRound = true;
    }
    
    // update  functions ------------------------------
    public Matrix4f getTransform(){ return _transform; }

    public void setHBondBackbone(boolean b){ this._hbondBackbone = b; }
    public boolean hbondBackbone(){ return this._hbondBackbone; }
    public void setSSBondBackbone(boolean b){ this._ssbondBackbone = b; }
    public boolean ssbondBackbone(){ return this._ssbondBackbone; }

    public void setCartoonHeight(float c){ this._cartoonHeight = c; }
    public float getCartoonHeight(){ return _cartoonHeight; }
    
    /**
     * Each abstract pair sets and queries one flag, and the subclass decides how it is stored.
     */
    public abstract void setBondInitialized(boolean flag);
    public abstract boolean bondInitialized();
    
    
    public abstract void setBackboneInitialized(boolean flag);
    public abstract boolean backboneInitialized();
  
    public abstract void setHBondInitialized(boolean flag);
    public abstract boolean hbondInitialized();
    public abstract void setSSBondInitialized(boolean flag);
    public abstract boolean ssbondInitialized();
    /**
     * Declared next to the initialization flags, but this flag covers residue refresh rather than
     * initialization.
     */
    public abstract void setRefreshResidue(boolean flag);
    public abstract boolean refreshResidue();
   
    public void setResidueBackColorIndex(int index){ this._residueBackColorIndex = index; }
    public int getResidueBackColorIndex(){ return this._residueBackColorIndex; }
    public void setCartoonLoopTube(boolean b){ this._cartoonLoopTube = b; }
    public boolean getCartoonLoopTube(){ return this._cartoonLoopTube; }
    public void setCartoonRound(boolean b){ this._cartoonRound = b; }
    public boolean getCartoonRound(){ return this._cartoonRound; }
   
}
