/*
 * Declares a renderer that draws loaded molecule and polygon files onto a left view and an
 * optional right view for stereo. It exposes the AWT canvases and GL drawables for embedding, and
 * its set...Changed methods mark which parts of the scene must be set up again on the next draw.
 */
package org.zenvirex.viewer.renderer;

import java.awt.Canvas;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import javax.media.opengl.GLAutoDrawable;

import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.utils.ColorManager;
import org.zenvirex.viewer.utils.Vector3f;

public interface ImageRenderer {
  public void initialize(ColorManager colorManager, RendererListener listener);
  /**
   * Creates the right-eye view; until it has run, the right canvas and drawable can be absent.
   */
  public void initializeStereo();
  public Canvas getCanvasL();
  public Canvas getCanvasR();
  public GLAutoDrawable getDrawableL();
  public GLAutoDrawable getDrawableR();
  public ViewSettings getViewSettings();
  public boolean graphicsReady();
  public boolean running();
  public ArrayList getMoleculeFiles();
  public ArrayList getPolygonFiles();
  public void setColorManager(ColorManager colorManager);
  public ColorManager getColorManager();
  public void start();
  public void stop();
  public void add(MoleculeFile moleculeFile);
  public void add(PolygonFile polygonFile);
  public void remove(MoleculeFile moleculeFile);
  public void remove(PolygonFile polygonFile);
  public void render();
  /**
   * Returns the current picture as an RGB image, both views side by side in stereo.
   */
  public BufferedImage getImage();
  public void setLightChanged();
  public void setCameraChanged();
  public void setPerspectiveChanged();
  public void setBackgroundChanged();
  public void setDrawlevelChanged();
  public void dispose();
  /**
   * Switches stereo on or off; the right view must exist before a stereo frame is drawn.
   */
  public void setStereo(boolean b);
  public void setStereoCenter(Vector3f c);
  public void setStereoAngle(float angle);
  public void setAnaglyphMode(int anaglyphMode);
  public void destroyGLWindow();
}
