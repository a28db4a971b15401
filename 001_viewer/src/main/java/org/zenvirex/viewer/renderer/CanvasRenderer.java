/*
 * Draws the viewer's molecule and polygon files into a JOGL drawable as its GLEventListener,
 * taking settings, colours, image builders and file lists from the owning ImageRendererImpl.
 * Callers only raise dirty flags for light, camera, perspective and background; display() applies
 * the pending ones inside the GL callback, clears, and renders, running two colour-masked passes
 * with the left and right stereo matrices when an anaglyph mode is on. Each molecule is drawn as
 * spacefill atoms, then wireframe bonds as split-colour lines or sticks, then residue display
 * lists; polygon files follow in an opaque pass and a depth-write-free transparent pass.
 * getPixelData() forces one display that also reads the framebuffer back into ARGB pixels. Scratch
 * vectors and matrices are shared by the drawing helpers, so none of them may rely on a scratch
 * value surviving a call to another helper.
 */
package org.zenvirex.viewer.renderer;

import java.awt.Color;
import java.nio.ByteBuffer;
import java.util.ArrayList;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLEventListener;

import org.zenvirex.viewer.images.AtomImage;
import org.zenvirex.viewer.images.BondImage;
import org.zenvirex.viewer.images.MoleculeImage;
import org.zenvirex.viewer.images.PolygonImage;
import org.zenvirex.viewer.images.ResidueImage;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.Bond;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.HBond;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.molecules.SSBond;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.utils.ColorManager;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * Each getter result from the ImageRendererImpl is read once, in the constructor, and held for the
 * life of this object.
 */
class CanvasRenderer implements GLEventListener {

    private GLAutoDrawable _drawable;
    private RendererListener _listener;
    private ImageRendererImpl _renderer;
    private ViewSettings _viewSettings;
    private ColorManager _colorManager;
    private ImageBuilder _imageBuilder;
    /**
     * Raw lists; renderObjects casts their elements to MoleculeFile and PolygonFile, so any other
     * element type fails at draw time with a ClassCastException.
     */
    private ArrayList _moleculeFiles;
    private ArrayList _polygonFiles;

    /** bool for change view status:light */
    private boolean _changeLight;
    /** bool for change view status:camera */
    private boolean _changeCamera;
    /** bool for change view status:perspective */
    private boolean _changePerspective;
    /** bool for change view status:background color */
    private boolean _changeBackground;
    /** bool for convert screen image to image */
    private boolean _toImage;

    /** float data for currently clipping position */
    private float _currClip;
    /** int array for screen image data */
    private int[] _pixelData;
    /** Vector3f for Stereo-Center */
    private Vector3f _stereoCenter;
    /** float data for Stereo-Rotation-Angle */
    private float _stereoAngle;
    /** Matrix4f for Stereo-View */
    private Matrix4f _stereoMatrix;
    /**
     * Eye matrices rebuilt by setupStereo: the left one rotates the scene by the stereo angle
     * about a vertical axis through the stereo centre, the right one by the negated angle.
     */
    private Matrix4f _stereoMatrixL;
    private Matrix4f _stereoMatrixR;
    /**
     * Result of stereo matrix times an image transform; overwritten for every molecule and polygon
     * file, so it is only valid until the next object is drawn.
     */
    private Matrix4f _stereoTransform;

    /** Vector3f for calculation */
    private Vector3f _vector1 = new Vector3f();
    /**
     * Scratch storage written by setupStereo, getBondMatrix and the drawing helpers; a value put
     * here is only meaningful until the next helper call.
     */
    private Vector3f _vector2 = new Vector3f();
    /** Matrix4f for calculation */
    private Matrix4f _matrix1 = new Matrix4f();
    /**
     * renderClipCap overwrites both scratch matrices, which is why renderAtom reads the sphere
     * centre out of _matrix1 and passes it by value before calling it.
     */
    private Matrix4f _matrix2 = new Matrix4f();
    /**
     * Column-major copy of a Matrix4f filled by processMatrix and handed to glMultMatrixf.
     */
    private float[] _matrixArray = new float[16];
    /** float array for disabled specular color */
    private float[] _colorEmpty = {0.0f, 0.0f, 0.0f, 1.0f};
    /** bool for anaglyph-mode */
    private boolean _drawBlue;
    /**
     * Channel flags for the second anaglyph pass; red is always written by the first pass, so the
     * pair selects which of green and blue carries the right-eye image.
     */
    private boolean _drawGreen;

    public void setRendererListener(RendererListener listener) {
        _listener = listener;
    }

    /**
     * The centre is copied into the existing vector and both eye matrices are rebuilt at once, so
     * the change shows on the next display without any dirty flag.
     */
    void setStereoCenter(Vector3f p) {
        _stereoCenter.set(p);
        setupStereo();
    }

    void setStereoAngle(float a) {
        _stereoAngle = a;
        setupStereo();
    }

    /**
     * A mode value matching none of the three leaves both flags as they were; both start false, so
     * until a known mode arrives the second anaglyph pass writes no colour channel at all.
     */
    void setupAnaglyph(int anaglyphMode) {
        if (anaglyphMode == ViewSettings.ANAGLYPH_REDBLUE) {
            _drawBlue = true;
            _drawGreen = false;
        } else if (anaglyphMode == ViewSettings.ANAGLYPH_REDCYAN) {
            _drawBlue = true;
            _drawGreen = true;
        } else if (anaglyphMode == ViewSettings.ANAGLYPH_REDGREEN) {
            _drawBlue = false;
            _drawGreen = true;
        }
    }

