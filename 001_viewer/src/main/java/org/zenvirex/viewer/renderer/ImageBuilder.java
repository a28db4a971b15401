/*
 * Turns molecule and polygon-file data into geometry for the ImageRendererImpl to hold. Bond setup
 * stores each bond's length, unit direction and a perpendicular normal in its image. Residue
 * building walks each chain with a three-residue window, interpolates spline frames between
 * backbone atoms and emits ribbon, cartoon, rounded cartoon or tube meshes as interleaved normal
 * and position floats with quad indices. Polygon building drops hidden elements and emits colored
 * point, line, triangle, quad and line-strip lists. The scratch fields _vertices, _indices,
 * _polylineIndices, _vector1 and _matrix1 are shared, so calls on one instance must not overlap,
 * and setupPolygonImage must precede buildPolygonImage for a file.
 */
package org.zenvirex.viewer.renderer;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.List;

import javax.media.opengl.GL2;

import org.zenvirex.viewer.images.BondImage;
import org.zenvirex.viewer.images.PolygonImage;
import org.zenvirex.viewer.images.ResidueImage;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.Bond;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.HBond;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.molecules.SSBond;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.polygons.Vertices;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * Keeps no per-molecule state between calls: _molecule is set only while buildResidueImage runs,
 * and every list index is read from and written back to the image objects, so one instance can
 * serve many molecules and polygon files in turn.
 */
public class ImageBuilder {
    /**
     * Thickness given to both spline ends of a ribbon residue; getRibbonNormals scales the
     * horizontal by height/width and the vertical by width/height, so with a width of 2 the ratios
     * are 0.005 and 200 and the corner normals point almost along the vertical.
     */
    public final static float RIBBON_HEIGHT = 0.01f;

    /**
     * Receives every float and index array built here; each create call gets the image's old list
     * index and returns the index that is stored back in the image.
     */
    private ImageRendererImpl _renderer;
    /**
     * Read only by createResidueGeometry for the cartoon height; null outside buildResidueImage.
     */
    private Molecule _molecule;

    /**
     * The ring of trace normals depends only on DIV, so it is built once here and reused by every
     * tube and trace residue.
     */
    public ImageBuilder(ImageRendererImpl renderer) {
        _renderer = renderer;
        initializeTrace();
    }

    /**
     * A bond whose atoms are missing or coincide keeps its previous image values, but the
     * bond-initialized flag is set after the loop either way.
     */
    public void setupBond(Molecule mol) {
        for (int i = 0; i < mol.numBonds(); i++) {
            Bond bond = mol.getBond(i);
            setupBondImage(bond.getSrcAtom(), bond.getDstAtom(),
                           bond.getImage());
        }
        mol.getImage().setBondInitialized(true);
    }

    /**
     * Same computation as setupBond, applied to the backbone bonds listed per chain rather than to
     * the molecule's bond list.
     */
    public void setupBackbone(Molecule mol) {
        for (int i = 0; i < mol.numChains(); i++) {
            Chain chain = mol.getChain(i);
            for (int j = 0; j < chain.numBackbones(); j++) {
                Bond bond = chain.getBackbone(j);
                setupBondImage(bond.getSrcAtom(), bond.getDstAtom(),
                               bond.getImage());
            }
        }
        mol.getImage().setBackboneInitialized(true);
    }

    /**
     * Each hydrogen bond gets two images: one between its own atoms and one between the pair
     * returned by getSrcCA and getDstCA, stored in getImageCA.
     */
    public void setupHBond(Molecule mol) {
        for (int i = 0; i < mol.numHBonds(); i++) {
            HBond hbond = mol.getHBond(i);
            setupBondImage(hbond.getSrcAtom(), hbond.getDstAtom(),
                           hbond.getImage());
            // Either pair may be missing on its own; setupBondImage then leaves only that image
            // unchanged.
            setupBondImage(hbond.getSrcCA(), hbond.getDstCA(),
                           hbond.getImageCA());
        }
        mol.getImage().setHBondInitialized(true);
    }

    /**
     * Mirrors setupHBond for the SSBond list, again filling the atom image and the getImageCA
     * image separately.
     */
    public void setupSSBond(Molecule mol) {
        for (int i = 0; i < mol.numSSBonds(); i++) {
            SSBond ssbond = mol.getSSBond(i);
            setupBondImage(ssbond.getSrcAtom(), ssbond.getDstAtom(),
                           ssbond.getImage());
            setupBondImage(ssbond.getSrcCA(), ssbond.getDstCA(),
                           ssbond.getImageCA());
        }
        mol.getImage().setSSBondInitialized(true);
    }

    /**
     * The round-edge setting is read once, so every chain of the molecule is drawn with the same
     * cartoon edge style.
     */
    public void buildResidueImage(Molecule mol, GL2 gl) {
        _molecule = mol;
        boolean round = mol.getImage().getCartoonRound();

        for (int i = 0; i < mol.numChains(); i++) {
            processResidue(mol.getChain(i), round, gl);
        }
        // _molecule is cleared once all chains are done, so createResidueGeometry, reachable only
        // through processResidue from here, never sees a molecule from an earlier call.
        mol.getImage().setRefreshResidue(false);
        _molecule = null;
    }

    /**
     * Copies the vertex colors and the per-kind style values from the file into its image;
     * buildPolygonImage later reads only the image copies, so style changes on the file take
     * effect only after this runs again.
     */
    public void setupPolygonImage(PolygonFile file) {
        setupPolygonColor(file);

        // Each primitive kind is configured only when the file has indices of that kind; an empty
        // kind leaves its image fields untouched.
        if (file.getPointIndices().length != 0) {
            setupPolygonImage(file, POINT);
        }
        if (file.getLineIndices().length != 0) {
            setupPolygonImage(file, LINE);
        }
        if (file.getTriangleIndices().length != 0) {
            setupPolygonImage(file, TRIANGLE);
        }
        if (file.getQuadIndices().length != 0) {
            setupPolygonImage(file, QUAD);
        }
        if (file.getPolylineIndices().length != 0) {
            setupPolylineImage(file);
        }
        // The initialized flag is set even when the file has no primitives at all.
        file.getImage().setInitialized(true);
    }

    /**
     * Creates one renderer list per non-empty primitive kind; triangles and quads also get a
     * second list with reversed normals, and polylines use their own path because their indices
     * are a ragged int[][].
     */
    public void buildPolygonImage(PolygonFile file, GL2 gl) {
        if (file.getPointIndices().length != 0) {
            buildPolygonImage(file, POINT, gl);
        }
        if (file.getLineIndices().length != 0) {
            buildPolygonImage(file, LINE, gl);
        }
        if (file.getTriangleIndices().length != 0) {
            buildPolygonImage(file, TRIANGLE, gl);
        }
        if (file.getQuadIndices().length != 0) {
            buildPolygonImage(file, QUAD, gl);
        }
        if (file.getPolylineIndices().length != 0) {
            buildPolylineImage(file, gl);
        }
        // Clears the refresh flag once every non-empty kind has been rebuilt.
        file.getImage().setRefresh(false);
    }

    /**
     * The color array is indexed by vertex number, the same numbering the index arrays use, so
     * buildPolygonImage can look colors up directly with the original vertex number.
     */
    private void setupPolygonColor(PolygonFile file) {
        Vertices vertices = file.getVertices();

        int[] colors = new int[vertices.length()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = vertices.getColor(i);
        }
        file.getImage().setColors(colors);
    }

    /**
     * An unknown type code matches no branch and changes nothing.
     */
    private void setupPolygonImage(PolygonFile file, int type) {
        PolygonImage image = file.getImage();
        if (type == POINT) {
            image.setPointTransparency(file.getPointTransparency());
            image.setPointSize(file.getPointSize());
        }
        else if (type == LINE) {
            image.setLineTransparency(file.getLineTransparency());
            image.setLineWidth(file.getLineWidth());
        }
        else if (type == TRIANGLE) {
            image.setTriangleTransparency(file.getTriangleTransparency());
        }
        else if (type == QUAD) {
            image.setQuadTransparency(file.getQuadTransparency());
        }
    }

    private void setupPolylineImage(PolygonFile file) {
        PolygonImage image = file.getImage();

        image.setPolylineTransparency(file.getPolylineTransparency());
        image.setPolylineWidth(file.getPolylineWidth());
    }

    /**
     * Builds one primitive kind: setupVertices picks the displayed elements, their vertices are
     * packed with color and normal, and the list is handed to the renderer.
     */
    private void buildPolygonImage(PolygonFile file, int type, GL2 gl) {
        PolygonImage image = file.getImage();
        Vertices vertices = file.getVertices();
        int[] colors = image.getColors();

        // The stored value is a transparency, so alpha is its complement: a triangle transparency
        // of 0.25 gives alpha 0.75. An unknown type returns before the scratch fields are touched.
        float transparency = 1.0f;
        if (type == POINT) {
            transparency = (1.0f - image.getPointTransparency());
        }
        else if (type == LINE) {
            transparency = (1.0f - image.getLineTransparency());
        }
        else if (type == TRIANGLE) {
            transparency = (1.0f - image.getTriangleTransparency());
        }
        else if (type == QUAD) {
            transparency = (1.0f - image.getQuadTransparency());
        }
        else {
            return;
        }
        // Fills _vertices with the original numbers of the kept vertices in ascending order and
        // _indices with element indices renumbered into that compact list.
        setupVertices(file, type);

        // Ten floats per kept vertex: red, green, blue, alpha, normal x, y, z, then position x, y,
        // z; reverseNormal depends on the normal sitting at offsets 4 to 6.
        float[] floats = new float[_vertices.length * 10];
        int count = 0;
        int index;
        for (int i = 0; i < _vertices.length; i++) {
            index = _vertices[i];
            // Colors are packed as 0xRRGGBB in the low 24 bits; a red byte of 0x80 becomes
            // 128/255, about 0.502.
            floats[count++] = getRed(colors[index]) / 255f;
            floats[count++] = getGreen(colors[index]) / 255f;
            floats[count++] = getBlue(colors[index]) / 255f;
            floats[count++] = transparency;
            floats[count++] = vertices.getNormalX(index);
            floats[count++] = vertices.getNormalY(index);
            floats[count++] = vertices.getNormalZ(index);
            floats[count++] = vertices.getX(index);
            floats[count++] = vertices.getY(index);
            floats[count++] = vertices.getZ(index);
        }
        // Each kind keeps its own list index in the image, so rebuilding one kind leaves the
        // others in place.
        if (type == POINT) {
            int old = image.getPointListIndex();
            image.setPointListIndex(_renderer.createPolygonImage(old,
                                                                 GL2.GL_POINTS,
                                                                 floats,
                                                                 _indices,
                                                                 gl));
        }
        else if (type == LINE) {
            int old = image.getLineListIndex();
            image.setLineListIndex(_renderer.createPolygonImage(old,
                                                                GL2.GL_LINES,
                                                                floats,
                                                                _indices,
                                                                gl));
        }
        else if (type == TRIANGLE) {
            int old = image.getTriangleListIndex();
            image.setTriangleListIndex(_renderer.createPolygonImage(
                                                              old,
                                                              GL2.GL_TRIANGLES,
                                                              floats,
                                                              _indices,
                                                              gl));
            // The front list is created first, then the same array has its normals negated and is
            // passed again for the back list with identical positions, colors and indices;
            // swapping these steps would give the front list the flipped normals.
            reverseNormal(floats);
            old = image.getTriangleBackListIndex();
            image.setTriangleBackListIndex(_renderer.createPolygonImage(
                                                              old,
                                                              GL2.GL_TRIANGLES,
                                                              floats,
                                                              _indices,
                                                              gl));
        }
        else if (type == QUAD) {
            int old = image.getQuadListIndex();
            image.setQuadListIndex(_renderer.createPolygonImage(
                                                           old,
                                                           GL2.GL_QUADS,
                                                           floats,
                                                           _indices,
                                                           gl));
            reverseNormal(floats);
            old = image.getQuadBackListIndex();
            image.setQuadBackListIndex(_renderer.createPolygonImage(
                                                           old,
                                                           GL2.GL_QUADS,
                                                           floats,
                                                           _indices,
                                                           gl));
        }
        // The scratch arrays belong to this one build and are cleared so the next build cannot
        // pick up stale indices.
        _vertices = null;
        _indices = null;
    }

