/*
 * Writes the viewer's current scene as a text command script that rebuilds it when replayed. write
 * opens the target file and calls writeScript, which writes global settings, then one numbered
 * block per molecule file and per polygon file, then the selection and view status. Each block
 * loads its file and restores colors, radii, display flags, residue models and transforms as
 * select commands followed by attribute commands. Consecutive atoms and vertices are grouped into
 * id ranges. _fileCnt and the two Boolean lists are shared by these methods: every block appends
 * its file's selected and displayed flags, and writeStatus replays them by the same 1-based file
 * numbers.
 */
package org.zenvirex.viewer.writers;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.zenvirex.viewer.controller.SelectionStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.images.ImageComponent;
import org.zenvirex.viewer.images.ResidueImage;
import org.zenvirex.viewer.moleculebuilders.MoleculeFileBuilder;
import org.zenvirex.viewer.molecules.Atom;
import org.zenvirex.viewer.molecules.Bond;
import org.zenvirex.viewer.molecules.Chain;
import org.zenvirex.viewer.molecules.Molecule;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.molecules.Residue;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.polygons.Vertices;
import org.zenvirex.viewer.utils.ColorManager;
import org.zenvirex.viewer.utils.EfsiteUrl;
import org.zenvirex.viewer.utils.Matrix4f;
import org.zenvirex.viewer.utils.PDBmlUrl;
import org.zenvirex.viewer.utils.Vector3f;

/**
 * Reads all state through the controller, its color manager and the mouse behavior. One instance
 * can write several scripts because writeScript resets its per-script state.
 */
public class ScriptWriter {
    private ViewerController _controller;
    private ColorManager _colorManager;
    private MouseBehavior _mouseBehavior;

    private BufferedWriter _writer;
    /**
     * 1-based number of the file block being written. Every "file = n" clause and every fselect
     * line uses it, so it must be incremented before a block writes any select.
     */
    private int _fileCnt;
    /**
     * One Boolean per written file, in file-number order; writeStatus turns these into fselect and
     * display lines.
     */
    private ArrayList _selectList;
    private ArrayList _displayList;

    public ScriptWriter(ViewerController controller, MouseBehavior mouseBehavior) {
        _controller = controller;
        _mouseBehavior = mouseBehavior;

        _colorManager = _controller.getColorManager();

        _selectList = new ArrayList();
        _displayList = new ArrayList();
    }

    /**
     * Opens the file, fills it through writeScript and closes it in the finally block even when
     * writing fails.
     */
    public void write(File file) throws RecoverableException {
        ArrayList mFiles = _controller.getMoleculeFiles();
        ArrayList pFiles = _controller.getPolygonFiles();
        // With neither molecule nor polygon files loaded, the method returns before the file is
        // opened, so no file is created or overwritten.
        if(mFiles.size() == 0 && pFiles.size() == 0) {
            return;
        }

        try {
            _writer = new BufferedWriter(new FileWriter(file));
            try {
                writeScript();
            } finally {
                _writer.close();
            }
        } catch(IOException e) {
            // An IOException from opening, writing or closing is passed to
            // ExceptionUtil.handleIOException, and its result is thrown as the
            // RecoverableException.
            throw ExceptionUtil.handleIOException(e);
        }
    }

    /**
     * Resetting the counter and lists first lets a second script start again at file 1. Molecule
     * files are numbered before polygon files: two molecule files and one polygon file give blocks
     * 1, 2 and 3. writeStatus relies on this order.
     */
    private void writeScript() throws IOException {
        _fileCnt = 0;
        _selectList.clear();
        _displayList.clear();

        writeSettings();

        // Writes Molecule Files
        ArrayList mFiles = _controller.getMoleculeFiles();
        for(int i = 0; i < mFiles.size(); i++) {
            writeMoleculeFile((MoleculeFile)mFiles.get(i));
        }

        // Writes Polygon Files
        ArrayList pFiles = _controller.getPolygonFiles();
        for(int i = 0; i < pFiles.size(); i++) {
            writePolygonFile((PolygonFile)pFiles.get(i));
        }

        writeStatus();
    }

    /**
     * Writes the script preamble: clear the scene, fixed selection defaults, background, draw
     * level, lighting and any URL that differs from its default.
     */
    private void writeSettings() throws IOException {
        writeLine("## Initialize");
        // hetero, hydrogen and bondmode start at fixed values here. The values held in
        // SelectionStatus are written only by writeStatus at the end of the script.
        writeLine("zap");
        writeLine("set hetero on");
        writeLine("set hydrogen on");
        writeLine("set bondmode and");

        // write followed by writeLine puts the color expression on the same line, e.g. set
        // background [0,0,0].
        write("set background ");
        writeLine(getColorExpr(_controller.getViewStatus().getBGColor()));

        writeLine("set drawlevel " + _controller.getDrawlevel());
        // Load centering is off while files are loaded; its stored value is written in
        // writeStatus.
        writeLine("set loadcenter off");

        // Lighting factors are scaled by 100, so an ambient of 0.4 is written as set ambient 40.0.
        // Each diffuse direction is written as a three-element list.
        float ambient = 100f * _controller.getViewStatus().getAmbient();
        float diffuse1 = 100f * _controller.getViewStatus().getDiffuse1();
        float diffuse2 = 100f * _controller.getViewStatus().getDiffuse2();
        float[] diff1Dir = _controller.getViewStatus().getDiffuseDir1();
        float[] diff2Dir = _controller.getViewStatus().getDiffuseDir2();
        writeLine("set ambient " + ambient);
        writeLine("set diffuse1 " + diffuse1);
        writeLine("set diffuse2 " + diffuse2);
        writeLine("set diffuse1_direction ["
            + diff1Dir[0] + "," + diff1Dir[1] + "," + diff1Dir[2] + "]");
        writeLine("set diffuse2_direction ["
            + diff2Dir[0] + "," + diff2Dir[1] + "," + diff2Dir[2] + "]");

        PDBmlUrl pdbml = _controller.getPDBmlUrl();
        // Each PDBML URL is written only when it differs from its default, so a viewer with
        // default URLs produces no URL lines.
        if(!pdbml.isNoatomDefault()) {
            writeLine("set pdbml_noatom_url " + pdbml.getUrlNoatom());
        }
        if(!pdbml.isExtatomDefault()) {
            writeLine("set pdbml_extatom_url " + pdbml.getUrlExtatom());
        }
        if(!pdbml.isFunctionDefault()) {
            writeLine("set pdbml_plus_url " + pdbml.getUrlFunction());
        }

        EfsiteUrl efsite = _controller.getEfsiteUrl();
        if(!efsite.isDefault()) {
            writeLine("set efsite_url " + efsite.getUrl());
        }

        // One ext_site_url line per map entry. HashMap iteration order is unspecified, so the
        // order of these lines can differ between runs.
        HashMap sUrlMap = _controller.getSiteUrlMap().getMap();
        Set keys = sUrlMap.keySet();
        for(Iterator iter = keys.iterator(); iter.hasNext(); ) {
            String site = (String)iter.next();
            String url = (String)sUrlMap.get(site);
            writeLine("set ext_site_url " + site + " " + url);
        }
    }

