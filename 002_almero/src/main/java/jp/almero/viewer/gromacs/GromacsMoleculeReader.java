/*
 * Base class for reading a GROMACS structure into a MoleculeFileTraj. The public readAsReference
 * creates a builder, resets the parse state through init, and then calls the subclass's
 * readAsReference(BufferedReader), which fills atomRecord and feeds the builder. The built
 * MoleculeFile is then given the parsed title and wrapped. The protected fields hold the state of
 * a single read and are reset at the start of each call.
 */
package jp.almero.viewer.gromacs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

import jp.almero.common.exception.CustomException;

import org.zenvirex.viewer.moleculebuilders.AtomRecord;
import org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.MoleculeFileTraj;

public abstract class GromacsMoleculeReader
{
  public final String RESIDUE_LIGAND = "LIG";
  public final String RESIDUE_SOLVENT = "SOL";

  protected MoleculeFileBuilder builder;
  protected AtomRecord atomRecord;
  protected int frame;
  protected int atomId;
  protected int residueId;
  /**
   * The raw residue-number text of the previous atom, compared to detect the start of a new
   * residue.
   */
  protected String residueIdColumn;
  protected String title;
  /**
   * Set when the first LIG residue is seen, so its chain break happens only once; solvent works
   * the same way.
   */
  protected boolean ligand;
  protected boolean solvent;

  public MoleculeFileTraj readAsReference(File file, TrajectoryReaderOption filter)
  {
    builder = new MoleculeFileBuilder();
    builder.setPDBml(false);
    builder.setFilePath(file.getAbsolutePath());
    builder.setFilter(filter);

    // Must run after the builder is created and before parsing, because subclasses count atoms and
    // residues from these fields.
    init();

    // Read atom information
    try
    {
      BufferedReader reader = new BufferedReader(new FileReader(file));
      try
      {
        readAsReference(reader);
      }
      finally
      {
        try
        {
          reader.close();
        }
        catch (IOException ex)
        {
          // A failure to close is only printed, so a file that parsed still returns its result.
          ex.printStackTrace();
        }
      }
    }
    catch (IOException ex)
    {
      // The IOException catch must come before the general one. Other errors, such as
      // number-format errors or short lines that fail substring, are reported as invalid contents.
      throw new CustomException("Cannot read file: ", ex);
    }
    catch (Exception ex)
    {
      throw new CustomException("Invalid contents: ", ex);
    }

    MoleculeFile mf = builder.getResult(true);
    mf.setMoleculeName(title);
    return new MoleculeFileTraj(mf);
  }

  protected void init()
  {
    // Create work objects
    atomRecord = new AtomRecord();
    // One AtomRecord instance is refilled for every atom passed to the builder.
    atomRecord.setMdlId("NO_MODEL_ID");

    // Initialize work objects
    frame = 0;
    atomId = 0;
    residueId = 0;
    residueIdColumn = null;
    title = null;
    ligand = false;
    solvent = false;
  }

  protected abstract void readAsReference(BufferedReader reader) throws IOException;
}
