/*
 * Applies selection, visibility, color, transparency and size changes to a list of polygon files.
 * A selection call first runs setup on the expression with the current molecule file array, then
 * writes a select bit for each vertex into each polygon file and stores the count. The display and
 * color methods then act only on vertices whose select bit is set. Color, transparency and size
 * calls also skip any polygon file whose isSelected reports false. The molecule array is rebuilt
 * on every add or remove, so setup receives the current set.
 */
package org.zenvirex.viewer.manipulators;

import java.awt.Color;
import java.util.ArrayList;
import java.util.BitSet;

import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.polygons.Vertices;

/**
 * An adapter that sets attributes of selected polygon object.
 *
 */
public class PolygonManipulator implements PolygonSelection {
    /**
     * Collection of the polygon files to be manipulated.
     */
    private ArrayList _polygonFiles = new ArrayList();
    
    /**
     * Collection of the molecule files referenced by child node.
     */
    private ArrayList _moleculeFiles = new ArrayList();
    
    /**
     * An array of the molecule files.
     */
    private MoleculeFile[] _moleculeFileArray;
    
    /**
     * Builds the empty molecule array at once, so select can pass a non-null array to setup before
     * any molecule file is added.
     */
    public PolygonManipulator() {
        updateMolecules();
    }
    
    /**
     * Adding a polygon file needs no rebuild, since select reads this list directly on each call.
     */
    public void add(PolygonFile file) {
        _polygonFiles.add(file);
    }
    
    public void remove(PolygonFile file) {
        _polygonFiles.remove(file);
    }
    
    /**
     * Each change to the molecule list rebuilds the array, so the next select passes the current
     * set to the expression's setup.
     */
    public void add(MoleculeFile file) {
        _moleculeFiles.add(file);
        updateMolecules();
    }
    
    public void remove(MoleculeFile file) {
        _moleculeFiles.remove(file);
        updateMolecules();
    }
    
    /**
     * A null expression with true sets every vertex bit; for example, two files with 10 and 5
     * vertices return 15.
     */
    public int selectAll() {
        return select(null, true);
    }
    
    public int select(SelectExpr expr) {
        return select(expr, false);
    }
    
    /**
     * A null expression with false clears every vertex bit and returns 0.
     */
    public int selectNone() {
        return select(null, false);
    }
    