    /**
     * Writes one molecule file block. The counter is incremented and the flags are recorded before
     * any output, so the header, fselect and every later file clause use the new number.
     */
    private void writeMoleculeFile(MoleculeFile mFile) throws IOException {
        _fileCnt++;

        _selectList.add(new Boolean(mFile.isSelected()));
        _displayList.add(new Boolean(mFile.isDisplayed()));

        writeLine("");
        writeLine("## File " + _fileCnt);
        String type;
        // The load type starts as pdbml or pdb and is then overridden: ftp replaces it, and
        // animation replaces both. An animation file read over FTP therefore loads as animation.
        if(mFile.isPDBml()) {
            type = "pdbml";
        } else {
            type = "pdb";
        }
        if(mFile.isFTP()) {
            type = "ftp";
        }
        if(mFile.isAnimation()) {
            type = "animation";
        }
        writeLine("load " + type + " " + mFile.getFilePath());

        // File-wide settings are taken from the image of the first molecule only. These are the
        // hydrogen bond and disulfide modes, cartoon height, ribbon back color, and loop tube and
        // round flags. The file must hold at least one molecule.
        Molecule mol = mFile.getMolecule(0);
        String hbondMode = "sidechain";
        if(mol.getImage().hbondBackbone()) {
            hbondMode = "backbone";
        }
        String ssbondMode = "sidechain";
        if(mol.getImage().ssbondBackbone()) {
            ssbondMode = "backbone";
        }

        // fselect comes before the set lines, so they follow this block's file selection.
        writeLine("fselect " + _fileCnt);
        writeLine("set hbond " + hbondMode);
        writeLine("set ssbond " + ssbondMode);
        writeLine("set cartoon " + mol.getImage().getCartoonHeight());

        // A back color index of -1 means none and is written as ribbonback none.
        if(mol.getImage().getResidueBackColorIndex() != -1) {
            writeLine("set ribbonback "
                + getColorExpr(mol.getImage().getResidueBackColorIndex()));
        } else {
            writeLine("set ribbonback none");
        }

        if(mol.getImage().getCartoonLoopTube()) {
            writeLine("set cartoon_loop_tube on");
        } else {
            writeLine("set cartoon_loop_tube off");
        }
        if(mol.getImage().getCartoonRound()) {
            writeLine("set cartoon_round on");
        } else {
            writeLine("set cartoon_round off");
        }

        // The center line is the file center plus its offset. writeTransform below gets the plain
        // center as its pivot.
        Vector3f t = new Vector3f(mFile.center());
        t.add(mFile.offset());
        writeLine("set center [" + t.x + "," + t.y + "," + t.z + "]");
        writeTransform(mol.getImage().getTransform(), mFile.center());

        // Order within the block: atoms, bonds, backbones, hydrogen bonds, disulfide bonds, then
        // residue models. Each section after the atoms opens with its own select.
        writeAtoms(mFile);
        writeBonds(mFile);
        writeBackbones(mFile);
        writeHBonds(mFile);
        writeSSBonds(mFile);
        writeResidues(mFile);
    }

