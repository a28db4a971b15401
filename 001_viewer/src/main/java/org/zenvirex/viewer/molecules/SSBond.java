/*
 * Bond that also records a source and destination CA atom and a separate BondImage held alongside
 * the inherited one.
 */
package org.zenvirex.viewer.molecules;

import org.zenvirex.viewer.images.BondImage;
import org.zenvirex.viewer.images.BondImageImpl;

public class SSBond extends BondImpl {

	private Atom _srcCA;
	private Atom _dstCA;
	/**
	 * Each bond starts with its own image object until setImageCA replaces it.
	 */
	private BondImage _imageCA = new BondImageImpl();

	public void setSrcCA(Atom atom) {
		_srcCA = atom;
	}

	public Atom getSrcCA() {
		return _srcCA;
	}

	public void setDstCA(Atom atom) {
		_dstCA = atom;
	}

	public Atom getDstCA() {
		return _dstCA;
	}

	public void setImageCA(BondImage image) {
		_imageCA = image;
	}

	public BondImage getImageCA() {
		return _imageCA;
	}
}
