/*
 * Holds the geometry inputs for one residue: the residue itself, its spline geometries, and two
 * widths labelled previous and next. It only stores and returns them, keeping the given array
 * reference as is, with no checks.
 */
package org.zenvirex.viewer.renderer;

import org.zenvirex.viewer.molecules.Residue;

public class ResidueGeometry {
  private Residue _residue;
  private SplineGeometry[] _splines;
  private float _prevWidth;
  private float _nextWidth;

  public void setResidue(Residue r) {
    _residue = r;
  }

  public Residue getResidue() {
    return _residue;
  }

  public void setSplines(SplineGeometry[] splines) {
    _splines = splines;
  }

  public SplineGeometry[] getSplines() {
    return _splines;
  }

  public void setPrevWidth(float f) {
    _prevWidth = f;
  }

  public float getPrevWidth() {
    return _prevWidth;
  }

  public void setNextWidth(float f) {
    _nextWidth = f;
  }

  public float getNextWidth() {
    return _nextWidth;
  }
}