    /**
     * _stereoMatrix stays null here; it is only read while an anaglyph mode is on, and display()
     * assigns an eye matrix to it before each anaglyph pass.
     */
    CanvasRenderer(ImageRendererImpl renderer) {
        _renderer = renderer;
        _viewSettings = _renderer.getViewSettings();
        _colorManager = _renderer.getColorManager();
        _imageBuilder = _renderer.getImageBuilder();
        _moleculeFiles = _renderer.getMoleculeFiles();
        _polygonFiles = _renderer.getPolygonFiles();

        _stereoCenter = new Vector3f();
        _stereoMatrixL = new Matrix4f();
        _stereoMatrixR = new Matrix4f();
        _stereoTransform = new Matrix4f();
    }

    /**
     * Registration makes init, display and reshape run on this drawable's callbacks; it must
     * happen before getPixelData, getDrawable, or a parallel projection, which reads the
     * drawable's size.
     */
    void setDrawable(GLAutoDrawable drawable) {
        _drawable = drawable;
        _drawable.addGLEventListener(this);
    }

    GLAutoDrawable getDrawable() {
        return _drawable;
    }

    /**
     * These setters only raise flags: GL state can be changed only while the context is current,
     * so the work is deferred to the next display callback, which also clears the flag.
     */
    void setLightChanged() {
        _changeLight = true;
    }

    void setCameraChanged() {
        _changeCamera = true;
    }

    void setPerspectiveChanged() {
        _changePerspective = true;
    }

    void setBackgroundChanged() {
        _changeBackground = true;
    }

    /**
     * Sets _toImage so the display call made here also runs createImage, relying on display()
     * having executed the callback before it returns; the field is cleared afterwards so a later
     * call cannot hand back an old frame. The result holds width*height ARGB ints, top row first.
     */
    int[] getPixelData() {
        _toImage = true;
        _drawable.display();
        _toImage = false;

        int[] data = _pixelData;
        _pixelData = null;

        return data;
    }

    /**
     * GLEventListener.init()
     */
    public void init(GLAutoDrawable drawable) {
        // One-time GL state. LEQUAL lets a fragment at exactly the stored depth pass, NORMALIZE
        // rescales the normals distorted by radius scaling of the unit sphere, and back faces are
        // culled. The blend function is set here but blending is only enabled during the polygon
        // passes.
        GL2 gl = drawable.getGL().getGL2();

        gl.glShadeModel(GL2.GL_SMOOTH);
        gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        gl.glClearDepth(1.0);
        gl.glEnable(GL2.GL_DEPTH_TEST);
        gl.glDepthFunc(GL2.GL_LEQUAL);

        gl.glEnable(GL2.GL_LIGHTING);
        gl.glEnable(GL2.GL_NORMALIZE);
        gl.glEnable(GL2.GL_LINE_STIPPLE);
        gl.glCullFace(GL2.GL_BACK);
        gl.glEnable(GL2.GL_CULL_FACE);

        gl.glBlendFunc(GL2.GL_SRC_ALPHA, GL2.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL2.GL_POINT_SMOOTH);

        // Lights are set up once with the context; later changes come through setLightChanged and
        // the next display.
        setupLight(gl);

        if (_listener != null) {
            _listener.screenInitialized();
        }
    }

    /**
     * GLEventListener.display()
     */
    public void display(GLAutoDrawable drawable) {
        GL2 gl = drawable.getGL().getGL2();

        // When the renderer is being disposed, only its display lists and primitives are released
        // and nothing is drawn, yet a pending image read-back and the listener notification still
        // run below.
        if (_renderer.dispose) {
            if (_renderer.deleteList) {
                _renderer.deleteList(gl);
            }
            _renderer.deletePrimitives(gl);

        } else {
            // Pending list deletions happen before primitives are recreated, and all dirty
            // settings are applied before the clear, so a new background colour already applies to
            // this frame's clear.
            if (_renderer.deleteList) {
                _renderer.deleteList(gl);
            }
            if (_renderer.changeDrawlevel) {
                _renderer.createPrimitives(gl);
            }
            if (_changeLight) {
                setupLight(gl);
            }
            if (_changeCamera) {
                setupCamera(gl);
            }
            if (_changePerspective) {
                setupPerspective(gl);
            }
            if (_changeBackground) {
                setupBGColor(gl);
            }

            gl.glClear(GL2.GL_COLOR_BUFFER_BIT | GL2.GL_DEPTH_BUFFER_BIT);

            // Left eye goes into the red channel only; the depth buffer is cleared between passes
            // so right-eye geometry is not hidden by left-eye depths, while colour is kept so both
            // images combine. The mask is restored because glClear honours the colour mask, and
            // the next frame's clear must reach every channel.
            if (_viewSettings.getAnaglyphMode() != ViewSettings.ANAGLYPH_OFF) {
                _stereoMatrix = _stereoMatrixL;
                gl.glColorMask(true, false, false, false);
                renderObjects(gl);

                gl.glClear(GL2.GL_DEPTH_BUFFER_BIT);

                _stereoMatrix = _stereoMatrixR;
                gl.glColorMask(false, _drawGreen, _drawBlue, false);
                renderObjects(gl);

                gl.glColorMask(true, true, true, true);
            } else {
                renderObjects(gl);
            }

            gl.glFlush();
        }

        // The read-back runs after glFlush so it sees this frame's drawing, and before the
        // listener hears that the screen was drawn.
        if (_toImage) {
            createImage(gl);
        }

        if (_listener != null) {
            _listener.screenDrawed();
        }
    }

    /**
     * GLEventListener.reshape()
     */
    public void reshape(GLAutoDrawable drawable, int x, int y, int width, int height) {
        // Aspect is width over height, e.g. 800x600 gives 1.333; the projection itself is rebuilt
        // lazily on the next display through the perspective flag.
        _viewSettings.setAspectRatio(((float)width / (float)height));
        setPerspectiveChanged();

        if (_listener != null) {
            _listener.screenResized(x, y, width, height);
        }
    }

