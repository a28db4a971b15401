package jp.almero.viewer.gromacs;

import org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder;

/**
 * Atom filter of a trajectory load plus the frames to read: start, end (-1 reads to the last
 * frame) and step, with frames counted from 1.
 */
public class TrajectoryReaderOption extends MoleculeFileBuilder.AtomFilter
{
  private int start = 1;
  private int end = -1;
  private int step = 1;
  private int nextValue;

  public int getStart()
  {
    return start;
  }

  public void setStart(int start)
  {
    this.start = start;
  }

  public void setEnd(int end)
  {
    this.end = end;
  }

  public void setStep(int step)
  {
    this.step = step;
  }

  /**
   * Rewinds to the start frame.
   */
  public void startRead()
  {
    nextValue = start;
  }

  /**
   * The number of the frame to read next.
   */
  public int getNextValue()
  {
    return nextValue;
  }

  /**
   * Whether a frame one step further is still within the end.
   */
  public boolean hasNext()
  {
    return end == -1 || nextValue + step <= end;
  }

  public void next()
  {
    nextValue += step;
  }
}
