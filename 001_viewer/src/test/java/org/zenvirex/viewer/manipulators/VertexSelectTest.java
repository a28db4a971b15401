/*
 * Checks vertex selection: each expression is parsed by SelectExprParser in vertex mode, set up
 * with any molecule files given, and matched vertex by vertex against the polygon from SelectData,
 * giving the matching vertex ids in order. The polygon is read fresh in each test, so the
 * translation in one test leaves the others unchanged.
 */
package org.zenvirex.viewer.manipulators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.zenvirex.viewer.commands.SelectExprParser;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * Vertex expressions of selectvertex, parsed in vertex mode and matched against a polygon file
 * read by PolygonFileReader (and the atoms of a PDB file for within/box around atoms).
 */
public class VertexSelectTest {

    private static String select(String text, PolygonFile polygon, MoleculeFile... files) {
        SelectExpr expr = new SelectExprParser(true).parse(text, SelectData.context(), true);
        return expr == null ? null : SelectData.vertices(expr, polygon, files);
    }

    @Test
    public void comparisonsOnIdFileAndUserData() throws Exception {
        PolygonFile polygon = SelectData.polygon();
        // the form writers/ScriptWriter writes
        assertEquals("2 3", select("( id >= 2 & id <= 3) & file = 2", polygon));
        // SelectData gives the polygon file id 2, so a comparison with file 1 matches none of its
        // vertices.
        assertEquals("", select("file = 1", polygon));
        // vertex 4 has no potential
        assertEquals("1", select("potential < 0", polygon));
        assertEquals("2 3", select("potential >= 0.5", polygon));
        // A user data name the vertices lack still parses, but matches nothing.
        assertEquals("", select("charge > 0", polygon));
    }

    @Test
    public void setsByPrimitiveType() throws Exception {
        PolygonFile polygon = SelectData.polygon();
        assertEquals("1 2 3", select("triangles", polygon));
        assertEquals("4", select("points", polygon));
        assertEquals("1 2 3", select("not points", polygon));
    }

    @Test
    public void withinIsASphereAndBoxACube() throws Exception {
        PolygonFile polygon = SelectData.polygon();
        assertEquals("2 3", select("within(4.0, {4 4 0})", polygon));
        assertEquals("1 2 3 4", select("box(4.0, {4,4,0})", polygon));
        // [1 1 1] is the far corner of the vertices' bounding box, (8 8 1)
        assertEquals("4", select("box(1.0, [1 1 1])", polygon));
    }

    @Test
    public void aroundAtomsInTheirTransformedPlaces() throws Exception {
        PolygonFile polygon = SelectData.polygon();
        MoleculeFile molecule = SelectData.molecule();
        assertEquals("3 4", select("within(2.1, oxygen)", polygon, molecule));
        assertEquals("1", select("within(1.5, ALA10.N)", polygon, molecule));
        // Moving the polygon 4 along -x shifts the match from vertex 1 to vertex 2, so the
        // distances to atoms follow the polygon's transform.
        polygon.getImage().getTransform().translation(-4, 0, 0);
        assertEquals("2", select("within(1.5, ALA10.N)", polygon, molecule));
    }

    @Test
    public void mistakesGiveNoExpression() throws Exception {
        PolygonFile polygon = SelectData.polygon();
        // A user data name with no comparison, a point of two numbers and a box around an unknown
        // word each give null.
        assertNull(select("potential", polygon));
        assertNull(select("within(2.0, {1 2})", polygon));
        assertNull(select("box(2.0, frobnicate)", polygon));
    }
}
