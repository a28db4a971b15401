/*
 * Holds the two end atoms of a bond and serves as its own image; subclasses decide where its
 * geometry is stored.
 */
package org.zenvirex.viewer.molecules;

import org.zenvirex.viewer.images.BondImage;

public abstract class Bond extends BondImage {

    private Atom _srcAtom;
    private Atom _dstAtom;

    public void setSrcAtom(Atom srcAtom) {
        _srcAtom = srcAtom;
    }

    public Atom getSrcAtom() {
        return _srcAtom;
    }

    public void setDstAtom(Atom dstAtom) {
        _dstAtom = dstAtom;
    }

    public Atom getDstAtom() {
        return _dstAtom;
    }

    public BondImage getImage() {
        return this;
    }

}
