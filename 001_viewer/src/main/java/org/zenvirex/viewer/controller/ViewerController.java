package org.zenvirex.viewer.controller;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.util.ArrayList;

import org.zenvirex.viewer.images.AtomImage;
import org.zenvirex.viewer.images.BondImage;
import org.zenvirex.viewer.images.ImageComponent;
import org.zenvirex.viewer.images.MoleculeImage;
import org.zenvirex.viewer.images.ResidueImage;
import org.zenvirex.viewer.manipulators.ColorExpr;
import org.zenvirex.viewer.manipulators.PolygonManipulator;
import org.zenvirex.viewer.manipulators.SelectExpr;
import org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.AtomPath;
import org.zenvirex.viewer.molecules.Bond;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.HBond;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.MoleculeUtil;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.molecules.SSBond;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.renderer.ImageRenderer;
import org.zenvirex.viewer.renderer.ImageRendererImpl;
import org.zenvirex.viewer.renderer.RendererListener;
import org.zenvirex.viewer.renderer.ViewSettings;
import org.zenvirex.viewer.tables.ResidueTable;
import org.zenvirex.viewer.utils.ColorManager;
import org.zenvirex.viewer.utils.EfsiteUrl;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.PDBmlUrl;
import org.zenvirex.viewer.utils.SiteUrlMap;
import org.zenvirex.viewer.utils.Sphere;
import org.zenvirex.viewer.utils.SphereUtil;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * The core of the viewer: holds the loaded molecule and polygon files with their status, the
 * renderer and the view state, and carries out every selection, style, colour and view
 * operation the commands, menus and mouse ask for. When GL cannot start, graphicsReady() is
 * false and the model side still works.
 */
public class ViewerController
{
    public ViewerController(RendererListener listener, boolean newt)
    {
        _colorManager = new ColorManager();
        _renderer = new ImageRendererImpl(newt);
        try
        {
            _renderer.initialize(_colorManager, listener);
        }
        catch (Throwable e)
        {
            // GL could not start (no display or no natives): the renderer keeps its settings and
            // file lists, but graphicsReady() stays false.
        }
        _viewSettings = _renderer.getViewSettings();
        _viewParameters = new ViewParameters();
        _viewStatus = new ViewStatus(_viewSettings, _viewParameters);
        _selectionStatus = new SelectionStatus();
        _pdbmlUrl = new PDBmlUrl();
        _efsiteUrl = new EfsiteUrl();
        _siteUrlMap = new SiteUrlMap();
        _polygonManipulator = new PolygonManipulator();
        _fileStatusList = new ArrayList();
        _fileStatusListeners = new ArrayList();
        _nextFileId = 1;
        setupInitialView();
    }

    // ---- renderer ----

    public void startRenderer()
    {
        _renderer.start();
    }

    public void stopRenderer()
    {
        _renderer.stop();
    }

    public void refresh()
    {
        _renderer.render();
    }

    public boolean graphicsReady()
    {
        return _renderer.graphicsReady();
    }

    /**
     * Frees the GL resources; NEWT windows are detached and destroyed too.
     */
    public void dispose()
    {
        if (_renderer.graphicsReady())
        {
            _renderer.dispose();
            _renderer.destroyGLWindow();
        }
    }

    public Canvas getCanvasL()
    {
        return _renderer.getCanvasL();
    }

    /**
     * The right-eye canvas is made on first use: it shares the left canvas's GL context.
     */
    public Canvas getCanvasR()
    {
        if (_renderer.getCanvasR() == null && graphicsReady())
        {
            _renderer.initializeStereo();
        }
        return _renderer.getCanvasR();
    }

    public BufferedImage getImage()
    {
        return _renderer.getImage();
    }

    // ---- getters ----

    public ViewStatus getViewStatus()
    {
        return _viewStatus;
    }

    public SelectionStatus getSelectionStatus()
    {
        return _selectionStatus;
    }

    public ColorManager getColorManager()
    {
        return _colorManager;
    }

    public int getDrawlevel()
    {
        return _viewSettings.getDrawlevel();
    }

    public PDBmlUrl getPDBmlUrl()
    {
        return _pdbmlUrl;
    }

    public EfsiteUrl getEfsiteUrl()
    {
        return _efsiteUrl;
    }

    public SiteUrlMap getSiteUrlMap()
    {
        return _siteUrlMap;
    }

    public ArrayList getMoleculeFiles()
    {
        return _renderer.getMoleculeFiles();
    }

    public ArrayList getPolygonFiles()
    {
        return _renderer.getPolygonFiles();
    }

    public ArrayList getFileStatusList()
    {
        return _fileStatusList;
    }

    /**
     * Returns null when no loaded file has this id.
     */
    public FileStatus findFile(int fileId)
    {
        for (int i = 0; i < _fileStatusList.size(); i++)
        {
            FileStatus fs = (FileStatus) _fileStatusList.get(i);
            if (fs.getId() == fileId)
            {
                return fs;
            }
        }
        return null;
    }

    /**
     * One entry per loaded file in load order, each ending with a line break.
     */
    public String[] getInformation()
    {
        String[] info = new String[_fileStatusList.size()];
        for (int i = 0; i < info.length; i++)
        {
            FileStatus fs = (FileStatus) _fileStatusList.get(i);
            StringBuffer sb = new StringBuffer();
            sb.append("File " + fs.getId() + ": " + fs.getPath() + "\n");
            if (fs.getType() != FileStatus.TYPE_POLYGON)
            {
                MoleculeFile mf = fs.getMoleculeFile();
                appendInformation(sb, "Molecule ID", mf.getMoleculeId());
                appendInformation(sb, "Molecule Name", mf.getMoleculeName());
                appendInformation(sb, "Classification", mf.getClassification());
                appendInformation(sb, "Date", mf.getDate());
                appendInformation(sb, "Experiment", mf.getExperiment());
                if (mf.numMolecules() > 1)
                {
                    appendInformation(sb, "Number of Models", "" + mf.numMolecules());
                }
                sb.append(mf.getInformation());
            }
            else
            {
                PolygonFile pf = fs.getPolygonFile();
                appendInformation(sb, "Number of Vertices", "" + pf.getVertices().length());
            }
            info[i] = sb.toString();
        }
        return info;
    }

    public void addFileStatusListener(FileStatusListener listener)
    {
        _fileStatusListeners.add(listener);
    }

    // ---- files ----

    /**
     * Adds a file read by a reader: it gets the next file id, is selected and displayed, and is
     * drawn as CPK-coloured wireframe. With copy, it takes the transform of that file ("load ...
     * fit n"). image is true for a file built apart from the readers (the trajectory viewer's);
     * it is set up the same way. Returns the file id, or -1 when there is no file.
     */
    public int loadMoleculeFile(MoleculeFile moleculeFile, boolean image, FileStatus copy)
    {
        if (moleculeFile == null)
        {
            return -1;
        }
        int fileId = _nextFileId++;
        moleculeFile.setFileId(fileId);
        moleculeFile.setSelected(true);
        moleculeFile.setDisplayed(true);
        MoleculeUtil util = new MoleculeUtil();
        for (int i = 0; i < moleculeFile.numMolecules(); i++)
        {
            Molecule mol = moleculeFile.getMolecule(i);
            if (!mol.builtBond())
            {
                util.buildBonds(mol);
            }
            setupDefaultImage(mol);
        }
        restoreFrame(moleculeFile);
        _renderer.add(moleculeFile);
        _polygonManipulator.add(moleculeFile);
        FileStatus fs = new FileStatus(fileId, moleculeFile);
        addFileStatus(fs);
        if (copy != null)
        {
            copyTransform(fs, copy);
        }
        setupLoadedView(moleculeFile, moleculeFile.center(), moleculeFile.offset());
        refresh();
        return fileId;
    }