    /**
     * Only vertices whose select bit is set change visibility, and unselected ones keep their
     * display bit. Every polygon file is flagged for refresh, even one with no selected vertices.
     */
    public void display(boolean show) {
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            BitSet selectFlags = poly.getSelectFlags();
            BitSet displayFlags = poly.getDisplayFlags();
            int numVertices = poly.getVertices().length();
            for (int j = 0; j < numVertices; j++) {
                if (selectFlags.get(j)) {
                    displayFlags.set(j, show);
                }
            }
            poly.getImage().setRefresh(true);
        }
    }
    
    /**
     * Writes the packed ARGB value from getRGB into the image color array at each selected vertex
     * position.
     */
    public void setColor(Color color) {
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            if (poly.isSelected()) {
                BitSet selectFlags = poly.getSelectFlags();
                int[] colors = poly.getImage().getColors();
                for (int j = 0; j < colors.length; j++) {
                    if (selectFlags.get(j)) {
                        colors[j] = color.getRGB();
                    }
                }
                poly.getImage().setRefresh(true);
            }
        }
    }
    
    /**
     * Restores each selected vertex's image color from the color stored in the file's vertices,
     * which undoes setColor.
     */
    public void resetColor() {
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            if (poly.isSelected()) {
                BitSet selectFlags = poly.getSelectFlags();
                Vertices vertices = poly.getVertices();
                int[] colors = poly.getImage().getColors();
                for (int j = 0; j < colors.length; j++) {
                    if (selectFlags.get(j)) {
                        colors[j] = vertices.getColor(j);
                    }
                }
                poly.getImage().setRefresh(true);
            }
        }
    }
    
    public void setTransparency(int type, float value) {
        // Values outside the range 0 to 1 are ignored, and no file changes.
        if (value < 0 || value > 1) return;
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            if (poly.isSelected()) {
                // POLYGON_ALL passes each of the five tests below, so one call sets every
                // primitive kind.
                if (type == POLYGON_POINTS || type == POLYGON_ALL) {
                    poly.getImage().setPointTransparency(value);
                }
                if (type == POLYGON_LINES || type == POLYGON_ALL) {
                    poly.getImage().setLineTransparency(value);
                }
                if (type == POLYGON_TRIANGLES || type == POLYGON_ALL) {
                    poly.getImage().setTriangleTransparency(value);
                }
                if (type == POLYGON_QUADS || type == POLYGON_ALL) {
                    poly.getImage().setQuadTransparency(value);
                }
                if (type == POLYGON_POLYLINES || type == POLYGON_ALL) {
                    poly.getImage().setPolylineTransparency(value);
                }
                poly.getImage().setRefresh(true);
            }
        }
    }
    
    /**
     * Copies the transparency values held by the file back into its image, using the same type
     * choices as setTransparency.
     */
    public void resetTransparency(int type) {
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            if (poly.isSelected()) {
                if (type == POLYGON_POINTS || type == POLYGON_ALL) {
                    poly.getImage().setPointTransparency(
                        poly.getPointTransparency());
                }
                if (type == POLYGON_LINES || type == POLYGON_ALL) {
                    poly.getImage().setLineTransparency(
                        poly.getLineTransparency());
                }
                if (type == POLYGON_TRIANGLES || type == POLYGON_ALL) {
                    poly.getImage().setTriangleTransparency(
                        poly.getTriangleTransparency());
                }
                if (type == POLYGON_QUADS || type == POLYGON_ALL) {
                    poly.getImage().setQuadTransparency(
                        poly.getQuadTransparency());
                }
                if (type == POLYGON_POLYLINES || type == POLYGON_ALL) {
                    poly.getImage().setPolylineTransparency(
                        poly.getPolylineTransparency());
                }
                poly.getImage().setRefresh(true);
            }
        }
    }
    
    public void setPolygonSize(int type, float value) {
        // Zero or negative sizes are ignored.
        if (value <= 0) return;
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            if (poly.isSelected()) {
                // Only points, lines and polylines have a size here, so triangles, quads and
                // POLYGON_ALL leave the image unchanged.
                if (type == POLYGON_POINTS) {
                    poly.getImage().setPointSize(value);
                } else if (type == POLYGON_LINES) {
                    poly.getImage().setLineWidth(value);
                } else if (type == POLYGON_POLYLINES) {
                    poly.getImage().setPolylineWidth(value);
                }
            }
        }
    }
    
    /**
     * Restores the size held by the file into its image for points, lines or polylines.
     */
    public void resetPolygonSize(int type) {
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            if (poly.isSelected()) {
                if (type == POLYGON_POINTS) {
                    poly.getImage().setPointSize(poly.getPointSize());
                } else if (type == POLYGON_LINES) {
                    poly.getImage().setLineWidth(poly.getLineWidth());
                } else if (type == POLYGON_POLYLINES) {
                    poly.getImage().setPolylineWidth(poly.getPolylineWidth());
                }
            }
        }
    }
    
    /**
     * Shared by the three public selection methods. With an expression, each vertex bit follows
     * the match result; without one, the flag sets or clears all bits. Every bit is written, so
     * any earlier selection is fully replaced.
     */
    private int select(SelectExpr expr, boolean select) {
        if (expr != null) {
            // Setup runs once before the vertex loop, so an expression can gather data from the
            // molecule files, such as reference coordinates, before matching.
            expr.setup(_moleculeFileArray);
        }
        int total = 0;
        for (int i = 0; i < _polygonFiles.size(); i++) {
            PolygonFile poly = (PolygonFile)_polygonFiles.get(i);
            BitSet selectFlags = poly.getSelectFlags();
            int numSelected = 0;
            int numVertices = poly.getVertices().length();
            for (int j = 0; j < numVertices; j++) {
                if (expr != null) {
                    if (expr.match(poly, j)) {
                        selectFlags.set(j);
                        numSelected++;
                    } else {
                        selectFlags.clear(j);
                    }
                } else {
                    if (select) {
                        selectFlags.set(j);
                        numSelected++;
                    } else {
                        selectFlags.clear(j);
                    }
                }
            }
            // The stored count equals the number of bits set for this file, and the sum over all
            // files is returned.
            poly.setSelectVertexCount(numSelected);
            total += numSelected;
        }
        return total;
    }
    
    /**
     * toArray with a zero-length array returns a new array sized to the list.
     */
    private void updateMolecules() {
        _moleculeFileArray = (MoleculeFile[])
            _moleculeFiles.toArray(new MoleculeFile[0]);
    }
}