    /**
     * num is the vertex count per element (1, 2, 3 or 4), and an element survives only if all of
     * its vertices are displayed. With triangle indices [0,1,2, 2,3,4] and vertex 4 hidden, only
     * the first triangle is kept, giving _vertices [0,1,2] and _indices [0,1,2].
     */
    private void setupVertices(PolygonFile file, int type) {
        int[] indices = null;
        int num = 0;
        if (type == POINT) {
            indices = file.getPointIndices();
            num = 1;
        }
        else if (type == LINE) {
            indices = file.getLineIndices();
            num = 2;
        }
        else if (type == TRIANGLE) {
            indices = file.getTriangleIndices();
            num = 3;
        }
        else if (type == QUAD) {
            indices = file.getQuadIndices();
            num = 4;
        }
        else {
            return;
        }
        // BitSet.get returns false beyond the bits that were set, so a vertex with no display bit
        // counts as hidden.
        int vnum = file.getVertices().length();
        int inum = indices.length;
        BitSet dispFlags = file.getDisplayFlags();
        BitSet vert = new BitSet(vnum);
        BitSet ind = new BitSet(inum);
        int vcount = 0;
        int icount = 0;
        // an element is kept only when all of its vertices are displayed
        boolean all = true;
        // Integer division drops an incomplete trailing element: ten quad indices give two quads,
        // and the last two indices are ignored.
        int count = inum / num;
        boolean flag = true;
        int index;
        for (int i = 0; i < count; i++) {
            // flag starts as all (true) and is cleared by the first hidden vertex of the element.
            flag = all;
            for (int j = 0; j < num; j++) {
                index = indices[i * num + j];
                if (all == true) {
                    if (dispFlags.get(index) == false) {
                        flag = false;
                    }
                }
                else {
                    if (dispFlags.get(index) == true) {
                        flag = true;
                    }
                }
            }
            if (flag == true) {
                for (int j = 0; j < num; j++) {
                    index = indices[i * num + j];
                    // The vert set counts each shared vertex once, however many kept elements use
                    // it.
                    if (vert.get(index) == false) {
                        vert.set(index);
                        vcount++;
                    }
                    // ind marks the positions in the original index array that survive, so the
                    // later copy keeps the original element order.
                    ind.set(i * num + j);
                    icount++;
                }
            }
        }
        // vertMap sends an original vertex number to its place in _vertices; entries for dropped
        // vertices stay 0 but are never read, because only marked positions are remapped.
        _vertices = new int[vcount];
        int[] vertMap = new int[vnum];
        int numV = 0;
        for (int i = 0; i < vnum; i++) {
            if (vert.get(i) == true) {
                vertMap[i] = numV;
                _vertices[numV++] = i;
            }
        }
        _indices = new int[icount];
        int numI = 0;
        // The second pass copies each surviving index through vertMap, so _indices points into the
        // compact vertex list rather than the file's vertices.
        for (int i = 0; i < inum; i++) {
            if (ind.get(i) == true) {
                _indices[numI++] = vertMap[indices[i]];
            }
        }
    }

    /**
     * Walks the ten-float vertex records and negates offsets 4, 5 and 6, the normal, leaving color
     * and position alone.
     */
    private void reverseNormal(float[] floats) {
        int num = floats.length / 10;
        for (int i = 0; i < num; i++) {
            floats[10 * i + 4] *= -1f;
            floats[10 * i + 5] *= -1f;
            floats[10 * i + 6] *= -1f;
        }
    }

    /**
     * Same ten-float vertex layout as buildPolygonImage, but the index data is one array per
     * polyline run, all sent in a single GL_LINE_STRIP list.
     */
    private void buildPolylineImage(PolygonFile file, GL2 gl) {
        PolygonImage image = file.getImage();
        Vertices vertices = file.getVertices();
        int[] colors = image.getColors();

        float transparency = 1.0f - image.getPolylineTransparency();

        // Fills _vertices and _polylineIndices, both consumed below and then cleared.
        setupPolylineVertices(file);

        float[] floats = new float[_vertices.length * 10];
        int count = 0;
        int index;
        for (int i = 0; i < _vertices.length; i++) {
            index = _vertices[i];
            floats[count++] = getRed(colors[index]) / 255f;
            floats[count++] = getGreen(colors[index]) / 255f;
            floats[count++] = getBlue(colors[index]) / 255f;
            floats[count++] = transparency;
            floats[count++] = vertices.getNormalX(index);
            floats[count++] = vertices.getNormalY(index);
            floats[count++] = vertices.getNormalZ(index);
            floats[count++] = vertices.getX(index);
            floats[count++] = vertices.getY(index);
            floats[count++] = vertices.getZ(index);
        }
        // The polyline list index is separate from the other kinds, so a polyline rebuild leaves
        // point, line, triangle and quad lists untouched.
        int old = image.getPolylineListIndex();
        image.setPolylineListIndex(_renderer.createPolygonImage(
                                                            old,
                                                            GL2.GL_LINE_STRIP,
                                                            floats,
                                                            _polylineIndices,
                                                            gl));
        _vertices = null;
        _polylineIndices = null;
    }

    /**
     * Splits every polyline into runs of consecutive displayed vertices and keeps runs of at least
     * two. For polyline [5,6,7,8,9] with 7 hidden, the runs [5,6] and [8,9] are kept; if 6 were
     * hidden too, the lone [5] would be dropped.
     */
    private void setupPolylineVertices(PolygonFile file) {
        int[][] indices = file.getPolylineIndices();
        int vnum = file.getVertices().length();
        BitSet dispFlags = file.getDisplayFlags();
        BitSet vert = new BitSet(vnum);
        int vcount = 0;
        List list = new ArrayList();
        int begin;
        int index;
        boolean flag;
        int size;
        // flag marks whether a run is open and begin is where it started; both reset for each
        // polyline, so runs never join across polylines.
        for (int j = 0; j < indices.length; j++) {
            flag = false;
            begin = 0;
            for (int i = 0; i < indices[j].length; i++) {
                index = indices[j][i];
                if (dispFlags.get(index) == true) {
                    if (flag == false) {
                        flag = true;
                        begin = i;
                    }
                }
                else {
                    // A hidden vertex closes the open run; its length is i - begin, because the
                    // hidden vertex itself is excluded.
                    if (flag == true) {
                        flag = false;
                        size = i - begin;
                        if (size >= 2) {
                            vcount = addPolylineIndice(list,
                                                       indices[j],
                                                       begin,
                                                       size,
                                                       vert,
                                                       vcount);
                        }
                    }
                }
            }
            // A run still open when the polyline ends is closed here, running to the last vertex.
            if (flag == true) {
                size = indices[j].length - begin;
                if (size >= 2) {
                    vcount = addPolylineIndice(list,
                                               indices[j],
                                               begin,
                                               size,
                                               vert,
                                               vcount);
                }
            }
        }
        // Same compaction as setupVertices: _vertices lists the used vertex numbers in ascending
        // order and vertMap gives each one its compact position.
        _vertices = new int[vcount];
        int[] vertMap = new int[vnum];
        int numV = 0;
        for (int i = 0; i < vnum; i++) {
            if (vert.get(i) == true) {
                vertMap[i] = numV;
                _vertices[numV++] = i;
            }
        }
        // The list holds the int[] runs made by addPolylineIndice, still with original vertex
        // numbers; they are remapped in place only after vertMap is complete.
        _polylineIndices = new int[list.size()][];
        list.toArray(_polylineIndices);
        for (int j = 0; j < _polylineIndices.length; j++) {
            for (int i = 0; i < _polylineIndices[j].length; i++) {
                _polylineIndices[j][i] = vertMap[_polylineIndices[j][i]];
            }
        }
    }

    /**
     * Copies size entries from begin into a new run, marks each newly seen vertex in vert, and
     * returns the distinct-vertex count increased by the number of new vertices.
     */
    private int addPolylineIndice(List list, int[] array,
                                  int begin, int size, BitSet vert, int cnt) {
        int[] tmp = new int[size];
        int index;
        for (int i = 0; i < size; i++) {
            index = array[begin + i];
            tmp[i] = index;
            if (vert.get(index) == false) {
                vert.set(index);
                cnt++;
            }
        }
        list.add(tmp);
        return cnt;
    }

    /**
     * Extracts bits 16 to 23: for 0x336699 this gives 0x33, or 51.
     */
    private final int getRed(int color) {
        return (color >> 16) & 0xff;
    }

    private final int getGreen(int color) {
        return (color >> 8) & 0xff;
    }

    private final int getBlue(int color) {
        return color & 0xff;
    }

    /**
     * Stores the bond length, unit direction and a unit normal perpendicular to it in the image.
     * For atoms at (0,0,0) and (3,4,0): distance 5, direction (0.6,0.8,0), normal (0.8,-0.6,0).
     */
    private void setupBondImage(Atom src, Atom dst, BondImage image) {
        if (src == null || dst == null) {
            return;
        }
        // _vector1 and _vector2 are reused scratch vectors, also shared with getTraceGeometry.
        _vector1.set(dst.getX() - src.getX(), dst.getY() - src.getY(),
                     dst.getZ() - src.getZ());
        float distance = _vector1.length();
        // Coincident atoms give no direction; the method returns before the division and leaves
        // the image as it was.
        if (distance == 0) {
            return;
        }
        _vector1.multiply(1f / distance);
        // The normal is built as (y, -x, 0), which has zero length when the direction lies along
        // z, so that case takes the fixed x axis, already perpendicular to it.
        if (_vector1.x == 0 && _vector1.y == 0) {
            _vector2.set(1f, 0f, 0f);
        }
        else {
            _vector2.set(_vector1.y, -_vector1.x, 0f);
            _vector2.normalize();
        }
        image.setDistance(distance);
        image.setDirection(_vector1);
        image.setNormal(_vector2);
    }

