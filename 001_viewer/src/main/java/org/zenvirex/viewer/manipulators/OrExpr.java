/*
 * Combines two child selection expressions so that an atom path or polygon vertex matches when
 * either child matches. Setup is passed on to both children, which must both be set before setup
 * or match is called.
 */
package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * A logical OR operator.
 *
 */
public class OrExpr extends SelectExpr {
    private SelectExpr _left;
    private SelectExpr _right;
    
    public void setLeftChild(SelectExpr left) {
        _left = left;
    }
    
    public SelectExpr getLeftChild() {
        return _left;
    }
    
    public void setRightChild(SelectExpr right) {
        _right = right;
    }
    
    public SelectExpr getRightChild() {
        return _right;
    }
    
    public void setup(MoleculeFile[] molFiles) {
        _left.setup(molFiles);
        _right.setup(molFiles);
    }
    
    public boolean match(AtomPath path) {
        // The right child is tested only when the left one fails to match.
        return _left.match(path) || _right.match(path);
    }
    
    public boolean match(PolygonFile polyFile, int vertex) {
        return _left.match(polyFile, vertex) || _right.match(polyFile, vertex);
    }
}
