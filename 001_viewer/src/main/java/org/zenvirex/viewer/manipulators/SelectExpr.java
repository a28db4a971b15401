package org.zenvirex.viewer.manipulators;

import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * A node of a selection expression tree. Atom expressions answer match(AtomPath), vertex
 * expressions match(PolygonFile, int); setup runs once before matching.
 */
public abstract class SelectExpr {
    
    /**
     * Prepares the expression against the molecule files before any match. Nothing by default.
     */
    public void setup(MoleculeFile[] molFiles) {
    }
    
    public abstract boolean match(AtomPath path);
    
    /**
     * Vertex position `vertex` of the polygon file. No vertex matches by default.
     */
    public boolean match(PolygonFile polyFile, int vertex) {
        return false;
    }
}
