/*
 * Defines fixed limits and defaults for drawing, lighting, stereo and clipping as interface
 * constants. A class that implements the interface can use them without qualification.
 */
package org.zenvirex.viewer.controller;

/**
 * constants, default values for jV.
 *
 */
public interface ViewerConstants
{
    public static final float MAX_BOND_RADIUS = 2.0f;
    public static final float MAX_BALL_RADIUS = 3.0f;
    public static final float MAX_RIBBON_WIDTH = 4.0f;
    public static final float MIN_CARTOON_HEIGHT = 0.01f;
    public static final float MAX_CARTOON_HEIGHT = 2.0f;
    public static final float MIN_ZOOM_RATIO = 0.1f;
    /**
     * Detail level is bounded below by 2 and starts at 10.
     */
    public static final int MIN_DRAWLEVEL = 2;
    public static final int DEFAULT_DRAWLEVEL = 10;

    public static final float DEFAULT_SPECULAR_RATIO = 0.5f;
    public static final float DEFAULT_SHININESS = 64.5f;
    public static final float DEFAULT_STEREO_ANGLE = 3.0f;
    public static final float DEFAULT_RATIO = 0.75f;
    public static final float DEFAULT_NEAR_CLIP = 1.0f;
    /**
     * With near clipping at 1, depth spans a 1 : 100000 ratio.
     */
    public static final float DEFAULT_FAR_CLIP = 100000.0f;
    /**
     * In radians: π / 4 equals 45 degrees.
     */
    public static final float DEFAULT_FIELD_ANGLE = (float) (Math.PI / 4.0);
    public static final float DEFAULT_AMBIENT = 0.33f;
    public static final float DEFAULT_DIFFUSE1 = 0.5f;
    public static final float DEFAULT_DIFFUSE2 = 0.5f;
    /**
     * The two diffuse light directions mirror each other in x, (-1, -1, -1) and (1, -1, -1), and
     * both share y and z.
     */
    public static final float DEFAULT_DIFFUSE1_X = -1.0f;
    public static final float DEFAULT_DIFFUSE1_Y = -1.0f;
    public static final float DEFAULT_DIFFUSE1_Z = -1.0f;
    public static final float DEFAULT_DIFFUSE2_X = 1.0f;
    public static final float DEFAULT_DIFFUSE2_Y = -1.0f;
    public static final float DEFAULT_DIFFUSE2_Z = -1.0f;
}