    /**
     * Slides a three-slot window along the chain: each pass builds the geometry of the current
     * residue into slot 2, so slot 1 holds the previous residue with both neighbours known and is
     * drawn then. For a chain of three residues, residue 0 is drawn in pass 1, residue 1 in pass 2
     * and residue 2 in pass 3.
     */
    private void processResidue(Chain chain, boolean round, GL2 gl) {
        // Slots 1 and 2 start as empty placeholders so the first shifts have something to move
        // into slot 0 and slot 1 before real residues arrive.
        ResidueGeometry[] geometry = new ResidueGeometry[3];
        geometry[1] = new ResidueGeometry();
        geometry[2] = new ResidueGeometry();
        Residue prevRes = null;
        Residue currRes = null;
        Residue nextRes = null;

        Atom currAtom = null;
        Atom nextAtom = null;

        SplineGeometry prevSpline = null;
        SplineGeometry nextSpline = null;

        // The first residue's backbone atom is chosen by type; a residue that is neither protein
        // nor nucleotide leaves currAtom null, and no spline is made from it.
        currRes = chain.getResidue(0);
        if (currRes.isProtein()) {
            currAtom = currRes.getProteinCA();
        }
        else if (currRes.isNucleotide()) {
            currAtom = currRes.getNucleotideP();
        }

        // Considering the last one, it's add one more to num of residues.
        for (int i = 0; i < chain.numResidues() + 1; i++) {
            // sideAtom is reset every pass, so a missing side atom in one pass cannot carry over
            // to the next.
            Atom sideAtom = null;
            // Past the last residue both nextRes and nextAtom are null, which also makes currAtom
            // null after the shift at the end of the pass.
            if (i + 1 > chain.numResidues() - 1) {
                nextRes = null;
                nextAtom = null;
            }
            else {
                nextRes = chain.getResidue(i + 1);
            }
            if (nextRes == null) {
                nextSpline = null;
            }
            else {
                // For a protein next residue the side atom is read from currRes; otherwise the
                // next backbone atom is taken by getNucleotideP and the side atom from nextRes,
                // each by a fixed findAtom number.
                if (nextRes.isProtein()) {
                    nextAtom = nextRes.getProteinCA();
                    sideAtom = currRes.findAtom(4);
                }
                else {
                    nextAtom = nextRes.getNucleotideP();
                    sideAtom = nextRes.findAtom(11);
                }
                // no spline when atoms are missing or the chain breaks
                nextSpline = null;
                if (currAtom == null || nextAtom == null || sideAtom == null ||
                    nextRes.isChainBreak()) {
                }
                else {
                    nextSpline = createSplineGeometry(currRes, currAtom,
                                                      sideAtom, nextAtom);
                    // Between two helix residues the spline point is pushed out along the vertical
                    // vector, moving that midpoint off the straight line between the backbone
                    // atoms.
                    boolean helix = false;
                    if (currRes.getStructure() == Residue.STRUCT_HELIX &&
                        nextRes.getStructure() == Residue.STRUCT_HELIX) {
                        Vector3f point = nextSpline.getSplinePoint();
                        point.add(nextSpline.getVertical());
                        nextSpline.setSplinePoint(point);
                        helix = true;
                    }
                    // Consecutive frames whose horizontals point in opposite directions (negative
                    // dot) are brought into line by negating both horizontal and vertical of one
                    // frame: the previous frame inside a helix, otherwise the new one. This
                    // happens before createResidueGeometry below reads prevSpline.
                    if (prevSpline != null) {
                        Vector3f prevHoriz = prevSpline.getHorizontal();
                        Vector3f currHoriz = nextSpline.getHorizontal();
                        float dot = Vector3f.dot(prevHoriz, currHoriz);
                        if (dot < 0) {
                            if (helix == true) {
                                Vector3f currVert = prevSpline.getVertical();
                                currVert.multiply(-1f);
                                prevHoriz.multiply(-1f);
                                prevSpline.setVertical(currVert);
                                prevSpline.setHorizontal(prevHoriz);
                            }
                            else {
                                Vector3f currVert = nextSpline.getVertical();
                                currVert.multiply(-1f);
                                currHoriz.multiply(-1f);
                                nextSpline.setVertical(currVert);
                                nextSpline.setHorizontal(currHoriz);
                            }
                        }
                    }
                    // A spline reporting zero height is discarded and counts as no spline for both
                    // residues it joins.
                    if (nextSpline.getHeight() == 0) {
                        nextSpline = null;
                    }
                }
            }
            // Shifting before building means slot 0 now holds the residue before the one that will
            // sit in slot 1.
            geometry[0] = geometry[1];
            geometry[1] = geometry[2];

            // The current backbone atom is passed in createResidueGeometry's prevAtom parameter,
            // where it becomes the start or end point of a chain segment.
            geometry[2] = createResidueGeometry(prevRes, currRes, nextRes,
                                                currAtom,
                                                prevSpline, nextSpline);
            // Advances the window; currAtom takes nextAtom, so the atom found for the next residue
            // is reused rather than looked up again.
            prevRes = currRes;
            currRes = nextRes;
            currAtom = nextAtom;

            prevSpline = nextSpline;

            // Only slot 1 is drawn, and only if it has splines; placeholders and residues without
            // a spline on either side create nothing, and models other than the four below are
            // skipped.
            Residue res = geometry[1].getResidue();
            if (geometry[1].getSplines() != null) {
                setNeighborWidth(geometry);
                // Tube and trace both go through createTrace; they differ only in the width and
                // height createResidueGeometry gave their splines. Sheets use the flat cartoon
                // even when round edges are on.
                if (res.getImage().getModel() == ResidueImage.MODEL_RIBBON) {
                    createRibbon(geometry[1], gl);
                }
                else if (res.getImage().getModel() == ResidueImage.MODEL_CARTOON) {
                    if (round == true) {
                        if (res.getStructure() != Residue.STRUCT_SHEET) {
                            createCartoonRoundEdge(geometry[1], gl);
                        }
                        else {
                            createCartoon(geometry[1], gl);
                        }
                    }
                    else {
                        createCartoon(geometry[1], gl);
                    }
                }
                else if (res.getImage().getModel() == ResidueImage.MODEL_CARTOON_TUBE) {
                    createTrace(geometry[1], gl);
                }
                else if (res.getImage().getModel() == ResidueImage.MODEL_TRACE) {
                    createTrace(geometry[1], gl);
                }
            }
        }
    }

    /**
     * Builds the frame halfway between two backbone atoms. With current (0,0,0), next (2,0,0) and
     * side (0,1,0): point (1,0,0), direction (1,0,0), vertical dir × side = (0,0,1), horizontal
     * vertical × dir = (0,1,0).
     */
    private SplineGeometry createSplineGeometry(Residue currRes,
                                                Atom currAtom, Atom sideAtom,
                                                Atom nextAtom) {
        SplineGeometry geometry = new SplineGeometry();

        Vector3f vector1 = new Vector3f(currAtom.getX(), currAtom.getY(),
                                        currAtom.getZ());
        Vector3f vector2 = new Vector3f(nextAtom.getX(), nextAtom.getY(),
                                        nextAtom.getZ());
        Vector3f vector3 = new Vector3f(sideAtom.getX(), sideAtom.getY(),
                                        sideAtom.getZ());

        // The spline point is the midpoint, (vector1 + vector2) / 2.
        Vector3f point = new Vector3f();
        point.add(vector1, vector2);
        point.multiply(0.5f);
        geometry.setSplinePoint(point);

        // The direction is half the step to the next atom, not a unit vector; createMiddleSpline
        // and the sheet arrow end both use this length.
        Vector3f dir = new Vector3f();
        dir.sub(vector2, vector1);
        dir.multiply(0.5f);
        geometry.setDirection(dir);

        // --------------------------------
        //   vector1 = current backbone atom
        //   vector2 = next backbone atom
        //   vector3 = side atom
        // --------------------------------
        Vector3f vec3 = new Vector3f();
        // For proteins the side vector runs from the current backbone atom to the side atom.
        if (currRes.isProtein()) {
            vec3.sub(vector3, vector1);
        }
        // in case for nucleotide
        else {
            // get neighbor atoms
            Atom sideAtom1 = currRes.findAtom(9);
            Atom sideAtom2 = currRes.findAtom(18);
            // When the first of the two extra atoms is found and the second is not, the side
            // vector points from the backbone atom to the midpoint of the side atom and that extra
            // atom; any other combination uses the side atom alone.
            if (sideAtom1 != null && sideAtom2 == null) {
                Vector3f vec1 = new Vector3f(sideAtom1.getX(),
                                             sideAtom1.getY(),
                                             sideAtom1.getZ());
                vec3.add(vector3, vec1);
                vec3.multiply(0.5f);
                vec3.sub(vector1);
            }
            else {
                vec3.sub(vector3, vector1);
            }
        }
        // The vertical is perpendicular to both the direction and the side vector, and the
        // horizontal completes the frame perpendicular to the vertical and the direction.
        Vector3f vector4 = new Vector3f(); // vertical
        Vector3f vector5 = new Vector3f(); // horizontal
        vector4.cross(dir, vec3);
        // When the side vector is parallel to the direction the cross product is zero; normalizing
        // is skipped and both vectors are stored as zero.
        if (vector4.lengthSquared() != 0) {
            vector4.normalize();
            vector5.cross(vector4, dir);
            vector5.normalize();
        }
        geometry.setVertical(vector4);
        geometry.setHorizontal(vector5);
        return geometry;
    }

