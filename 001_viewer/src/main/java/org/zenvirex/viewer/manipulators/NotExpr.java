/*
 * Inverts the result of one child selection expression for both atom paths and polygon vertices,
 * and passes setup straight to that child, which must be set before setup or match is called.
 */
package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * Negates a match result of child node.
 *
 */
public class NotExpr extends SelectExpr {
    private SelectExpr _child;
    
    public void setChild(SelectExpr child) {
        _child = child;
    }
    
    public SelectExpr getChild() {
        return _child;
    }
    
    public void setup(MoleculeFile[] molFiles) {
        _child.setup(molFiles);
    }
    
    public boolean match(AtomPath path) {
        return ! _child.match(path);
    }
    
    public boolean match(PolygonFile polyFile, int vertex) {
        return ! _child.match(polyFile, vertex);
    }
}
