/*
 * Owns the OpenGL drawing surfaces and the display lists the viewer draws with. initialize builds
 * a left AWT GLCanvas or NEWT window, hands it to a CanvasRenderer and allocates scratch buffers
 * shared by every list-building method; initializeStereo can later add a right surface that shares
 * the left GL context. render asks each surface to display, while the package-level methods
 * (createPrimitives, createResidueImage, createPolygonImage, getCylinder, deleteList) compile or
 * free display lists through the GL2 object passed in, so they must run while that context is
 * current. Removing a file only queues it, and the package-visible flags changeDrawlevel,
 * deleteList and dispose record work that is still pending.
 */
package org.zenvirex.viewer.renderer;

import com.jogamp.newt.awt.NewtCanvasAWT;
import com.jogamp.newt.opengl.GLWindow;

import java.awt.Canvas;
import java.awt.image.BufferedImage;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.opengl.GL2;
import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLCapabilities;
import javax.media.opengl.GLException;
import javax.media.opengl.GLProfile;
import javax.media.opengl.awt.GLCanvas;

import org.zenvirex.viewer.images.PolygonImage;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.utils.ColorManager;
import org.zenvirex.viewer.utils.Vector3f;

public class ImageRendererImpl implements ImageRenderer {
  /**
   * True selects a NEWT GLWindow inside a NewtCanvasAWT, false a plain AWT GLCanvas; dispose and
   * destroyGLWindow cast the drawables to GLWindow only when this is true.
   */
  private boolean _newt;
  private ViewSettings _viewSettings;
  private ColorManager _colorManager;
  private ImageBuilder _imageBuilder;
  private boolean _ready;
  private boolean _running;
  private GLCapabilities _capabilities;
  private Canvas _canvasL;
  private Canvas _canvasR;
  private GLAutoDrawable _drawableL;
  private GLAutoDrawable _drawableR;
  private CanvasRenderer _rendererL;
  private CanvasRenderer _rendererR;
  private ArrayList _moleculeFiles;
  private ArrayList _polygonFiles;
  /**
   * Files already removed from the live lists whose display lists are not freed yet;
   * deleteList(GL2) empties these.
   */
  private ArrayList _deleteMoleculeFiles;
  private ArrayList _deletePolygonFiles;
  /**
   * Set by initialize and setDrawlevelChanged, cleared by createPrimitives once the sphere and
   * cylinders are rebuilt.
   */
  boolean changeDrawlevel;
  /**
   * True while removed files wait in the delete queues.
   */
  boolean deleteList;
  boolean dispose;
  /**
   * Display list ids of shared primitives; 0 means no list is held.
   */
  int sphere;
  int clipCap;
  int cylinder;
  /**
   * Scratch buffers reused by every list-building call, so their contents last only until the next
   * setFloatBuffer or setIntBuffer.
   */
  private FloatBuffer _floatBuffer;
  private IntBuffer _intBuffer;
  /**
   * Cylinder display list ids keyed by Float radius.
   */
  private Hashtable _table;
  /**
   * Unit-circle cosines and sines of the cylinder rim, sized 2 * drawlevel by setupCylinder.
   */
  private float[] _x;
  private float[] _y;
  private int[] _indices;
  private IntBuffer _indicesBuffer;
  /**
   * One-entry cache in front of _table; setupCylinder sets it to -1 so the first lookup after a
   * rebuild always misses.
   */
  private float _prevRadius;
  private int _prevList;

  public ImageRendererImpl(boolean newt) {
    _newt = newt;
  }

  /**
   * Order matters: both CanvasRenderers must exist before initializeGraphics, which hands the left
   * drawable to _rendererL. The listener goes to the left renderer only, and changeDrawlevel
   * starts true so the primitives are marked as needing a build.
   */
  @Override
  public void initialize(ColorManager colorManager,
                         RendererListener listener) {
    _colorManager = colorManager;
    _viewSettings = new ViewSettings();
    _imageBuilder = new ImageBuilder(this);
    _moleculeFiles = new ArrayList();
    _polygonFiles = new ArrayList();
    _deleteMoleculeFiles = new ArrayList();
    _deletePolygonFiles = new ArrayList();
    _rendererL = new CanvasRenderer(this);
    _rendererR = new CanvasRenderer(this);
    _rendererL.setRendererListener(listener);
    initializeGraphics();
    changeDrawlevel = true;
    _table = new Hashtable();
    initBuffer();
  }

