package jp.almero.lib.xdrfile;

/**
 * One frame read from an XTC file: the number of atoms, the time (ps) and the coordinates (nm)
 * as x, y, z per atom in file order.
 */
public class XdrfileFrame
{
  int natoms;
  float time;
  float[] x = new float[0];

  public int getNatoms()
  {
    return natoms;
  }

  public float getTime()
  {
    return time;
  }

  public float[] getX()
  {
    return x;
  }
}
