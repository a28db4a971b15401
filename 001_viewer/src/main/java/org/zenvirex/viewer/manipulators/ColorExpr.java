package org.zenvirex.viewer.manipulators;

import java.awt.Color;

/**
 * A class for changing color of objects.
 *
 */
public class ColorExpr {
    /**
     * The index of the target is atom.
     */
    public static final int TARGET_ATOM = 0;
    
    /**
     * The index of the target is bond.
     */
    public static final int TARGET_BOND = 1;
    
    /**
     * The index of the target is backbone.
     */
    public static final int TARGET_BACKBONE = 2;
    
    /**
     * The index of the target is hydrogen-bond.
     */
    public static final int TARGET_HBOND = 3;
    
    /**
     * The index of the target is disulfide-bond.
     */
    public static final int TARGET_SSBOND = 4;
    
    /**
     * The index of the target is residue.
     */
    public static final int TARGET_RESIDUE = 5;
    
    /**
     * The index of the target is residue backbone.
     */
    public static final int TARGET_RESIDUE_BACK = 6;

    /**
     * The index of the scheme is RGB.
     */
    public static final int SCHEME_RGB = 0;
    
    /**
     * The index of the scheme is amino acid.
     */
    public static final int SCHEME_AMINO = 1;
    
    /**
     * The index of the scheme is chain.
     */
    public static final int SCHEME_CHAIN = 2;

    /**
     * The index of the scheme is charge.
     */
    public static final int SCHEME_CHARGE = 3;

    /**
     * The index of the scheme is CPK.
     */
    public static final int SCHEME_CPK = 4;
    
    /**
     * The index of the scheme is group.
     */
    public static final int SCHEME_GROUP = 5;
    
    /**
     * The index of the scheme is shapely.
     */
    public static final int SCHEME_SHAPELY = 6;

    /**
     * The index of the scheme is structure.
     */
    public static final int SCHEME_STRUCTURE = 7;
    
    /**
     * The index of the scheme is temperature factor.
     */
    public static final int SCHEME_TEMPERATURE = 8;
    
    /**
     * The index of the scheme is type.
     */
    public static final int SCHEME_TYPE = 9;
    
    /**
     * The index of the scheme is default.
     */
    public static final int SCHEME_DEFAULT = 10;
    
    /**
     * The index of the scheme is DSSP.
     */
    public static final int SCHEME_DSSP = 11;
    
    /**
     * The index of the target.
     */
    private int _target;
    
    /**
     * The index of the scheme.
     */
    private int _scheme;
    
    /**
     * The color to be used.
     */
    private Color _color;
    
    /**
     * Set the index of the target.
     *
     * @param target the index of the target.
     */
    public void setTarget(int target) {
        // No range check is made. The value is expected to be one of the TARGET_ constants, 0 to
        // 6.
        _target = target;
    }
    
    /**
     * Return the index of the target.
     *
     * @return the index of the target.
     */
    public int getTarget() {
        // This is 0, TARGET_ATOM, until setTarget is called.
        return _target;
    }
    
    /**
     * Set the index of the scheme.
     *
     * @param scheme the index of the scheme.
     */
    public void setScheme(int scheme) {
        // No range check is made. The value is expected to be one of the SCHEME_ constants, 0 to
        // 11.
        _scheme = scheme;
    }
    
    /**
     * Return the index of the scheme.
     *
     * @return the index of the scheme.
     */
    public int getScheme() {
        // This is 0, SCHEME_RGB, until setScheme is called.
        return _scheme;
    }
    
    /**
     * Set the color to be used.
     *
     * @param color the color to be set.
     */
    public void setColor(Color color) {
        // java.awt.Color is immutable, so keeping the given reference is enough. Null is stored as
        // given.
        _color = color;
    }
    
    /**
     * Return the color to be used.
     *
     * @return the color to be used.
     */
    public Color getColor() {
        // Returns null until setColor has been called.
        return _color;
    }
}