  public Canvas getCanvasL() {
    return _canvasL;
  }

  public Canvas getCanvasR() {
    return _canvasR;
  }

  public GLAutoDrawable getDrawableL() {
    return _drawableL;
  }

  public GLAutoDrawable getDrawableR() {
    return _drawableR;
  }

  @Override
  public ViewSettings getViewSettings() {
    return _viewSettings;
  }

  @Override
  public boolean graphicsReady() {
    return _ready;
  }

  @Override
  public boolean running() {
    return _running;
  }

  @Override
  public ArrayList getMoleculeFiles() {
    return _moleculeFiles;
  }

  @Override
  public ArrayList getPolygonFiles() {
    return _polygonFiles;
  }

  @Override
  public void setColorManager(ColorManager colorManager) {
    _colorManager = colorManager;
  }

  @Override
  public ColorManager getColorManager() {
    return _colorManager;
  }

  /**
   * Does nothing until initializeGraphics has run; otherwise resumes and draws at once.
   */
  @Override
  public void start() {
    if(_ready) {
      _running = true;
      render();
    }
  }

  @Override
  public void stop() {
    _running = false;
  }

  @Override
  public void add(MoleculeFile moleculeFile) {
    _moleculeFiles.add(moleculeFile);
  }

  /**
   * Unlike the molecule overload, a polygon file also gets its image set up through the
   * ImageBuilder.
   */
  @Override
  public void add(PolygonFile polygonFile) {
    _polygonFiles.add(polygonFile);
    _imageBuilder.setupPolygonImage(polygonFile);
  }

  /**
   * Only queues the file, since freeing its lists needs a GL object; deleteList(GL2) does that
   * later. A file not in the list is ignored, so removing it twice queues it once.
   */
  @Override
  public void remove(MoleculeFile moleculeFile) {
    int idx = _moleculeFiles.indexOf(moleculeFile);
    if(idx != -1) {
      _moleculeFiles.remove(idx);
      _deleteMoleculeFiles.add(moleculeFile);
      deleteList = true;
    }
  }

  @Override
  public void remove(PolygonFile polygonFile) {
    int idx = _polygonFiles.indexOf(polygonFile);
    if(idx != -1) {
      _polygonFiles.remove(idx);
      _deletePolygonFiles.add(polygonFile);
      deleteList = true;
    }
  }

  /**
   * Left view always, right view only in stereo. After a shininess change both views are drawn a
   * second time and the flag is reset; a GLException is printed and swallowed.
   */
  @Override
  public void render() {
    try {
      if(_running) {
        _drawableL.display();
        if(_viewSettings.isStereo()) {
          _drawableR.display();
        }
        if(_viewSettings.shininessChanged()) {
          _drawableL.display();
          if(_viewSettings.isStereo()) {
            _drawableR.display();
          }
          _viewSettings.setShininessChanged(false);
        }
      }
    } catch(GLException e) {
      System.out.println(e.getMessage());
    }
  }

  /**
   * Builds the image at the left canvas size from the renderers' pixel data. In stereo each output
   * row is w left pixels then w right pixels, so w=2, h=1 gives [L0, L1, R0, R1] in a 4x1 image;
   * both arrays must hold at least w*h ints.
   */
  @Override
  public BufferedImage getImage() {
    int w = _canvasL.getWidth();
    int h = _canvasL.getHeight();
    BufferedImage image = null;
    if(_viewSettings.isStereo()) {
      int[] ia1 = _rendererL.getPixelData();
      int[] ia2 = _rendererR.getPixelData();
      int[] ia = new int[2 * w * h];
      int i = 0;
      int j = 0;
      int k = 0;
      for(int row=0;row<h;row++) {
        for(int col=0;col<w;col++) {
          ia[i++] = ia1[j++];
        }
        for(int col=0;col<w;col++) {
          ia[i++] = ia2[k++];
        }
      }
      image = new BufferedImage(2 * w, h, BufferedImage.TYPE_INT_RGB);
      image.setRGB(0, 0, 2 * w, h, ia, 0, 2 * w);
    } else {
      int[] ia = _rendererL.getPixelData();
      image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
      image.setRGB(0, 0, w, h, ia, 0, w);
    }
    return image;
  }

