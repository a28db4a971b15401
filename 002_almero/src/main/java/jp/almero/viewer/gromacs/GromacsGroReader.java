/*
 * Reads a GROMACS .gro structure file into atom records for the builder prepared by
 * GromacsMoleculeReader. readAsReference takes the title line, then the atom count, then one line
 * per atom, and stops once that many atoms are read. The width of the coordinate fields is
 * measured once, from the first atom line, and used for every later line. processAtom refills the
 * shared atomRecord, pads residue and atom names to fixed PDB-style widths, and passes the record
 * to the builder.
 */
package jp.almero.viewer.gromacs;

import java.io.BufferedReader;
import java.io.IOException;

public class GromacsGroReader extends GromacsMoleculeReader
{
  private int coordWidth;

  @Override
  protected void readAsReference(BufferedReader reader) throws IOException
  {
    // Reset so the width is measured again on each read rather than kept from an earlier file.
    coordWidth = 0;

    String line = null;

    // Read title line
    line = reader.readLine();
    if (line == null) return;
    processTitle(line);

    // Read the number of atoms
    line = reader.readLine();
    if (line == null) return;
    // A count that is not an integer throws NumberFormatException, which the base class reports as
    // invalid contents.
    int natoms = Integer.parseInt(line.trim());

    while ((line = reader.readLine()) != null)
    {
      // Determine the width of a coordinate field from the distance between decimal points.
      if (coordWidth == 0)
      {
        determineCoordWidth(line);
        // If the first atom line has fewer than two decimal points, no width can be measured and
        // reading ends with no atoms added.
        if (coordWidth <= 0) break;
      }

      processAtom(line);

      // Break after all atoms have been read.
      if (atomId == natoms) break;
    }
  }

  private void processTitle(String line)
  {
    int pos = line.indexOf("t=");
    if (pos < 0)
    {
      title = line.trim();
    }
    else
    {
      title = line.substring(0, pos).trim();
    }
  }

  private void determineCoordWidth(String line)
  {
    int pos1 = line.indexOf(".");
    if (pos1 < 0) return;

    int pos2 = line.indexOf(".", pos1 + 1);
    if (pos2 < 0) return;

    // The distance between the first two decimal points equals one field width; for example,
    // points at columns 24 and 32 give a width of 8.
    coordWidth = pos2 - pos1;
  }

  private void processAtom(String line)
  {
    atomId++;
    // Residues are renumbered from 1: the counter advances whenever the five-column residue text
    // differs from the previous atom's.
    String resIdStr = line.substring(0, 5);
    if (residueIdColumn == null || !residueIdColumn.equals(resIdStr))
    {
      residueId++;
      residueIdColumn = resIdStr;
    }
    String compId = line.substring(5, 10).trim().toUpperCase();
    compId = fixResidueName(compId);

    // The first LIG residue and the first SOL residue each start a new chain, once per read.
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

    String atomName = line.substring(10, 15).trim().toUpperCase();
    atomName = fixAtomName(atomName);

    atomRecord.setId("" + this.atomId);
    atomRecord.setAuthAsymId(" ");
    atomRecord.setSeqId("" + residueId);
    atomRecord.setAltId("");
    atomRecord.setCompId(compId);
    atomRecord.setAtomId(atomName);
    {
      // The x field starts at column 20, and y and z follow at steps of coordWidth.
      int index = 20;
      atomRecord.setCartnX("" + getCoord(line, index));
      index += coordWidth;
      atomRecord.setCartnY("" + getCoord(line, index));
      index += coordWidth;
      atomRecord.setCartnZ("" + getCoord(line, index));
    }
    atomRecord.setBFactor("0");
    atomRecord.setInsCode(' ');
    // After fixAtomName the name has four characters. A leading letter gives a two-character
    // symbol; otherwise only the second character is used.
    char c = atomName.charAt(0);
    if (c >= 'A' && c <= 'Z')
    {
      atomRecord.setTypeSymbol(atomName.substring(0, 2));
    }
    else
    {
      atomRecord.setTypeSymbol(atomName.substring(1, 2));
    }
    builder.addAtomRecord(atomRecord, false);
  }

  private String fixResidueName(String name)
  {
    // Right-aligns short names to three characters, e.g. "NA" becomes " NA".
    if (name.length() < 3)
    {
      String fill = "  " + name;
      return fill.substring(fill.length() - 3);
    }
    return name;
  }

  private String fixAtomName(String name)
  {
    // Pads the name with three spaces in front and two behind, then looks for the first capital
    // letter among the first four name positions. For example, "CA" gives "   CA  " with the
    // letter at position 3, and the result is " CA ".
    String check = "   " + name + "  ";
    int pos = 3;
    for (pos = 3; pos < 7; pos++)
    {
      char c = check.charAt(pos);
      if (c >= 'A' && c <= 'Z') break;
    }
    // With no capital letter, the name is right-aligned to four characters.
    if (pos == 7)
    {
      String fill = "   " + name;
      return fill.substring(fill.length() - 4);
    }
    else if (pos == 3 && name.length() == 4)
    {
      // A four-letter hydrogen name ending in a digit moves the digit to the front, e.g. "HD12"
      // becomes "2HD1".
      if (check.charAt(3) == 'H' && (check.charAt(6) >= '0' && check.charAt(6) <= '9'))
      {
        return check.charAt(6) + check.substring(3, 6);
      }
      return name;
    }
    return check.substring(pos - 1, pos + 3);
  }

  private float getCoord(String line, int pos)
  {
    // Fields are coordWidth wide starting at column 20. A field past the end of the line, or one
    // that is not a number, throws.
    String value = line.substring(pos, pos + coordWidth).trim();
    // Scales nanometres to ångströms, e.g. "1.234" becomes 12.34.
    return Float.parseFloat(value) * 10.0f;
  }
}