    /**
     * GLEventListener.dispose ()
     */
    public void dispose(GLAutoDrawable drawable) {
    }

    /**
     * Two directional diffuse lights plus global ambient. A position with w = 0 is a direction
     * pointing toward the light, so negating the configured direction makes light travel along it:
     * a direction of (0,0,-1) becomes position (0,0,1,0), light arriving from +z. A diffuse
     * strength of exactly zero switches that light off instead of setting it.
     */
    private void setupLight(GL2 gl) {
        float ambient = _viewSettings.getAmbient();
        float[] amb = {ambient, ambient, ambient, 1.0f};
        gl.glLightModelfv(GL2.GL_LIGHT_MODEL_AMBIENT, amb, 0);

        float diff1 = _viewSettings.getDiffuse1();
        if (diff1 != 0.0f) {
            float[] diffuse1 = {diff1, diff1, diff1, 1.0f};
            float[] dir1 = _viewSettings.getDiffuseDir1();
            float[] light1 = {-dir1[0], -dir1[1], -dir1[2], 0.0f};
            gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_POSITION, light1, 0);
            gl.glLightfv(GL2.GL_LIGHT0, GL2.GL_DIFFUSE, diffuse1, 0);
            gl.glEnable(GL2.GL_LIGHT0);
        } else {
            gl.glDisable(GL2.GL_LIGHT0);
        }

        float diff2 = _viewSettings.getDiffuse2();
        if (diff2 != 0.0f) {
            float[] diffuse2 = {diff2, diff2, diff2, 1.0f};
            float[] dir2 = _viewSettings.getDiffuseDir2();
            float[] light2 = {-dir2[0], -dir2[1], -dir2[2], 0.0f};
            gl.glLightfv(GL2.GL_LIGHT1, GL2.GL_POSITION, light2, 0);
            gl.glLightfv(GL2.GL_LIGHT1, GL2.GL_DIFFUSE, diffuse2, 0);
            gl.glEnable(GL2.GL_LIGHT1);
        } else {
            gl.glDisable(GL2.GL_LIGHT1);
        }

