/*
 * Trajectory chain that copies id, label and residues from a source chain and wraps each residue
 * in a ResidueTraj using the shared counters. Its ribbon flag and backbone geometry live in the
 * current frame of its MoleculeTraj, indexed by the chain index taken from counters[0].
 */
package org.zenvirex.viewer.molecules;

public class ChainTraj extends Chain {

    private MoleculeTraj _molecule;
    private int _idx;

    /**
     * counters[0] counts chains. This chain takes its index before its residues are built and
     * advances the counter afterwards.
     */
    public ChainTraj(Chain chain, MoleculeTraj molecule, int[] counters) {
        _molecule = molecule;
        _idx = counters[0];

        setId(chain.getId());
        setLabelId(chain.getLabelId());
        // Residues are wrapped in source order, so the shared counters advance in the same order
        // as the frame arrays.
        for (int ri = 0; ri < chain.numResidues(); ri++) {
            Residue residue = chain.getResidue(ri);
            addResidue(new ResidueTraj(residue,
                                       molecule,
                                       counters));
        }

        counters[0]++;
    }

    // getter, setter
    public void setRibbonDrawable(boolean ribbonDrawable) {
        // The flag is stored per frame at this chain's index, so it can differ between frames.
        _molecule.getCurrFrame().getRibbonDrawable()[_idx] = ribbonDrawable;
    }

    public boolean isRibbonDrawable() {
        return _molecule.getCurrFrame().getRibbonDrawable()[_idx];
    }

    /**
     * The new backbone's position is the current count, which appendBackbone reads before it adds
     * the bond.
     */
    protected Bond createBackbone() {
        return new BackboneTraj(_molecule,
                                _idx,
                                numBackbones());
    }

}
