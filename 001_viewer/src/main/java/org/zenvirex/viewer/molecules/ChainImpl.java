/*
 * Keeps the ribbon flag in a field and creates field-backed BondImpl backbones.
 */
package org.zenvirex.viewer.molecules;

public class ChainImpl extends Chain {

    private boolean _ribbonDrawable;

    // getter, setter
    public void setRibbonDrawable(boolean ribbonDrawable) {
        _ribbonDrawable = ribbonDrawable;
    }

    public boolean isRibbonDrawable() {
        return _ribbonDrawable;
    }

    protected Bond createBackbone() {
        return new BondImpl();
    }

}
