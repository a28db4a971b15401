/*
 * Holds the camera, projection, lighting, stereo and drawing options that a renderer reads, with
 * defaults set at field declaration and in the constructor. Vector and array getters return the
 * live objects, so callers that modify them change the settings directly, while vector setters
 * copy values into the existing objects. The specular colour is kept in two forms: the value as
 * set, and a clipped copy scaled down by shininess that is recomputed whenever either input
 * changes. Stereo and anaglyph state and the shininess-changed flag can be written only from this
 * package.
 */
package org.zenvirex.viewer.renderer;

import java.awt.Color;

import org.zenvirex.viewer.utils.Vector3f;

/**
 *    A class to hold the view settings.
 */
public class ViewSettings { 
    
    public static final Color DEFAULT_BACKGROUND = Color.BLACK;
    
    /**
     * These are the anaglyph mode codes stored by setAnaglyphMode; the field default of 0 is
     * ANAGLYPH_OFF.
     */
    public static final int ANAGLYPH_OFF = 0;
    public static final int ANAGLYPH_REDBLUE = 1;
    public static final int ANAGLYPH_REDCYAN = 2;
    public static final int ANAGLYPH_REDGREEN = 3;
    
    public void setCameraPosition(Vector3f pos) {
        // Copies the components, so the caller's vector can be reused afterwards.
        _cameraPosition.set(pos);
    }
    public Vector3f getCameraPosition() {
        return _cameraPosition;
    }
    
    public void setCameraTarget(Vector3f tgt) {
        _cameraTarget.set(tgt);
    }
    public Vector3f getCameraTarget() {
        return _cameraTarget;
    }
    
    public void setCameraUpVector(Vector3f vec) {
        _cameraUpVector.set(vec);
    }
    public Vector3f getCameraUpVector() {
        return _cameraUpVector;
    }
    
    public void setFieldAngle(float ang) {
        _fieldAngle = ang;
    }
    public float getFieldAngle() {
        return _fieldAngle;
    }
    
    public void setAspectRatio(float ratio) {
        _aspectRatio = ratio;
    }
    public float getAspectRatio() {
        return _aspectRatio;
    }
    
    public void setNearClipping(float z) {
        _nearClipping = z;
    }
    public float getNearClipping() {
        return _nearClipping;
    }
    
    public void setFarClipping(float z) {
        _farClipping = z;
    }
    public float getFarClipping() {
        return _farClipping;
    }
    
    public void setBGColor(Color color) {
        _bgColor = color;
    }
    public Color getBGColor() {
        return _bgColor;
    }
    
    public void setSpecular(boolean flag) {
        _specular = flag;
    }
    public boolean getSpecular() {
        return _specular;
    }
    
    public void setSpecularColor(float r, float g, float b, float a) {
        _specularColor[0] = r;
        _specularColor[1] = g;
        _specularColor[2] = b;
        _specularColor[3] = a;
        // Keeps the clipped copy in step with the new colour.
        adjustClipSpecularColor(); 
    }           
    /**
     * Returns the live array, so writing into it bypasses the clipped-copy update that
     * setSpecularColor performs.
     */
    public float[] getSpecularColor() {
        return _specularColor;
    }
    
    public void setShininess(float shininess) {
        _shininess = shininess;
        adjustClipSpecularColor();
        // The flag is raised here and stays set until package code clears it with
        // setShininessChanged.
        _shininessChanged = true;
    }
    public float getShininess() {
        return _shininess;
    }
    
    public void setDrawlevel(int drawlevel) {
        _drawlevel = drawlevel;
    }
    public int getDrawlevel() {
        return _drawlevel;
    }
    
    public void setBondCap(boolean flag) {
        _bondCap = flag;
    }
    public boolean getBondCap() {
        return _bondCap;
    }
    
    public void setParallelProjection(boolean flag) {
        _parallelProjection = flag;
    }
    public boolean isParallelProjection() {
        return _parallelProjection;
    }
    
    public void setViewSize(float size) {
        _viewSize = size;
    }
    public float getViewSize() {
        return _viewSize;
    }
    
    public boolean isStereo() {
        return _stereo;
    }
    public Vector3f getStereoCenter() {
        return _stereoCenter;
    }
    public float getStereoAngle() {
        return _stereoAngle;
    }
    public int getAnaglyphMode() {
        return _anaglyphMode;
    }
    
    public void setAmbient(float ambient) {
        _ambient = ambient;
    }
    public float getAmbient() {
        return _ambient;
    }
    
    public void setDiffuse1(float diffuse) {
        _diffuse1 = diffuse;
    }
    public float getDiffuse1() {
        return _diffuse1;
    }
    