    /**
     * Adds a polygon file like loadMoleculeFile; its colours, transparency and sizes come from
     * the file.
     */
    public int loadPolygonFile(PolygonFile polygonFile, FileStatus copy)
    {
        if (polygonFile == null)
        {
            return -1;
        }
        int fileId = _nextFileId++;
        polygonFile.setFileId(fileId);
        polygonFile.setSelected(true);
        polygonFile.setDisplayed(true);
        _renderer.add(polygonFile);
        _polygonManipulator.add(polygonFile);
        FileStatus fs = new FileStatus(fileId, polygonFile);
        addFileStatus(fs);
        if (copy != null)
        {
            copyTransform(fs, copy);
        }
        setupLoadedView(polygonFile, polygonFile.center(), polygonFile.offset());
        refresh();
        return fileId;
    }

    public void closeAllFile()
    {
        closeFiles(new ArrayList(_fileStatusList));
    }

    /**
     * Closes the given files; returns false, closing nothing, when an id is unknown.
     */
    public boolean closeFile(int[] fileIds)
    {
        ArrayList files = findFiles(fileIds);
        if (files == null)
        {
            return false;
        }
        closeFiles(files);
        return true;
    }

    public void selectAllFile(boolean select)
    {
        setFileFlags(_fileStatusList, true, select, false);
    }

    /**
     * Selects exactly the given files; returns false, changing nothing, when an id is unknown.
     * The same holds for the other file-id methods below.
     */
    public boolean selectFile(int[] fileIds)
    {
        return setFileFlags(fileIds, true, true, true);
    }

    /**
     * Selects (true) or unselects (false) the given files, leaving the others.
     */
    public boolean selectFile(boolean select, int[] fileIds)
    {
        return setFileFlags(fileIds, true, false, select);
    }

    public void displayAllFile(boolean display)
    {
        setFileFlags(_fileStatusList, false, display, true);
    }

    public boolean displayFile(int[] fileIds)
    {
        return setFileFlags(fileIds, false, true, true);
    }

    public boolean displayFile(boolean display, int[] fileIds)
    {
        return setFileFlags(fileIds, false, false, display);
    }

    /**
     * Gives file toId the transform of file fromId ("fit"); false when either id is unknown.
     */
    public boolean copyTransform(int toId, int fromId)
    {
        FileStatus to = findFile(toId);
        FileStatus from = findFile(fromId);
        if (to == null || from == null)
        {
            return false;
        }
        copyTransform(to, from);
        updateCurrentView();
        refresh();
        return true;
    }

    // ---- selection ----

    /**
     * Selects the atoms of the selected files that match expr and unselects the others there;
     * atoms of unselected files keep their state. Returns the number of selected atoms.
     */
    public int select(SelectExpr expr)
    {
        expr.setup((MoleculeFile[]) getMoleculeFiles().toArray(new MoleculeFile[0]));
        return selectAtoms(SELECT_EXPR, expr);
    }

    /**
     * all: every atom of the selected files; otherwise hetero atoms and hydrogens only as the
     * selection status allows.
     */
    public int select(boolean all)
    {
        return selectAtoms(all ? SELECT_ALL : SELECT_DEFAULT, null);
    }

    public void selectOff()
    {
        selectAtoms(SELECT_NONE, null);
    }

    public int selectVertex(SelectExpr expr)
    {
        return _polygonManipulator.select(expr);
    }

    public int selectVertexAll()
    {
        return _polygonManipulator.selectAll();
    }

    public int selectVertexNone()
    {
        return _polygonManipulator.selectNone();
    }

    /**
     * Takes the hetero atoms out of the current selection.
     */
    public void eliminateHeteroAtoms()
    {
        selectAtoms(SELECT_ELIMINATE_HETERO, null);
    }

    /**
     * Takes the hydrogens out of the current selection.
     */
    public void eliminateHydrogens()
    {
        selectAtoms(SELECT_ELIMINATE_HYDROGEN, null);
    }

    // ---- styles ----
    // Atoms count as selected by their own flag, bonds by their two atoms as the bond mode says,
    // and residues by their CA (protein) or P atom; only the selected files are touched.

    /**
     * radius 0 draws the selected bonds as lines, a larger radius as sticks.
     */
    public void wireframe(float radius)
    {
        setWireframe(BondImage.MODEL_WIREFRAME, radius);
    }

    public void wireframeOff()
    {
        setWireframe(ImageComponent.MODEL_NONE, 0);
    }

    public void spacefill(float radius)
    {
        setAtoms(SPACEFILL_VALUE, radius);
    }

    /**
     * Van der Waals radii, as MoleculeFileBuilder gives them.
     */
    public void spacefillVdW()
    {
        setAtoms(SPACEFILL_VDW, 0);
    }

    /**
     * Each atom's temperature factor taken as a radius in 1/250 angstrom.
     */
    public void spacefillTemp()
    {
        setAtoms(SPACEFILL_TEMP, 0);
    }

    public void spacefillOff()
    {
        setAtoms(SPACEFILL_OFF, 0);
    }

    public void backbone(float radius)
    {
        setBackbones(BondImage.MODEL_WIREFRAME, radius);
    }

    public void backboneOff()
    {
        setBackbones(ImageComponent.MODEL_NONE, 0);
    }

    public void hBond(float radius)
    {
        setHBonds(BondImage.MODEL_WIREFRAME, radius);
    }

    public void hBondOff()
    {
        setHBonds(ImageComponent.MODEL_NONE, 0);
    }

    public void ssBond(float radius)
    {
        setSSBonds(BondImage.MODEL_WIREFRAME, radius);
    }

    public void ssBondOff()
    {
        setSSBonds(ImageComponent.MODEL_NONE, 0);
    }

    /**
     * Ribbons with the default half width of each residue's secondary structure.
     */
    public void ribbon()
    {
        setResidues(ResidueImage.MODEL_RIBBON, -1);
    }

    public void ribbon(float width)
    {
        setResidues(ResidueImage.MODEL_RIBBON, width);
    }

    public void ribbonOff()
    {
        setResidues(ImageComponent.MODEL_NONE, 0);
    }

    public void cartoon()
    {
        setResidues(ResidueImage.MODEL_CARTOON, -1);
    }

    public void cartoon(float width)
    {
        setResidues(ResidueImage.MODEL_CARTOON, width);
    }

    public void cartoonOff()
    {
        setResidues(ImageComponent.MODEL_NONE, 0);
    }

    public void trace(float radius)
    {
        setResidues(ResidueImage.MODEL_TRACE, radius);
    }

    public void traceOff()
    {
        setResidues(ImageComponent.MODEL_NONE, 0);
    }