  @Override
  public void setLightChanged() {
    _rendererL.setLightChanged();
    _rendererR.setLightChanged();
  }

  @Override
  public void setCameraChanged() {
    _rendererL.setCameraChanged();
    _rendererR.setCameraChanged();
  }

  @Override
  public void setPerspectiveChanged() {
    _rendererL.setPerspectiveChanged();
    _rendererR.setPerspectiveChanged();
  }

  @Override
  public void setBackgroundChanged() {
    _rendererL.setBackgroundChanged();
    _rendererR.setBackgroundChanged();
  }

  @Override
  public void setDrawlevelChanged() {
    changeDrawlevel = true;
  }

  /**
   * The flag is set before the display call so code run during that display can read it. With NEWT
   * the windows are hidden and detached from their parent; the right one is skipped if
   * initializeStereo never created it.
   */
  @Override
  public void dispose() {
    dispose = true;
    _drawableL.display();
    if(_newt) {
      GLWindow drawableL = (GLWindow)_drawableL;
      GLWindow drawableR = (GLWindow)_drawableR;
      drawableL.setVisible(false);
      drawableL.reparentWindow(null);
      if(drawableR != null) {
        drawableR.setVisible(false);
        drawableR.reparentWindow(null);
      }
    }
  }

  /**
   * Destroys the NEWT windows; AWT canvases are left alone.
   */
  @Override
  public void destroyGLWindow() {
    if(_newt) {
      GLWindow drawableL = (GLWindow)_drawableL;
      GLWindow drawableR = (GLWindow)_drawableR;
      drawableL.destroy();
      if(drawableR != null) {
        drawableR.destroy();
      }
    }
  }

  /**
   * Needs initialize first for _capabilities and the left drawable. Sharing the left GL context
   * lets display lists compiled in one view be called in the other.
   */
  @Override
  public void initializeStereo() {
    if(_newt) {
      GLWindow glWindow = GLWindow.create(_capabilities);
      glWindow.setSharedContext(_drawableL.getContext());
      _canvasR = new NewtCanvasAWT(glWindow);
      _drawableR = glWindow;
    } else {
      GLCanvas canvas = new GLCanvas(_capabilities, null, _drawableL.getContext(), null);
      _canvasR = canvas;
      _drawableR = canvas;
    }
    _rendererR.setDrawable(_drawableR);
  }

  /**
   * Both renderers are told that camera, perspective and background changed so each view is set up
   * again for the new mode.
   */
  @Override
  public void setStereo(boolean b) {
    _viewSettings.setStereo(b);
    setCameraChanged();
    setPerspectiveChanged();
    setBackgroundChanged();
  }

  @Override
  public void setStereoCenter(Vector3f center) {
    _viewSettings.setStereoCenter(center);
    _rendererL.setStereoCenter(center);
    _rendererR.setStereoCenter(center);
  }

  /**
   * The right view gets the negated angle: 3 gives +3 on the left and -3 on the right.
   */
  @Override
  public void setStereoAngle(float angle) {
    _viewSettings.setStereoAngle(angle);
    _rendererL.setStereoAngle(angle);
    _rendererR.setStereoAngle(-angle);
  }

  /**
   * Only the left renderer gets the anaglyph setup.
   */
  @Override
  public void setAnaglyphMode(int anaglyphMode) {
    _viewSettings.setAnaglyphMode(anaglyphMode);
    _rendererL.setupAnaglyph(anaglyphMode);
  }

  ImageBuilder getImageBuilder() {
    return _imageBuilder;
  }