        _changeLight = false;
    }

    /**
     * The modelview becomes a pure translation by the negated camera position; renderObjects keeps
     * this matrix as the base and pushes each object's transform on top of it, so the camera
     * carries no rotation of its own.
     */
    private void setupCamera(GL2 gl) {
        gl.glMatrixMode(GL2.GL_MODELVIEW);
        gl.glLoadIdentity();

        Vector3f camera = _viewSettings.getCameraPosition();
        gl.glTranslatef(-camera.x, -camera.y, -camera.z);

        _changeCamera = false;
    }

    /**
     * Perspective: top = near * tan(fieldAngle / 2), the angle being in radians as Math.tan
     * requires, and width follows the stored aspect. Example: near 1, angle pi/2, aspect 1.5 gives
     * top 1, bottom -1, left -1.5, right 1.5. Parallel: half-height is the view size and
     * half-width scales it by the drawable's pixel size, e.g. view size 10 at 800x600 gives a
     * half-width of 13.33.
     */
    private void setupPerspective(GL2 gl) {
        gl.glMatrixMode(GL2.GL_PROJECTION);
        gl.glLoadIdentity();

        float n = _viewSettings.getNearClipping();
        float f = _viewSettings.getFarClipping();

        if (!_viewSettings.isParallelProjection()) {
            float h = _viewSettings.getFieldAngle();
            float a = _viewSettings.getAspectRatio();

            float top = n * ((float)Math.tan(h / 2.0f));
            float bottom = -top;
            float left = a * bottom;
            float right = a * top;

            gl.glFrustum(left, right, bottom, top, n, f);
        } else {
            int width = _drawable.getWidth();
            int height = _drawable.getHeight();
            float v = _viewSettings.getViewSize();

            float a = (v * (float)width) / height;
            float top = v;
            float bottom = -v;
            float left = -a;
            float right = a;
            gl.glOrtho(left, right, bottom, top, n, f);
        }

        _changePerspective = false;
    }

    private void setupBGColor(GL2 gl) {
        Color c = _viewSettings.getBGColor();
        // Colour components 0..255 are scaled to GL's 0..1 range, e.g. 128 becomes 0.502; alpha is
        // passed through the same way.
        gl.glClearColor((float)c.getRed() / 255.0f,
                        (float)c.getGreen() / 255.0f,
                        (float)c.getBlue() / 255.0f,
                        (float)c.getAlpha() / 255.0f);

        _changeBackground = false;
    }

    /**
     * Each eye matrix is composed as T(centre) * R_y(angle) * T(-centre): shift the centre to the
     * origin, rotate, shift back. _matrix1 holds T(centre) and _matrix2 T(-centre); the right eye
     * repeats this with the negated angle.
     */
    private void setupStereo() {
        _vector1.set(_stereoCenter);
        _matrix1.translation(_vector1);
        _vector1.multiply(-1.0f);
        _matrix2.translation(_vector1);

        _stereoMatrixL.rotationY(_stereoAngle);
        _stereoMatrixL.multiply(_stereoMatrixL, _matrix2);
        _stereoMatrixL.multiply(_matrix1, _stereoMatrixL);

        _stereoMatrixR.rotationY(-_stereoAngle);
        _stereoMatrixR.multiply(_stereoMatrixR, _matrix2);
        _stereoMatrixR.multiply(_matrix1, _stereoMatrixR);
    }

    /**
     * glReadPixels fills four bytes per pixel in RGBA order, rows starting at the bottom-left
     * corner, so the buffer size is 4 * width * height bytes.
     */
    private void createImage(GL2 gl) {
        int width = _drawable.getWidth();
        int height = _drawable.getHeight();

        byte[] byteBuffer = new byte[4 * width * height];

        gl.glReadPixels(0, 0, width, height,
                        GL2.GL_RGBA, GL2.GL_UNSIGNED_BYTE, ByteBuffer.wrap(byteBuffer));
        _pixelData = new int[width * height];

        // GL rows start at the bottom; flip them into top-down ARGB pixels
        int rowOffset;
        int pixelPtr = 0;
        int a, r, g, b;
        for (int y = height - 1; y >= 0; y--) {
            // For a 2x2 drawable the first output pixel comes from offset 4 * (2 * 1) = 8, the
            // start of the topmost GL row.
            rowOffset = 4 * (width * y);
            for (int x = 0; x < width; x++) {
                // Masking with 0xff stops bytes of 128 and above from sign-extending into negative
                // ints.
                r = byteBuffer[rowOffset++] & 0xff;
                g = byteBuffer[rowOffset++] & 0xff;
                b = byteBuffer[rowOffset++] & 0xff;
                a = byteBuffer[rowOffset++] & 0xff;

                // Packs ARGB: r 0x10, g 0x20, b 0x30, a 0xff gives 0xff102030.
                _pixelData[pixelPtr++] = (a << 24) | (r << 16) | (g << 8) | b;
            }
        }
    }

    private void renderObjects(GL2 gl) {
        gl.glMatrixMode(GL2.GL_MODELVIEW);

        // Near clip plane as a z value in object coordinates after the image transform but before
        // the camera translation: eye-space z is z - camera.z and the near plane sits at -near, so
        // camera z 50 and near 10 give 40. renderAtom compares sphere centres with this value to
        // decide on clip caps.
        _currClip = _viewSettings.getCameraPosition().z -
                _viewSettings.getNearClipping();

        // Specular material is set once per pass; renderClipCap swaps it temporarily and puts the
        // normal colour back.
        if (_viewSettings.getSpecular()) {
            gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_SPECULAR,
                            _viewSettings.getSpecularColor(), 0);

            gl.glMaterialf(GL2.GL_FRONT_AND_BACK, GL2.GL_SHININESS,
                           _viewSettings.getShininess());
        } else {
            gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_SPECULAR,
                            _colorEmpty, 0);
        }

        MoleculeFile mFile;

        for (int fileId = 0; fileId < _moleculeFiles.size(); fileId++) {
            mFile = (MoleculeFile)_moleculeFiles.get(fileId);
            if (mFile.isDisplayed()) {
                // An animation file draws only its current frame's molecule; otherwise every
                // molecule in the file is drawn.
                if (mFile.isAnimation()) {
                    renderMolecule(mFile.getMolecule(mFile.getCurrentFrame()), gl);
                } else {
                    for (int molId = 0; molId < mFile.numMolecules(); molId++) {
                        renderMolecule(mFile.getMolecule(molId), gl);
                    }
                }
            }
        }

        // Line smoothing and blending cover both polygon passes only and are switched off at the
        // end, so molecule drawing in the next pass or frame is unaffected.
        gl.glEnable(GL2.GL_LINE_SMOOTH);
        gl.glEnable(GL2.GL_BLEND);

        PolygonFile pFile;

        for (int fileId = 0; fileId < _polygonFiles.size(); fileId++) {
            pFile = (PolygonFile)_polygonFiles.get(fileId);
            if (pFile.isDisplayed()) {
                renderPolygon(pFile, false, gl);
            }
        }

        // Primitives with non-zero transparency are drawn after the opaque pass with depth writes
        // off: they are still hidden behind opaque geometry but do not block one another.
        gl.glDepthMask(false);

        for (int fileId = 0; fileId < _polygonFiles.size(); fileId++) {
            pFile = (PolygonFile)_polygonFiles.get(fileId);
            if (pFile.isDisplayed()) {
                renderPolygon(pFile, true, gl);
            }
        }

        gl.glDepthMask(true);

        gl.glDisable(GL2.GL_BLEND);
        gl.glDisable(GL2.GL_LINE_SMOOTH);
    }

    /**
     * Bond, backbone, H-bond and SS-bond image data are set up lazily, the first time each is
     * found built but not initialized, and residue lists are rebuilt whenever flagged. Plain
     * stereo mode always applies the left eye matrix here; anaglyph mode applies whichever eye
     * display() selected.
     */
    private void renderMolecule(Molecule m, GL2 gl) {
        MoleculeImage mImage = m.getImage();

        if (m.builtBond() && !mImage.bondInitialized()) {
            _imageBuilder.setupBond(m);
        }

        if (m.builtBackbone() && !mImage.backboneInitialized()) {
            _imageBuilder.setupBackbone(m);
        }

        if (m.builtHBond() && !mImage.hbondInitialized()) {
            _imageBuilder.setupHBond(m);
        }

        if (m.builtSSBond() && !mImage.ssbondInitialized()) {
            _imageBuilder.setupSSBond(m);
        }

        if (mImage.refreshResidue()) {
            _imageBuilder.buildResidueImage(m, gl);
        }

        Matrix4f view = mImage.getTransform();

        if (_viewSettings.isStereo()) {
            _stereoTransform.multiply(_stereoMatrixL, view);
            view = _stereoTransform;
        } else if (_viewSettings.getAnaglyphMode() != ViewSettings.ANAGLYPH_OFF) {
            _stereoTransform.multiply(_stereoMatrix, view);
            view = _stereoTransform;
        }

        Chain chain;
        Residue res;

        // Atoms are drawn before any bond of the molecule because renderAtom records each atom's
        // cap radius, which renderStick then reads to decide whether a stick end needs its own cap
        // sphere.
        for (int chId = 0; chId < m.numChains(); chId++) {
            chain = m.getChain(chId);
            for (int resId = 0; resId < chain.numResidues(); resId++) {
                res = chain.getResidue(resId);
                for (int atomId = 0; atomId < res.numAtoms(); atomId++) {
                    renderAtom(res.getAtom(atomId), view, false, null, 0.0f, gl);
                }
            }

            for (int bbId = 0; bbId < chain.numBackbones(); bbId++) {
                renderBond(chain.getBackbone(bbId), view, gl);
            }
        }

        for (int bondId = 0; bondId < m.numBonds(); bondId++) {
            renderBond(m.getBond(bondId), view, gl);
        }

        // The molecule-level flag picks the alpha-carbon endpoints and image for every hydrogen
        // bond instead of the bonded atoms.
        boolean hbondBackbone = mImage.hbondBackbone();
        for (int hbId = 0; hbId < m.numHBonds(); hbId++) {
            renderHBond(m.getHBond(hbId), view, hbondBackbone, gl);
        }

        boolean ssbondBackbone = mImage.ssbondBackbone();
        for (int ssId = 0; ssId < m.numSSBonds(); ssId++) {
            renderSSBond(m.getSSBond(ssId), view, ssbondBackbone, gl);
        }

        // Residue lists come last and are drawn with the molecule's view matrix alone, not per
        // atom.
        renderResidue(m, view, gl);
    }

    /**
     * Matrix4f fields are named mRowColumn; GL wants column-major order, so column 1 goes to
     * indices 0..3 and the translation m14, m24, m34 lands at 12..14.
     */
    private void processMatrix(Matrix4f matrix) {
        _matrixArray[0] = matrix.m11;
        _matrixArray[1] = matrix.m21;
        _matrixArray[2] = matrix.m31;
        _matrixArray[3] = matrix.m41;
        _matrixArray[4] = matrix.m12;
        _matrixArray[5] = matrix.m22;
        _matrixArray[6] = matrix.m32;
        _matrixArray[7] = matrix.m42;
        _matrixArray[8] = matrix.m13;
        _matrixArray[9] = matrix.m23;
        _matrixArray[10] = matrix.m33;
        _matrixArray[11] = matrix.m43;
        _matrixArray[12] = matrix.m14;
        _matrixArray[13] = matrix.m24;
        _matrixArray[14] = matrix.m34;
        _matrixArray[15] = matrix.m44;
    }

    /**
     * Serves two callers: spacefill atoms with their own radius and colour, and bond caps, where
     * renderStick passes the stick radius and half colour. A hidden or non-spacefill atom records
     * a cap radius of zero so any stick touching it gets a cap. The unit sphere list is placed by
     * view * T(atom) * S(radius).
     */
    private void renderAtom(Atom a, Matrix4f view, boolean isBondCap, Color col,
                            float brad, GL2 gl) {
        if (!isBondCap && (!a.getImage().isDisplayed() ||
            a.getImage().getModel() != AtomImage.MODEL_SPACEFILL)) {
            a.getImage().setCapRadius(0.0f);
            return;
        }

        gl.glPushMatrix();

        float radius = (isBondCap) ? brad : a.getImage().getRadius();

        _matrix1.translation(a.getX(), a.getY(), a.getZ());
        _matrix2.scale(radius, radius, radius);
        _matrix1.multiply(_matrix1, _matrix2);

        _matrix1.multiply(view, _matrix1);

        Color color = (isBondCap) ? col :
                _colorManager.getColor(a.getImage().getColorIndex());

        float[] dcol = {(float)color.getRed() / 255.0f,
                        (float)color.getGreen() / 255.0f,
                        (float)color.getBlue() / 255.0f, 1.0f};

        processMatrix(_matrix1);
        gl.glMultMatrixf(_matrixArray, 0);
        gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE,
                        dcol, 0);
        gl.glCallList(_renderer.sphere);

        gl.glPopMatrix();

        // m34 is the sphere centre's z in the same coordinates as _currClip; the strict test draws
        // a cap only when the near plane cuts through the sphere, e.g. centre 40.5, radius 1, clip
        // 40 gives 39.5 < 40 < 41.5.
        float zval = _matrix1.m34;
        if (_currClip > zval - radius && _currClip < zval + radius) {
            renderClipCap(_matrix1.m14, _matrix1.m24, zval, radius, gl);
        }

        // Recording the radius lets renderStick skip a cap when the atom sphere is at least as
        // wide as the stick.
        a.getImage().setCapRadius(radius);
    }

    /**
     * Covers the cut surface of a sphere with a disc; x and y are already transformed, so no view
     * matrix is applied and the disc stays facing along z. Its radius follows Pythagoras: radius 1
     * and centre 0.5 from the plane give sqrt(1 - 0.25) = 0.866. The caller's strict range test
     * keeps the square root's argument positive.
     */
    private void renderClipCap(float x, float y, float z, float r, GL2 gl) {
        if (_viewSettings.getSpecular()) {
            gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_SPECULAR,
                            _viewSettings.getClipSpecularColor(), 0);
        }

        gl.glPushMatrix();

        float dz = _currClip - z;
        float rad = (float)Math.sqrt(r * r - dz * dz);

        // The disc sits 0.0001 beyond the near plane, farther from the camera, so it is not itself
        // removed by near clipping.
        _matrix1.translation(x, y, _currClip - 0.0001f);
        _matrix2.scale(rad, rad, 1.0f);
        _matrix1.multiply(_matrix1, _matrix2);

        processMatrix(_matrix1);
        gl.glMultMatrixf(_matrixArray, 0);
        gl.glCallList(_renderer.clipCap);
        gl.glPopMatrix();

        if (_viewSettings.getSpecular()) {
            gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_SPECULAR,
                            _viewSettings.getSpecularColor(), 0);
        }
    }

    /**
     * One push of the molecule's view matrix serves every residue, since residue lists are drawn
     * directly under it. Only ribbon, cartoon, cartoon tube and trace models are drawn here; other
     * models are handled by atoms and bonds.
     */
    private void renderResidue(Molecule m, Matrix4f view, GL2 gl) {
        gl.glPushMatrix();
        processMatrix(view);
        gl.glMultMatrixf(_matrixArray, 0);

        Chain chain;
        Residue res;
        ResidueImage rImage;
        Atom a;

        int renderModel, listIndex, color1Index, color2;
        float[] dcol1 = null, dcol2;
        Color col;

        for (int chId = 0; chId < m.numChains(); chId++) {
            chain = m.getChain(chId);
            for (int resId = 0; resId < chain.numResidues(); resId++) {
                res = chain.getResidue(resId);
                rImage = res.getImage();

                if (!rImage.isDisplayed()) {
                    continue;
                }

                renderModel = rImage.getModel();

                if (renderModel != ResidueImage.MODEL_RIBBON &&
                    renderModel != ResidueImage.MODEL_CARTOON &&
                    renderModel != ResidueImage.MODEL_CARTOON_TUBE &&
                    renderModel != ResidueImage.MODEL_TRACE) {
                    continue;
                }

                dcol1 = null;
                listIndex = rImage.getListIndex();
                color1Index = -1;

                // A list index of zero is taken as "no front list". Colour comes from the residue,
                // else from its alpha carbon for proteins or its phosphorus otherwise; if neither
                // gives an index, the whole residue, back list included, is skipped.
                if (listIndex != 0) {
                    color1Index = rImage.getColorIndex();
                    if (color1Index == -1) {
                        a = (res.isProtein()) ? res.getProteinCA() : res.getNucleotideP();

                        if (a != null) {
                            color1Index = a.getImage().getColorIndex();
                        }
                    }

                    if (color1Index == -1) {
                        continue;
                    }

                    col = _colorManager.getColor(color1Index);
                    dcol1 = new float[] {
                            (float)col.getRed() / 255.0f,
                            (float)col.getGreen() / 255.0f,
                            (float)col.getBlue() / 255.0f, 1.0f};

                    gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE,
                                    dcol1, 0);
                    gl.glCallList(listIndex);
                }

                // only models 1 and 2 have a back face list
                if (renderModel != ResidueImage.MODEL_RIBBON &&
                    renderModel != ResidueImage.MODEL_CARTOON) {
                    continue;
                }

                // Zero again means no list was built for this residue's back side.
                listIndex = rImage.getBackListIndex();
                if (listIndex == 0) {
                    continue;
                }

                // Back colour falls back from the residue's own index to the molecule-wide back
                // colour and finally to the front colour.
                color2 = rImage.getBackColorIndex();
                if (color2 == -1) {
                    color2 = m.getImage().getResidueBackColorIndex();
                    if (color2 == -1) {
                        color2 = color1Index;
                    }
                }

                // When the back index equals the front one, the front colour array is reused
                // rather than rebuilt.
                dcol2 = dcol1;
                if (color2 != color1Index) {
                    col = _colorManager.getColor(color2);
                    dcol2 = new float[] {
                            (float)col.getRed() / 255.0f,
                            (float)col.getGreen() / 255.0f,
                            (float)col.getBlue() / 255.0f, 1.0f};
                }

                gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE,
                                dcol2, 0);

                gl.glCallList(listIndex);
            }
        }

        gl.glPopMatrix();
    }

    /**
     * Only the wireframe model is drawn; a radius of exactly zero selects a line, anything else a
     * stick.
     */
    private void renderBond(Bond b, Matrix4f view, GL2 gl) {
        BondImage bImage = b.getImage();
        if (!bImage.isDisplayed() || bImage.getModel() != BondImage.MODEL_WIREFRAME) {
            return;
        }

        if (bImage.getRadius() == 0.0f) {
            renderLine(b.getSrcAtom(), b.getDstAtom(), bImage, view, false, gl);
        } else {
            renderStick(b.getSrcAtom(), b.getDstAtom(), bImage, view, gl);
        }
    }

    /**
     * Each endpoint is placed by view * T(atom) and read back from the translation column, then
     * the line is split at the midpoint so each half takes its own atom's colour: endpoints
     * (0,0,0) and (2,0,0) meet at (1,0,0). Lighting is off while drawing so glColor3f sets the
     * colour directly.
     */
    private void renderLine(Atom a1, Atom a2, BondImage bImage, Matrix4f view,
                            boolean dotted, GL2 gl) {
        _matrix1.translation(a1.getX(), a1.getY(), a1.getZ());
        _matrix2.translation(a2.getX(), a2.getY(), a2.getZ());

        _matrix1.multiply(view, _matrix1);
        _matrix2.multiply(view, _matrix2);

        float x1, y1, z1, x2, y2, z2, x3, y3, z3;

        x1 = _matrix1.m14;
        y1 = _matrix1.m24;
        z1 = _matrix1.m34;

        x2 = _matrix2.m14;
        y2 = _matrix2.m24;
        z2 = _matrix2.m34;

        x3 = (x1 + x2) / 2.0f;
        y3 = (y1 + y2) / 2.0f;
        z3 = (z1 + z2) / 2.0f;

        Color[] bColor = getBondColor(a1, a2, bImage);

        if (dotted) {
            // With factor 1, pattern 0x0F0F alternates four drawn and four skipped pixels; 0xFFFF
            // draws solid, restoring the pattern for later lines since stippling stays enabled
            // from init.
            gl.glLineStipple(1, (short)0x0F0F);
        } else {
            gl.glLineStipple(1, (short)0xFFFF);
        }
        gl.glDisable(GL2.GL_LIGHTING);

        gl.glColor3f((float)bColor[0].getRed() / 255.0f,
                     (float)bColor[0].getGreen() / 255.0f,
                     (float)bColor[0].getBlue() / 255.0f);
        gl.glBegin(GL2.GL_LINES);
        gl.glVertex3f(x1, y1, z1);
        gl.glVertex3f(x3, y3, z3);
        gl.glEnd();

        gl.glColor3f((float)bColor[1].getRed() / 255.0f,
                     (float)bColor[1].getGreen() / 255.0f,
                     (float)bColor[1].getBlue() / 255.0f);
        gl.glBegin(GL2.GL_LINES);
        gl.glVertex3f(x2, y2, z2);
        gl.glVertex3f(x3, y3, z3);
        gl.glEnd();

        gl.glEnable(GL2.GL_LIGHTING);
    }

    /**
     * Two half-cylinders are drawn, one from each atom toward the midpoint, each in its half's
     * colour, using the cylinder list the renderer supplies for this radius.
     */
    private void renderStick(Atom a1, Atom a2, BondImage bImage, Matrix4f view,
                             GL2 gl) {
        int cylinder = _renderer.getCylinder(bImage.getRadius(), gl);

        Color[] bColor = getBondColor(a1, a2, bImage);

        float[] col1 = {(float)bColor[0].getRed() / 255.0f,
                        (float)bColor[0].getGreen() / 255.0f,
                        (float)bColor[0].getBlue() / 255.0f, 1.0f};

        float[] col2 = {(float)bColor[1].getRed() / 255.0f,
                        (float)bColor[1].getGreen() / 255.0f,
                        (float)bColor[1].getBlue() / 255.0f, 1.0f};

        getBondMatrix(a1, bImage, _matrix1, false);
        getBondMatrix(a2, bImage, _matrix2, true);

        gl.glDisable(GL2.GL_NORMALIZE);
        gl.glPushMatrix();
        _matrix1.multiply(view, _matrix1);
        processMatrix(_matrix1);
        gl.glMultMatrixf(_matrixArray, 0);
        gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE, col1, 0);
        gl.glCallList(cylinder);
        gl.glPopMatrix();

        gl.glPushMatrix();
        _matrix2.multiply(view, _matrix2);
        processMatrix(_matrix2);
        gl.glMultMatrixf(_matrixArray, 0);
        gl.glMaterialfv(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE, col2, 0);
        gl.glCallList(cylinder);
        gl.glPopMatrix();

        gl.glEnable(GL2.GL_NORMALIZE);

        // When bond caps are on, each end whose recorded atom radius this frame is smaller than
        // the stick gets a sphere of stick radius in that half's colour; a hidden or non-spacefill
        // atom recorded zero, so it always gets one.
        if (_viewSettings.getBondCap()) {
            float radius = bImage.getRadius();

            if (a1.getImage().getCapRadius() < radius) {
                renderAtom(a1, view, true, bColor[0], radius, gl);
            }
            if (a2.getImage().getCapRadius() < radius) {
                renderAtom(a2, view, true, bColor[1], radius, gl);
            }
        }
    }

    /**
     * A bond colour index other than -1 colours both halves; otherwise each half takes its atom's
     * colour. A new two-element array is returned each call.
     */
    private Color[] getBondColor(Atom a1, Atom a2, BondImage bImage) {
        Color[] result = new Color[2];

        if (bImage.getColorIndex() != -1) {
            result[0] = result[1] = _colorManager.getColor(bImage.getColorIndex());
        } else {
            result[0] = _colorManager.getColor(a1.getImage().getColorIndex());
            result[1] = _colorManager.getColor(a2.getImage().getColorIndex());
        }

        return result;
    }

    /**
     * Builds the model matrix for one half-stick: column 1 is the normal, column 2 their cross
     * product, column 3 the direction scaled by half the bond length, column 4 the atom position.
     * For a bond of length 3 the local z of 1 reaches 1.5 units along the direction, the midpoint.
     * For the second atom, negating columns 2 and 3 together turns the stick back toward the
     * midpoint while leaving the determinant's sign, and so face winding and culling, unchanged.
     */
    private void getBondMatrix(Atom a, BondImage bImage, Matrix4f mat, boolean neg) {
        int dir = (neg) ? -1 : 1;
        float size = 1.0f;

        float dist = bImage.getDistance() / 2.0f;

        bImage.getDirection(_vector1);
        bImage.getNormal(_vector2);

        Vector3f d = _vector1;
        Vector3f n = _vector2;

        mat.m11 = size * n.x;
        mat.m21 = size * n.y;
        mat.m31 = size * n.z;
        mat.m41 = 0.0f;

        mat.m12 = dir * size * (d.y * n.z - d.z * n.y);
        mat.m22 = dir * size * (d.z * n.x - d.x * n.z);
        mat.m32 = dir * size * (d.x * n.y - d.y * n.x);
        mat.m42 = 0.0f;

        mat.m13 = dir * dist * d.x;
        mat.m23 = dir * dist * d.y;
        mat.m33 = dir * dist * d.z;
        mat.m43 = 0.0f;

        mat.m14 = a.getX();
        mat.m24 = a.getY();
        mat.m34 = a.getZ();
        mat.m44 = 1.0f;
    }

    /**
     * The highlight flag swaps in the alpha-carbon image and endpoints; a missing endpoint skips
     * the bond. Zero radius gives a dotted line, any other radius a solid stick.
     */
    private void renderHBond(HBond h, Matrix4f view, boolean highlight, GL2 gl) {
        BondImage bImage = (highlight) ? h.getImageCA() : h.getImage();
        if (!bImage.isDisplayed() || bImage.getModel() != BondImage.MODEL_WIREFRAME) {
            return;
        }

        Atom a1 = (highlight) ? h.getSrcCA() : h.getSrcAtom();
        Atom a2 = (highlight) ? h.getDstCA() : h.getDstAtom();

        if (a1 == null || a2 == null) {
            return;
        }

        if (bImage.getRadius() == 0.0f) {
            renderLine(a1, a2, bImage, view, true, gl);
        } else {
            renderStick(a1, a2, bImage, view, gl);
        }
    }

    /**
     * Same selection as hydrogen bonds: alpha-carbon image and endpoints when highlighted, dotted
     * line for zero radius, stick otherwise.
     */
    private void renderSSBond(SSBond ssBond, Matrix4f view, boolean highlight, GL2 gl) {
        BondImage bImage = (highlight) ? ssBond.getImageCA() : ssBond.getImage();
        if (!bImage.isDisplayed() || bImage.getModel() != BondImage.MODEL_WIREFRAME) {
            return;
        }

        Atom a1 = (highlight) ? ssBond.getSrcCA() : ssBond.getSrcAtom();
        Atom a2 = (highlight) ? ssBond.getDstCA() : ssBond.getDstAtom();

        if (a1 == null || a2 == null) {
            return;
        }

        if (bImage.getRadius() == 0.0f) {
            renderLine(a1, a2, bImage, view, true, gl);
        } else {
            renderStick(a1, a2, bImage, view, gl);
        }
    }

    /**
     * Called twice per file and frame, opaque pass first, so a pending rebuild happens in the
     * opaque pass. Each primitive type is drawn in the pass matching its transparency: zero in the
     * opaque pass, non-zero in the transparent one. COLOR_MATERIAL lets colours recorded in the
     * lists drive ambient and diffuse.
     */
    private void renderPolygon(PolygonFile pFile, boolean isTransparent, GL2 gl) {
        PolygonImage pImage = pFile.getImage();
        if (pImage.refresh()) {
            _imageBuilder.buildPolygonImage(pFile, gl);
        }

        gl.glPushMatrix();

        Matrix4f view = pImage.getTransform();
        if (_viewSettings.isStereo()) {
            _stereoTransform.multiply(_stereoMatrixL, view);
            view = _stereoTransform;
        } else if (_viewSettings.getAnaglyphMode() != ViewSettings.ANAGLYPH_OFF) {
            _stereoTransform.multiply(_stereoMatrix, view);
            view = _stereoTransform;
        }

        processMatrix(view);
        gl.glMultMatrixf(_matrixArray, 0);

        gl.glEnable(GL2.GL_COLOR_MATERIAL);
        gl.glColorMaterial(GL2.GL_FRONT_AND_BACK, GL2.GL_AMBIENT_AND_DIFFUSE);

        if (pFile.getTriangleIndices().length != 0 && 
            ((isTransparent && pImage.getTriangleTransparency() != 0.0f) ||
             (!isTransparent && pImage.getTriangleTransparency() == 0.0f))) {
            gl.glCallList(pImage.getTriangleListIndex());
            // The back list is drawn with clockwise front faces, so with back-face culling on, the
            // faces wound the opposite way survive and the surface shows its other side; the
            // default is restored afterwards.
            gl.glFrontFace(GL2.GL_CW);
            gl.glCallList(pImage.getTriangleBackListIndex());
            gl.glFrontFace(GL2.GL_CCW);
        }

        if (pFile.getQuadIndices().length != 0 &&
            ((isTransparent && pImage.getQuadTransparency() != 0.0f) ||
             (!isTransparent && pImage.getQuadTransparency() == 0.0f))) {
            gl.glCallList(pImage.getQuadListIndex());
            gl.glFrontFace(GL2.GL_CW);
            gl.glCallList(pImage.getQuadBackListIndex());
            gl.glFrontFace(GL2.GL_CCW);
        }

        // Points, lines and polylines are drawn unlit; their size or width is set even in a pass
        // that skips their list, and reset to 1 below so later drawing is unaffected.
        gl.glDisable(GL2.GL_LIGHTING);

        if (pFile.getPointIndices().length != 0) {
            gl.glPointSize(pImage.getPointSize());
            if ((isTransparent && pImage.getPointTransparency() != 0.0f) ||
                (!isTransparent && pImage.getPointTransparency() == 0.0f)) {
                gl.glCallList(pImage.getPointListIndex());
            }
        }

        if (pFile.getLineIndices().length != 0) {
            gl.glLineWidth(pImage.getLineWidth());
            if ((isTransparent && pImage.getLineTransparency() != 0.0f) ||
                (!isTransparent && pImage.getLineTransparency() == 0.0f)) {
                gl.glCallList(pImage.getLineListIndex());
            }
        }

        if (pFile.getPolylineIndices().length != 0) {
            gl.glLineWidth(pImage.getPolylineWidth());
            if ((isTransparent && pImage.getPolylineTransparency() != 0.0f) ||
                (!isTransparent && pImage.getPolylineTransparency() == 0.0f)) {
                gl.glCallList(pImage.getPolylineListIndex());
            }
        }

        gl.glPointSize(1.0f);
        gl.glLineWidth(1.0f);

        gl.glEnable(GL2.GL_LIGHTING);
        gl.glDisable(GL2.GL_COLOR_MATERIAL);

        gl.glPopMatrix();
    }
}
