package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.polygons.Vertices;

/**
 * A comparison on a vertex: its id, the id of its polygon file, or one of the user data values
 * the polygon file gives by name.
 */
public class VertexComparisonExpr extends ComparisonExpr {
    /**
     * These indices are positions in _itemNames.
     */
    public static final int INDEX_ID   = 0;
    public static final int INDEX_FILE = 1;
    
    private static String[] _itemNames = {
        "ID", "FILE"
    };
    
    /**
     * The lookup ignores case, so "id" and "ID" both give 0.
     *
     * @return the index of the item, -1 if the name is no item (it may be a user data name).
     */
    public static int getIndex(String name) {
        String key = name.toUpperCase();
        for (int i = 0; i < _itemNames.length; i++) {
            if (key.equals(_itemNames[i])) return i;
        }
        return -1;
    }
    
    private int _index;
    
    /** The user data name; null when an item is compared. */
    private String _userDataName;
    
    public VertexComparisonExpr(int index, int operator, float value) {
        super(operator, value);
        _index = index;
    }
    
    /**
     * Compares the user data of that name. The name is matched as written in the polygon file.
     */
    public VertexComparisonExpr(String userDataName, int operator, float value) {
        super(operator, value);
        _index = -1;
        _userDataName = userDataName;
    }
    
    /**
     * No atom matches a vertex expression.
     */
    public boolean match(AtomPath path) {
        return false;
    }
    
    public boolean match(PolygonFile polyFile, int vertex) {
        Vertices vertices = polyFile.getVertices();
        if (_userDataName == null) {
            switch (_index) {
              case INDEX_ID:
                return compare(vertices.getId(vertex));
              case INDEX_FILE:
                return compare(polyFile.getFileId());
              default:
                return false;
            }
        }
        // A file without that name does not match, nor a vertex that has no value for it: the
        // builder fills those slots with NEGATIVE_INFINITY.
        int dataIndex = polyFile.getUserDataIndex(_userDataName);
        if (dataIndex == -1) {
            return false;
        }
        float value = vertices.getUserData(vertex, dataIndex);
        if (value == Float.NEGATIVE_INFINITY) {
            return false;
        }
        return compare(value);
    }
}
