/*
 * Provides a fixed set of file chooser filters. Each constant holds an index into EXTENSIONS, and
 * both the description text and the accept test are built from that row, so a constant's index
 * must point at the row for its format.
 */
package jp.almero.viewer.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class GromacsFileType extends FileFilter {

  public static final GromacsFileType GRO = new GromacsFileType(0);

  public static final GromacsFileType PDB = new GromacsFileType(1);

  public static final GromacsFileType REF = new GromacsFileType(2);

  public static final GromacsFileType XTC = new GromacsFileType(3);

  public static final GromacsFileType XVG = new GromacsFileType(4);

  public static final GromacsFileType XPM = new GromacsFileType(5);

  public static final GromacsFileType PCA = new GromacsFileType(6);

  public static final GromacsFileType PNG = new GromacsFileType(7);

  public static final GromacsFileType JPG = new GromacsFileType(8);

  public static final GromacsFileType NDX = new GromacsFileType(9);

  /**
   * The row order must match the indices passed to the constants above; REF accepts both structure
   * formats.
   */
  private final static String[][] EXTENSIONS = {
      {"gro"},
      {"pdb"},
      {"gro", "pdb"},
      {"xtc"},
      {"xvg"},
      {"xpm"},
      {"gro"},
      {"png"},
      {"jpg", "jpeg"},
      {"ndx"}
  };

  private int type;

  private GromacsFileType(int type) {
    this.type = type;
  }

  /**
   * Joins the row's extensions as patterns, so JPG gives "*.jpg, *.jpeg". An empty row would show
   * "all files (*.*)".
   */
  public String getDescription() {
    if (EXTENSIONS[this.type].length == 0) {
      return "all files (*.*)";
    }

    StringBuffer sb = new StringBuffer();
    for (int i = 0; i < EXTENSIONS[this.type].length; i++) {
      if (i > 0) {
        sb.append(", ");
      }
      sb.append("*." + EXTENSIONS[this.type][i]);
    }
    return sb.toString();
  }

  /**
   * Directories are always accepted so the user can move between folders. An empty row would
   * accept every file.
   */
  public boolean accept(File file) {
    if (file.isDirectory() || EXTENSIONS[this.type].length == 0) {
      return true;
    }

    String name = file.getName();
    // Only the text after the last dot counts, lowercased. For example, "A.PDB" gives "pdb" and
    // matches, "x.tar.gz" is tested as "gz", and a name with no dot is rejected.
    int i = name.lastIndexOf(".");
    if (i != -1) {
      String ext = name.substring(i + 1).toLowerCase();
      for (int j = 0; j < EXTENSIONS[this.type].length; j++) {
        if (ext.equals(EXTENSIONS[this.type][j])) {
          return true;
        }
      }
    }
    return false;
  }
}