  /**
   * Compiles vertex data into a display list and returns its id: a nonzero listID is recompiled in
   * place, 0 gets a new id. va holds six floats per vertex (normal, then position) and ia indexes
   * it as quads; an empty va still yields a valid empty list.
   */
  int createResidueImage(int listID, float[] va, int[] ia, GL2 gl) {
    if(listID == 0) {
      listID = gl.glGenLists(1);
    }
    gl.glNewList(listID, GL2.GL_COMPILE);
    if(va.length != 0) {
      setFloatBuffer(va);
      setIntBuffer(ia);
      gl.glInterleavedArrays(GL2.GL_N3F_V3F, 0, _floatBuffer);
      gl.glDrawElements(GL2.GL_QUADS, ia.length, GL2.GL_UNSIGNED_INT, _intBuffer);
    }
    gl.glEndList();
    return listID;
  }

  /**
   * Like createResidueImage, but each vertex has ten floats (RGBA color, normal, position) and the
   * primitive type comes from drawType.
   */
  int createPolygonImage(int listID, int drawType, float[] vertices, int[] indices, GL2 gl) {
    if(listID == 0) {
      listID = gl.glGenLists(1);
    }
    gl.glNewList(listID, GL2.GL_COMPILE);
    if(vertices.length != 0) {
      setFloatBuffer(vertices);
      setIntBuffer(indices);
      gl.glInterleavedArrays(GL2.GL_C4F_N3F_V3F, 0, _floatBuffer);
      gl.glDrawElements(drawType, indices.length, GL2.GL_UNSIGNED_INT, _intBuffer);
    }
    gl.glEndList();
    return listID;
  }

  /**
   * One shared vertex array drawn with several index arrays, one glDrawElements call per array,
   * all compiled into a single list.
   */
  int createPolygonImage(int listID, int drawType, float[] vertices, int[][] indices, GL2 gl) {
    if(listID == 0) {
      listID = gl.glGenLists(1);
    }
    gl.glNewList(listID, GL2.GL_COMPILE);
    setFloatBuffer(vertices);
    gl.glInterleavedArrays(GL2.GL_C4F_N3F_V3F, 0, _floatBuffer);
    for(int i=0;i<indices.length;i++) {
      setIntBuffer(indices[i]);
      gl.glDrawElements(drawType, indices[i].length, GL2.GL_UNSIGNED_INT, _intBuffer);
    }
    gl.glEndList();
    return listID;
  }

  /**
   * Needs the GL context current. Walks every residue of each queued molecule file and the seven
   * list ids of each queued polygon image, deletes nonzero ids and sets them back to 0, then
   * empties both queues and clears the flag.
   */
  void deleteList(GL2 gl) {
    for(int i=0;i<_deleteMoleculeFiles.size();i++) {
      MoleculeFile moleculeFile = (MoleculeFile)_deleteMoleculeFiles.get(i);
      for(int j=0;j<moleculeFile.numMolecules();j++) {
        Molecule molecule = moleculeFile.getMolecule(j);
        for(int k=0;k<molecule.numChains();k++) {
          Chain chain = molecule.getChain(k);
          for(int l=0;l<chain.numResidues();l++) {
            Residue residue = chain.getResidue(l);
            int listID = residue.getImage().getListIndex();
            if(listID != 0) {
              gl.glDeleteLists(listID, 1);
              residue.getImage().setListIndex(0);
            }
            int backListID = residue.getImage().getBackListIndex();
            if(backListID != 0) {
              gl.glDeleteLists(backListID, 1);
              residue.getImage().setBackListIndex(0);
            }
          }
        }
      }
    }
    for(int i=0;i<_deletePolygonFiles.size();i++) {
      PolygonFile polygonFile = (PolygonFile)_deletePolygonFiles.get(i);
      PolygonImage image = polygonFile.getImage();
      if(image.getPointListIndex() != 0) {
        gl.glDeleteLists(image.getPointListIndex(), 1);
        image.setPointListIndex(0);
      }
      if(image.getLineListIndex() != 0) {
        gl.glDeleteLists(image.getLineListIndex(), 1);
        image.setLineListIndex(0);
      }
      if(image.getTriangleListIndex() != 0) {
        gl.glDeleteLists(image.getTriangleListIndex(), 1);
        image.setTriangleListIndex(0);
      }
      if(image.getQuadListIndex() != 0) {
        gl.glDeleteLists(image.getQuadListIndex(), 1);
        image.setQuadListIndex(0);
      }
      if(image.getPolylineListIndex() != 0) {
        gl.glDeleteLists(image.getPolylineListIndex(), 1);
        image.setPolylineListIndex(0);
      }
      if(image.getTriangleBackListIndex() != 0) {
        gl.glDeleteLists(image.getTriangleBackListIndex(), 1);
        image.setTriangleBackListIndex(0);
      }
      if(image.getQuadBackListIndex() != 0) {
        gl.glDeleteLists(image.getQuadBackListIndex(), 1);
        image.setQuadBackListIndex(0);
      }
    }
    _deleteMoleculeFiles.clear();
    _deletePolygonFiles.clear();
    deleteList = false;
  }

