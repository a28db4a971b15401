/*
 * Integer codes that pick which polygon primitive kind a manipulator call affects; POLYGON_ALL
 * picks all five kinds in transparency calls.
 */
package org.zenvirex.viewer.manipulators;

public interface PolygonSelection {
    static final int POLYGON_ALL      = 0;
    static final int POLYGON_POINTS   = 1;
    static final int POLYGON_LINES    = 2;
    static final int POLYGON_TRIANGLES = 3;
    static final int POLYGON_QUADS    = 4;
    static final int POLYGON_POLYLINES = 5;
}
