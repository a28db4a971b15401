package jp.almero.lib.xdrfile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.zenvirex.viewer.exceptions.RecoverableException;

/**
 * Decodes XTC files written by GROMACS from GRO trajectories and compares each frame with the
 * GRO file's time and coordinates.
 */
public class XdrfileXtcTest
{
  static File resource(String name) throws Exception
  {
    return new File(XdrfileXtcTest.class.getResource("/testdata/" + name).toURI());
  }

  /**
   * Frames of a GRO trajectory: the time from the title's "t=" followed by x, y, z per atom.
   */
  private static List<float[]> groFrames(File gro) throws Exception
  {
    List<String> lines = Files.readAllLines(gro.toPath());
    List<float[]> frames = new ArrayList<float[]>();
    for (int i = 0; i < lines.size(); )
    {
      int natoms = Integer.parseInt(lines.get(i + 1).trim());
      float[] frame = new float[1 + natoms * 3];
      frame[0] = Float.parseFloat(lines.get(i).split("t=")[1].trim());
      for (int a = 0; a < natoms; a++)
      {
        String line = lines.get(i + 2 + a);
        for (int k = 0; k < 3; k++)
        {
          frame[1 + a * 3 + k] = Float.parseFloat(line.substring(20 + 8 * k, 28 + 8 * k));
        }
      }
      frames.add(frame);
      i += natoms + 3;
    }
    return frames;
  }

  private static void assertSameFrames(String name) throws Exception
  {
    List<float[]> expected = groFrames(resource(name + ".gro"));
    Xdrfile xdr = new Xdrfile();
    XdrfileFrame frame = new XdrfileFrame();
    try
    {
      xdr.openRead(resource(name + ".xtc"));
      for (float[] e : expected)
      {
        assertTrue(XdrfileXtc.readXtc(xdr, frame));
        assertEquals(e[0], frame.getTime(), 0.0f);
        assertEquals((e.length - 1) / 3, frame.getNatoms());
        assertArrayEquals(Arrays.copyOfRange(e, 1, e.length), frame.getX(), 1e-5f);
      }
      assertFalse(XdrfileXtc.readXtc(xdr, frame));
    }
    finally
    {
      xdr.close();
    }
  }

  @Test
  public void readsUncompressedFramesOfNineAtomsOrFewer() throws Exception
  {
    assertSameFrames("traj4");
  }

  /**
   * 16 atoms with waters, so runs of small differences and the swapped first pair occur; the
   * last frame was written at precision 1e6 with one atom 20 nm away, which needs the
   * per-coordinate bit widths of large ranges.
   */
  @Test
  public void readsCompressedFrames() throws Exception
  {
    assertSameFrames("traj16");
  }

  @Test
  public void failsOnMissingOrTruncatedFiles() throws Exception
  {
    Xdrfile xdr = new Xdrfile();
    try
    {
      xdr.openRead(new File("no-such-file.xtc"));
      fail();
    }
    catch (RecoverableException expected)
    {
    }
    finally
    {
      xdr.close();
    }

    byte[] data = Files.readAllBytes(resource("traj16.xtc").toPath());
    File cut = File.createTempFile("cut", ".xtc");
    cut.deleteOnExit();
    Files.write(cut.toPath(), Arrays.copyOf(data, 100));
    XdrfileFrame frame = new XdrfileFrame();
    try
    {
      xdr.openRead(cut);
      XdrfileXtc.readXtc(xdr, frame);
      fail();
    }
    catch (RecoverableException expected)
    {
    }
    finally
    {
      xdr.close();
    }
  }
}