  /**
   * Frees the shared sphere, disk and cylinder lists plus every cached cylinder list.
   */
  void deletePrimitives(GL2 gl) {
    if(sphere != 0) {
      gl.glDeleteLists(sphere, 1);
    }
    if(clipCap != 0) {
      gl.glDeleteLists(clipCap, 1);
    }
    if(cylinder != 0) {
      gl.glDeleteLists(cylinder, 1);
    }
    clearCylinder(gl);
  }

  /**
   * GLProfile.get throws a GLException when no GL2 profile is available; otherwise the left
   * surface is built and the renderer marked ready and running.
   */
  private void initializeGraphics() {
    _capabilities = new GLCapabilities(GLProfile.get(GLProfile.GL2));
    if(_newt) {
      GLWindow glWindow = GLWindow.create(_capabilities);
      _canvasL = new NewtCanvasAWT(glWindow);
      _drawableL = glWindow;
    } else {
      GLCanvas canvas = new GLCanvas(_capabilities);
      _canvasL = canvas;
      _drawableL = canvas;
    }
    _rendererL.setDrawable(_drawableL);
    _ready = true;
    _running = true;
  }

  /**
   * The disk is built once at fixed detail, while the sphere and cylinders are rebuilt at the
   * current drawlevel. clearCylinder must run before _table.clear() because it reads the ids to
   * delete from the table, and setupCylinder resets the one-entry cache so no freed id is
   * returned.
   */
  void createPrimitives(GL2 gl) {
    if(clipCap == 0) {
      clipCap = createDiskGeometry(gl);
    }
    if(sphere != 0) {
      gl.glDeleteLists(sphere, 1);
    }
    sphere = createSphereGeometry(gl);
    clearCylinder(gl);
    setupCylinder();
    _table.clear();
    changeDrawlevel = false;
  }

  /**
   * Unit disk in the z=0 plane facing +z, drawn as a triangle fan: point 0 is the center and 30
   * rim points lie 12 degrees apart (step PI/15 over 2*15 steps). Indices are 0..30 then 1 again,
   * 32 in all, so the last triangle closes back to the first rim point.
   */
  private int createDiskGeometry(GL2 gl) {
    Vector3f normal = new Vector3f(0.0f, 0.0f, 1.0f);
    int drawLevel = 15;
    Vector3f[] points = new Vector3f[2 * drawLevel + 1];
    points[0] = new Vector3f(0.0f, 0.0f, 0.0f);
    double step = Math.PI / drawLevel;
    double longitude = 0.0;
    for(int i=1;i<=2*drawLevel;i++) {
      float x = (float)Math.cos(longitude);
      float y = (float)Math.sin(longitude);
      float z = 0.0f;
      points[i] = new Vector3f(x, y, z);
      longitude += step;
    }
    int name = gl.glGenLists(1);
    gl.glNewList(name, GL2.GL_COMPILE);
    float[] va = new float[6 * (2 * drawLevel + 1)];
    int[] ia = new int[2 * drawLevel + 2];
    int i = 0;
    int j = 0;
    for(int k=0;k<2*drawLevel+1;k++) {
      va[i++] = normal.x;
      va[i++] = normal.y;
      va[i++] = normal.z;
      va[i++] = points[k].x;
      va[i++] = points[k].y;
      va[i++] = points[k].z;
      // The index ia[j] is taken before j++ runs, so this stores j at position j.
      ia[j] = j++;
    }
    ia[j] = 1;
    setFloatBuffer(va);
    setIntBuffer(ia);
    gl.glInterleavedArrays(GL2.GL_N3F_V3F, 0, _floatBuffer);
    gl.glDrawElements(GL2.GL_TRIANGLE_FAN, ia.length, GL2.GL_UNSIGNED_INT, _intBuffer);
    gl.glEndList();
    return name;
  }