    /**
     * Returns geometry data for residue according to their models.
     */
    private ResidueGeometry createResidueGeometry(Residue prevRes,
                                                  Residue currRes,
                                                  Residue nextRes,
                                                  Atom prevAtom,
                                                  SplineGeometry prevSpline,
                                                  SplineGeometry currSpline) {
        // spline1 is the start frame and spline2 the end frame of this residue's piece; the model
        // branches below give both a width and a height.
        SplineGeometry spline1 = null;
        SplineGeometry spline2 = null;
        boolean interpolate = true;
        boolean arrowDummy = false;
        boolean createGeometry = true;
        // With no spline on either side the residue gets a geometry whose splines are null, which
        // processResidue and setNeighborWidth read as nothing to draw.
        if (prevSpline == null && currSpline == null) {
            createGeometry = false;
        }
        else {
            // At the start of a segment both ends copy the following spline and the start point
            // moves onto the backbone atom, so the piece runs from the atom to the midpoint
            // without interpolation.
            if (prevSpline == null) {
                spline1 = currSpline.copy();
                spline2 = currSpline.copy();
                spline1.setSplinePoint(new Vector3f(prevAtom.getX(),
                                                    prevAtom.getY(),
                                                    prevAtom.getZ()));
                interpolate = false;
            }
            else if (currSpline == null) {
                spline1 = prevSpline.copy();
                spline2 = prevSpline.copy();
                Vector3f vec = new Vector3f(prevAtom.getX(),
                                            prevAtom.getY(),
                                            prevAtom.getZ());
                // arrow head at the end of the chain
                if (currRes.getStructure() == Residue.STRUCT_SHEET) {
                    // A sheet at the end of a segment extends past the atom by the previous
                    // spline's direction, half a backbone step: with the previous atom at (0,0,0)
                    // and this one at (4,0,0) the end lies at (6,0,0).
                    vec.add(prevSpline.getDirection());
                    arrowDummy = true;
                }
                spline2.setSplinePoint(vec);
                interpolate = false;
            }
            else {
                spline1 = prevSpline.copy();
                spline2 = currSpline.copy();
            }
            // arrow head where the next residue leaves the structure
            if (nextRes != null && currRes.getStructure() == Residue.STRUCT_SHEET &&
                nextRes.getStructure() != Residue.STRUCT_SHEET) {
                arrowDummy = true;
            }

            // prevARow marks a helix start and currARow a helix end; the end widths stay 0.001
            // unless a neighbour supplies a non-zero width.
            boolean prevARow = false;
            boolean currARow = false;
            float prevWidth = 0.001f;
            float currWidth = 0.001f;
            // At the ends of structure 1, take the neighbour's width for
            // continuity.
            if (currRes.getStructure() == Residue.STRUCT_HELIX) {
                // At a helix start the previous residue's width is used unless it is missing, a
                // sheet or zero.
                if (prevRes == null || prevRes.getStructure() != Residue.STRUCT_HELIX) {
                    prevARow = true;
                    if (prevRes != null &&
                        prevRes.getStructure() != Residue.STRUCT_SHEET) {
                        float tmpw = prevRes.getImage().getWidth();
                        if (tmpw != 0) {
                            prevWidth = tmpw;
                        }
                    }
                }
                // At a helix end the next residue's width is used whenever it is non-zero, with no
                // sheet test.
                if (nextRes == null || nextRes.getStructure() != Residue.STRUCT_HELIX) {
                    currARow = true;
                    if (nextRes != null) {
                        float tmpw = nextRes.getImage().getWidth();
                        if (tmpw != 0) {
                            currWidth = tmpw;
                        }
                    }
                }
            }

            // width is the residue's own ribbon or cartoon width, used wherever no neighbour width
            // or arrow replaces it.
            float width = currRes.getImage().getWidth();
            float cartoonHeight = _molecule.getImage().getCartoonHeight();
            // Ribbon keeps the neighbour widths at helix ends and the fixed thin RIBBON_HEIGHT.
            if (currRes.getImage().getModel() == ResidueImage.MODEL_RIBBON) {
                if (prevARow == true) {
                    spline1.setWidth(prevWidth);
                }
                else {
                    spline1.setWidth(width);
                }
                if (currARow == true) {
                    spline2.setWidth(currWidth);
                }
                else {
                    spline2.setWidth(width);
                }
                spline1.setHeight(RIBBON_HEIGHT);
                spline2.setHeight(RIBBON_HEIGHT);
            }
            else if (currRes.getImage().getModel() == ResidueImage.MODEL_CARTOON) {
                spline1.setHeight(cartoonHeight);
                spline2.setHeight(cartoonHeight);
                // An arrow piece narrows from 1.5 times the width to 0.001 times it: a width of 2
                // runs from 3 down to 0.002, drawing the arrow head.
                if (arrowDummy == true) {
                    spline1.setWidth(1.5f*width);
                    spline2.setWidth(0.001f*width);
                }
                else {
                    if (prevARow == true) {
                        spline1.setWidth(prevWidth);
                    }
                    else {
                        spline1.setWidth(width);
                    }
                    if (currARow == true) {
                        spline2.setWidth(currWidth);
                    }
                    else {
                        spline2.setWidth(width);
                    }
                }
            }
            else if (currRes.getImage().getModel() == ResidueImage.MODEL_CARTOON_TUBE) {
                // The tube takes the cartoon height for both width and height at both ends, so
                // every tube has the same round cross-section.
                spline1.setWidth(cartoonHeight);
                spline2.setWidth(cartoonHeight);
                spline1.setHeight(cartoonHeight);
                spline2.setHeight(cartoonHeight);
            }
            else if (currRes.getImage().getModel() == ResidueImage.MODEL_TRACE) {
                // Trace uses the residue width for width and height at both ends.
                spline1.setWidth(width);
                spline2.setWidth(width);
                spline1.setHeight(width);
                spline2.setHeight(width);
            }
        }
        SplineGeometry[] geometry1 = null;
        if (createGeometry == true) {
            // Interior pieces get 17 interpolated frames; segment ends keep their two frames and
            // are drawn straight.
            if (interpolate == true) {
                geometry1 = createSpline(spline1, spline2);
            }
            else {
                geometry1 = new SplineGeometry[2];
                geometry1[0] = spline1;
                geometry1[1] = spline2;
            }
        }

        ResidueGeometry geometry = new ResidueGeometry();
        geometry.setResidue(currRes);
        geometry.setSplines(geometry1);
        return geometry;
    }

    /**
     * Fills a 17-entry array between two frames by repeated halving: the pass with step 16 fills
     * entry 8, step 8 fills 4 and 12, step 4 fills 2, 6, 10 and 14, and step 2 fills the odd
     * entries.
     */
    private SplineGeometry[] createSpline(SplineGeometry spline1,
                                          SplineGeometry spline2) {
        int num = 16;
        SplineGeometry[] geometry = new SplineGeometry[num + 1];

        geometry[0] = spline1;
        geometry[num] = spline2;

        int arrow = num;
        // The loop runs for steps 16, 8, 4 and 2 and stops before 1, when every entry is filled.
        while (arrow > 1) {
            createMiddleSpline(geometry, arrow);
            arrow /= 2;
        }

        return geometry;
    }

    /**
     * Builds the frame halfway between each pair of entries arrow apart and writes it at i + arrow
     * / 2; the pairs do not overlap, so one pass never reads a frame made in the same pass.
     */
    private void createMiddleSpline(SplineGeometry[] geometry, int arrow) {
        int num = geometry.length - 1;
        for (int i = 0; i < num; i += arrow) {
            SplineGeometry spline1 = geometry[i];
            SplineGeometry spline2 = geometry[i + arrow];

            Vector3f point1 = spline1.getSplinePoint();
            Vector3f dir1 = spline1.getDirection();
            Vector3f horiz1 = spline1.getHorizontal();
            Vector3f vert1 = spline1.getVertical();

            Vector3f point2 = spline2.getSplinePoint();
            Vector3f dir2 = spline2.getDirection();
            Vector3f horiz2 = spline2.getHorizontal();
            Vector3f vert2 = spline2.getVertical();

            int mid = i + arrow / 2;
            geometry[mid] = new SplineGeometry();

            // The midpoint is (p1 + p2) / 2 + (d1 - d2) / 4. With p1 (0,0,0), d1 (1,0,0), p2
            // (2,0,0), d2 (1,0,0) it gives (1,0,0), and the direction below gives (0.5,0,0).
            Vector3f vec = new Vector3f((2f * point1.x + dir1.x + 2f * point2.x
                                         - dir2.x) / 4f,
                                        (2f * point1.y + dir1.y + 2f * point2.y
                                         - dir2.y) / 4f,
                                        (2f * point1.z + dir1.z + 2f * point2.z
                                         - dir2.z) / 4f);
            geometry[mid].setSplinePoint(vec);

            // Horizontal and vertical are plain averages of the two ends and are not normalized
            // again, so the cross-section size follows the lengths of the end vectors.
            vec = new Vector3f((horiz1.x + horiz2.x) / 2f,
                               (horiz1.y + horiz2.y) / 2f,
                               (horiz1.z + horiz2.z) / 2f);
            geometry[mid].setHorizontal(vec);

            vec = new Vector3f((vert1.x + vert2.x) / 2f,
                               (vert1.y + vert2.y) / 2f,
                               (vert1.z + vert2.z) / 2f);
            geometry[mid].setVertical(vec);

            vec = new Vector3f((2f * point2.x - dir2.x - 2f * point1.x - dir1.x)
                               / 4f,
                               (2f * point2.y - dir2.y - 2f * point1.y - dir1.y)
                               / 4f,
                               (2f * point2.z - dir2.z - 2f * point1.z - dir1.z)
                               / 4f);
            geometry[mid].setDirection(vec);

            // Through the vector getDirection returns, the direction at every interval start is
            // halved, and the last entry once per pass, so the next, finer pass works with
            // directions at half the length, matching the 0.5 of the straight-line example.
            vec = geometry[i].getDirection();
            vec.multiply(0.5f);
        }
        // The last entry never starts an interval, so it is halved here separately.
        geometry[num].getDirection().multiply(0.5f);
    }

