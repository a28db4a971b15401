package jp.almero.viewer.gromacs;

import java.io.File;
import java.util.List;

import jp.almero.lib.xdrfile.Xdrfile;
import jp.almero.lib.xdrfile.XdrfileFrame;
import jp.almero.lib.xdrfile.XdrfileXtc;

import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFileTraj;
import org.zenvirex.viewer.molecules.MoleculeFrameData;
import org.zenvirex.viewer.molecules.MoleculeTraj;

/**
 * Copies coordinates from an XTC file into an already loaded trajectory, keeping only the frames
 * and atoms the filter selects.
 */
public class GromacsTrajectoryReader
{
  public void read(File file, MoleculeFileTraj mft, TrajectoryReaderOption filter)
    throws RecoverableException
  {
    MoleculeTraj mt = (MoleculeTraj)mft.getMolecule(0);

    Xdrfile xdr = new Xdrfile();
    try
    {
      xdr.openRead(file);
      XdrfileFrame frame = new XdrfileFrame();
      // File frames are counted from 1; frames whose number is not the filter's next value are
      // skipped.
      int readNo = 1;
      filter.startRead();
      while (XdrfileXtc.readXtc(xdr, frame))
      {
        // If the counter has reached next frame
        if (readNo == filter.getNextValue())
        {
          // The start frame fills the molecule's existing frame; every later selected frame is
          // appended as a new one.
          if (readNo != filter.getStart())
          {
            mt = mft.addFrame();
          }

          // Set the coordinates of the frame
          setValues(mt, frame, filter);

          // Set the size of the molecule
          if (readNo == filter.getStart())
          {
            // Runs after setValues so that center and radius come from the start frame's
            // coordinates.
            initializeSize(mft);
          }

          System.out.println("read frame " + readNo);

          // Advance to the next selected frame, or stop if none is left
          if (!filter.hasNext()) break;
          filter.next();
        }
        readNo++;
      }
    }
    finally
    {
      // Closed whether reading finishes, stops early or throws.
      xdr.close();
    }
  }

  private void setValues(MoleculeTraj mt, XdrfileFrame frame, TrajectoryReaderOption filter)
  {
    // Set time of the frame
    mt.setTime(frame.getTime());

    // Setting coordinates
    MoleculeFrameData currFrame = mt.getCurrFrame();
    // from holds three floats per atom in file order. atomFlags needs at least natoms entries, and
    // the target arrays need one slot per true flag. With flags [true, false, true], from[0..2]
    // goes to slot 0 and from[6..8] to slot 1, each multiplied by 10.
    int natoms = frame.getNatoms();
    float[] from = frame.getX();
    float[] xd = currFrame.getX();
    float[] yd = currFrame.getY();
    float[] zd = currFrame.getZ();
    List<Boolean> atomFlags = filter.getAtomFlags();
    int toidx = 0;
    int fromidx = 0;
    for (int i = 0; i < natoms; i++)
    {
      if (atomFlags.get(i))
      {
        xd[toidx] = from[fromidx++] * 10.0f;
        yd[toidx] = from[fromidx++] * 10.0f;
        zd[toidx] = from[fromidx++] * 10.0f;
        toidx++;
      }
      else
      {
        fromidx += 3;
      }
    }
  }

  private void initializeSize(MoleculeFileTraj mft)
  {
    // At the beginning of the reading. It is necessary to set
    // the center position and the radius of the molecule.
    Molecule m = mft.getMolecule(0);
    MoleculeFileBuilder.initializeMolecule(m);
    mft.center().set(m.getCenterX(), m.getCenterY(), m.getCenterZ());
    mft.setRadius(m.getRadius());
  }
}