  /**
   * Unit sphere from 2n longitudes and n+1 latitudes, n being the drawlevel, running from the +z
   * pole (latitude 0) to the -z pole (PI). Each pair of neighbouring longitudes is one quad strip;
   * on a unit sphere a point equals its normal, so each position is written twice. For n=10: 20
   * strips of 22 vertices, 264 floats each.
   */
  private int createSphereGeometry(GL2 gl) {
    int drawLevel = _viewSettings.getDrawlevel();
    Vector3f[][] points = new Vector3f[2*drawLevel][drawLevel+1];
    double step = Math.PI / drawLevel;
    double longitude = 0.0;
    double latitude = 0.0;
    for(int i=0;i<2*drawLevel;i++) {
      latitude = 0.0;
      for(int j=0;j<drawLevel+1;j++) {
        float x = (float)(Math.sin(latitude) * Math.cos(longitude));
        float y = (float)(Math.sin(latitude) * Math.sin(longitude));
        float z = (float)Math.cos(latitude);
        points[i][j] = new Vector3f(x, y, z);
        latitude += step;
      }
      longitude -= step;
    }

    int i1 = 0;
    int sphere = gl.glGenLists(1);
    gl.glNewList(sphere, GL2.GL_COMPILE);
    float[] vertices = new float[12 * (drawLevel + 1)];
    int[] indexes = new int[2 * (drawLevel + 1)];
    for(i1=0;i1<2*drawLevel;i1++) {
      int k1 = 0;
      int j = 0;
      int i2 = i1;
      // The last longitude pairs with longitude 0 to close the sphere.
      int i3 = (i1 == 2 * drawLevel - 1) ? 0 : i1 + 1;
      for(int j1=0;j1<drawLevel+1;j1++) {
        vertices[k1++] = points[i2][j1].x;
        vertices[k1++] = points[i2][j1].y;
        vertices[k1++] = points[i2][j1].z;
        vertices[k1++] = points[i2][j1].x;
        vertices[k1++] = points[i2][j1].y;
        vertices[k1++] = points[i2][j1].z;
        vertices[k1++] = points[i3][j1].x;
        vertices[k1++] = points[i3][j1].y;
        vertices[k1++] = points[i3][j1].z;
        vertices[k1++] = points[i3][j1].x;
        vertices[k1++] = points[i3][j1].y;
        vertices[k1++] = points[i3][j1].z;
        // Two indices per latitude, one for the i2 vertex and one for the i3 vertex.
        indexes[j] = j++;
        indexes[j] = j++;
      }
      setFloatBuffer(vertices);
      setIntBuffer(indexes);
      gl.glInterleavedArrays(GL2.GL_N3F_V3F, 0, _floatBuffer);
      gl.glDrawElements(GL2.GL_QUAD_STRIP, indexes.length, GL2.GL_UNSIGNED_INT, _intBuffer);
    }
    gl.glEndList();
    return sphere;
  }

  /**
   * Returns the cylinder list for this radius, building and caching it on first use. Repeated
   * radii skip the table: radii 0.3, 0.3, 0.5 do a lookup, reuse _prevList, then look up again.
   */
  int getCylinder(float radius, GL2 gl) {
    if(radius != _prevRadius) {
      Float rr = new Float(radius);
      Integer list = (Integer)_table.get(rr);
      if(list == null) {
        int name = createCylinder(radius, gl);
        list = new Integer(name);
        _table.put(rr, list);
      }
      _prevRadius = radius;
      _prevList = list.intValue();
    }
    return _prevList;
  }