    /**
     * Sets the middle residue's prevWidth to the previous residue's end width and nextWidth to the
     * next residue's start width when the pieces join; the cartoon and tube builders cap an end
     * only where their own width exceeds these.
     */
    private void setNeighborWidth(ResidueGeometry[] geometry) {
        float prevWidth = 0;
        // No join backwards when the previous residue has no splines, is hidden, or the middle
        // residue starts a new chain piece; 0 then makes the start get a cap.
        if (geometry[0].getSplines() == null ||
            geometry[1].getResidue().isChainBreak() ||
            geometry[0].getResidue().getImage().isDisplayed() == false) {
            prevWidth = 0;
        }
        else {
            int prevModel = geometry[0].getResidue().getImage().getModel();
            int currModel = geometry[1].getResidue().getImage().getModel();
            // Widths carry over only within one model family: trace to trace, tube to tube, and
            // otherwise only when the previous residue is a cartoon.
            if (currModel == ResidueImage.MODEL_TRACE) {
                if (prevModel != ResidueImage.MODEL_TRACE) {
                    prevWidth = 0;
                }
                else {
                    SplineGeometry[] splines = geometry[0].getSplines();
                    prevWidth = splines[splines.length - 1].getWidth();
                }
            }
            else if (currModel == ResidueImage.MODEL_CARTOON_TUBE) {
                if (prevModel != ResidueImage.MODEL_CARTOON_TUBE) {
                    prevWidth = 0;
                }
                else {
                    SplineGeometry[] splines = geometry[0].getSplines();
                    prevWidth = splines[splines.length - 1].getWidth();
                }
            }
            else {
                if (prevModel != ResidueImage.MODEL_CARTOON) {
                    prevWidth = 0;
                }
                else {
                    SplineGeometry[] splines = geometry[0].getSplines();
                    prevWidth = splines[splines.length - 1].getWidth();
                }
            }
        }

        // The forward test mirrors the backward one, using the next residue's first spline; a
        // chain break on the next residue ends the join here.
        float nextWidth = 0;
        if (geometry[2].getSplines() == null ||
            geometry[2].getResidue().isChainBreak() ||
            geometry[2].getResidue().getImage().isDisplayed() == false) {
            nextWidth = 0;
        }
        else {
            int prevModel = geometry[1].getResidue().getImage().getModel();
            int currModel = geometry[2].getResidue().getImage().getModel();
            if (prevModel == ResidueImage.MODEL_TRACE) {
                if (currModel != ResidueImage.MODEL_TRACE) {
                    nextWidth = 0;
                }
                else {
                    nextWidth = geometry[2].getSplines()[0].getWidth();
                }
            }
            else if (prevModel == ResidueImage.MODEL_CARTOON_TUBE) {
                if (currModel != ResidueImage.MODEL_CARTOON_TUBE) {
                    nextWidth = 0;
                }
                else {
                    nextWidth = geometry[2].getSplines()[0].getWidth();
                }
            }
            else {
                if (currModel != ResidueImage.MODEL_CARTOON) {
                    nextWidth = 0;
                }
                else {
                    nextWidth = geometry[2].getSplines()[0].getWidth();
                }
            }
        }

        geometry[1].setPrevWidth(prevWidth);
        geometry[1].setNextWidth(nextWidth);
    }

    /**
     * Writes six floats, p1 then p2, starting at count; the residue builders pass a normal and
     * then a position, giving six floats per vertex.
     */
    private final void setArray(float[] array, Vector3f p1, Vector3f p2,
                                int count) {
        array[count++] = p1.x;
        array[count++] = p1.y;
        array[count++] = p1.z;
        array[count++] = p2.x;
        array[count++] = p2.y;
        array[count++] = p2.z;
    }

    /**
     * Builds a two-faced ribbon from the four corners of each frame: corners 1 and 2, on the
     * +vertical side, form the front face and corners 3 and 0 the back face. A helix puts the back
     * face into the separate back list; otherwise both faces share the front list and the back
     * arrays are empty.
     */
    private void createRibbon(ResidueGeometry geometry, GL2 gl) {
        SplineGeometry[] splines = geometry.getSplines();
        int num = 4 * splines.length;
        Vector3f[] v = new Vector3f[num];
        Vector3f[] n = new Vector3f[num];
        for (int i = 0; i < splines.length; i++) {
            // Corners and normals share the numbering 4 * frame + corner, so v[k] and n[k] always
            // belong to the same corner.
            getVertices(splines[i], v, 4 * i);
            getRibbonNormals(splines[i], n, 4 * i);
        }
        int num1 = 2 * splines.length; // num of vertices(front)
        int num2 = 2 * splines.length; // num of vertices(back)
        // Example with 17 splines and no helix: the front list holds 68 vertices (408 floats) and
        // 128 indices.
        int num3 = 4 * (splines.length - 1); // num of vertex index(front)
        int num4 = 4 * (splines.length - 1); // num of vertex index(back)
        boolean helix = false;
        if (geometry.getResidue().getStructure() == Residue.STRUCT_HELIX) {
            helix = true;
        }
        int num5 = 0; // num of vertices(front list)
        int num6 = 0; // num of vertex index(front list)
        int num7 = 0; // num of vertices(back list)
        int num8 = 0; // num of vertex index(back list)
        // Without a helix the back face is appended after the front face in one list, starting at
        // vertex num1 and index num3.
        if (helix == false) {
            num5 = num1 + num2;
            num6 = num3 + num4;
        }
        else {
            num5 = num1;
            num6 = num3;
            num7 = num2;
            num8 = num4;
        }

        // Six floats per vertex, normal then position, as setArray writes them.
        float[] front = new float[6 * num5];
        float[] back = new float[6 * num7];
        int[] frontIndices = new int[num6];
        int[] backIndices = new int[num8];

        float[] array1 = null;
        float[] array2 = null;
        int[] indices1 = null;
        int[] indices2 = null;
        int ini1 = 0;
        int ini2 = 0;
        int index1 = 0;
        int index2 = 0;
        if (helix == false) {
            array1 = front;
            array2 = front;
            indices1 = frontIndices;
            indices2 = frontIndices;
            ini1 = 0;
            ini2 = num1;
            index1 = 0;
            index2 = num3;
        }
        else {
            array1 = front;
            array2 = back;
            indices1 = frontIndices;
            indices2 = backIndices;
            ini1 = 0;
            ini2 = 0;
            index1 = 0;
            index2 = 0;
        }
        // Each frame adds two vertices per face, 12 floats: for frame i the front face fills
        // vertices 2i and 2i+1 after its start offset.
        for (int i = 0; i < splines.length; i++) {
            int count1 = 12 * i + 6 * ini1;
            int count2 = 12 * i + 6 * ini2;
            setArray(array1, n[4 * i + 1], v[4 * i + 1], count1);
            setArray(array1, n[4 * i + 2], v[4 * i + 2], count1 + 6);
            setArray(array2, n[4 * i + 3], v[4 * i + 3], count2);
            setArray(array2, n[4 * i], v[4 * i], count2 + 6);
        }
        // Each segment is a quad (2i+1, 2i, 2i+2, 2i+3), joining the two vertices of frame i to
        // those of frame i+1.
        for (int i = 0; i < splines.length - 1; i++) {
            int count1 = index1 + 4 * i;
            int count2 = index2 + 4 * i;
            int vert1 = ini1 + 2 * i;
            int vert2 = ini2 + 2 * i;
            indices1[count1] = vert1 + 1;
            indices1[count1 + 1] = vert1;
            indices1[count1 + 2] = vert1 + 2;
            indices1[count1 + 3] = vert1 + 3;
            indices2[count2] = vert2 + 1;
            indices2[count2 + 1] = vert2;
            indices2[count2 + 2] = vert2 + 2;
            indices2[count2 + 3] = vert2 + 3;
        }
        // The residue keeps a front and a back list index; both are rebuilt every time, even when
        // the back arrays are empty.
        ResidueImage image = geometry.getResidue().getImage();
        image.setListIndex(_renderer.createResidueImage(image.getListIndex(),
                                                        front,
                                                        frontIndices,
                                                        gl));
        image.setBackListIndex(_renderer.createResidueImage(
                                                   image.getBackListIndex(),
                                                   back,
                                                   backIndices,
                                                   gl));
    }

    /**
     * Writes four corners, point ± horizontal ± vertical, in the order -h-v, -h+v, +h+v, +h-v; the
     * offsets are the full horizontal and vertical vectors.
     */
    private void getVertices(SplineGeometry spline, Vector3f[] v,
                             int count) {
        for (int i = 0; i < 4; i++) {
            v[count + i] = new Vector3f(spline.getSplinePoint());
        }
        v[count].sub(spline.getHorizontal());
        v[count++].sub(spline.getVertical());
        v[count].sub(spline.getHorizontal());
        v[count++].add(spline.getVertical());
        v[count].add(spline.getHorizontal());
        v[count++].add(spline.getVertical());
        v[count].add(spline.getHorizontal());
        v[count++].sub(spline.getVertical());
    }

    /**
     * Gives each corner a normal along its own ± horizontal ± vertical combination, with
     * horizontal scaled by height/width and vertical by width/height, so the flat faces dominate
     * for a thin ribbon.
     */
    private void getRibbonNormals(SplineGeometry spline, Vector3f[] n,
                                  int count) {
        Vector3f horiz = new Vector3f(spline.getHorizontal());
        Vector3f vert = new Vector3f(spline.getVertical());
        float width = spline.getWidth();
        float height = spline.getHeight();
        horiz.multiply(height / width);
        vert.multiply(width / height);

        n[count] = new Vector3f();
        n[count + 1] = new Vector3f();
        n[count + 2] = new Vector3f();
        n[count + 3] = new Vector3f();
        n[count].sub(horiz);
        n[count].sub(vert);
        // All four normals are divided by the first one's length; they share that length when
        // horizontal and vertical are perpendicular, since only their signs differ.
        float length = n[count].length();
        n[count++].multiply(1f / length);
        n[count].sub(horiz);
        n[count].add(vert);
        n[count++].multiply(1f / length);
        n[count].add(horiz);
        n[count].add(vert);
        n[count++].multiply(1f / length);
        n[count].add(horiz);
        n[count].sub(vert);
        n[count++].multiply(1f / length);
    }

