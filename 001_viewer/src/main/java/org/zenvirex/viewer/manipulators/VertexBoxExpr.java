package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.utils.Vector4f;

/**
 * Like VertexWithinExpr, but a vertex matches when it lies in the axis-aligned box reaching the
 * distance from a reference point along x, y and z.
 */
public class VertexBoxExpr extends VertexWithinExpr {
    
    public VertexBoxExpr(SelectExpr expr, float distance) {
        super(expr, distance);
    }
    
    public VertexBoxExpr(float x, float y, float z, boolean fractional, float distance) {
        super(x, y, z, fractional, distance);
    }
    
    /**
     * Points on the faces of the box still match.
     */
    protected boolean inside(Vector4f target, Vector4f position) {
        float d = getDistance();
        return Math.abs(target.x - position.x) <= d &&
            Math.abs(target.y - position.y) <= d &&
            Math.abs(target.z - position.z) <= d;
    }
}
