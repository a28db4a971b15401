package org.zenvirex.viewer.gui;

import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;

/**
 * The tast that updates contents of a frame on the event dispatching thread.
 */
class ReaderFrameTask implements Runnable {

	/**
	 * The status for loading a molecule file.
	 */
	static final int LOAD_MOLECULE = 0;
	
	/**
	 * The status for loading a polygon file.
	 */
	static final int LOAD_POLYGON = 1;
	
	/**
	 * The status for outputting a recoverable exception to a frame.
	 */
	static final int RECOVERABLE_ERROR = 2;

	/**
	 * The status for outputting a fatal exception to a frame.
	 */
	static final int FATAL_ERROR = 3;

	private ReaderContext _context;

	private int _status;

	/**
	 * Constructs a new frame task.
	 * @param context the data for downloading a file.
	 */
	ReaderFrameTask(ReaderContext context) {
		_context = context;
	}
	
	/**
	 * Sets the status of this frame task.
	 * @param status the status value.
	 */
	void setStatus(int status) {
		_status = status;
	}

	/**
	 * Enquires the status of this frame task.
	 * @return the status value.
	 */
	int getStatus() {
		return _status;
	}

	/**
	 * Processes loading a molecule or polygon data.
	 */
	public void run() {

		// the file is loaded.
		if (_context.efsiteData != null) {
			// With EFSite data, nothing is loaded until every part has finished, and then both the
			// molecule file and the polygon file may load in one run.
			if (_context.efsiteData.isFinished()) {
				if (_context.efsiteData.getMoleculeFile() != null)
					processMoleculeFile(_context.efsiteData.getMoleculeFile());
				if (_context.efsiteData.getPolygonFile() != null)
					processPolygonFile(_context.efsiteData.getPolygonFile());
			}
		} else if (_status == LOAD_MOLECULE)
			processMoleculeFile(_context.moleculeFile);
		else if (_status == LOAD_POLYGON)
			processPolygonFile(_context.polygonFile);

		// Checked apart from the load branch, so an error status is reported even when efsiteData
		// is set.
		if (_status == RECOVERABLE_ERROR)
			_context.guiWrapper.handleRecoverableException(_context.recoverableException);
		else if (_status == FATAL_ERROR)
			_context.guiWrapper.handleFatalException(_context.fatalException);
		if (_context.endCommand) {
			// With EFSite data, the command ends only after all parts are finished.
			if (_context.efsiteData == null || _context.efsiteData.isFinished())
				_context.guiWrapper.endCommand();
		}
	}

	private void processMoleculeFile(MoleculeFile moleculeFile) {
		int fileId = _context.controller.loadMoleculeFile(moleculeFile, _context.image, _context.copy);
		// A file id of -1 means the load failed, and nothing is added to history.
		if (_context.toHistory && fileId != -1)
			_context.guiWrapper.addFileHistory(_context.fileType, _context.locator);
	}

	private void processPolygonFile(PolygonFile polygonFile) {
		int fileId = _context.controller.loadPolygonFile(polygonFile, _context.copy);
		if (_context.toHistory && fileId != -1)
			_context.guiWrapper.addFileHistory(_context.fileType, _context.locator);
	}
}
