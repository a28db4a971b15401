/*
 * Stores the model number, starting at MODEL_NONE, and the color index, starting at -1.
 */
package org.zenvirex.viewer.images;

public class ImageComponentImpl extends ImageComponent {
    //////////
    // data
    //////////
    // display model
    private int _model = MODEL_NONE;
    // image color
    private int _colorIndex = -1;

    // update functions
    public void setModel( int m){
        _model = m;
        // Switching the model to MODEL_NONE resets the subclass data through clear, for example an
        // atom radius back to 0 or a bond radius back to -1.
        if(_model == MODEL_NONE) this.clear();
    }
    public int  getModel(){ return _model; }
    public void setColorIndex(int i){ _colorIndex = i; }
    public int  getColorIndex(){ return _colorIndex; }
}