    /**
     * Shows or hides the selected atoms; a bond is shown while both its atoms are, a ribbon
     * while its CA or P atom is.
     */
    public void displayAtom(final boolean display)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                for (int i = 0; i < mol.numChains(); i++)
                {
                    Chain chain = mol.getChain(i);
                    for (int j = 0; j < chain.numResidues(); j++)
                    {
                        Residue res = chain.getResidue(j);
                        for (int k = 0; k < res.numAtoms(); k++)
                        {
                            Atom atom = res.getAtom(k);
                            if (atom.isSelected())
                            {
                                atom.setDisplayed(display);
                            }
                        }
                        Atom atom = getResidueAtom(res);
                        if (atom != null)
                        {
                            res.getImage().setDisplayed(atom.isDisplayed());
                        }
                    }
                    displayBonds(chain.getBackbones());
                }
                displayBonds(mol.getBonds());
                displayBonds(mol.getHBonds());
                displayBonds(mol.getSSBonds());
                mol.getImage().setRefreshResidue(true);
            }
        });
        refresh();
    }

    public void displayVertex(boolean display)
    {
        _polygonManipulator.display(display);
        refresh();
    }

    /**
     * Determines the secondary structure of the selected files (MoleculeUtil.determineStructure).
     */
    public void structure()
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                new MoleculeUtil().determineStructure(mol);
                mol.getImage().setRefreshResidue(true);
            }
        });
        refresh();
    }

    public void setCartoonHeight(final float height)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                mol.getImage().setCartoonHeight(height);
                mol.getImage().setRefreshResidue(true);
            }
        });
        refresh();
    }

    public void resetCartoonHeight()
    {
        setCartoonHeight(MoleculeImage.DEFAULT_CARTOON_HEIGHT);
    }

    /**
     * With loop tubes on, cartoon residues outside helices and sheets are drawn as tubes.
     */
    public void setCartoonLoopTube(final boolean flag)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                mol.getImage().setCartoonLoopTube(flag);
                for (int i = 0; i < mol.numChains(); i++)
                {
                    Chain chain = mol.getChain(i);
                    for (int j = 0; j < chain.numResidues(); j++)
                    {
                        Residue res = chain.getResidue(j);
                        int model = res.getImage().getModel();
                        if (model == ResidueImage.MODEL_CARTOON
                                || model == ResidueImage.MODEL_CARTOON_TUBE)
                        {
                            res.getImage().setModel(getCartoonModel(mol, res));
                        }
                    }
                }
                mol.getImage().setRefreshResidue(true);
            }
        });
        refresh();
    }

    public void setCartoonRound(final boolean flag)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                mol.getImage().setCartoonRound(flag);
                mol.getImage().setRefreshResidue(true);
            }
        });
        refresh();
    }

    /**
     * Draws hydrogen bonds between the CA atoms (true) or between the bonded atoms.
     */
    public void setHBondBackbone(final boolean flag)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                mol.getImage().setHBondBackbone(flag);
            }
        });
        refresh();
    }

    public void setSSBondBackbone(final boolean flag)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                mol.getImage().setSSBondBackbone(flag);
            }
        });
        refresh();
    }

    // ---- colours ----

    /**
     * Colours the selected atoms (by a colour or a scheme) or the selected bonds, backbone, hydrogen
     * bonds, disulfide bonds, ribbons or ribbon backs; "none" gives bonds and ribbons back the
     * colour of their atoms.
     */
    public void setColor(final ColorExpr expr)
    {
        final int colorIndex = (expr.getScheme() == ColorExpr.SCHEME_RGB)
                ? _colorManager.getIndex(expr.getColor()) : -1;
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                switch (expr.getTarget())
                {
                    case ColorExpr.TARGET_ATOM:
                        colorAtoms(mol, expr.getScheme(), colorIndex);
                        break;
                    case ColorExpr.TARGET_BOND:
                        colorBonds(mol.getBonds(), expr.getScheme(), colorIndex);
                        break;
                    case ColorExpr.TARGET_BACKBONE:
                        for (int i = 0; i < mol.numChains(); i++)
                        {
                            colorBonds(mol.getChain(i).getBackbones(), expr.getScheme(), colorIndex);
                        }
                        break;
                    case ColorExpr.TARGET_HBOND:
                        colorBonds(mol.getHBonds(), expr.getScheme(), colorIndex);
                        break;
                    case ColorExpr.TARGET_SSBOND:
                        colorBonds(mol.getSSBonds(), expr.getScheme(), colorIndex);
                        break;
                    case ColorExpr.TARGET_RESIDUE:
                    case ColorExpr.TARGET_RESIDUE_BACK:
                        colorResidues(mol, expr.getTarget() == ColorExpr.TARGET_RESIDUE_BACK,
                                expr.getScheme(), colorIndex);
                        break;
                }
            }
        });
        refresh();
    }

    /**
     * Colours the selected vertices of the selected polygon files.
     */
    public void setColorVertex(Color color)
    {
        _polygonManipulator.setColor(color);
        refresh();
    }

    /**
     * Gives the selected vertices back the colours of the file.
     */
    public void resetColorVertex()
    {
        _polygonManipulator.resetColor();
        refresh();
    }

    /**
     * The colour of the back faces of the ribbons of the selected files.
     */
    public void setColorRibbonback(Color color)
    {
        setResidueBackColor(_colorManager.getIndex(color));
    }

    public void resetColorRibbonback()
    {
        setResidueBackColor(-1);
    }

    public void setBackground(Color color)
    {
        _viewSettings.setBGColor(color);
        _renderer.setBackgroundChanged();
        refresh();
    }

    // ---- polygon settings ----
    // kind is one of PolygonSelection's POLYGON_* codes; only the selected polygon files change.

    public void setTransparency(int kind, float value)
    {
        _polygonManipulator.setTransparency(kind, value);
        refresh();
    }

    public void resetTransparency(int kind)
    {
        _polygonManipulator.resetTransparency(kind);
        refresh();
    }

    public void setPolygonSize(int kind, float value)
    {
        _polygonManipulator.setPolygonSize(kind, value);
        refresh();
    }

    public void resetPolygonSize(int kind)
    {
        _polygonManipulator.resetPolygonSize(kind);
        refresh();
    }

    // ---- helpers of the file, selection, style and colour parts ----
    private static final int SELECT_EXPR = 0;
    private static final int SELECT_ALL = 1;
    private static final int SELECT_DEFAULT = 2;
    private static final int SELECT_NONE = 3;
    private static final int SELECT_ELIMINATE_HETERO = 4;
    private static final int SELECT_ELIMINATE_HYDROGEN = 5;

    private static final int SPACEFILL_OFF = 0;
    private static final int SPACEFILL_VALUE = 1;
    private static final int SPACEFILL_VDW = 2;
    private static final int SPACEFILL_TEMP = 3;

    /**
     * Default half widths of ribbons and cartoons: helices and sheets, then the rest.
     */
    private static final float DEFAULT_STRUCTURE_WIDTH = 1.0f;
    private static final float DEFAULT_COIL_WIDTH = 0.3f;

    /**
     * Colours of the "chain" scheme, taken in turn by the chains of a molecule.
     */
    private static final Color[] CHAIN_COLORS = {
        new Color(0, 255, 0), new Color(255, 0, 255), new Color(0, 255, 255),
        new Color(255, 255, 0), new Color(255, 128, 0), new Color(128, 160, 255),
        new Color(255, 101, 117), new Color(160, 32, 240), new Color(128, 255, 128),
        new Color(255, 0, 0), new Color(0, 0, 255), new Color(175, 117, 89),
    };

    /**
     * Called for each molecule (each frame of a trajectory or an animation) of the selected
     * molecule files.
     */
    private abstract class MoleculeVisitor
    {
        abstract void visit(Molecule mol);
    }

    private void visitSelected(MoleculeVisitor visitor)
    {
        ArrayList files = getMoleculeFiles();
        for (int i = 0; i < files.size(); i++)
        {
            MoleculeFile mf = (MoleculeFile) files.get(i);
            if (mf.isSelected())
            {
                for (int j = 0; j < mf.numMolecules(); j++)
                {
                    visitor.visit(mf.getMolecule(j));
                }
                restoreFrame(mf);
            }
        }
    }

    /**
     * getMolecule(i) moves a trajectory to frame i; this moves it back to the frame shown.
     */
    private void restoreFrame(MoleculeFile mf)
    {
        if (mf.numMolecules() > mf.getCurrentFrame())
        {
            mf.getMolecule(mf.getCurrentFrame());
        }
    }

    /**
     * A freshly read molecule: CPK colours and every bond as a line.
     */
    private void setupDefaultImage(Molecule mol)
    {
        for (int i = 0; i < mol.numChains(); i++)
        {
            Chain chain = mol.getChain(i);
            for (int j = 0; j < chain.numResidues(); j++)
            {
                Residue res = chain.getResidue(j);
                for (int k = 0; k < res.numAtoms(); k++)
                {
                    Atom atom = res.getAtom(k);
                    atom.setColorIndex(_colorManager.getCPKIndex(atom.getAtomicNo()));
                }
            }
        }
        for (int i = 0; i < mol.numBonds(); i++)
        {
            BondImage image = mol.getBond(i).getImage();
            image.setModel(BondImage.MODEL_WIREFRAME);
            image.setRadius(0);
        }
    }

    private void addFileStatus(FileStatus fs)
    {
        _fileStatusList.add(fs);
        ArrayList added = new ArrayList();
        added.add(fs);
        for (int i = 0; i < _fileStatusListeners.size(); i++)
        {
            ((FileStatusListener) _fileStatusListeners.get(i)).fileAdded(added);
        }
    }

    private void closeFiles(ArrayList files)
    {
        for (int i = 0; i < files.size(); i++)
        {
            FileStatus fs = (FileStatus) files.get(i);
            if (fs.getType() != FileStatus.TYPE_POLYGON)
            {
                _renderer.remove(fs.getMoleculeFile());
                _polygonManipulator.remove(fs.getMoleculeFile());
            }
            else
            {
                _renderer.remove(fs.getPolygonFile());
                _polygonManipulator.remove(fs.getPolygonFile());
            }
            _fileStatusList.remove(fs);
        }
        // Numbering starts again at 1 once every file is closed, as saved scripts expect after zap.
        if (_fileStatusList.isEmpty())
        {
            _nextFileId = 1;
        }
        for (int i = 0; i < _fileStatusListeners.size(); i++)
        {
            ((FileStatusListener) _fileStatusListeners.get(i)).fileRemoved(files);
        }
        updateDefaultView();
        updateCurrentView();
        refresh();
    }

    /**
     * The files with these ids, or null when an id is unknown.
     */
    private ArrayList findFiles(int[] fileIds)
    {
        ArrayList files = new ArrayList();
        for (int i = 0; i < fileIds.length; i++)
        {
            FileStatus fs = findFile(fileIds[i]);
            if (fs == null)
            {
                return null;
            }
            files.add(fs);
        }
        return files;
    }

    /**
     * Sets the selected (select true) or displayed flag of the files with these ids to value; with
     * only, the flag of every other file is cleared first. A display change is drawn again.
     * Returns false, changing nothing, when an id is unknown.
     */
    private boolean setFileFlags(int[] fileIds, boolean select, boolean only, boolean value)
    {
        ArrayList files = findFiles(fileIds);
        if (files == null)
        {
            return false;
        }
        if (only)
        {
            setFileFlags(_fileStatusList, select, false, false);
        }
        setFileFlags(files, select, value, !select);
        return true;
    }

    /**
     * Sets the selected (select true) or displayed flag of the files to value and tells the
     * listeners; with redraw, the view is drawn again.
     */
    private void setFileFlags(ArrayList files, boolean select, boolean value, boolean redraw)
    {
        for (int i = 0; i < files.size(); i++)
        {
            FileStatus fs = (FileStatus) files.get(i);
            if (select)
            {
                fs.setSelected(value);
            }
            else
            {
                fs.setDisplayed(value);
            }
        }
        ArrayList changed = new ArrayList(files);
        for (int i = 0; i < _fileStatusListeners.size(); i++)
        {
            ((FileStatusListener) _fileStatusListeners.get(i)).statusChanged(changed);
        }
        if (redraw)
        {
            refresh();
        }
    }

    private void copyTransform(FileStatus to, FileStatus from)
    {
        Matrix4f transform;
        if (from.getType() != FileStatus.TYPE_POLYGON)
        {
            transform = ((Molecule) from.getMoleculeFile().getMolecules().get(0)).getImage().getTransform();
        }
        else
        {
            transform = from.getPolygonFile().getImage().getTransform();
        }
        if (to.getType() != FileStatus.TYPE_POLYGON)
        {
            ArrayList molecules = to.getMoleculeFile().getMolecules();
            for (int i = 0; i < molecules.size(); i++)
            {
                ((Molecule) molecules.get(i)).getImage().getTransform().set(transform);
            }
        }
        else
        {
            to.getPolygonFile().getImage().getTransform().set(transform);
        }
    }

    /**
     * Sets the selected flag of every atom of the selected files by mode and keeps each
     * molecule's selected-atom count. A trajectory's atoms are shared by its frames, so they are
     * counted once.
     */
    private int selectAtoms(int mode, SelectExpr expr)
    {
        boolean hetero = _selectionStatus.getHetero();
        boolean hydrogen = _selectionStatus.getHydrogen();
        int total = 0;
        AtomPath path = new AtomPath();
        ArrayList files = getMoleculeFiles();
        for (int f = 0; f < files.size(); f++)
        {
            MoleculeFile mf = (MoleculeFile) files.get(f);
            if (!mf.isSelected())
            {
                continue;
            }
            path.setMoleculeFile(mf);
            Molecule prev = null;
            for (int m = 0; m < mf.numMolecules(); m++)
            {
                Molecule mol = mf.getMolecule(m);
                if (mol == prev)
                {
                    continue;
                }
                prev = mol;
                path.setMolecule(mol);
                int count = 0;
                for (int i = 0; i < mol.numChains(); i++)
                {
                    Chain chain = mol.getChain(i);
                    path.setChain(chain);
                    for (int j = 0; j < chain.numResidues(); j++)
                    {
                        Residue res = chain.getResidue(j);
                        path.setResidue(res);
                        for (int k = 0; k < res.numAtoms(); k++)
                        {
                            Atom atom = res.getAtom(k);
                            path.setAtom(atom);
                            boolean selected;
                            switch (mode)
                            {
                                case SELECT_EXPR:
                                    selected = expr.match(path);
                                    break;
                                case SELECT_ALL:
                                    selected = true;
                                    break;
                                case SELECT_DEFAULT:
                                    selected = (hetero || !atom.isHetero())
                                            && (hydrogen || atom.getAtomicNo() != 1);
                                    break;
                                case SELECT_ELIMINATE_HETERO:
                                    selected = atom.isSelected() && !atom.isHetero();
                                    break;
                                case SELECT_ELIMINATE_HYDROGEN:
                                    selected = atom.isSelected() && atom.getAtomicNo() != 1;
                                    break;
                                default:
                                    selected = false;
                                    break;
                            }
                            atom.setSelected(selected);
                            if (selected)
                            {
                                count++;
                            }
                        }
                    }
                }
                mol.setSelectAtomCount(count);
                total += count;
            }
            restoreFrame(mf);
        }
        return total;
    }

    /**
     * A bond counts as selected when both of its atoms are (bond mode "and") or either is ("or").
     */
    private boolean isBondSelected(Bond bond)
    {
        boolean src = bond.getSrcAtom().isSelected();
        boolean dst = bond.getDstAtom().isSelected();
        if (_selectionStatus.getBondMode() == SelectionStatus.BONDMODE_OR)
        {
            return src || dst;
        }
        return src && dst;
    }

    /**
     * The atom that stands for a residue: CA for proteins, P otherwise (may be null).
     */
    private Atom getResidueAtom(Residue res)
    {
        return res.isProtein() ? res.getProteinCA() : res.getNucleotideP();
    }

    private boolean isResidueSelected(Residue res)
    {
        Atom atom = getResidueAtom(res);
        return atom != null && atom.isSelected();
    }

    /**
     * Sets the model (and, when drawn, the radius) of the selected bonds of the list; hydrogen and
     * disulfide bonds also get their CA-to-CA image set.
     */
    private void setBonds(ArrayList bonds, int model, float radius)
    {
        for (int i = 0; i < bonds.size(); i++)
        {
            Bond bond = (Bond) bonds.get(i);
            if (isBondSelected(bond))
            {
                setBondImage(bond.getImage(), model, radius);
                if (bond instanceof HBond)
                {
                    setBondImage(((HBond) bond).getImageCA(), model, radius);
                }
                else if (bond instanceof SSBond)
                {
                    setBondImage(((SSBond) bond).getImageCA(), model, radius);
                }
            }
        }
    }

    private void setBondImage(BondImage image, int model, float radius)
    {
        image.setModel(model);
        if (model != ImageComponent.MODEL_NONE)
        {
            image.setRadius(radius);
        }
    }

    // The bond styles: each sets the model (MODEL_NONE for off) and radius of the selected bonds of
    // its kind; backbones, hydrogen and disulfide bonds are built on first use when drawn.

    private void setWireframe(final int model, final float radius)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                setBonds(mol.getBonds(), model, radius);
            }
        });
        refresh();
    }

    private void setBackbones(final int model, final float radius)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                if (model != ImageComponent.MODEL_NONE && !mol.builtBackbone())
                {
                    new MoleculeUtil().buildBackbones(mol);
                }
                for (int i = 0; i < mol.numChains(); i++)
                {
                    setBonds(mol.getChain(i).getBackbones(), model, radius);
                }
            }
        });
        refresh();
    }

    private void setHBonds(final int model, final float radius)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                if (model != ImageComponent.MODEL_NONE && !mol.builtHBond())
                {
                    new MoleculeUtil().buildHBonds(mol);
                }
                setBonds(mol.getHBonds(), model, radius);
            }
        });
        refresh();
    }

    private void setSSBonds(final int model, final float radius)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                if (model != ImageComponent.MODEL_NONE && !mol.builtSSBond())
                {
                    new MoleculeUtil().buildSSBonds(mol);
                }
                setBonds(mol.getSSBonds(), model, radius);
            }
        });
        refresh();
    }

    private void setAtoms(final int mode, final float radius)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                for (int i = 0; i < mol.numChains(); i++)
                {
                    Chain chain = mol.getChain(i);
                    for (int j = 0; j < chain.numResidues(); j++)
                    {
                        Residue res = chain.getResidue(j);
                        for (int k = 0; k < res.numAtoms(); k++)
                        {
                            Atom atom = res.getAtom(k);
                            if (!atom.isSelected())
                            {
                                continue;
                            }
                            if (mode == SPACEFILL_OFF)
                            {
                                atom.setModel(ImageComponent.MODEL_NONE);
                                continue;
                            }
                            atom.setModel(AtomImage.MODEL_SPACEFILL);
                            if (mode == SPACEFILL_VALUE)
                            {
                                atom.setRadius(radius);
                            }
                            else if (mode == SPACEFILL_VDW)
                            {
                                atom.setRadius(MoleculeFileBuilder.getVdWRadius(mol, atom));
                            }
                            else
                            {
                                atom.setRadius(atom.getTempFactor() / 250.0f);
                            }
                        }
                    }
                }
            }
        });
        refresh();
    }

    /**
     * Gives the selected residues a ribbon, cartoon or trace model (or none). width < 0 takes the
     * default half width of the residue's structure. A chain whose atoms can't make a ribbon shows
     * its backbone instead.
     */
    private void setResidues(final int model, final float width)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                if (model != ImageComponent.MODEL_NONE && !mol.isRibbonChecked())
                {
                    new MoleculeUtil().checkRibbon(mol);
                }
                for (int i = 0; i < mol.numChains(); i++)
                {
                    Chain chain = mol.getChain(i);
                    if (mol.isRibbonChecked() && !chain.isRibbonDrawable())
                    {
                        setBonds(chain.getBackbones(), (model != ImageComponent.MODEL_NONE)
                                ? BondImage.MODEL_WIREFRAME : ImageComponent.MODEL_NONE, 0);
                        continue;
                    }
                    for (int j = 0; j < chain.numResidues(); j++)
                    {
                        Residue res = chain.getResidue(j);
                        if (!isResidueSelected(res))
                        {
                            continue;
                        }
                        if (model == ImageComponent.MODEL_NONE)
                        {
                            res.getImage().setModel(model);
                            continue;
                        }
                        res.getImage().setModel((model == ResidueImage.MODEL_CARTOON)
                                ? getCartoonModel(mol, res) : model);
                        if (width >= 0)
                        {
                            res.getImage().setWidth(width);
                        }
                        else if (res.getStructure() == Residue.STRUCT_HELIX
                                || res.getStructure() == Residue.STRUCT_SHEET)
                        {
                            res.getImage().setWidth(DEFAULT_STRUCTURE_WIDTH);
                        }
                        else
                        {
                            res.getImage().setWidth(DEFAULT_COIL_WIDTH);
                        }
                    }
                }
                mol.getImage().setRefreshResidue(true);
            }
        });
        refresh();
    }

    /**
     * Cartoon residues outside helices and sheets are tubes while the molecule's loop tube flag
     * is on.
     */
    private int getCartoonModel(Molecule mol, Residue res)
    {
        if (mol.getImage().getCartoonLoopTube() && res.getStructure() != Residue.STRUCT_HELIX
                && res.getStructure() != Residue.STRUCT_SHEET)
        {
            return ResidueImage.MODEL_CARTOON_TUBE;
        }
        return ResidueImage.MODEL_CARTOON;
    }

    /**
     * A bond image is shown while both of its atoms are.
     */
    private void displayBonds(ArrayList bonds)
    {
        for (int i = 0; i < bonds.size(); i++)
        {
            Bond bond = (Bond) bonds.get(i);
            bond.getImage().setDisplayed(bond.getSrcAtom().isDisplayed()
                    && bond.getDstAtom().isDisplayed());
            if (bond instanceof HBond)
            {
                HBond hbond = (HBond) bond;
                displayBondImage(hbond.getImageCA(), hbond.getSrcCA(), hbond.getDstCA());
            }
            else if (bond instanceof SSBond)
            {
                SSBond ssbond = (SSBond) bond;
                displayBondImage(ssbond.getImageCA(), ssbond.getSrcCA(), ssbond.getDstCA());
            }
        }
    }

    private void displayBondImage(BondImage image, Atom src, Atom dst)
    {
        if (src != null && dst != null)
        {
            image.setDisplayed(src.isDisplayed() && dst.isDisplayed());
        }
    }

    private void colorAtoms(Molecule mol, int scheme, int colorIndex)
    {
        for (int i = 0; i < mol.numChains(); i++)
        {
            Chain chain = mol.getChain(i);
            for (int j = 0; j < chain.numResidues(); j++)
            {
                Residue res = chain.getResidue(j);
                int residueColor = getResidueSchemeColor(scheme, chain, i, res, j);
                for (int k = 0; k < res.numAtoms(); k++)
                {
                    Atom atom = res.getAtom(k);
                    if (!atom.isSelected())
                    {
                        continue;
                    }
                    int index;
                    if (scheme == ColorExpr.SCHEME_RGB)
                    {
                        index = colorIndex;
                    }
                    else if (scheme == ColorExpr.SCHEME_CPK)
                    {
                        index = _colorManager.getCPKIndex(atom.getAtomicNo());
                    }
                    else if (scheme == ColorExpr.SCHEME_TEMPERATURE)
                    {
                        index = getTemperatureColor(mol, atom);
                    }
                    else
                    {
                        index = residueColor;
                    }
                    // A residue without DSSP colour leaves its atoms as they are.
                    if (index != -1)
                    {
                        atom.setColorIndex(index);
                    }
                }
            }
        }
    }

    /**
     * The colour the per-residue schemes give a residue, -1 for the other schemes.
     */
    private int getResidueSchemeColor(int scheme, Chain chain, int chainIndex, Residue res,
            int residueIndex)
    {
        switch (scheme)
        {
            case ColorExpr.SCHEME_AMINO:
                return _colorManager.getAminoIndex(res.getIndex());
            case ColorExpr.SCHEME_SHAPELY:
                return _colorManager.getShapelyIndex(res.getIndex());
            case ColorExpr.SCHEME_CHAIN:
                return _colorManager.getIndex(CHAIN_COLORS[chainIndex % CHAIN_COLORS.length]);
            case ColorExpr.SCHEME_CHARGE:
                if (res.hasProperty(ResidueTable.PROP_POSITIVE))
                {
                    return _colorManager.getIndex(Color.BLUE);
                }
                if (res.hasProperty(ResidueTable.PROP_NEGATIVE))
                {
                    return _colorManager.getIndex(Color.RED);
                }
                return _colorManager.getIndex(Color.WHITE);
            case ColorExpr.SCHEME_GROUP:
                // From blue at the first residue of the chain to red at the last.
                float f = (chain.numResidues() > 1)
                        ? (float) residueIndex / (chain.numResidues() - 1) : 0;
                return _colorManager.getIndex(Color.getHSBColor((1 - f) * 2.0f / 3.0f, 1, 1));
            case ColorExpr.SCHEME_STRUCTURE:
                switch (res.getStructure())
                {
                    case Residue.STRUCT_HELIX:
                        return _colorManager.getIndex(new Color(255, 0, 128));
                    case Residue.STRUCT_SHEET:
                        return _colorManager.getIndex(new Color(255, 200, 0));
                    case Residue.STRUCT_TURN:
                        return _colorManager.getIndex(new Color(96, 128, 255));
                    default:
                        return _colorManager.getIndex(Color.WHITE);
                }
            case ColorExpr.SCHEME_DSSP:
                return res.getColorIndexGromacs();
            default:
                return -1;
        }
    }

    /**
     * Blue at the lowest temperature factor of the molecule, red at the highest; hetero atoms are
     * scaled by the hetero range.
     */
    private int getTemperatureColor(Molecule mol, Atom atom)
    {
        float min = atom.isHetero() ? mol.getMinHeteroTempFactor() : mol.getMinTempFactor();
        float max = atom.isHetero() ? mol.getMaxHeteroTempFactor() : mol.getMaxTempFactor();
        float f = (max > min) ? (atom.getTempFactor() - min) / (max - min) : 0;
        return _colorManager.getIndex(new Color(Math.round(255 * f), 0, Math.round(255 * (1 - f))));
    }

    /**
     * Colours the selected bonds of the list: a colour, none (-1, the atoms' colours) or, for
     * hydrogen bonds, by type (the residue offset they span).
     */
    private void colorBonds(ArrayList bonds, int scheme, int colorIndex)
    {
        for (int i = 0; i < bonds.size(); i++)
        {
            Bond bond = (Bond) bonds.get(i);
            if (!isBondSelected(bond))
            {
                continue;
            }
            int index = colorIndex;
            if (scheme == ColorExpr.SCHEME_TYPE && bond instanceof HBond)
            {
                index = _colorManager.getIndex(getHBondTypeColor(((HBond) bond).getOffset()));
            }
            bond.getImage().setColorIndex(index);
            if (bond instanceof HBond)
            {
                ((HBond) bond).getImageCA().setColorIndex(index);
            }
            else if (bond instanceof SSBond)
            {
                ((SSBond) bond).getImageCA().setColorIndex(index);
            }
        }
    }

    private Color getHBondTypeColor(int offset)
    {
        switch (offset)
        {
            case 2:
                return Color.WHITE;
            case 3:
                return Color.MAGENTA;
            case 4:
                return Color.RED;
            case 5:
                return Color.ORANGE;
            case -3:
                return Color.CYAN;
            case -4:
                return Color.GREEN;
            default:
                return Color.YELLOW;
        }
    }

    /**
     * Colours the fronts (or backs) of the selected residues: a colour, none (-1) or DSSP.
     */
    private void colorResidues(Molecule mol, boolean back, int scheme, int colorIndex)
    {
        for (int i = 0; i < mol.numChains(); i++)
        {
            Chain chain = mol.getChain(i);
            for (int j = 0; j < chain.numResidues(); j++)
            {
                Residue res = chain.getResidue(j);
                if (!isResidueSelected(res))
                {
                    continue;
                }
                int index = (scheme == ColorExpr.SCHEME_DSSP) ? res.getColorIndexGromacs() : colorIndex;
                if (back)
                {
                    res.getImage().setBackColorIndex(index);
                }
                else
                {
                    res.getImage().setColorIndex(index);
                }
            }
        }
    }

    private void setResidueBackColor(final int colorIndex)
    {
        visitSelected(new MoleculeVisitor()
        {
            void visit(Molecule mol)
            {
                mol.getImage().setResidueBackColorIndex(colorIndex);
            }
        });
        refresh();
    }

    /**
     * One line of getInformation in the layout of MoleculeFile.getInformation; null values are left
     * out.
     */
    private void appendInformation(StringBuffer sb, String label, String value)
    {
        if (value == null || value.equals(""))
        {
            return;
        }
        sb.append("  " + label + " ");
        for (int i = label.length(); i < 22; i++)
        {
            sb.append('.');
        }
        sb.append(" " + value + "\n");
    }

    // ---- view: rotation, translation, zoom, projection, lighting, slab, stereo ----
    // Each file is drawn through its image transform; the camera sits at the view point looking
    // down -z; rotations turn the selected files about the rotation center, which moves with them
    // when they are translated; the slab is a clipping plane at a fixed world z. A file's default
    // center is its center plus its offset, and the default view looks at the sphere around the
    // default centers of all files. The current center and radius are those of the sphere around
    // the files where their transforms put them.

    /**
     * Gives the renderer's settings the viewer's defaults.
     */
    private void setupInitialView()
    {
        _viewSettings.setNearClipping(ViewerConstants.DEFAULT_NEAR_CLIP);
        _viewSettings.setFarClipping(ViewerConstants.DEFAULT_FAR_CLIP);
        _viewSettings.setFieldAngle(ViewerConstants.DEFAULT_FIELD_ANGLE);
        float specular = ViewerConstants.DEFAULT_SPECULAR_RATIO;
        _viewSettings.setSpecularColor(specular, specular, specular, 1.0f);
        _viewSettings.setShininess(ViewerConstants.DEFAULT_SHININESS);
        _viewSettings.setDrawlevel(ViewerConstants.DEFAULT_DRAWLEVEL);
        _renderer.setStereoAngle((float) Math.toRadians(ViewerConstants.DEFAULT_STEREO_ANGLE));
    }

    /**
     * For a file just added (center and offset are its own): with loadcenter on and other files
     * open, its default center becomes theirs. The default and current views are then worked out
     * again and, with adjustview on, the default view is shown.
     */
    private void setupLoadedView(Object file, Vector3f center, Vector3f offset)
    {
        if (_viewParameters.isLoadCenter())
        {
            SphereUtil util = new SphereUtil();
            if (addFileSpheres(util, file, false) > 0)
            {
                offset.sub(util.getSphere().center(), center);
            }
        }
        updateDefaultView();
        updateCurrentView();
        if (_viewParameters.isAdjustView())
        {
            showDefaultView();
        }
    }

    /**
     * Adds to util the sphere of each file but exclude, around its default center or, with
     * transformed set, around its center as its transform puts it. Returns how many were added.
     */
    private int addFileSpheres(SphereUtil util, Object exclude, boolean transformed)
    {
        int count = 0;
        Vector3f point = new Vector3f();
        ArrayList files = getMoleculeFiles();
        for (int i = 0; i < files.size(); i++)
        {
            MoleculeFile file = (MoleculeFile) files.get(i);
            if (file == exclude || file.numMolecules() == 0)
            {
                continue;
            }
            point.set(file.center());
            if (transformed)
            {
                point.transform(((Molecule) file.getMolecules().get(0)).getImage().getTransform());
            }
            else
            {
                point.add(file.offset());
            }
            util.addSphere(point, file.getRadius());
            count++;
        }
        files = getPolygonFiles();
        for (int i = 0; i < files.size(); i++)
        {
            PolygonFile file = (PolygonFile) files.get(i);
            if (file == exclude)
            {
                continue;
            }
            point.set(file.center());
            if (transformed)
            {
                point.transform(file.getImage().getTransform());
            }
            else
            {
                point.add(file.offset());
            }
            util.addSphere(point, file.getRadius());
            count++;
        }
        return count;
    }

    /**
     * The default center and radius, and the view point that shows them at DEFAULT_RATIO of the
     * screen height.
     */
    private void updateDefaultView()
    {
        SphereUtil util = new SphereUtil();
        addFileSpheres(util, null, false);
        Sphere sphere = util.getSphere();
        _viewParameters.getDefaultCenter().set(sphere.center());
        _viewParameters.setDefaultRadius(sphere.getRadius());
        Vector3f camera = _viewParameters.getDefaultCameraPosition();
        camera.set(sphere.center());
        camera.z += defaultDistance(sphere.getRadius());
    }

    /**
     * The current center and radius: the sphere around the files where their transforms put them.
     */
    private void updateCurrentView()
    {
        SphereUtil util = new SphereUtil();
        addFileSpheres(util, null, true);
        Sphere sphere = util.getSphere();
        _viewParameters.getCurrentCenter().set(sphere.center());
        _viewParameters.setCurrentRadius(sphere.getRadius());
    }

    /**
     * The distance from the view point at which a sphere of this radius fills DEFAULT_RATIO of the
     * screen height.
     */
    private float defaultDistance(float radius)
    {
        float tangent = (float) Math.tan(_viewSettings.getFieldAngle() / 2.0f);
        return radius / (ViewerConstants.DEFAULT_RATIO * tangent);
    }

    /**
     * Rotation center, view point and parallel view size of the default view.
     */
    private void showDefaultView()
    {
        _viewParameters.getRotationCenter().set(_viewParameters.getDefaultCenter());
        _viewSettings.setCameraPosition(_viewParameters.getDefaultCameraPosition());
        _viewSettings.setViewSize(
                _viewParameters.getDefaultRadius() / ViewerConstants.DEFAULT_RATIO);
        rotationCenterChanged();
        cameraChanged();
    }

    /**
     * Stereo eyes turn about the rotation center.
     */
    private void rotationCenterChanged()
    {
        _renderer.setStereoCenter(_viewParameters.getRotationCenter());
    }

    /**
     * After the view point moves: the slab plane keeps its z, so the near clipping changes too.
     */
    private void cameraChanged()
    {
        _renderer.setCameraChanged();
        applySlab();
    }

    /**
     * Near clipping at the slab plane when slab is on (never nearer than the default), else the
     * default.
     */
    private void applySlab()
    {
        float near = ViewerConstants.DEFAULT_NEAR_CLIP;
        if (_viewParameters.isSlab())
        {
            float distance = _viewSettings.getCameraPosition().z - _viewParameters.getSlabValue();
            if (distance > near)
            {
                near = distance;
            }
        }
        _viewSettings.setNearClipping(near);
        _renderer.setPerspectiveChanged();
    }

    /**
     * Applies matrix after the transform of every selected file (a trajectory lists its one
     * molecule once per frame). Returns whether any file was selected.
     */
    private boolean transformSelected(Matrix4f matrix)
    {
        boolean moved = false;
        ArrayList files = getMoleculeFiles();
        for (int i = 0; i < files.size(); i++)
        {
            MoleculeFile file = (MoleculeFile) files.get(i);
            if (file.isSelected())
            {
                ArrayList molecules = file.getMolecules();
                int count = file.isTrajectory() ? 1 : molecules.size();
                for (int j = 0; j < count; j++)
                {
                    Matrix4f transform = ((Molecule) molecules.get(j)).getImage().getTransform();
                    transform.multiply(matrix, transform);
                }
                moved = true;
            }
        }
        files = getPolygonFiles();
        for (int i = 0; i < files.size(); i++)
        {
            PolygonFile file = (PolygonFile) files.get(i);
            if (file.isSelected())
            {
                Matrix4f transform = file.getImage().getTransform();
                transform.multiply(matrix, transform);
                moved = true;
            }
        }
        return moved;
    }

    /**
     * Turns the selected files about the rotation center; the rotation is in screen axes.
     */
    public void rotate(Matrix4f rotation)
    {
        Vector3f center = _viewParameters.getRotationCenter();
        Matrix4f matrix = new Matrix4f();
        Matrix4f move = new Matrix4f();
        move.translation(-center.x, -center.y, -center.z);
        matrix.multiply(rotation, move);
        move.translation(center);
        matrix.multiply(move, matrix);
        transformSelected(matrix);
        updateCurrentView();
        refresh();
    }

    public void rotateX(float angle)
    {
        Matrix4f rotation = new Matrix4f();
        rotation.rotationX(angle);
        rotate(rotation);
    }

    public void rotateY(float angle)
    {
        Matrix4f rotation = new Matrix4f();
        rotation.rotationY(angle);
        rotate(rotation);
    }

    public void rotateZ(float angle)
    {
        Matrix4f rotation = new Matrix4f();
        rotation.rotationZ(angle);
        rotate(rotation);
    }

    public void translate(Vector3f vector)
    {
        translate(vector.x, vector.y, vector.z);
    }

    /**
     * Moves the selected files; the rotation center goes with them.
     */
    public void translate(float x, float y, float z)
    {
        Matrix4f move = new Matrix4f();
        move.translation(x, y, z);
        if (transformSelected(move))
        {
            _viewParameters.getRotationCenter().add(new Vector3f(x, y, z));
            rotationCenterChanged();
        }
        updateCurrentView();
        refresh();
    }

    /**
     * Magnifies by ratio: the view point's distance to the rotation center's depth and the
     * parallel view size are divided by it.
     */
    public void zoom(float ratio)
    {
        Vector3f camera = _viewSettings.getCameraPosition();
        float z = _viewParameters.getRotationCenter().z;
        camera.z = z + (camera.z - z) / ratio;
        _viewSettings.setViewSize(_viewSettings.getViewSize() / ratio);
        cameraChanged();
        refresh();
    }

    /**
     * Back to the default magnification, at the rotation center's depth.
     */
    public void resetZoom()
    {
        float radius = _viewParameters.getDefaultRadius();
        _viewSettings.getCameraPosition().z = _viewParameters.getRotationCenter().z
                + defaultDistance(radius);
        _viewSettings.setViewSize(radius / ViewerConstants.DEFAULT_RATIO);
        cameraChanged();
        refresh();
    }

    /**
     * The transforms of all files, the rotation center and the view point back to their defaults.
     */
    public void reset()
    {
        ArrayList files = getMoleculeFiles();
        for (int i = 0; i < files.size(); i++)
        {
            ArrayList molecules = ((MoleculeFile) files.get(i)).getMolecules();
            for (int j = 0; j < molecules.size(); j++)
            {
                ((Molecule) molecules.get(j)).getImage().getTransform().setIdentity();
            }
        }
        files = getPolygonFiles();
        for (int i = 0; i < files.size(); i++)
        {
            ((PolygonFile) files.get(i)).getImage().getTransform().setIdentity();
        }
        showDefaultView();
        updateCurrentView();
        refresh();
    }

    public void setViewpoint(float x, float y, float z)
    {
        _viewSettings.getCameraPosition().set(x, y, z);
        cameraChanged();
        refresh();
    }

    /**
     * The parallel view size: set to size when absolute, else changed by it.
     */
    public void modifyViewSize(float size, boolean absolute)
    {
        if (!absolute)
        {
            size += _viewSettings.getViewSize();
        }
        if (size > 0.0f)
        {
            _viewSettings.setViewSize(size);
            _renderer.setPerspectiveChanged();
        }
    }

    public void setAdjustView(boolean flag)
    {
        _viewParameters.setAdjustView(flag);
    }

    public void setLoadCenter(boolean flag)
    {
        _viewParameters.setLoadCenter(flag);
    }

    public void setRotationCenter(Vector3f center)
    {
        _viewParameters.getRotationCenter().set(center);
        rotationCenterChanged();
        refresh();
    }

    public void moveRotationCenter(Vector3f offset)
    {
        _viewParameters.getRotationCenter().add(offset);
        rotationCenterChanged();
        refresh();
    }

    /**
     * The screen center is where the view point looks: its x and y.
     */
    public void setScreenCenter(float x, float y)
    {
        Vector3f camera = _viewSettings.getCameraPosition();
        camera.x = x;
        camera.y = y;
        cameraChanged();
        refresh();
    }

    public void moveScreenCenter(float x, float y)
    {
        Vector3f camera = _viewSettings.getCameraPosition();
        camera.x += x;
        camera.y += y;
        cameraChanged();
        refresh();
    }

    /**
     * Makes center the default center of the selected files (their offset is the difference to
     * their own center); the default view follows, the current view stays.
     */
    public void setCenter(Vector3f center)
    {
        ArrayList files = getMoleculeFiles();
        for (int i = 0; i < files.size(); i++)
        {
            MoleculeFile file = (MoleculeFile) files.get(i);
            if (file.isSelected())
            {
                file.offset().sub(center, file.center());
            }
        }
        files = getPolygonFiles();
        for (int i = 0; i < files.size(); i++)
        {
            PolygonFile file = (PolygonFile) files.get(i);
            if (file.isSelected())
            {
                file.offset().sub(center, file.center());
            }
        }
        updateDefaultView();
    }

    /**
     * The mean position of the matching atoms in the current frame of each file, where the file's
     * transform puts them, as {x, y, z}; null when no atom matches.
     */
    public float[] findCenter(SelectExpr expr)
    {
        ArrayList files = getMoleculeFiles();
        expr.setup((MoleculeFile[]) files.toArray(new MoleculeFile[files.size()]));
        AtomPath path = new AtomPath();
        Vector3f sum = new Vector3f();
        Vector3f position = new Vector3f();
        int count = 0;
        for (int i = 0; i < files.size(); i++)
        {
            MoleculeFile file = (MoleculeFile) files.get(i);
            path.setMoleculeFile(file);
            Molecule molecule = file.getMolecule(file.getCurrentFrame());
            path.setMolecule(molecule);
            for (int j = 0; j < molecule.numChains(); j++)
            {
                Chain chain = molecule.getChain(j);
                path.setChain(chain);
                for (int k = 0; k < chain.numResidues(); k++)
                {
                    Residue residue = chain.getResidue(k);
                    path.setResidue(residue);
                    for (int l = 0; l < residue.numAtoms(); l++)
                    {
                        Atom atom = residue.getAtom(l);
                        path.setAtom(atom);
                        if (expr.match(path))
                        {
                            position.set(atom.getX(), atom.getY(), atom.getZ());
                            position.transform(molecule.getImage().getTransform());
                            sum.add(position);
                            count++;
                        }
                    }
                }
            }
        }
        if (count == 0)
        {
            return null;
        }
        return new float[] {sum.x / count, sum.y / count, sum.z / count};
    }

    public void setPerspectiveProjection()
    {
        _viewSettings.setParallelProjection(false);
        _renderer.setPerspectiveChanged();
        refresh();
    }

    /**
     * Switching from perspective keeps the size the images have at the rotation center's depth.
     */
    public void setParallelProjection()
    {
        float distance = _viewSettings.getCameraPosition().z
                - _viewParameters.getRotationCenter().z;
        if (!_viewSettings.isParallelProjection() && distance > 0.0f)
        {
            _viewSettings.setViewSize(
                    distance * (float) Math.tan(_viewSettings.getFieldAngle() / 2.0f));
        }
        _viewSettings.setParallelProjection(true);
        _renderer.setPerspectiveChanged();
        refresh();
    }

    /**
     * size is half the height the screen shows.
     */
    public void setParallelProjection(float size)
    {
        _viewSettings.setViewSize(size);
        _viewSettings.setParallelProjection(true);
        _renderer.setPerspectiveChanged();
        refresh();
    }

    public void setAmbient(float value)
    {
        _viewSettings.setAmbient(value);
        _renderer.setLightChanged();
        refresh();
    }

    public void resetAmbient()
    {
        setAmbient(ViewerConstants.DEFAULT_AMBIENT);
    }

    public void setDiffuse1(float value)
    {
        _viewSettings.setDiffuse1(value);
        _renderer.setLightChanged();
        refresh();
    }

    public void resetDiffuse1()
    {
        setDiffuse1(ViewerConstants.DEFAULT_DIFFUSE1);
    }

    public void setDiffuse2(float value)
    {
        _viewSettings.setDiffuse2(value);
        _renderer.setLightChanged();
        refresh();
    }

    public void resetDiffuse2()
    {
        setDiffuse2(ViewerConstants.DEFAULT_DIFFUSE2);
    }

    public void setDiffuseDir1(float x, float y, float z)
    {
        _viewSettings.setDiffuseDir1(x, y, z);
        _renderer.setLightChanged();
        refresh();
    }

    public void resetDiffuseDir1()
    {
        setDiffuseDir1(ViewerConstants.DEFAULT_DIFFUSE1_X, ViewerConstants.DEFAULT_DIFFUSE1_Y,
                ViewerConstants.DEFAULT_DIFFUSE1_Z);
    }

    public void setDiffuseDir2(float x, float y, float z)
    {
        _viewSettings.setDiffuseDir2(x, y, z);
        _renderer.setLightChanged();
        refresh();
    }

    public void resetDiffuseDir2()
    {
        setDiffuseDir2(ViewerConstants.DEFAULT_DIFFUSE2_X, ViewerConstants.DEFAULT_DIFFUSE2_Y,
                ViewerConstants.DEFAULT_DIFFUSE2_Z);
    }

    /**
     * The renderer reads the specular settings on every frame.
     */
    public void setSpecular(boolean flag)
    {
        _viewSettings.setSpecular(flag);
        refresh();
    }

    public void setSpecularColor(float r, float g, float b, float a)
    {
        _viewSettings.setSpecularColor(r, g, b, a);
        refresh();
    }

    public void setShininess(float shininess)
    {
        _viewSettings.setShininess(shininess);
        refresh();
    }

    /**
     * Spheres and cylinders are built again at the new level.
     */
    public void setDrawlevel(int drawlevel)
    {
        _viewSettings.setDrawlevel(drawlevel);
        _renderer.setDrawlevelChanged();
        refresh();
    }

    /**
     * Slab on at its last plane; the first time, at the current center's depth.
     */
    public void slab()
    {
        if (_viewParameters.getSlabValue() == ViewParameters.SLABVALUE_UNDEFINED)
        {
            _viewStatus.setSlabValue(_viewParameters.getCurrentCenter().z);
        }
        _viewStatus.setSlab(true);
        applySlab();
        refresh();
    }

    public void slabOff()
    {
        _viewStatus.setSlab(false);
        applySlab();
        refresh();
    }

    /**
     * Slab on with its plane at this z.
     */
    public void slabValue(float value)
    {
        _viewStatus.setSlabValue(value);
        _viewStatus.setSlab(true);
        applySlab();
        refresh();
    }

    /**
     * Slab on with its plane through the current sphere: 0 at its back (nothing shown), 1 at its
     * front (all shown).
     */
    public void slabRatio(float ratio)
    {
        float radius = _viewParameters.getCurrentRadius();
        slabValue(_viewParameters.getCurrentCenter().z - radius + 2.0f * radius * ratio);
    }

    /**
     * Moves the plane towards the view point by distance, while slab is on.
     */
    public void moveSlabPlane(float distance)
    {
        if (_viewParameters.isSlab())
        {
            slabValue(_viewParameters.getSlabValue() + distance);
        }
    }

    /**
     * Side-by-side stereo (anaglyph off).
     */
    public void stereo()
    {
        // Makes the right-eye canvas on first use.
        getCanvasR();
        _renderer.setAnaglyphMode(ViewSettings.ANAGLYPH_OFF);
        _renderer.setStereo(true);
        refresh();
    }

    public void stereoOff()
    {
        _renderer.setStereo(false);
        refresh();
    }

    /**
     * angle in degrees, turned by each eye in opposite directions.
     */
    public void setStereoAngle(float angle)
    {
        _renderer.setStereoAngle((float) Math.toRadians(angle));
        refresh();
    }

    public void anaglyphOff()
    {
        _renderer.setAnaglyphMode(ViewSettings.ANAGLYPH_OFF);
        refresh();
    }

    public void anaglyphRedBlue()
    {
        _renderer.setAnaglyphMode(ViewSettings.ANAGLYPH_REDBLUE);
        refresh();
    }

    public void anaglyphRedCyan()
    {
        _renderer.setAnaglyphMode(ViewSettings.ANAGLYPH_REDCYAN);
        refresh();
    }

    public void anaglyphRedGreen()
    {
        _renderer.setAnaglyphMode(ViewSettings.ANAGLYPH_REDGREEN);
        refresh();
    }

    // ---- end of view section ----

    private ImageRenderer _renderer;
    private ViewSettings _viewSettings;
    private ViewParameters _viewParameters;
    private ViewStatus _viewStatus;
    private ColorManager _colorManager;
    private SelectionStatus _selectionStatus;
    private PDBmlUrl _pdbmlUrl;
    private EfsiteUrl _efsiteUrl;
    private SiteUrlMap _siteUrlMap;
    private PolygonManipulator _polygonManipulator;
    private ArrayList _fileStatusList;
    private ArrayList _fileStatusListeners;
    private int _nextFileId;
}