    /**
     * Writes atom colors, radii and hidden flags for the current file in three passes over
     * molecules, chains, residues and atoms. Each pass groups atoms that are consecutive in loop
     * order into runs and writes one select per run as an id range. Such a range covers every atom
     * whose id lies between its ends.
     */
    private void writeAtoms(MoleculeFile mFile) throws IOException {
        int startId;
        int endId;
        boolean first;

        writeLine("");
        writeLine("#Atoms");
        first = true;
        startId = 0;
        endId = 0;
        // The whole file is first set to CPK coloring and displayed. Later passes write only the
        // atoms that differ from that.
        writeLine("select * & file = " + _fileCnt);

        // Atom Colors
        writeLine("color cpk");
        writeLine("displayatom on");
        // color is the single color index of the current run, or -1 once a run of CPK-colored
        // atoms mixes colors. inRun stays true while every atom in the run has its CPK color.
        int color = -1;
        boolean inRun = false;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);
            for(int chIdx = 0; chIdx < mol.numChains(); chIdx++) {
                Chain ch = mol.getChain(chIdx);
                for(int rIdx = 0; rIdx < ch.numResidues(); rIdx++) {
                    Residue res = ch.getResidue(rIdx);
                    for(int aIdx = 0; aIdx < res.numAtoms(); aIdx++) {
                        Atom atom = res.getAtom(aIdx);

                        // The first atom opens a run.
                        if(first) {
                            startId = atom.getId();
                            endId = atom.getId();
                            inRun = isCPKColor(atom);
                            color = atom.getImage().getColorIndex();
                            first = false;

                        } else if(inRun && isCPKColor(atom)) {
                            // A CPK-colored atom extends a run of CPK-colored atoms. If its color
                            // differs, color becomes -1 and the run is left to the earlier color
                            // cpk. Example: atoms 1 and 2 grey carbons and atom 3 a red oxygen,
                            // all CPK. The run grows to 1–3, color turns -1 at atom 3, and no
                            // color line is written.
                            endId = atom.getId();
                            if(atom.getImage().getColorIndex() != color) {
                                color = -1;
                            }

                        } else if(atom.getImage().getColorIndex() == color) {
                            // An atom with the run's exact color joins the run even if it is not
                            // CPK-colored. The run then stops taking mixed CPK colors.
                            endId = atom.getId();
                            inRun = false;

                        } else {
                            // Otherwise the run closes. It is written with an explicit color only
                            // when it has one color, and the current atom opens a new run.
                            if(color != -1) {
                                writeAtomRange(startId, endId);
                                writeLine("color " + getColorExpr(color));
                            }
                            startId = atom.getId();
                            endId = atom.getId();
                            inRun = isCPKColor(atom);
                            color = atom.getImage().getColorIndex();
                        }
                    }
                }
            }
        }
        // The last run is flushed by the same rule.
        if(color != -1) {
            writeAtomRange(startId, endId);
            writeLine("color " + getColorExpr(color));
        }

        // Atom Radii
        float radius = -1f;
        // The radius pass mirrors the color pass, with the builder's van der Waals radius in place
        // of the CPK color. radius -1f marks a run of vdW-sized atoms with differing radii;
        // writeAtomSpacefill writes that as spacefill on.
        inRun = false;
        first = true;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);
            for(int chIdx = 0; chIdx < mol.numChains(); chIdx++) {
                Chain ch = mol.getChain(chIdx);
                for(int rIdx = 0; rIdx < ch.numResidues(); rIdx++) {
                    Residue res = ch.getResidue(rIdx);
                    for(int aIdx = 0; aIdx < res.numAtoms(); aIdx++) {
                        Atom atom = res.getAtom(aIdx);

                        if(first) {
                            startId = atom.getId();
                            endId = atom.getId();
                            inRun = isVdWRadius(mol, atom);
                            radius = atom.getImage().getRadius();
                            first = false;

                        } else if(inRun && isVdWRadius(mol, atom)) {
                            endId = atom.getId();
                            if(atom.getImage().getRadius() != radius) {
                                radius = -1f;
                            }

                        } else if(atom.getImage().getRadius() == radius) {
                            endId = atom.getId();
                            inRun = false;

                        } else {
                            // A closing run is written unless its radius is 0f, so atoms with
                            // radius 0 get no spacefill line.
                            if(radius != 0f) {
                                writeAtomRange(startId, endId);
                                writeAtomSpacefill(radius);
                            }
                            startId = atom.getId();
                            endId = atom.getId();
                            inRun = isVdWRadius(mol, atom);
                            radius = atom.getImage().getRadius();
                        }
                    }
                }
            }
        }
        if(radius != 0f) {
            writeAtomRange(startId, endId);
            writeAtomSpacefill(radius);
        }

        // Atom Hidden
        first = true;

        // Hidden pass: consecutive atoms that are not displayed form a range. The range is written
        // with displayatom off when a displayed atom or the end of the file closes it. Here first
        // is true while no hidden range is open.
        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);
            for(int chIdx = 0; chIdx < mol.numChains(); chIdx++) {
                Chain ch = mol.getChain(chIdx);
                for(int rIdx = 0; rIdx < ch.numResidues(); rIdx++) {
                    Residue res = ch.getResidue(rIdx);
                    for(int aIdx = 0; aIdx < res.numAtoms(); aIdx++) {
                        Atom atom = res.getAtom(aIdx);

                        if(atom.isDisplayed()) {
                            if(!first) {
                                writeAtomRange(startId, endId);
                                writeLine("displayatom off");
                                first = true;
                            }
                        } else {
                            if(first) {
                                startId = atom.getId();
                                first = false;
                            }
                            endId = atom.getId();
                        }
                    }
                }
            }
        }
        if(!first) {
            writeAtomRange(startId, endId);
            writeLine("displayatom off");
        }
    }

    /**
     * -1f is the marker for mixed van der Waals radii and becomes spacefill on. Any other value is
     * written as a number.
     */
    private void writeAtomSpacefill(float radius) throws IOException {
        if(radius != -1f) {
            writeLine("spacefill " + radius);
        } else {
            writeLine("spacefill on");
        }
    }

    /**
     * Writes a select for one id or an inclusive id range, limited to the current file. For ids 5
     * and 9 in block 2: select ( atomno >= 5 & atomno <= 9) & file = 2.
     */
    private void writeAtomRange(int startId, int endId) throws IOException {
        if(startId == endId) {
            write("select atomno = " + startId);
        } else {
            write("select ( atomno >= " + startId + " & atomno <= " + endId + ")");
        }
        writeLine(" & file = " + _fileCnt);
    }

    /**
     * True when the atom's color index equals the CPK index the color manager gives for its atomic
     * number.
     */
    private boolean isCPKColor(Atom atom) {
        return atom.getImage().getColorIndex() == _colorManager.getCPKIndex(atom.getAtomicNo());
    }

    private boolean isVdWRadius(Molecule mol, Atom atom) {
        // The test uses exact float equality, so the image radius only matches when it was set
        // from the radius the builder gives the atom.
        return atom.getImage().getRadius() == MoleculeFileBuilder.getVdWRadius(mol, atom);
    }

    /**
     * Collects every bond's radius and color into FrequencyLists and writes the first entry of
     * each as the file-wide wireframe and bond color. It then selects and rewrites only the bonds
     * that differ. A file with no bonds gets no section.
     */
    private void writeBonds(MoleculeFile mFile) throws IOException {
        FrequencyList radiusList = new FrequencyList();
        FrequencyList colorList = new FrequencyList();
        int total = 0;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);
            total += mol.numBonds();

            for(int bIdx = 0; bIdx < mol.numBonds(); bIdx++) {
                Bond bond = mol.getBond(bIdx);
                radiusList.add(bond.getImage().getRadius());
                colorList.add(bond.getImage().getColorIndex());
            }
        }
        if(total == 0) {
            return;
        }

        // The first entry of each getList() result becomes the default. The cast turns the stored
        // color value back into an index.
        float defaultRadius = radiusList.getList()[0].value;
        int defaultColor = (int)colorList.getList()[0].value;

        writeLine("");
        writeLine("#Bonds");

        writeLine("select * & file = " + _fileCnt);

        writeBond("wireframe", defaultRadius);
        writeColor("bonds", defaultColor);

        // With no second entry in either list, no bond differs and nothing more is written.
        if(radiusList.getList()[1] == null && colorList.getList()[1] == null) {
            return;
        }

        boolean writeRadius = false;
        boolean writeColor = false;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);

            for(int bIdx = 0; bIdx < mol.numBonds(); bIdx++) {
                Bond bond = mol.getBond(bIdx);
                // Radius and color are compared with the defaults separately. A differing bond is
                // selected once and gets only the lines that differ.
                writeRadius = (bond.getImage().getRadius() != defaultRadius);
                writeColor = (bond.getImage().getColorIndex() != defaultColor);

                if(writeRadius || writeColor) {
                    writeSelectBond(bond);
                }
                if(writeRadius) {
                    writeBond("wireframe", bond.getImage().getRadius());
                }
                if(writeColor) {
                    writeColor("bonds", bond.getImage().getColorIndex());
                }
            }
        }
    }

    /**
     * Selects both end atoms of the bond by id within the current file.
     */
    private void writeSelectBond(Bond bond) throws IOException {
        int srcAtomId = bond.getSrcAtom().getId();
        int dstAtomId = bond.getDstAtom().getId();
        write("select (atomno = " + srcAtomId
                + " | atomno = " + dstAtomId + ")");
        writeLine(" & file = " + _fileCnt);
    }

    /**
     * Radius -1f writes off, 0f writes on, and any other value is written as the width, e.g.
     * wireframe 0.3.
     */
    private void writeBond(String target, float radius) throws IOException {
        if(radius == -1f) {
            writeLine(target + " off");
        } else if(radius == 0f) {
            writeLine(target + " on");
        } else {
            writeLine(target + " " + radius);
        }
    }

    /**
     * Color index -1 is written as none.
     */
    private void writeColor(String target, int color) throws IOException {
        if(color == -1) {
            writeLine("color " + target + " none");
        } else {
            writeLine("color " + target + " " + getColorExpr(color));
        }
    }

    /**
     * Same scheme as writeBonds, applied to each chain's backbone bonds. backbone is both the
     * radius command and the color target.
     */
    private void writeBackbones(MoleculeFile mFile) throws IOException {
        FrequencyList radiusList = new FrequencyList();
        FrequencyList colorList = new FrequencyList();
        int total = 0;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);

            for(int chIdx = 0; chIdx < mol.numChains(); chIdx++) {
                Chain chain = mol.getChain(chIdx);
                total += chain.numBackbones();

                for(int bIdx = 0; bIdx < chain.numBackbones(); bIdx++) {
                    Bond bond = chain.getBackbone(bIdx);
                    radiusList.add(bond.getImage().getRadius());
                    colorList.add(bond.getImage().getColorIndex());
                }
            }
        }
        if(total == 0) {
            return;
        }

        float defaultRadius = radiusList.getList()[0].value;
        int defaultColor = (int)colorList.getList()[0].value;

        writeLine("");
        writeLine("#Backbones");

        writeLine("select * & file = " + _fileCnt);

        writeBond("backbone", defaultRadius);
        writeColor("backbone", defaultColor);

        if(radiusList.getList()[1] == null && colorList.getList()[1] == null) {
            return;
        }

        boolean writeRadius = false;
        boolean writeColor = false;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);

            for(int chIdx = 0; chIdx < mol.numChains(); chIdx++) {
                Chain chain = mol.getChain(chIdx);

                for(int bIdx = 0; bIdx < chain.numBackbones(); bIdx++) {
                    Bond bond = chain.getBackbone(bIdx);
                    writeRadius = (bond.getImage().getRadius() != defaultRadius);
                    writeColor = (bond.getImage().getColorIndex() != defaultColor);

                    if(writeRadius || writeColor) {
                        writeSelectBond(bond);
                    }
                    if(writeRadius) {
                        writeBond("backbone", bond.getImage().getRadius());
                    }
                    if(writeColor) {
                        writeColor("backbone", bond.getImage().getColorIndex());
                    }
                }
            }
        }
    }

    /**
     * Same scheme for hydrogen bonds. The radius command is hbond and the color target is hbonds.
     */
    private void writeHBonds(MoleculeFile mFile) throws IOException {
        FrequencyList radiusList = new FrequencyList();
        FrequencyList colorList = new FrequencyList();
        int total = 0;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);
            total += mol.numHBonds();

            for(int bIdx = 0; bIdx < mol.numHBonds(); bIdx++) {
                Bond bond = mol.getHBond(bIdx);
                radiusList.add(bond.getImage().getRadius());
                colorList.add(bond.getImage().getColorIndex());
            }
        }
        if(total == 0) {
            return;
        }

        float defaultRadius = radiusList.getList()[0].value;
        int defaultColor = (int)colorList.getList()[0].value;

        writeLine("");
        writeLine("#HBonds");

        writeLine("select * & file = " + _fileCnt);

        writeBond("hbond", defaultRadius);
        writeColor("hbonds", defaultColor);

        if(radiusList.getList()[1] == null && colorList.getList()[1] == null) {
            return;
        }

        boolean writeRadius = false;
        boolean writeColor = false;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);

            for(int bIdx = 0; bIdx < mol.numHBonds(); bIdx++) {
                Bond bond = mol.getHBond(bIdx);
                writeRadius = (bond.getImage().getRadius() != defaultRadius);
                writeColor = (bond.getImage().getColorIndex() != defaultColor);

                if(writeRadius || writeColor) {
                    writeSelectBond(bond);
                }
                if(writeRadius) {
                    writeBond("hbond", bond.getImage().getRadius());
                }
                if(writeColor) {
                    writeColor("hbonds", bond.getImage().getColorIndex());
                }
            }
        }
    }

    /**
     * Same scheme for disulfide bonds. The radius command is ssbond and the color target is
     * ssbonds.
     */
    private void writeSSBonds(MoleculeFile mFile) throws IOException {
        FrequencyList radiusList = new FrequencyList();
        FrequencyList colorList = new FrequencyList();
        int total = 0;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);
            total += mol.numSSBonds();

            for(int bIdx = 0; bIdx < mol.numSSBonds(); bIdx++) {
                Bond bond = mol.getSSBond(bIdx);
                radiusList.add(bond.getImage().getRadius());
                colorList.add(bond.getImage().getColorIndex());
            }
        }
        if(total == 0) {
            return;
        }

        float defaultRadius = radiusList.getList()[0].value;
        int defaultColor = (int)colorList.getList()[0].value;

        writeLine("");
        writeLine("#SSBonds");

        writeLine("select * & file = " + _fileCnt);

        writeBond("ssbond", defaultRadius);
        writeColor("ssbonds", defaultColor);

        if(radiusList.getList()[1] == null && colorList.getList()[1] == null) {
            return;
        }

        boolean writeRadius = false;
        boolean writeColor = false;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);

            for(int bIdx = 0; bIdx < mol.numSSBonds(); bIdx++) {
                Bond bond = mol.getSSBond(bIdx);
                writeRadius = (bond.getImage().getRadius() != defaultRadius);
                writeColor = (bond.getImage().getColorIndex() != defaultColor);

                if(writeRadius || writeColor) {
                    writeSelectBond(bond);
                }
                if(writeRadius) {
                    writeBond("ssbond", bond.getImage().getRadius());
                }
                if(writeColor) {
                    writeColor("ssbonds", bond.getImage().getColorIndex());
                }
            }
        }
    }

    /**
     * Writes each residue's model, width and colors, selecting the residue through one
     * representative atom.
     */
    private void writeResidues(MoleculeFile mFile) throws IOException {
        Atom target;
        boolean first = true;

        for(int mIdx = 0; mIdx < mFile.numMolecules(); mIdx++) {
            Molecule mol = mFile.getMolecule(mIdx);
            for(int chIdx = 0; chIdx < mol.numChains(); chIdx++) {
                Chain ch = mol.getChain(chIdx);
                for(int rIdx = 0; rIdx < ch.numResidues(); rIdx++) {
                    Residue res = ch.getResidue(rIdx);
                    // Residues with no model are skipped.
                    if(res.getImage().getModel() == ImageComponent.MODEL_NONE) {
                        continue;
                    }

                    // Protein residues are selected by their CA atom and all others by their P
                    // atom. A residue without that atom is skipped.
                    if(res.isProtein()) {
                        target = res.getProteinCA();
                    } else {
                        target = res.getNucleotideP();
                    }
                    if(target == null) {
                        continue;
                    }

                    // The header is written only before the first residue that passes both checks,
                    // so a file with none gets no section.
                    if(first) {
                        writeLine("");
                        writeLine("#Residues");
                        first = false;
                    }

                    writeSelectResidue(target);
                    // MODEL_RIBBON writes ribbons, MODEL_CARTOON and MODEL_CARTOON_TUBE write
                    // cartoon and MODEL_TRACE trace.
                    if(res.getImage().getModel() == ResidueImage.MODEL_RIBBON) {
                        writeLine("ribbons " + res.getImage().getWidth());
                    } else if(res.getImage().getModel() == ResidueImage.MODEL_CARTOON
                            || res.getImage().getModel() == ResidueImage.MODEL_CARTOON_TUBE) {
                        writeLine("cartoon " + res.getImage().getWidth());
                    } else if(res.getImage().getModel() == ResidueImage.MODEL_TRACE) {
                        writeLine("trace " + res.getImage().getWidth());
                    }

                    // Each color is written only when set; -1 leaves it out.
                    if(res.getImage().getColorIndex() != -1) {
                        writeColor("ribbons", res.getImage().getColorIndex());
                    }
                    if(res.getImage().getBackColorIndex() != -1) {
                        writeColor("ribbonback", res.getImage().getBackColorIndex());
                    }
                }
            }
        }
    }

    private void writeSelectResidue(Atom atom) throws IOException {
        writeLine("select atomno = " + atom.getId() + " & file = " + _fileCnt);
    }

    /**
     * Writes one polygon file block. As for molecules, the counter and flags are updated before
     * the header, so every select uses this block's number.
     */
    private void writePolygonFile(PolygonFile pFile) throws IOException {
        _fileCnt++;
        _selectList.add(new Boolean(pFile.isSelected()));
        _displayList.add(new Boolean(pFile.isDisplayed()));

        writeLine("");
        writeLine("## File " + _fileCnt);
        writeLine("load polygon " + pFile.getFilePath());
        writeLine("fselect " + _fileCnt);

        // With radius -1f the block ends after load and fselect. No colors, display flags,
        // transparency, sizes or transform are written.
        if(pFile.getRadius() == -1f) {
            return;
        }

        Vertices vertices = pFile.getVertices();
        int[] colors = pFile.getImage().getColors();
        BitSet displays = pFile.getDisplayFlags();
        int startId;
        int endId;
        boolean first;

        // Vertex indices ordered by vertex id
        int[] index = sortVertices(vertices);
        // Both vertex passes walk the vertices in ascending id order through index. The id ranges
        // written by writeVertexRange therefore follow that sorted order.
        int idx;
        first = true;
        startId = 0;
        endId = 0;

        // Vertex Colors
        boolean inRun = false;
        // color is the single color of the current run, or null once a matching run mixes colors.
        // inRun is true while each vertex's image color equals the color Vertices holds for it.
        Color color = null;

        for(int i = 0; i < vertices.length(); i++) {
            idx = index[i];

            if(first) {
                startId = vertices.getId(idx);
                endId = vertices.getId(idx);
                // new Color(int) sets alpha to 255, so later getRGB() comparisons carry 0xFF in
                // the top byte.
                inRun = (vertices.getColor(idx) == colors[idx]);
                color = new Color(colors[idx]);
                first = false;

            } else if(inRun && vertices.getColor(idx) == colors[idx]) {
                endId = vertices.getId(idx);
                // Mixed colors inside a matching run clear color, and the run then gets no
                // colorvertex line.
                if(!isSameColor(colors[idx], color)) {
                    color = null;
                }

            } else if(isSameColor(colors[idx], color)) {
                // A vertex with the run's color joins the run and ends the matching state.
                endId = vertices.getId(idx);
                inRun = false;

            } else {
                // Otherwise the run closes, written only if it has one color, and the current
                // vertex opens a new run.
                if(color != null) {
                    writeVertexRange(startId, endId);
                    writeLine("colorvertex " + getColorExpr(color));
                }
                startId = vertices.getId(idx);
                endId = vertices.getId(idx);
                inRun = (vertices.getColor(idx) == colors[idx]);
                color = new Color(colors[idx]);
            }
        }
        // After the loop, the last run is written only when inRun is false and color is set.
        if(!inRun && color != null) {
            writeVertexRange(startId, endId);
            writeLine("colorvertex " + getColorExpr(color));
        }

        // Vertex Displays
        first = true;
        boolean display = false;

        // Display pass: runs of equal display flags, of which only hidden runs are written, each
        // with displayvertex off. Example: flags on, off, off, on in id order write one range over
        // the middle two ids.
        for(int i = 0; i < vertices.length(); i++) {
            idx = index[i];

            if(first) {
                startId = vertices.getId(idx);
                endId = vertices.getId(idx);
                display = displays.get(idx);
                first = false;

            } else if((display && displays.get(idx))
                    || (!display && !displays.get(idx))) {
                endId = vertices.getId(idx);
            } else {
                if(!display) {
                    writeVertexRange(startId, endId);
                    writeLine("displayvertex off");
                }
                startId = vertices.getId(idx);
                endId = vertices.getId(idx);
                display = displays.get(idx);

            }
        }
        // The last run is written if it is hidden.
        if(!display) {
            writeVertexRange(startId, endId);
            writeLine("displayvertex off");
        }

        // Point Transparency
        if(pFile.getPointIndices().length != 0) {
            // Each transparency, size and width line is written only when the file has primitives
            // of that kind.
            float val = pFile.getImage().getPointTransparency();
            writeLine("set point_transparency " + val);
        }

        // Line Transparency
        if(pFile.getLineIndices().length != 0) {
            float val = pFile.getImage().getLineTransparency();
            writeLine("set line_transparency " + val);
        }

        // Triangle Transparency
        if(pFile.getTriangleIndices().length != 0) {
            float val = pFile.getImage().getTriangleTransparency();
            writeLine("set triangle_transparency " + val);
        }

        // Quad Transparency
        if(pFile.getQuadIndices().length != 0) {
            float val = pFile.getImage().getQuadTransparency();
            writeLine("set quad_transparency " + val);
        }

        // Polyline Transparency
        if(pFile.getPolylineIndices().length != 0) {
            float val = pFile.getImage().getPolylineTransparency();
            writeLine("set polyline_transparency " + val);
        }

        // Point Size
        if(pFile.getPointIndices().length != 0) {
            float val = pFile.getImage().getPointSize();
            writeLine("set point_size " + val);
        }

        // Line Width
        if(pFile.getLineIndices().length != 0) {
            float val = pFile.getImage().getLineWidth();
            writeLine("set line_width " + val);
        }

        // Polyline Width
        if(pFile.getPolylineIndices().length != 0) {
            float val = pFile.getImage().getPolylineWidth();
            writeLine("set polyline_width " + val);
        }

        // Center & Transform
        Vector3f t = new Vector3f(pFile.center());
        // As for molecules, the center line includes the offset, while the transform pivot is the
        // plain center.
        t.add(pFile.offset());
        writeLine("set center [" + t.x + "," + t.y + "," + t.z + "]");
        writeTransform(pFile.getImage().getTransform(), pFile.center());
    }

    /**
     * True when targetColor is set and its ARGB int equals color, alpha bits included.
     */
    private boolean isSameColor(int color, Color targetColor) {
        return(targetColor != null && targetColor.getRGB() == color);
    }

    /**
     * Vertex counterpart of writeAtomRange, using selectvertex and id in place of select and
     * atomno.
     */
    private void writeVertexRange(int startId, int endId) throws IOException {
        if(startId == endId) {
            write("selectvertex id = " + startId);
        } else {
            write("selectvertex ( id >= " + startId + " & id <= " + endId + ")");
        }
        writeLine(" & file = " + _fileCnt);
    }

    /**
     * Returns vertex positions ordered by ascending id. A bubble sort moves id and index together
     * and stops after a pass with no swaps. Example: ids 30, 10, 20 give index 1, 2, 0.
     */
    private int[] sortVertices(Vertices vertices) {
        int numVertices = vertices.length();
        int[] id = new int[numVertices];
        int[] index = new int[numVertices];
        for(int i = 0; i < numVertices; i++) {
            id[i] = vertices.getId(i);
            index[i] = i;
        }

        int k = 0;
        boolean listModified = true;
        int temp;

        while(listModified && k < numVertices-1) {
            listModified = false;
            // Each pass runs from the end toward k and carries the smallest remaining id down to
            // position k.
            for(int j = numVertices-1; j > k; j--) {
                if(id[j] < id[j-1]) {
                    listModified = true;
                    temp = id[j];
                    id[j] = id[j-1];
                    id[j-1] = temp;
                    temp = index[j];
                    index[j] = index[j-1];
                    index[j-1] = temp;
                }
            }
            k++;
        }

        return index;
    }

    /**
     * Writes a file's transform as rotations and translations about center. The identity transform
     * writes nothing.
     */
    private void writeTransform(Matrix4f transform, Vector3f center) throws IOException {
        if(transform.equals(Matrix4f.identity())) {
            return;
        }

        // rotate transform -> local-axis -> global-axis
        Matrix4f move = new Matrix4f();
        // The transform is combined with a translation to center. The Euler angles come from the
        // result, and the translation offset is its translation column minus center.
        move.translation(center);
        Matrix4f rotate = new Matrix4f();
        rotate.multiply(transform, move);
        float[] angles = getEulerAngles(rotate);
        float[] transOffset = new float[] {
            rotate.m14 - center.x,
            rotate.m24 - center.y,
            rotate.m34 - center.z
        };

        writeLine("");
        writeLine("#Transform");
        writeLine("center -r {" + center.x + "," + center.y + "," + center.z + "}");
        // Components whose absolute value is below 0.0001 are skipped. Rotations are written z, y,
        // z from angles[2], angles[1] and angles[0], i.e. phi, theta, then psi as getEulerAngles
        // returns them.
        float eps = 0.0001f;
        if(Math.abs(angles[2]) >= eps) {
            writeLine("rotate z " + angles[2]);
        }
        if(Math.abs(angles[1]) >= eps) {
            writeLine("rotate y " + angles[1]);
        }
        if(Math.abs(angles[0]) >= eps) {
            writeLine("rotate z " + angles[0]);
        }
        if(Math.abs(transOffset[0]) >= eps) {
            writeLine("translate x " + transOffset[0]);
        }
        if(Math.abs(transOffset[1]) >= eps) {
            writeLine("translate y " + transOffset[1]);
        }
        if(Math.abs(transOffset[2]) >= eps) {
            writeLine("translate z " + transOffset[2]);
        }
    }

    /**
     * Writes the final state: selection options, picking, load centering, which files are selected
     * and displayed, camera, slab, specular, projection, pick radius and view adjustment. The
     * script ends by selecting all atoms and vertices.
     */
    private void writeStatus() throws IOException {
        writeLine("");
        writeLine("## Status");

        if(_controller.getSelectionStatus().getHetero()) {
            writeLine( "set hetero on");
        } else {
            writeLine( "set hetero off");
        }
        if(_controller.getSelectionStatus().getHydrogen()) {
            writeLine( "set hydrogen on");
        } else {
            writeLine( "set hydrogen off");
        }
        // A bond mode other than AND or OR writes no line. The same holds for any picking mode not
        // listed below.
        switch(_controller.getSelectionStatus().getBondMode()) {
            case SelectionStatus.BONDMODE_AND:
                writeLine( "set bondmode and");
                break;
            case SelectionStatus.BONDMODE_OR:
                writeLine( "set bondmode or");
                break;
        }

        switch(_mouseBehavior.getPickingMode()) {
            case MouseBehavior.PICKING_OFF:
                writeLine( "set picking off");
                break;
            case MouseBehavior.PICKING_ID:
                writeLine( "set picking ident");
                break;
            case MouseBehavior.PICKING_COORDINATES:
                writeLine( "set picking coord");
                break;
            case MouseBehavior.PICKING_DISTANCE:
                writeLine( "set picking distance");
                break;
            case MouseBehavior.PICKING_CENTER:
                writeLine( "set picking center");
                break;
            case MouseBehavior.PICKING_SELECT:
                writeLine( "set picking select");
                break;
        }

        if(_controller.getViewStatus().isLoadCenter()) {
            writeLine("set loadcenter on");
        } else {
            writeLine("set loadcenter off");
        }

        writeLine("");
        // File selection is cleared and rebuilt. Entry i of _selectList belongs to file i+1, so
        // flags true, false, true give fselect -a 1 and fselect -a 3. Display works the same way
        // after display none.
        writeLine("fselect none");
        int selectNo = 1;
        for(int i = 0; i < _selectList.size(); i++) {
            if(((Boolean)(_selectList.get(i))).booleanValue()) {
                writeLine("fselect -a " + selectNo);
            }
            selectNo++;
        }
        writeLine("display none");
        int displayNo = 1;
        for(int i = 0; i < _displayList.size(); i++) {
            if(((Boolean)(_displayList.get(i))).booleanValue()) {
                writeLine("display -a " + displayNo);
            }
            displayNo++;
        }

        writeLine("");
        Vector3f temp = new Vector3f();
        // temp is reused: it is first filled with the rotation center, then overwritten with the
        // camera position.
        _controller.getViewStatus().getRotationCenter(temp);
        writeLine("center -r {" + temp.x + "," + temp.y + "," + temp.z + "}");
        _controller.getViewStatus().getCameraPosition(temp);
        writeLine("set viewpoint {" + temp.x + "," + temp.y + "," + temp.z + "}");
        if(_controller.getViewStatus().isSlab()) {
            writeLine("slab -v " + _controller.getViewStatus().getSlabValue());
        } else {
            writeLine("slab off");
        }

        if(_controller.getViewStatus().getSpecular()) {
            float[] color = _controller.getViewStatus().getSpecularColor();
            // Only the red channel of the specular color is written, scaled by 100.
            writeLine("set specular " + (100f * color[0]));
            float shin = _controller.getViewStatus().getShininess();
            // Shininess 1 to 128 maps onto 0 to 100; for example, 64 gives 100 × 63 / 127 ≈ 49.6.
            float val = 100f * (shin - 1f) / 127f;
            writeLine("set specpower " + val);
        } else {
            writeLine("set specular off");
        }

        if(_controller.getViewStatus().isParallelProjection()) {
            float size = _controller.getViewStatus().getViewSize();
            // The parallel size written is twice the view size, so 10 becomes 20.0.
            writeLine("set projection parallel " + (2.0f * size));
        } else {
            writeLine("set projection perspective");
        }

        // pickradius is written only when the mouse behavior uses a pick radius.
        if(_mouseBehavior.getUsePickRadius()) {
            float pickRadius = _mouseBehavior.getPickRadius();
            writeLine("set pickradius " + pickRadius);
        }

        if(_controller.getViewStatus().isAdjustView()) {
            writeLine("set adjustview on");
        } else {
            writeLine("set adjustview off");
        }

        writeLine("");
        writeLine("select all");
        writeLine("selectvertex all");
    }

    private void write(String tx) throws IOException {
        _writer.write(tx);
    }

    /**
     * Each output line ends with the platform line separator from BufferedWriter.newLine.
     */
    private void writeLine(String tx) throws IOException {
        _writer.write(tx);
        _writer.newLine();
    }

    /**
     * Looks up a color index in the color manager and formats the result as an RGB list.
     */
    private String getColorExpr(int colorCode) {
        return getColorExpr(_colorManager.getColor(colorCode));
    }

    /**
     * Formats a color as [r,g,b] with 0–255 components and no alpha; pure red gives [255,0,0].
     */
    private String getColorExpr(Color color) {
        int r = color.getRed();
        int g = color.getGreen();
        int b = color.getBlue();
        return "[" + r + "," + g + "," + b + "]";
    }

    /**
     * Extracts z-y-z Euler angles in degrees and returns them as psi, theta, phi. theta comes from
     * acos(m33). The exact values 1 and -1 are handled first because sin(theta) is 0 there and the
     * general case divides by it.
     */
    private static float[] getEulerAngles(Matrix4f t) {
        double theta;
        double phi;
        double psi;

        // With m33 = 1, theta is 0 and only one z angle remains. Example: m21 = 1 and m11 = 0 give
        // getAngle = π/2, returned as [90, 0, 0].
        if(t.m33 == 1) {
            phi = getAngle(t.m21, t.m11);
            return new float[] {(float)(180.0 * phi / Math.PI), 0, 0};
        } else if(t.m33 == -1) {
            phi = getAngle(-t.m21, -t.m11);
            return new float[] {(float)(180.0 * phi / Math.PI), 180, 0};
        }

        // acos gives theta between 0 and π, where sin is not negative. Dividing by sinTheta
        // therefore keeps the signs of the matrix terms passed to getAngle.
        theta = Math.acos(t.m33);
        double sinTheta = Math.sin(theta);
        psi = getAngle(t.m23 / sinTheta, t.m13 / sinTheta);
        phi = getAngle(t.m32 / sinTheta, -t.m31 / sinTheta);

        return new float[] {
            (float)(180.0 * psi / Math.PI),
            (float)(180.0 * theta / Math.PI),
            (float)(180.0 * phi / Math.PI)
        };
    }

    /**
     * Four-quadrant arctangent of y/x, returned in radians in [0, 2π). Examples: (1, -1) gives
     * atan(-1) + π = 3π/4. (-1, -1) gives π/4 − π = −3π/4, which becomes 5π/4.
     */
    private static double getAngle(double y, double x) {
        double angle = 0;
        // When x is 0, the angle is π/2 for positive y and otherwise −π/2, which becomes 3π/2. y =
        // 0 with x = 0 also lands at 3π/2.
        if(x == 0) {
            if(y > 0) {
                angle = 0.5 * Math.PI;
            } else {
                angle = -0.5 * Math.PI;
            }
        } else {
            angle = Math.atan(y / x);
            if(y >= 0) {
                if(x < 0) {
                    angle = angle + Math.PI;
                }
            } else {
                if(x < 0) {
                    angle = angle - Math.PI;
                }
            }
        }

        // Negative results are shifted by 2π into the [0, 2π) range.
        if(angle < 0){
            angle += 2.0 * Math.PI;
        }
        return angle;
    }
}