  /**
   * 2n rim points around the unit circle, n being the drawlevel. Each rim point gives two strip
   * vertices, so indices run 0..4n-1, then 0 and 1 close the strip; drawlevel 8 gives 16 points
   * and 34 indices.
   */
  private void setupCylinder() {
    int numPoints = 2 * _viewSettings.getDrawlevel();
    _x = new float[numPoints];
    _y = new float[numPoints];
    double delta = 2.0 * Math.PI / numPoints;
    double alpha = 0.0;
    for(int i=0;i<numPoints;i++) {
      _x[i] = (float)Math.cos(alpha);
      _y[i] = (float)Math.sin(alpha);
      alpha += delta;
    }
    _indices = new int[2 * numPoints + 2];
    for(int i=0;i<2*numPoints;i++) {
      _indices[i] = i;
    }
    _indices[2 * numPoints] = 0;
    _indices[2 * numPoints + 1] = 1;
    _indicesBuffer = IntBuffer.wrap(_indices);
    _prevRadius = -1.0f;
    _prevList = 0;
  }

  /**
   * Open tube along z from 0 to 1 with the given radius; the normals keep the unit rim direction
   * with z 0. Each rim point emits its z=1 vertex, then its z=0 vertex, twelve floats, in the
   * order _indices expects, so setupCylinder must have run at the same drawlevel.
   */
  private int createCylinder(float radius, GL2 gl) {
    int numPoints = 2 * _viewSettings.getDrawlevel();
    float[] vertices = new float[12 * numPoints];
    int i1 = 0;
    for(int i=0;i<numPoints;i++) {
      vertices[i1++] = _x[i];
      vertices[i1++] = _y[i];
      vertices[i1++] = 0.0f;
      vertices[i1++] = radius * _x[i];
      vertices[i1++] = radius * _y[i];
      vertices[i1++] = 1.0f;
      vertices[i1++] = _x[i];
      vertices[i1++] = _y[i];
      vertices[i1++] = 0.0f;
      vertices[i1++] = radius * _x[i];
      vertices[i1++] = radius * _y[i];
      vertices[i1++] = 0.0f;
    }
    setFloatBuffer(vertices);
    int list = gl.glGenLists(1);
    gl.glNewList(list, GL2.GL_COMPILE);
    gl.glInterleavedArrays(GL2.GL_N3F_V3F, 0, _floatBuffer);
    gl.glDrawElements(GL2.GL_QUAD_STRIP, _indices.length, GL2.GL_UNSIGNED_INT, _indicesBuffer);
    gl.glEndList();
    return list;
  }

  /**
   * Deletes the GL list of each cached radius; the table entries stay until the caller clears
   * them.
   */
  private void clearCylinder(GL2 gl) {
    Enumeration enumm = _table.keys();
    Float radius;
    Integer list;
    while(enumm.hasMoreElements()) {
      radius = (Float)enumm.nextElement();
      list = (Integer)_table.get(radius);
      gl.glDeleteLists(list.intValue(), 1);
    }
  }

  /**
   * Initial 5000-element scratch buffers that grow on demand.
   */
  private void initBuffer() {
    int size = 5000;
    _floatBuffer = FloatBuffer.allocate(size);
    _intBuffer = IntBuffer.allocate(size);
  }

  /**
   * Grows to exactly array.length when too small and never shrinks, otherwise reuses the buffer;
   * position goes back to 0 after the put so GL reads from the start.
   */
  private void setFloatBuffer(float[] array) {
    if(array.length > _floatBuffer.capacity()) {
      _floatBuffer = FloatBuffer.allocate(array.length);
    } else {
      _floatBuffer.clear();
    }
    _floatBuffer.put(array).position(0);
  }

  private void setIntBuffer(int[] array) {
    if(array.length > _intBuffer.capacity()) {
      _intBuffer = IntBuffer.allocate(array.length);
    } else {
      _intBuffer.clear();
    }
    _intBuffer.put(array).position(0);
  }
}
