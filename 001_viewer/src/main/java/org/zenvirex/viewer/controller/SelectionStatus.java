package org.zenvirex.viewer.controller;

/**
 * The selection switches: whether a plain "select" takes hetero atoms and hydrogens, and how a
 * bond counts as selected by its two atoms (0 = both atoms, 1 = either atom).
 */
public class SelectionStatus
{
    public static final int BONDMODE_AND = 0;
    public static final int BONDMODE_OR = 1;

    public boolean getHetero()
    {
        return _hetero;
    }

    public void setHetero(boolean hetero)
    {
        _hetero = hetero;
    }

    public boolean getHydrogen()
    {
        return _hydrogen;
    }

    public void setHydrogen(boolean hydrogen)
    {
        _hydrogen = hydrogen;
    }

    public int getBondMode()
    {
        return _bondMode;
    }

    public void setBondMode(int bondMode)
    {
        _bondMode = bondMode;
    }

    private boolean _hetero = true;
    private boolean _hydrogen = true;
    private int _bondMode = BONDMODE_AND;
}
