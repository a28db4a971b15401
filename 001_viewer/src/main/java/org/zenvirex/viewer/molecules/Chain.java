/*
 * Ordered residues and backbone bonds of one chain. The ribbon flag and the creation of backbone
 * bonds are abstract, so ChainImpl keeps them in fields while ChainTraj stores the flag in frame
 * arrays and creates frame-backed backbones. Residues and backbones are held in raw ArrayLists,
 * and the getters cast on the way out.
 */
package org.zenvirex.viewer.molecules;

import java.util.ArrayList;

/**
 * Chain を表す.
 *
 */
public abstract class Chain {

    /**
     * Chain の ID.
     */
    private String _id;

    /**
     * Chain の ラベル.
     */
    private String _labelId;

    /**
     * 順序付けられた Residue 一覧.
     */
    private ArrayList _residues = new ArrayList();

    /**
     * Bond(Backbone) のリスト.
     */
    private ArrayList _backbones = new ArrayList();

    // getter, setter
    public void setId(String id) {
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public void setLabelId(String labelId) {
        _labelId = labelId;
    }

    public String getLabelId() {
        return _labelId;
    }

    /**
     * Returns the live list rather than a copy, so changes made through it change this chain.
     */
    public ArrayList getResidues() {
        return _residues;
    }

    public ArrayList getBackbones() {
        return _backbones;
    }

    // instance method
    public void addResidue(Residue residue) {
        _residues.add(residue);
    }

    public int numResidues() {
        return _residues.size();
    }

    public Residue getResidue(int idx) {
        return (Residue) _residues.get(idx);
    }

    /**
     * Adds an already built bond with no index assigned here, unlike appendBackbone.
     */
    public void addBackbone(Bond backbone) {
        _backbones.add(backbone);
    }

    public int numBackbones() {
        return _backbones.size();
    }

    public Bond getBackbone(int idx) {
        return (Bond) _backbones.get(idx);
    }

    public abstract void setRibbonDrawable(boolean ribbonDrawable);

    public abstract boolean isRibbonDrawable();

    /**
     * createBackbone runs before the add, so numBackbones() inside it still excludes the new bond.
     * In ChainTraj, a chain holding 3 backbones therefore gives the new one index 3.
     */
    public Bond appendBackbone() {
        Bond backbone = createBackbone();
        _backbones.add(backbone);
        return backbone;
    }

    protected abstract Bond createBackbone();

}