    public void setDiffuse2(float diffuse) {
        _diffuse2 = diffuse;
    }
    public float getDiffuse2() {
        return _diffuse2;
    }
    
    public void setDiffuseDir1(float x, float y, float z) {
        _diffuseDir1[0] = x;
        _diffuseDir1[1] = y;
        _diffuseDir1[2] = z;
    }
    public float[] getDiffuseDir1() {
        return _diffuseDir1;
    }
    
    public void setDiffuseDir2(float x, float y, float z) {
        _diffuseDir2[0] = x;
        _diffuseDir2[1] = y;
        _diffuseDir2[2] = z;
    }
    public float[] getDiffuseDir2() {
        return _diffuseDir2;
    }
    
    public ViewSettings() {
        _stereoCenter = new Vector3f();
        
        // The clipped array must exist before adjustClipSpecularColor runs. Its alpha is set to 1
        // here and is never scaled afterwards.
        _clipSpecularColor = new float[4];
        _clipSpecularColor[0] = _clipSpecularColor[1] 
                = _clipSpecularColor[2] = _clipSpecularColor[3] = 1.0f;
        // Field initializers have already run, so this uses shininess 64 and white: 0.9^64 is
        // about 0.0012, which gives RGB values near 0.0012.
        adjustClipSpecularColor();
        _ambient = .33f;
        _diffuse1 = _diffuse2 = .5f;
        _diffuseDir1 = new float[4];
        // Directions carry a fourth component of 0, the homogeneous form of a direction rather
        // than a position, and the setters leave it untouched.
        _diffuseDir1[0] = _diffuseDir1[1] = _diffuseDir1[2] = -1f;
        _diffuseDir1[3] = 0;
        _diffuseDir2 = new float[4];
        _diffuseDir2[0] = 1f;
        _diffuseDir2[1] = _diffuseDir2[2] = -1f;
        _diffuseDir2[3] = 0;
    }
    
    float[] getClipSpecularColor() {
        return _clipSpecularColor;
    }
    
    /**
     * Lets package code clear the flag raised by setShininess.
     */
    void setShininessChanged(boolean flag) {
        _shininessChanged = flag;
    }
    
    boolean shininessChanged() {
        return _shininessChanged;
    }
    
    private void adjustClipSpecularColor() {
        // Higher shininess darkens the clipped colour geometrically: shininess 0 keeps it whole,
        // and 10 keeps about 0.35 of it.
        float factor = (float) Math.pow(0.9, _shininess);
        _clipSpecularColor[0] = factor * _specularColor[0];
        _clipSpecularColor[1] = factor * _specularColor[1];
        _clipSpecularColor[2] = factor * _specularColor[2];
    }
    
    /**
     * Stereo setters are package-private, so outside code can read stereo state through the public
     * getters but cannot change it.
     */
    void setStereo(boolean flag) {
        _stereo = flag;
    }
    
    void setStereoCenter(Vector3f center) {
        _stereoCenter.set(center);
    }
    
    void setStereoAngle(float angle) {
        _stereoAngle = angle;
    }
    
    void setAnaglyphMode(int mode) {
        _anaglyphMode = mode;
    }
    
    /**
     * By default the camera sits at the origin, looks along +z and has +y as up.
     */
    private Vector3f _cameraPosition = new Vector3f(0f, 0f, 0f);
    private Vector3f _cameraTarget = new Vector3f(0f, 0f, 1f);
    private Vector3f _cameraUpVector = new Vector3f(0f, 1f, 0f);
    /**
     * Pi/4 radians, that is, 45 degrees.
     */
    private float _fieldAngle = (float) (Math.PI / 4.0);
    private float _aspectRatio = 1f;
    private float _nearClipping = 0f;
    /**
     * With near at 0 and far at Float.MAX_VALUE, depth has no limit by default.
     */
    private float _farClipping = Float.MAX_VALUE;
    private Color _bgColor = DEFAULT_BACKGROUND;
    private boolean _specular = false;
    private float[] _specularColor = {1f, 1f, 1f, 1f};
    private float _shininess = 64f;
    private int _drawlevel = 10;
    private boolean _stereo;
    private Vector3f _stereoCenter;
    private float _stereoAngle;
    private int _anaglyphMode;
    private boolean _bondCap = true;
    private float[] _clipSpecularColor;
    private boolean _shininessChanged;
    private boolean _parallelProjection;
    private float _viewSize;
    private float _ambient;
    private float _diffuse1;
    private float _diffuse2;
    private float[] _diffuseDir1;
    private float[] _diffuseDir2;
}
