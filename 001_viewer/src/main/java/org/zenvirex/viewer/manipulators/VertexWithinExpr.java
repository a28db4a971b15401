package org.zenvirex.viewer.manipulators;

import java.util.ArrayList;
import java.util.HashMap;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.polygons.Vertices;
import org.zenvirex.viewer.utils.Vector4f;

/**
 * Selects the vertices within a distance of the atoms an expression selects, or of one point.
 * Vertices and atoms are compared after their image transforms. A point in braces {x y z} is
 * taken in the same transformed frame; a fractional point [x y z] gives fractions of the bounding
 * box of each polygon file's vertices (0 at the minimum, 1 at the maximum), in that file's own
 * coordinates, and is transformed with the file.
 */
public class VertexWithinExpr extends DistanceExpr {
    private float _distance;
    private boolean _fractional;
    private float _x;
    private float _y;
    private float _z;
    
    /** The fractional point of each polygon file, transformed; filled at the first match. */
    private HashMap _points = new HashMap(); // PolygonFile -> Vector4f
    
    public VertexWithinExpr(SelectExpr expr, float distance) {
        super.setAtomExpr(expr);
        _distance = distance;
    }
    
    public VertexWithinExpr(float x, float y, float z, boolean fractional, float distance) {
        _x = x;
        _y = y;
        _z = z;
        _fractional = fractional;
        _distance = distance;
        if (!fractional) {
            getCoordinates().add(new Vector4f(x, y, z, 1));
        }
    }
    
    public float getDistance() {
        return _distance;
    }
    
    public void setup(MoleculeFile[] molFiles) {
        super.setup(molFiles);
        _points.clear();
    }
    
    /**
     * No atom matches a vertex expression.
     */
    public boolean match(AtomPath path) {
        return false;
    }
    
    private Vector4f _position = new Vector4f();
    public boolean match(PolygonFile polyFile, int vertex) {
        Vertices vertices = polyFile.getVertices();
        _position.set(vertices.getX(vertex), vertices.getY(vertex), vertices.getZ(vertex), 1);
        _position.transform(polyFile.getImage().getTransform());
        if (_fractional) {
            return inside(getFractionalPoint(polyFile), _position);
        }
        ArrayList coordinates = getCoordinates();
        for (int i = 0; i < coordinates.size(); i++) {
            if (inside((Vector4f)coordinates.get(i), _position)) {
                return true;
            }
        }
        return false;
    }
    
    /**
     * A point exactly at the distance still matches.
     */
    protected boolean inside(Vector4f target, Vector4f position) {
        float dx = target.x - position.x;
        float dy = target.y - position.y;
        float dz = target.z - position.z;
        return dx * dx + dy * dy + dz * dz <= _distance * _distance;
    }
    
    private Vector4f getFractionalPoint(PolygonFile polyFile) {
        Vector4f point = (Vector4f)_points.get(polyFile);
        if (point == null) {
            Vertices vertices = polyFile.getVertices();
            float[] xs = vertices.getX();
            float[] ys = vertices.getY();
            float[] zs = vertices.getZ();
            point = new Vector4f(fraction(xs, _x), fraction(ys, _y), fraction(zs, _z), 1);
            point.transform(polyFile.getImage().getTransform());
            _points.put(polyFile, point);
        }
        return point;
    }
    
    private static float fraction(float[] values, float f) {
        float min = values[0];
        float max = values[0];
        for (int i = 1; i < values.length; i++) {
            if (values[i] < min) min = values[i];
            if (values[i] > max) max = values[i];
        }
        return min + (max - min) * f;
    }
}
