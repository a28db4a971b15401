/*
 * Holds the rendering state for a generic set of points, lines, polylines, triangles and quads.
 * Each kind of primitive has its own list index and transparency, and points, lines and polylines
 * also have a size or width, alongside a shared transform and color array. The accessors store and
 * return values with no checks. A new image has initialized false and refresh true. The transform
 * starts as the identity and is returned as the same object, so callers change it in place.
 */
package org.zenvirex.viewer.images;

import org.zenvirex.viewer.utils.Matrix4f;

public class PolygonImage {
    
    private Matrix4f _transform = Matrix4f.identity();
    private boolean _initialized;
    /**
     * Starts true, unlike initialized, which starts false.
     */
    private boolean _refresh = true;
    /**
     * All list indices start at 0 until they are set.
     */
    private int _pointListIndex;
    private int _lineListIndex;
    private int _triangleListIndex;
    private int _quadListIndex;
    private int _polylineListIndex;
    /**
     * Triangles and quads each have a second list index for their back faces, separate from the
     * front ones.
     */
    private int _triangleBackListIndex;
    private int _quadBackListIndex;
   
    /**
     * Every transparency, size and width starts at 0 unless it is set.
     */
    private float _pointTransparency;
    private float _lineTransparency;
    private float _triangleTransparency;
    private float _quadTransparency;
    private float _polylineTransparency;
    private float _pointSize;
    private float _lineWidth;
    private float _polylineWidth;

    /**
     * Null until setColors is called.
     */
    private int[] _colors;

    public PolygonImage(){
    }
    public Matrix4f getTransform(){ return _transform; }

    public void setInitialized(boolean flag){ this._initialized = flag; }
    public boolean initialized(){ return this._initialized; }
    public void setRefresh(boolean flag){
        this._refresh = flag;
    }
    public boolean refresh(){ return this._refresh; }
    public void setPointListIndex(int i){ this._pointListIndex = i; }
    public int getPointListIndex(){ return this._pointListIndex; }
    public void setLineListIndex(int i){ this._lineListIndex = i;  }
    public int getLineListIndex(){ return this._lineListIndex;  }
    public void setTriangleListIndex(int i){ this._triangleListIndex = i;  }
    public int getTriangleListIndex(){ return this._triangleListIndex;  }
    public void setQuadListIndex(int i){ this._quadListIndex = i;  }
    public int getQuadListIndex(){ return this._quadListIndex;  }
  
    public void setTriangleBackListIndex(int i){ this._triangleBackListIndex=i; }
    public int  getTriangleBackListIndex(){ return this._triangleBackListIndex; }
    public void setQuadBackListIndex(int i){ this._quadBackListIndex=i; }
    public int  getQuadBackListIndex(){ return this._quadBackListIndex; }
  
    public void setPolylineListIndex(int i){ this._polylineListIndex = i;  }
    public int getPolylineListIndex(){ return this._polylineListIndex;  }
  
    public void setPointTransparency(float f){ this._pointTransparency = f; }
    public float getPointTransparency(){ return this._pointTransparency; }
    public void setLineTransparency(float f){ this._lineTransparency = f; }
    public float getLineTransparency(){ return this._lineTransparency; }
    public void setTriangleTransparency(float f){ this._triangleTransparency = f; }
    public float getTriangleTransparency(){ return this._triangleTransparency; }
    public void setQuadTransparency(float f){ this._quadTransparency = f; }
    public float getQuadTransparency(){ return this._quadTransparency; }
    public void setPolylineTransparency(float f){ this._polylineTransparency = f; }
    public float getPolylineTransparency(){ return this._polylineTransparency; }
  
    public void setPointSize(float f){ this._pointSize = f; }
    public float getPointSize(){ return this._pointSize; }
    public void setLineWidth(float f){ this._lineWidth = f; } 
    public float getLineWidth(){ return this._lineWidth; } 
    public void setPolylineWidth(float f){ this._polylineWidth = f; } 
    public float getPolylineWidth(){ return this._polylineWidth; } 
  
    /**
     * Keeps the caller's array itself, and getColors hands back that same array, so a change on
     * either side is seen by both.
     */
    public void setColors(int[] colors){ this._colors = colors; }
    public int[] getColors(){ return this._colors; }
  
}