    /**
     * Builds a box-section strip: the top face from corners 1 and 2 with the vertical normal, the
     * bottom from corners 3 and 0 with the negated vertical, and two side faces from corners 0,1
     * and 2,3 with the negated and plain horizontal. Helices keep sides with the top in the front
     * list, sheets move the sides to the back list, and coils put every face in the front list.
     */
    private void createCartoon(ResidueGeometry geometry, GL2 gl) {
        SplineGeometry[] splines = geometry.getSplines();
        int num1 = 4 * splines.length; // num of vertices
        int front = 0;
        int back = splines.length - 1;
        boolean cap1 = false;
        // A cap is added at an end whose width is greater than the neighbour width set by
        // setNeighborWidth; an unjoined end has neighbour width 0 and so is capped whenever its
        // width is positive.
        if (splines[front].getWidth() > geometry.getPrevWidth()) {
            cap1 = true;
        }
        boolean cap2 = false;
        if (splines[back].getWidth() > geometry.getNextWidth()) {
            cap2 = true;
        }
        Vector3f[] v = new Vector3f[num1];
        Vector3f[] n = new Vector3f[num1];
        for (int i = 0; i < splines.length; i++) {
            getVertices(splines[i], v, 4 * i);
            getCartoonNormals(splines[i], n, 4 * i);
        }

        Vector3f[] vCap1 = null;
        Vector3f[] vCap2 = null;
        Vector3f nCap1 = null;
        Vector3f nCap2 = null;
        // The start cap uses a copy of the first frame set to the neighbour's width and a normal
        // pointing back along the direction; the end cap points forward.
        if (cap1 == true) {
            SplineGeometry spline = splines[front].copy();
            spline.setWidth(geometry.getPrevWidth());
            vCap1 = new Vector3f[4];
            getVertices(spline, vCap1, 0);
            nCap1 = new Vector3f(spline.getDirection());
            nCap1.normalize();
            nCap1.multiply(-1);
        }
        if (cap2 == true) {
            SplineGeometry spline = splines[back].copy();
            spline.setWidth(geometry.getNextWidth());
            vCap2 = new Vector3f[4];
            getVertices(spline, vCap2, 0);
            nCap2 = new Vector3f(spline.getDirection());
            nCap2.normalize();
        }
        int num2 = 2 * splines.length; // num of vertices(front)
        int num3 = 2 * splines.length; // num of vertices(back)
        int num4 = 4 * splines.length; // num of vertices(side)
        int num5 = 4 * (splines.length - 1); // num of vertex index(front)
        int num6 = 4 * (splines.length - 1); // num of vertex index(back)
        int num7 = 8 * (splines.length - 1); // num of vertex index(side)

        // Each cap adds eight side vertices (the narrow section then the own section, or the
        // reverse at the end) and two quads.
        if (cap1 == true) {
            num4 += 8;
            num7 += 8;
        }
        if (cap2 == true) {
            num4 += 8;
            num7 += 8;
        }

        int num8 = 0; // num of vertices(front list)
        int num9 = 0; // num of vertex index(front list)
        int num10 = 0; // num of vertices(back list)
        int num11 = 0; // num of vertex index(back list)

        boolean helix = false;
        if (geometry.getResidue().getStructure() == Residue.STRUCT_HELIX) {
            helix = true;
        }
        boolean sheet = false;
        if (geometry.getResidue().getStructure() == Residue.STRUCT_SHEET) {
            sheet = true;
        }
        // With 17 frames, a coil and no caps the front list holds 34 + 68 + 34 = 136 vertices (816
        // floats) and 64 + 128 + 64 = 256 indices.
        if (helix == true) {
            num8 = num2 + num4;
            num10 = num3;
            num9 = num5 + num7;
            num11 = num6;
        }
        else if (sheet == true) {
            num8 = num2 + num3;
            num10 = num4;
            num9 = num5 + num6;
            num11 = num7;
        }
        else {
            num8 = num2 + num4 + num3;
            num10 = 0;
            num9 = num5 + num7 + num6;
            num11 = 0;
        }

        float[] front1 = new float[6 * num8];
        float[] back1 = new float[6 * num10];
        int[] frontIndices = new int[num9];
        int[] backIndices = new int[num11];

        float[] array1 = null;
        float[] array2 = null;
        float[] array3 = null;
        int[] indices1 = null;
        int[] indices2 = null;
        int[] indices3 = null;
        int ini1 = 0;
        int ini2 = 0;
        int ini3 = 0;
        int index1 = 0;
        int index2 = 0;
        int index3 = 0;
        if (helix == true) {
            array1 = front1;
            array2 = back1;
            array3 = front1;
            indices1 = frontIndices;
            indices2 = backIndices;
            indices3 = frontIndices;
            ini1 = 0;
            ini2 = 0;
            ini3 = num2;
            index1 = 0;
            index2 = 0;
            index3 = num5;
        }
        else if (sheet == true) {
            array1 = front1;
            array2 = front1;
            array3 = back1;
            indices1 = frontIndices;
            indices2 = frontIndices;
            indices3 = backIndices;
            ini1 = 0;
            ini2 = num2;
            ini3 = 0;
            index1 = 0;
            index2 = num5;
            index3 = 0;
        }
        else {
            array1 = front1;
            array2 = front1;
            array3 = front1;
            indices1 = frontIndices;
            indices2 = frontIndices;
            indices3 = frontIndices;
            ini1 = 0;
            ini2 = num2;
            ini3 = num2 + num3;
            index1 = 0;
            index2 = num5;
            index3 = num5 + num6;
        }
        // Per frame the top and bottom add two vertices each (12 floats) and the sides four (24
        // floats), each after its own start offset.
        for (int i = 0; i < splines.length; i++) {
            int count1 = 12 * i + 6 * ini1;
            int count2 = 12 * i + 6 * ini2;
            int count3 = 24 * i + 6 * ini3;
            setArray(array1, n[4 * i], v[4 * i + 1], count1);
            setArray(array1, n[4 * i], v[4 * i + 2], count1 + 6);
            setArray(array2, n[4 * i + 2], v[4 * i + 3], count2);
            setArray(array2, n[4 * i + 2], v[4 * i], count2 + 6);
            setArray(array3, n[4 * i + 3], v[4 * i], count3);
            setArray(array3, n[4 * i + 3], v[4 * i + 1], count3 + 6);
            setArray(array3, n[4 * i + 1], v[4 * i + 2], count3 + 12);
            setArray(array3, n[4 * i + 1], v[4 * i + 3], count3 + 18);
        }

        // Cap vertices follow all side vertices of the frames in array3.
        int count = 6 * ini3 + 24 * splines.length;
        if (cap1 == true) {
            setArray(array3, nCap1, vCap1[0], count);
            setArray(array3, nCap1, vCap1[1], count + 6);
            setArray(array3, nCap1, vCap1[2], count + 12);
            setArray(array3, nCap1, vCap1[3], count + 18);
            setArray(array3, nCap1, v[4 * front], count + 24);
            setArray(array3, nCap1, v[4 * front + 1], count + 30);
            setArray(array3, nCap1, v[4 * front + 2], count + 36);
            setArray(array3, nCap1, v[4 * front + 3], count + 42);
            count += 48;
        }
        if (cap2 == true) {
            setArray(array3, nCap2, v[4 * back], count);
            setArray(array3, nCap2, v[4 * back + 1], count + 6);
            setArray(array3, nCap2, v[4 * back + 2], count + 12);
            setArray(array3, nCap2, v[4 * back + 3], count + 18);
            setArray(array3, nCap2, vCap2[0], count + 24);
            setArray(array3, nCap2, vCap2[1], count + 30);
            setArray(array3, nCap2, vCap2[2], count + 36);
            setArray(array3, nCap2, vCap2[3], count + 42);
        }

        // Top and bottom use the ribbon quad pattern; the sides add two quads per segment,
        // (1,0,4,5) along the -horizontal edge and (3,2,6,7) along the +horizontal edge of the
        // four side vertices per frame.
        for (int i = 0; i < splines.length - 1; i++) {
            int count1 = index1 + 4 * i;
            int count2 = index2 + 4 * i;
            int count3 = index3 + 8 * i;
            int vert1 = ini1 + 2 * i;
            int vert2 = ini2 + 2 * i;
            int vert3 = ini3 + 4 * i;
            indices1[count1] = vert1 + 1;
            indices1[count1 + 1] = vert1;
            indices1[count1 + 2] = vert1 + 2;
            indices1[count1 + 3] = vert1 + 3;
            indices2[count2] = vert2 + 1;
            indices2[count2 + 1] = vert2;
            indices2[count2 + 2] = vert2 + 2;
            indices2[count2 + 3] = vert2 + 3;
            indices3[count3] = vert3 + 1;
            indices3[count3 + 1] = vert3;
            indices3[count3 + 2] = vert3 + 4;
            indices3[count3 + 3] = vert3 + 5;
            indices3[count3 + 4] = vert3 + 3;
            indices3[count3 + 5] = vert3 + 2;
            indices3[count3 + 6] = vert3 + 6;
            indices3[count3 + 7] = vert3 + 7;
        }
        // Cap indices reuse the side-quad pattern over the eight cap vertices; the end cap lists
        // its own section first, so the same pattern gives the opposite winding.
        int count3 = index3 + 8 * (splines.length - 1);
        int vert3 = ini3 + 4 * splines.length;
        if (cap1 == true) {
            indices3[count3] = vert3 + 1;
            indices3[count3 + 1] = vert3;
            indices3[count3 + 2] = vert3 + 4;
            indices3[count3 + 3] = vert3 + 5;
            indices3[count3 + 4] = vert3 + 3;
            indices3[count3 + 5] = vert3 + 2;
            indices3[count3 + 6] = vert3 + 6;
            indices3[count3 + 7] = vert3 + 7;
            count3 += 8;
            vert3 += 8;
        }
        if (cap2 == true) {
            indices3[count3] = vert3 + 1;
            indices3[count3 + 1] = vert3;
            indices3[count3 + 2] = vert3 + 4;
            indices3[count3 + 3] = vert3 + 5;
            indices3[count3 + 4] = vert3 + 3;
            indices3[count3 + 5] = vert3 + 2;
            indices3[count3 + 6] = vert3 + 6;
            indices3[count3 + 7] = vert3 + 7;
        }
        ResidueImage image = geometry.getResidue().getImage();
        image.setListIndex(_renderer.createResidueImage(image.getListIndex(),
                                                        front1,
                                                        frontIndices,
                                                        gl));
        image.setBackListIndex(_renderer.createResidueImage(
                                                   image.getBackListIndex(),
                                                   back1,
                                                   backIndices,
                                                   gl));
    }

    /**
     * Normals are the unit vertical and horizontal followed by their negations, so n[4i], n[4i+1],
     * n[4i+2] and n[4i+3] face up, +h, down and -h.
     */
    private void getCartoonNormals(SplineGeometry spline, Vector3f[] n,
                                   int count) {
        n[count] = new Vector3f(spline.getVertical());
        n[count + 1] = new Vector3f(spline.getHorizontal());
        n[count].normalize();
        n[count + 1].normalize();

        n[count + 2] = new Vector3f(n[count]);
        n[count + 3] = new Vector3f(n[count + 1]);
        n[count + 2].multiply(-1f);
        n[count + 3].multiply(-1f);
    }

