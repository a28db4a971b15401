package org.zenvirex.viewer.gui;

import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * The two parts of one eF-site load, a PDB file and a polygon file, read one after the other by
 * two readers that share this object. It is finished when both parts are done, each read or
 * failed.
 */
class EfsiteData {

	/**
	 * The number of parts an eF-site load reads.
	 */
	private static final int PARTS = 2;

	private MoleculeFile _moleculeFile;

	private PolygonFile _polygonFile;

	/**
	 * Parts done so far, read or failed. The readers write it off the event thread and their
	 * frame tasks read it on it, so every method is synchronized.
	 */
	private int _done;

	synchronized boolean isFinished() {
		return _done >= PARTS;
	}

	synchronized MoleculeFile getMoleculeFile() {
		return _moleculeFile;
	}

	synchronized PolygonFile getPolygonFile() {
		return _polygonFile;
	}

	synchronized void setMoleculeFile(MoleculeFile moleculeFile) {
		_moleculeFile = moleculeFile;
		_done++;
	}

	synchronized void setPolygonFile(PolygonFile polygonFile) {
		_polygonFile = polygonFile;
		_done++;
	}

	/**
	 * Counts a part whose read failed as done.
	 */
	synchronized void incrementError() {
		_done++;
	}
}
