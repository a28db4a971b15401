/*
 * Puts one id on a loaded molecule file or polygon file and passes path, selection and display
 * queries and changes to the file it holds. Each constructor sets only one of the two file fields,
 * and every accessor tests the molecule file first, falling back to the polygon file. The flag
 * setters are package-private, so only code in this package, such as ViewerController, changes
 * them.
 */
package org.zenvirex.viewer.controller;

import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * One loaded file as the menus and commands see it: its id, kind, path and whether it is selected
 * and displayed. Type 2 is a polygon file, which has no molecule file.
 */
public class FileStatus
{
    public static final int TYPE_PDB = 0;
    public static final int TYPE_PDBML = 1;
    public static final int TYPE_POLYGON = 2;

    FileStatus(int id, MoleculeFile moleculeFile)
    {
        _id = id;
        // The kind is fixed here from the file's PDBml flag: a PDBml file gets 1 and any other
        // molecule file gets 0.
        _type = moleculeFile.isPDBml() ? TYPE_PDBML : TYPE_PDB;
        _moleculeFile = moleculeFile;
    }

    FileStatus(int id, PolygonFile polygonFile)
    {
        _id = id;
        _type = TYPE_POLYGON;
        _polygonFile = polygonFile;
    }

    public int getId()
    {
        return _id;
    }

    public int getType()
    {
        return _type;
    }

    public String getPath()
    {
        return (_moleculeFile != null) ? _moleculeFile.getFilePath() : _polygonFile.getFilePath();
    }

    public boolean isSelected()
    {
        return (_moleculeFile != null) ? _moleculeFile.isSelected() : _polygonFile.isSelected();
    }

    public boolean isDisplayed()
    {
        return (_moleculeFile != null) ? _moleculeFile.isDisplayed() : _polygonFile.isDisplayed();
    }

    /**
     * The flag is stored on the wrapped file itself, so ViewerController's checks such as
     * visitSelected see the change at once.
     */
    void setSelected(boolean selected)
    {
        if (_moleculeFile != null)
        {
            _moleculeFile.setSelected(selected);
        }
        else
        {
            _polygonFile.setSelected(selected);
        }
    }

    void setDisplayed(boolean displayed)
    {
        if (_moleculeFile != null)
        {
            _moleculeFile.setDisplayed(displayed);
        }
        else
        {
            _polygonFile.setDisplayed(displayed);
        }
    }

    public MoleculeFile getMoleculeFile()
    {
        return _moleculeFile;
    }

    PolygonFile getPolygonFile()
    {
        return _polygonFile;
    }

    private int _id;
    private int _type;
    private MoleculeFile _moleculeFile;
    private PolygonFile _polygonFile;
}