    /**
     * Builds the cartoon with eight vertices per frame, an octagon with trimmed corners: the top
     * face uses vertices 2 to 5, the bottom 6, 7, 0 and 1, and the sides 1,2 and 5,6. Lists are
     * split by structure as in createCartoon, but the caps close the whole octagon.
     */
    private void createCartoonRoundEdge(ResidueGeometry geometry, GL2 gl) {
        SplineGeometry[] splines = geometry.getSplines();
        // v holds eight vertices per frame, but n is filled four per frame, so only its first half
        // is used.
        int num1 = 8 * splines.length; // num of vertices
        int front = 0;
        int back = splines.length - 1;
        boolean cap1 = false;
        if (splines[front].getWidth() > geometry.getPrevWidth()) {
            cap1 = true;
        }
        boolean cap2 = false;
        if (splines[back].getWidth() > geometry.getNextWidth()) {
            cap2 = true;
        }
        Vector3f[] v = new Vector3f[num1];
        Vector3f[] n = new Vector3f[num1];
        for (int i = 0; i < splines.length; i++) {
            getVerticesRoundEdge(splines[i], v, 8 * i);
            getCartoonNormals(splines[i], n, 4 * i);
        }

        Vector3f nCap1 = null;
        Vector3f nCap2 = null;
        if (cap1 == true) {
            nCap1 = new Vector3f(splines[front].getDirection());
            nCap1.normalize();
            nCap1.multiply(-1);
        }
        if (cap2 == true) {
            nCap2 = new Vector3f(splines[back].getDirection());
            nCap2.normalize();
        }
        int num2 = 4 * splines.length; // num of vertices(front)
        int num3 = 4 * splines.length; // num of vertices(back)
        int num4 = 4 * splines.length; // num of vertices(side)
        // Top and bottom have four vertices per frame and three quads per segment, 12 indices; the
        // sides have two quads, 8 indices.
        int num5 = 12 * (splines.length - 1); // num of vertex index(front)
        int num6 = 12 * (splines.length - 1); // num of vertex index(back)
        int num7 = 8 * (splines.length - 1); // num of vertex index(side)

        // Each cap adds the eight octagon vertices of its end frame and three quads covering the
        // octagon, 12 indices.
        if (cap1 == true) {
            num4 += 8;
            num7 += 12;
        }
        if (cap2 == true) {
            num4 += 8;
            num7 += 12;
        }

        int num8 = 0; // num of vertices(front list)
        int num9 = 0; // num of vertex index(front list)
        int num10 = 0; // num of vertices(back list)
        int num11 = 0; // num of vertex index(back list)

        boolean helix = false;
        if (geometry.getResidue().getStructure() == Residue.STRUCT_HELIX) {
            helix = true;
        }
        boolean sheet = false;
        if (geometry.getResidue().getStructure() == Residue.STRUCT_SHEET) {
            sheet = true;
        }
        if (helix == true) {
            num8 = num2 + num4;
            num10 = num3;
            num9 = num5 + num7;
            num11 = num6;
        }
        else if (sheet == true) {
            num8 = num2 + num3;
            num10 = num4;
            num9 = num5 + num6;
            num11 = num7;
        }
        else {
            num8 = num2 + num4 + num3;
            num10 = 0;
            num9 = num5 + num7 + num6;
            num11 = 0;
        }

        float[] front1 = new float[6 * num8];
        float[] back1 = new float[6 * num10];
        int[] frontIndices = new int[num9];
        int[] backIndices = new int[num11];

        float[] array1 = null;
        float[] array2 = null;
        float[] array3 = null;
        int[] indices1 = null;
        int[] indices2 = null;
        int[] indices3 = null;
        int ini1 = 0;
        int ini2 = 0;
        int ini3 = 0;
        int index1 = 0;
        int index2 = 0;
        int index3 = 0;
        if (helix == true) {
            array1 = front1;
            array2 = back1;
            array3 = front1;
            indices1 = frontIndices;
            indices2 = backIndices;
            indices3 = frontIndices;
            ini1 = 0;
            ini2 = 0;
            ini3 = num2;
            index1 = 0;
            index2 = 0;
            index3 = num5;
        }
        else if (sheet == true) {
            array1 = front1;
            array2 = front1;
            array3 = back1;
            indices1 = frontIndices;
            indices2 = frontIndices;
            indices3 = backIndices;
            ini1 = 0;
            ini2 = num2;
            ini3 = 0;
            index1 = 0;
            index2 = num5;
            index3 = 0;
        }
        else {
            array1 = front1;
            array2 = front1;
            array3 = front1;
            indices1 = frontIndices;
            indices2 = frontIndices;
            indices3 = frontIndices;
            ini1 = 0;
            ini2 = num2;
            ini3 = num2 + num3;
            index1 = 0;
            index2 = num5;
            index3 = num5 + num6;
        }
        // Vertices at the edge between faces take the side normal on one face and the flat normal
        // on the other, so the rounded edge is shaded from the side normal to the face normal
        // across its strip.
        for (int i = 0; i < splines.length; i++) {
            int count1 = 24 * i + 6 * ini1;
            int count2 = 24 * i + 6 * ini2;
            int count3 = 24 * i + 6 * ini3;
            setArray(array1, n[4 * i + 3], v[8 * i + 2], count1);
            setArray(array1, n[4 * i], v[8 * i + 3], count1 + 6);
            setArray(array1, n[4 * i], v[8 * i + 4], count1 + 12);
            setArray(array1, n[4 * i + 1], v[8 * i + 5], count1 + 18);
            setArray(array2, n[4 * i + 1], v[8 * i + 6], count2);
            setArray(array2, n[4 * i + 2], v[8 * i + 7], count2 + 6);
            setArray(array2, n[4 * i + 2], v[8 * i], count2 + 12);
            setArray(array2, n[4 * i + 3], v[8 * i + 1], count2 + 18);
            setArray(array3, n[4 * i + 3], v[8 * i + 1], count3);
            setArray(array3, n[4 * i + 3], v[8 * i + 2], count3 + 6);
            setArray(array3, n[4 * i + 1], v[8 * i + 5], count3 + 12);
            setArray(array3, n[4 * i + 1], v[8 * i + 6], count3 + 18);
        }

        // Cap vertices start after the side vertices of every frame and copy the end frame's
        // octagon with the cap normal.
        int count = 6 * ini3 + 24 * splines.length;
        if (cap1 == true) {
            setArray(array3, nCap1, v[8 * front], count);
            setArray(array3, nCap1, v[8 * front + 1], count + 6);
            setArray(array3, nCap1, v[8 * front + 2], count + 12);
            setArray(array3, nCap1, v[8 * front + 3], count + 18);
            setArray(array3, nCap1, v[8 * front + 4], count + 24);
            setArray(array3, nCap1, v[8 * front + 5], count + 30);
            setArray(array3, nCap1, v[8 * front + 6], count + 36);
            setArray(array3, nCap1, v[8 * front + 7], count + 42);
            count += 48;
        }
        if (cap2 == true) {
            setArray(array3, nCap2, v[8 * back], count);
            setArray(array3, nCap2, v[8 * back + 1], count + 6);
            setArray(array3, nCap2, v[8 * back + 2], count + 12);
            setArray(array3, nCap2, v[8 * back + 3], count + 18);
            setArray(array3, nCap2, v[8 * back + 4], count + 24);
            setArray(array3, nCap2, v[8 * back + 5], count + 30);
            setArray(array3, nCap2, v[8 * back + 6], count + 36);
            setArray(array3, nCap2, v[8 * back + 7], count + 42);
        }

        // The three quads per segment join vertices 0-1, 1-2 and 2-3 of one frame's four to the
        // same pairs of the next frame.
        for (int i = 0; i < splines.length - 1; i++) {
            int count1 = index1 + 12 * i;
            int count2 = index2 + 12 * i;
            int count3 = index3 + 8 * i;
            int vert1 = ini1 + 4 * i;
            int vert2 = ini2 + 4 * i;
            int vert3 = ini3 + 4 * i;
            indices1[count1] = vert1 + 1;
            indices1[count1 + 1] = vert1;
            indices1[count1 + 2] = vert1 + 4;
            indices1[count1 + 3] = vert1 + 5;
            indices1[count1 + 4] = vert1 + 2;
            indices1[count1 + 5] = vert1 + 1;
            indices1[count1 + 6] = vert1 + 5;
            indices1[count1 + 7] = vert1 + 6;
            indices1[count1 + 8] = vert1 + 3;
            indices1[count1 + 9] = vert1 + 2;
            indices1[count1 + 10] = vert1 + 6;
            indices1[count1 + 11] = vert1 + 7;

            indices2[count2] = vert2 + 1;
            indices2[count2 + 1] = vert2;
            indices2[count2 + 2] = vert2 + 4;
            indices2[count2 + 3] = vert2 + 5;
            indices2[count2 + 4] = vert2 + 2;
            indices2[count2 + 5] = vert2 + 1;
            indices2[count2 + 6] = vert2 + 5;
            indices2[count2 + 7] = vert2 + 6;
            indices2[count2 + 8] = vert2 + 3;
            indices2[count2 + 9] = vert2 + 2;
            indices2[count2 + 10] = vert2 + 6;
            indices2[count2 + 11] = vert2 + 7;

            indices3[count3] = vert3 + 1;
            indices3[count3 + 1] = vert3;
            indices3[count3 + 2] = vert3 + 4;
            indices3[count3 + 3] = vert3 + 5;
            indices3[count3 + 4] = vert3 + 3;
            indices3[count3 + 5] = vert3 + 2;
            indices3[count3 + 6] = vert3 + 6;
            indices3[count3 + 7] = vert3 + 7;
        }
        int count3 = index3 + 8 * (splines.length - 1);
        int vert3 = ini3 + 4 * splines.length;
        // The start cap covers the octagon with quads (0,1,2,3), (0,3,4,7) and (7,4,5,6).
        if (cap1 == true) {
            indices3[count3] = vert3;
            indices3[count3 + 1] = vert3 + 1;
            indices3[count3 + 2] = vert3 + 2;
            indices3[count3 + 3] = vert3 + 3;

            indices3[count3 + 4] = vert3;
            indices3[count3 + 5] = vert3 + 3;
            indices3[count3 + 6] = vert3 + 4;
            indices3[count3 + 7] = vert3 + 7;

            indices3[count3 + 8] = vert3 + 7;
            indices3[count3 + 9] = vert3 + 4;
            indices3[count3 + 10] = vert3 + 5;
            indices3[count3 + 11] = vert3 + 6;
            count3 += 12;
            vert3 += 8;
        }
        // The end cap lists the same three quads in reverse order, so it faces the other way.
        if (cap2 == true) {
            indices3[count3] = vert3 + 6;
            indices3[count3 + 1] = vert3 + 5;
            indices3[count3 + 2] = vert3 + 4;
            indices3[count3 + 3] = vert3 + 7;

            indices3[count3 + 4] = vert3 + 7;
            indices3[count3 + 5] = vert3 + 4;
            indices3[count3 + 6] = vert3 + 3;
            indices3[count3 + 7] = vert3;

            indices3[count3 + 8] = vert3 + 3;
            indices3[count3 + 9] = vert3 + 2;
            indices3[count3 + 10] = vert3 + 1;
            indices3[count3 + 11] = vert3;
        }
        ResidueImage image = geometry.getResidue().getImage();
        image.setListIndex(_renderer.createResidueImage(image.getListIndex(),
                                                        front1,
                                                        frontIndices,
                                                        gl));
        image.setBackListIndex(_renderer.createResidueImage(
                                                   image.getBackListIndex(),
                                                   back1,
                                                   backIndices,
                                                   gl));
    }

