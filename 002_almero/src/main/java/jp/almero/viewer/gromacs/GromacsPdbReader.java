/*
 * Reads the first model of a PDB file written by GROMACS, taking fields from fixed columns.
 * readAsReference dispatches on the six-character record name: TITLE sets the title, ATOM adds an
 * atom, and TER breaks the chain. A second MODEL or an ENDMDL ends the read. Any other record,
 * including HETATM, is skipped. Residues are renumbered in order of appearance, as in the .gro
 * reader.
 */
package jp.almero.viewer.gromacs;

import java.io.BufferedReader;
import java.io.IOException;

public class GromacsPdbReader extends GromacsMoleculeReader
{
  @Override
  protected void readAsReference(BufferedReader reader) throws IOException
  {
    String line = null;

    while ((line = reader.readLine()) != null)
    {
      if (line.length() < 6)
      {
        // Padding makes the six-character record-name comparison work for short or empty lines.
        line = addSpace(line, 6);
      }

      if (line.substring(0, 6).equals("TITLE "))
      {
        processTitle(line);
      }
      else if (line.substring(0, 6).equals("MODEL "))
      {
        // Counts MODEL records; the first is passed over and the second stops reading, so only one
        // model is loaded.
        frame++;

        // Stop reading after the first model
        if (frame > 1) break;
        continue;
      }
      else if (line.substring(0, 6).equals("ATOM  "))
      {
        processAtom(line);
      }
      else if (line.substring(0, 6).equals("TER   "))
      {
        processTer(line);
      }
      else if (line.substring(0, 6).equals("ENDMDL"))
      {
        break;
      }
    }
  }

  private void processTitle(String line)
  {
    // The title text starts at column 10; padding keeps substring(10) valid. Text from "t=" onward
    // is dropped, e.g. "TITLE     Protein t= 0.0" gives "Protein".
    line = addSpace(line, 10);
    int pos = line.indexOf("t=", 10);
    if (pos < 0)
    {
      title = line.substring(10).trim();
    }
    else
    {
      title = line.substring(10, pos).trim();
    }
  }

  private void processAtom(String line)
  {
    atomId++;
    // A new residue starts whenever the text in columns 22 to 26 differs from the previous atom's.
    String resIdStr = line.substring(22, 26);
    if (residueIdColumn == null || !residueIdColumn.equals(resIdStr))
    {
      residueId++;
      residueIdColumn = resIdStr;
    }
    String compId = line.substring(17, 20).toUpperCase();

    if (!ligand && compId.equals(RESIDUE_LIGAND))
    {
      builder.breakChain();
      ligand = true;
    }
    if (!solvent && compId.equals(RESIDUE_SOLVENT))
    {
      builder.breakChain();
      solvent = true;
    }

    atomRecord.setId("" + atomId);
    atomRecord.setAuthAsymId(line.substring(21, 22));
    atomRecord.setSeqId("" + residueId);
    atomRecord.setAltId(line.substring(16, 17).trim());
    atomRecord.setCompId(compId);
    atomRecord.setAtomId(line.substring(12, 16).toUpperCase());
    // Coordinates are copied as text without scaling. A line shorter than 66 characters throws at
    // the B-factor field and is reported as invalid contents.
    atomRecord.setCartnX(line.substring(30, 38).trim());
    atomRecord.setCartnY(line.substring(38, 46).trim());
    atomRecord.setCartnZ(line.substring(46, 54).trim());
    atomRecord.setBFactor(line.substring(60, 66).trim());
    atomRecord.setInsCode(line.charAt(26));
    // A letter in column 12 gives a two-character symbol such as "FE"; otherwise only column 13 is
    // used, e.g. " CA " gives "C".
    char c = line.charAt(12);
    if (c >= 'A' && c <= 'Z' || c >= 'a' && c <= 'z')
    {
      atomRecord.setTypeSymbol(line.substring(12, 14));
    }
    else
    {
      atomRecord.setTypeSymbol(line.substring(13, 14));
    }
    builder.addAtomRecord(atomRecord, false);
  }

  private void processTer(String line)
  {
    // Break chain at TER record
    builder.breakChain();
  }

  /**
   * Pads on the right to at least minLength characters; longer lines are returned unchanged.
   */
  private static String addSpace(String line, int minLength)
  {
    int linelen = line.length();
    if (linelen < minLength)
    {
      StringBuffer padding = new StringBuffer();
      for (int i = 0; i < minLength - linelen; i++)
      {
        padding.append(' ');
      }
      line += padding.toString();
    }
    return line;
  }
}
