package org.zenvirex.viewer.manipulators;

import java.util.BitSet;
import java.util.HashMap;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * A named set of vertices: those used by the points, lines, triangles, quads or polylines of
 * their polygon file. The indices are the type codes of PolygonSelection.
 */
public class VertexPredefinedSetExpr extends SelectExpr implements PolygonSelection {
    /**
     * Position i holds the name of type code i; POLYGON_ALL has no name.
     */
    private static String[] _setNames = {
        null, "POINTS", "LINES", "TRIANGLES", "QUADS", "POLYLINES"
    };
    
    /**
     * The lookup ignores case, e.g. "triangles" gives POLYGON_TRIANGLES.
     *
     * @return the index of the set, -1 if there is no such set.
     */
    public static int getIndex(String name) {
        String key = name.toUpperCase();
        for (int i = 1; i < _setNames.length; i++) {
            if (key.equals(_setNames[i])) return i;
        }
        return -1;
    }
    
    private int _index;
    
    /** The vertex positions in the set, per polygon file, found at the first match. */
    private HashMap _flags = new HashMap(); // PolygonFile -> BitSet
    
    public VertexPredefinedSetExpr(int index) {
        _index = index;
    }
    
    public void setup(MoleculeFile[] molFiles) {
        _flags.clear();
    }
    
    public boolean match(AtomPath path) {
        return false;
    }
    
    public boolean match(PolygonFile polyFile, int vertex) {
        BitSet flags = (BitSet)_flags.get(polyFile);
        if (flags == null) {
            flags = new BitSet();
            switch (_index) {
              case POLYGON_POINTS:
                setFlags(flags, polyFile.getPointIndices());
                break;
              case POLYGON_LINES:
                setFlags(flags, polyFile.getLineIndices());
                break;
              case POLYGON_TRIANGLES:
                setFlags(flags, polyFile.getTriangleIndices());
                break;
              case POLYGON_QUADS:
                setFlags(flags, polyFile.getQuadIndices());
                break;
              case POLYGON_POLYLINES:
                int[][] polylines = polyFile.getPolylineIndices();
                for (int i = 0; i < polylines.length; i++) {
                    setFlags(flags, polylines[i]);
                }
                break;
            }
            _flags.put(polyFile, flags);
        }
        return flags.get(vertex);
    }
    
    private static void setFlags(BitSet flags, int[] indices) {
        for (int i = 0; i < indices.length; i++) {
            flags.set(indices[i]);
        }
    }
}