    /**
     * Places eight points: two on each edge of the box, pulled in to 0.8 of the horizontal or 0.5
     * of the vertical, giving an octagon from -h-v around to +h-v.
     */
    private void getVerticesRoundEdge(SplineGeometry spline, Vector3f[] v,
                                      int count) {
        for (int i = 0; i < 8; i++) {
            v[count + i] = new Vector3f(spline.getSplinePoint());
        }
        Vector3f horiz = new Vector3f(spline.getHorizontal());
        Vector3f vert = new Vector3f(spline.getVertical());
        horiz.multiply(0.8f);
        vert.multiply(0.5f);
        v[count].sub(horiz);
        v[count++].sub(spline.getVertical());
        v[count].sub(spline.getHorizontal());
        v[count++].sub(vert);
        v[count].sub(spline.getHorizontal());
        v[count++].add(vert);
        v[count].sub(horiz);
        v[count++].add(spline.getVertical());
        v[count].add(horiz);
        v[count++].add(spline.getVertical());
        v[count].add(spline.getHorizontal());
        v[count++].add(vert);
        v[count].add(spline.getHorizontal());
        v[count++].sub(vert);
        v[count].add(horiz);
        v[count++].sub(spline.getVertical());
    }

    /**
     * Builds a closed tube: a ring of DIV vertices around each frame, quads between consecutive
     * rings, and an optional cap fan of one center vertex plus a copy of the ring at each open
     * end. Only the front list is set.
     */
    private void createTrace(ResidueGeometry geometry, GL2 gl) {
        SplineGeometry[] splines = geometry.getSplines();
        int num1 = DIV * splines.length; // num of vertices
        int front = 0;
        int back = splines.length - 1;
        boolean cap1 = false;
        if (splines[front].getWidth() > geometry.getPrevWidth()) {
            cap1 = true;
        }
        boolean cap2 = false;
        if (splines[back].getWidth() > geometry.getNextWidth()) {
            cap2 = true;
        }
        Vector3f[] v = new Vector3f[num1];
        Vector3f[] n = new Vector3f[num1];
        // The first frame's width is the tube radius for every ring of this residue.
        float width = splines[0].getWidth();
        for (int i = 0; i < splines.length; i++) {
            getTraceGeometry(splines[i], n, v, DIV * i, width);
        }

        Vector3f vCap1 = null;
        Vector3f vCap2 = null;
        Vector3f nCap1 = null;
        Vector3f nCap2 = null;
        if (cap1 == true) {
            // A cap's center is the end frame's spline point, and its normal is the direction
            // reversed at the start and as is at the end.
            vCap1 = new Vector3f(splines[front].getSplinePoint());
            nCap1 = new Vector3f(splines[front].getDirection());
            nCap1.normalize();
            nCap1.multiply(-1);
        }
        if (cap2 == true) {
            vCap2 = new Vector3f(splines[back].getSplinePoint());
            nCap2 = new Vector3f(splines[back].getDirection());
            nCap2.normalize();
        }
        int num2 = DIV * splines.length; // num of vertices
        // With 17 frames and both caps: 340 + 42 = 382 vertices (2292 floats) and 1280 + 160 =
        // 1440 indices.
        int num3 = 4 * DIV * (splines.length - 1); // num of vertex index
        if (cap1 == true) {
            // 21 is DIV + 1, one center plus one ring copy, and must change together with DIV.
            num2 += 21;
            num3 += DIV * 4;
        }
        if (cap2 == true) {
            num2 += 21;
            num3 += DIV * 4;
        }

        float[] front1 = new float[6 * num2];
        int[] index = new int[num3];

        // Ring i fills vertices DIV * i to DIV * i + DIV - 1, six floats each.
        for (int i = 0; i < splines.length; i++) {
            int count1 = 6 * DIV * i;
            int count2 = DIV * i;
            for (int cnt = 0; cnt < DIV; cnt++) {
                setArray(front1, n[count2 + cnt], v[count2 + cnt],
                         count1 + 6 * cnt);
            }
        }

        int count = DIV * 6 * splines.length;
        if (cap1 == true) {
            setArray(front1, nCap1, vCap1, count);
            count += 6;
            int count1 = DIV * front;
            for (int i = 0; i < DIV; i++) {
                setArray(front1, nCap1, v[count1 + i], count + 6 * i);
            }
            count += 6 * DIV;
        }
        if (cap2 == true) {
            setArray(front1, nCap2, vCap2, count);
            count += 6;
            int count1 = DIV * back;
            for (int i = 0; i < DIV; i++) {
                setArray(front1, nCap2, v[count1 + i], count + 6 * i);
            }
        }

        // Quads (j, j+1, next j+1, next j) join ring i to ring i+1; the last quad wraps from
        // vertex DIV - 1 back to vertex 0.
        for (int i = 0; i < splines.length - 1; i++) {
            int count1 = 4 * DIV * i;
            int vert1 = DIV * i;
            int vert2 = DIV * (i + 1);
            int cnt = 0;
            for (int j = 0; j < DIV - 1; j++) {
                index[count1 + cnt++] = vert1 + j;
                index[count1 + cnt++] = vert1 + j + 1;
                index[count1 + cnt++] = vert2 + j + 1;
                index[count1 + cnt++] = vert2 + j;
            }
            index[count1 + cnt++] = vert1 + DIV - 1;
            index[count1 + cnt++] = vert1;
            index[count1 + cnt++] = vert2;
            index[count1 + cnt++] = vert2 + DIV - 1;
        }

        // ini1 is the first cap index and ini2 the first cap vertex, the center, followed by its
        // DIV ring copies.
        int ini1 = 4 * DIV * (splines.length - 1);
        int ini2 = DIV * splines.length;
        if (cap1 == true) {
            int cnt = 0;
            for (int j = 0; j < DIV - 1; j++) {
                // Each quad repeats the center, so it draws as a triangle from the center to two
                // neighbouring ring vertices; the last one closes the fan between ring copies 1
                // and DIV.
                index[ini1 + cnt++] = ini2;
                index[ini1 + cnt++] = ini2;
                index[ini1 + cnt++] = ini2 + j + 2;
                index[ini1 + cnt++] = ini2 + j + 1;
            }
            index[ini1 + cnt++] = ini2;
            index[ini1 + cnt++] = ini2;
            index[ini1 + cnt++] = ini2 + 1;
            index[ini1 + cnt++] = ini2 + DIV;

            ini1 += 4 * DIV;
            ini2 += 21;
        }
        // The end cap lists each ring pair in the opposite order from the start cap, so its fan
        // faces the other way.
        if (cap2 == true) {
            int cnt = 0;
            for (int j = 0; j < DIV - 1; j++) {
                index[ini1 + cnt++] = ini2;
                index[ini1 + cnt++] = ini2;
                index[ini1 + cnt++] = ini2 + j + 1;
                index[ini1 + cnt++] = ini2 + j + 2;
            }
            index[ini1 + cnt++] = ini2;
            index[ini1 + cnt++] = ini2;
            index[ini1 + cnt++] = ini2 + DIV;
            index[ini1 + cnt++] = ini2 + 1;
        }
        // The back list index is not rebuilt here; it keeps whatever value it had.
        ResidueImage image = geometry.getResidue().getImage();
        image.setListIndex(_renderer.createResidueImage(image.getListIndex(),
                                                        front1,
                                                        index,
                                                        gl));
    }

    /**
     * Builds one ring: each of the DIV unit normals is transformed into the frame's plane, and
     * each vertex is the spline point moved by that transformed vector times width.
     */
    private void getTraceGeometry(SplineGeometry spline, Vector3f[] n,
                                  Vector3f[] v, int count, float width) {
        for (int i = 0; i < DIV; i++) {
            n[count + i] = new Vector3f(_traceNormals[i]);
            v[count + i] = new Vector3f(spline.getSplinePoint());
        }
        float width1 = spline.getWidth();
        float height = spline.getHeight();
        Vector3f horiz = new Vector3f(spline.getHorizontal());
        Vector3f vert = new Vector3f(spline.getVertical());
        // Horizontal and vertical are divided by the frame's own width and height before they
        // enter the matrix.
        horiz.multiply(1f / width1);
        vert.multiply(1f / height);
        Vector3f mat1 = new Vector3f(horiz.y * vert.z - horiz.z * vert.y,
                                     horiz.z * vert.x - horiz.x * vert.z,
                                     horiz.x * vert.y - horiz.y * vert.x);
        // First column horiz, second vert, third their cross product, no translation; the 3×3 part
        // carries the ring plane onto the frame's horizontal and vertical axes.
        _matrix1.m11 = horiz.x;
        _matrix1.m12 = vert.x;
        _matrix1.m13 = mat1.x;
        _matrix1.m14 = 0f;
        _matrix1.m21 = horiz.y;
        _matrix1.m22 = vert.y;
        _matrix1.m23 = mat1.y;
        _matrix1.m24 = 0f;
        _matrix1.m31 = horiz.z;
        _matrix1.m32 = vert.z;
        _matrix1.m33 = mat1.z;
        _matrix1.m34 = 0f;
        _matrix1.m41 = 0f;
        _matrix1.m42 = 0f;
        _matrix1.m43 = 0f;
        _matrix1.m44 = 1f;
        // The transformed normal is kept as the vertex normal, and a scaled copy in _vector1 gives
        // the position offset.
        for (int i = 0; i < DIV; i++) {
            n[count + i].transform(_matrix1);
            _vector1.set(n[count + i]);
            _vector1.multiply(width);
            v[count + i].add(_vector1);
        }
    }

    /**
     * Twenty unit vectors around the z axis in the xy plane, built once by initializeTrace.
     */
    private Vector3f[] _traceNormals;
    /**
     * Ring resolution for tubes; it also sets the cap vertex and index counts in createTrace.
     */
    private final static int DIV = 20;
    /**
     * Scratch output of setupVertices and setupPolylineVertices: the original numbers of the kept
     * vertices; cleared after each build.
     */
    private int[] _vertices;
    private int[] _indices;
    private int[][] _polylineIndices;
    /**
     * Reused scratch objects; setupBondImage and getTraceGeometry both write _vector1.
     */
    private Vector3f _vector1 = new Vector3f();
    private Vector3f _vector2 = new Vector3f();
    private Matrix4f _matrix1 = new Matrix4f();

    /**
     * Steps 0.3141592653589793 radians twenty times, 6.28 in all, one full turn: entry 0 is
     * (1,0,0) and entry 5 is close to (0,1,0).
     */
    private void initializeTrace() {
        _traceNormals = new Vector3f[DIV];
        double radian = 0.3141592653589793;
        double angle = 0.0;
        for (int i = 0; i < DIV; i++) {
            _traceNormals[i] = new Vector3f((float) Math.cos(angle),
                                            (float) Math.sin(angle),
                                            0f);
            angle += radian;
        }
    }

    /**
     * Type codes used only inside this class to pick the primitive kind's indices, style fields,
     * GL mode and list index.
     */
    private final static int POINT = 0;
    private final static int LINE = 1;
    private final static int TRIANGLE = 2;
    private final static int QUAD = 3;
}
