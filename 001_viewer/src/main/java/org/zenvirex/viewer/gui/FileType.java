/*
 * Defines a closed set of file kinds. The constructor is private, so the eleven constants are the
 * only instances, and each one's integer picks its row of extensions. A file chooser asks the
 * constant for its description and calls accept on each file to filter the listing.
 */
package org.zenvirex.viewer.gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * The kinds of file the viewer reads and writes. The constants are compared by identity; each is
 * also the file chooser filter for its extensions.
 */
public class FileType extends FileFilter {

    public static final FileType PDBML = new FileType(0);

    public static final FileType PDB = new FileType(1);

    public static final FileType POLYGON = new FileType(2);

    public static final FileType POLYGON_CGO = new FileType(3);

    public static final FileType SCRIPT = new FileType(4);

    public static final FileType ANIMATION = new FileType(5);

    public static final FileType PNG = new FileType(6);

    public static final FileType JPEG = new FileType(7);

    public static final FileType FTP_PDBML = new FileType(8);

    public static final FileType FUNCTION = new FileType(9);

    public static final FileType SITELIST = new FileType(10);

    /**
     * Rows are indexed by the type passed to the constructor. An empty row accepts every file.
     */
    private static final String[][] EXTENSIONS = {
        {"xml"},
        {"pdb", "ent"},
        {},
        {},
        {},
        {"pdb"},
        {"png"},
        {"jpg", "jpeg"},
        {},
        {},
        {}
    };

    /**
     * Row index into EXTENSIONS; the constants pass 0 to 10, matching the eleven rows.
     */
    private int _type;

    private FileType(int type) {
        _type = type;
    }

    public String getDescription() {
        if (EXTENSIONS[_type].length == 0) {
            return "all files (*.*)";
        }

        // Joins the patterns with commas, so PDB gives "*.pdb, *.ent" and JPEG gives "*.jpg,
        // *.jpeg".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < EXTENSIONS[_type].length; i++) {
            if (i > 0) {
                sb.append(", ");
            }
            sb.append("*." + EXTENSIONS[_type][i]);
        }
        return sb.toString();
    }

    public boolean accept(File file) {
        // Directories always pass, so the user can move through folders in the chooser.
        if (file.isDirectory() || EXTENSIONS[_type].length == 0) {
            return true;
        }

        String name = file.getName();
        int i = name.lastIndexOf(".");
        if (i != -1) {
            // Only the text after the last dot counts, lower-cased, so "1ABC.PDB" matches "pdb"
            // and "a.tar.xml" matches "xml"; a name with no dot is rejected.
            String ext = name.substring(i + 1).toLowerCase();
            for (int j = 0; j < EXTENSIONS[_type].length; j++) {
                if (ext.equals(EXTENSIONS[_type][j])) {
                    return true;
                }
            }
        }
        return false;
    }
}
