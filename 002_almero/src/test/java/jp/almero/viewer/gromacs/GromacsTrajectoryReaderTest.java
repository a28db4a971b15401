package jp.almero.viewer.gromacs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;

import org.junit.Test;
import org.zenvirex.viewer.commands.SelectExprParser;
import org.zenvirex.viewer.molecules.MoleculeFileTraj;
import org.zenvirex.viewer.molecules.MoleculeTraj;

/**
 * Loads a trajectory as File > Open > Trajectory does: a GRO or PDB reference read with the
 * option as filter, then the XTC frames the option selects.
 */
public class GromacsTrajectoryReaderTest
{
  private static File resource(String name) throws Exception
  {
    return new File(GromacsTrajectoryReaderTest.class.getResource("/testdata/" + name).toURI());
  }

  private static MoleculeFileTraj load(String reference, String xtc, TrajectoryReaderOption option)
    throws Exception
  {
    GromacsMoleculeReader reader =
      reference.endsWith(".gro") ? new GromacsGroReader() : new GromacsPdbReader();
    MoleculeFileTraj mft = reader.readAsReference(resource(reference), option);
    new GromacsTrajectoryReader().read(resource(xtc), mft, option);
    return mft;
  }

  /**
   * Frames 2 and 4 of four over the first frame as PDB (written by gmx editconf), protein atoms
   * only: the two waters (atoms 11-16) are dropped, and coordinates turn from nm into Angstrom; a
   * set end frame stops reading (over a GRO reference).
   */
  @Test
  public void readsSelectedFramesAndAtoms() throws Exception
  {
    TrajectoryReaderOption option = new TrajectoryReaderOption();
    option.setStart(2);
    option.setStep(2);
    option.setExpr(new SelectExprParser().parseAsFilter("protein"));

    MoleculeFileTraj mft = load("traj16.pdb", "traj16.xtc", option);

    assertEquals(2, mft.numMolecules());
    MoleculeTraj m = mft.getMoleculeTraj(0);
    assertEquals(10.0f, m.getTime(), 0.0f);
    assertEquals(10, m.getCurrFrame().getX().length);
    // atom 10 (CB of the second alanine) at frame 2: 1.348 1.353 1.135 nm
    assertEquals(13.48f, m.getCurrFrame().getX()[9], 1e-4f);
    assertEquals(13.53f, m.getCurrFrame().getY()[9], 1e-4f);
    assertEquals(11.35f, m.getCurrFrame().getZ()[9], 1e-4f);
    m = mft.getMoleculeTraj(1);
    assertEquals(30.0f, m.getTime(), 0.0f);
    assertEquals(10.06f, m.getCurrFrame().getX()[0], 1e-4f);

    // frames 1 to 2 of the uncompressed file: reading stops at the end frame
    option = new TrajectoryReaderOption();
    option.setEnd(2);
    mft = load("traj4.gro", "traj4.xtc", option);
    assertEquals(2, mft.numMolecules());
    assertEquals(0.0f, mft.getMoleculeTraj(0).getTime(), 0.0f);
    assertEquals(5.0f, mft.getMoleculeTraj(1).getTime(), 0.0f);
    assertEquals(11.67f, mft.getMoleculeTraj(1).getCurrFrame().getX()[1], 1e-4f);
  }

  /**
   * A trajectory of 16 atoms over a 4-atom reference fails, which ApplicationFrame shows as a
   * warning.
   */
  @Test
  public void rejectsMoreAtomsThanTheReference() throws Exception
  {
    TrajectoryReaderOption option = new TrajectoryReaderOption();
    try
    {
      load("traj4.gro", "traj16.xtc", option);
      fail();
    }
    catch (IndexOutOfBoundsException expected)
    {
    }
  }
}
