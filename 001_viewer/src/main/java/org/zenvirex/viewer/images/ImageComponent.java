/*
 * Base for per-element display state. Subclasses supply the model number and color index, while
 * the displayed flag, true by default, is kept here. MODEL_NONE is 0, and the subclasses shown
 * number their own models from 1. clear does nothing here; subclasses override it to reset their
 * data.
 */
package org.zenvirex.viewer.images;

public abstract class ImageComponent {
    //////////
    // constant
    //////////
    public final static int MODEL_NONE = 0;

    //////////
    // data
    //////////
    // display flag
    private boolean _displayed = true;

    //////////
    // functions
    //////////
    // update functions
    public abstract void setModel( int m);
    public abstract int  getModel();
    public abstract void setColorIndex(int i);
    public abstract int  getColorIndex();
    public void setDisplayed(boolean f){ this._displayed=f;}
    public boolean isDisplayed(){ return this._displayed; }

    //////////
    // others
    //////////
    protected void clear(){}
}
