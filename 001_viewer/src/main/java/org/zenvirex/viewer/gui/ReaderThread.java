package org.zenvirex.viewer.gui;

import javax.swing.SwingUtilities;

import org.zenvirex.viewer.controller.FileLoader;
import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.plus.Function;
import org.zenvirex.viewer.site.SiteList;
import org.zenvirex.viewer.utils.MessageListener;
import org.zenvirex.viewer.utils.PDBmlUrl;

/**
 * The downloader that downloads a single molecule file or all molecule files
 * in a sitilist.
 */
class ReaderThread extends Thread implements MessageListener {

	/**
	 * One context is shared with both tasks, and each task is reused for every posting.
	 */
	private ReaderContext _context;

	private ListenerTask _listenerTask;

	private ReaderFrameTask _frameTask;

	/**
	 * Constructs a new downloader.
	 * @param guiWrapper the intermediated to communicate with a core viewer.
	 *        and a frame.
	 * @param controller the controller of a core viewer.
	 */
	ReaderThread(GuiWrapper guiWrapper, ViewerController controller) {
		
		_context = new ReaderContext();
		_context.guiWrapper = guiWrapper;
		_context.controller = controller;
		_listenerTask = new ListenerTask(_context);
		_frameTask = new ReaderFrameTask(_context);
	}
	
	/**
	 * Sets a molecule file to be downloaded.
	 * @param fileType the type of a molecule file.
	 * @param locator the locator of a molecule file.
	 * @param toHistory the flag that set the command to a history.
	 * @param image the flag set to true when adding alternate molecule file.
	 * @param messageDialog the dialog to show messages about download status.
	 * @param copy the instance to make a copy of a molecule file.
	 * @param pdbmlUrl the reserved parameter for downloading a file in PDBML.
	 */
	void setupFile(FileType fileType, FileLocator locator, boolean toHistory,
				boolean image, MessageDialog messageDialog, FileStatus copy, PDBmlUrl pdbmlUrl) {

		_context.fileType = fileType;
		_context.locator = locator;
		_context.toHistory = toHistory;
		_context.image = image;
		_context.messageDialog = messageDialog;
		_context.copy = copy;
		_context.pdbmlUrl = pdbmlUrl;
		// FUNCTION and SITELIST only attach data to an existing molecule file and never post the
		// frame task, so they never end the command.
		_context.endCommand = (fileType != FileType.FUNCTION && fileType != FileType.SITELIST);
	}

	/**
	 * Sets a molecule file for downloading an animation file.
	 * @param moleculeFile the base molecule file.
	 */
	void setMoleculeFile(MoleculeFile moleculeFile) {
		_context.moleculeFile = moleculeFile;
	}
	
	/**
	 * Sets a site list for downloading sv file.
	 * @param siteListKey the key for sv editor.
	 */
	void setSiteListKey(String siteListKey) {
		_context.siteListKey = siteListKey;
	}
	
	/**
	 * Sets EFSite data.
	 * @param efsiteData EFSite data.
	 */
	void setEfsiteData(EfsiteData efsiteData) {
		_context.efsiteData = efsiteData;
	}

	/**
	 * Only one exception is kept. OutOfMemoryError is caught before Throwable so it gets its own
	 * handling.
	 */
	public void run() {
		try {
			read();
		} catch (RecoverableException e) {
			_context.recoverableException = e;
		} catch (OutOfMemoryError e) {
			_context.fatalException = ExceptionUtil.handleOutOfMemoryError(e);
		} catch (Throwable e) {
			_context.fatalException = ExceptionUtil.handleThrowable(e);
		}

		// A recoverable error takes precedence. EFSite data counts the error so its completion
		// tracking includes the failed part.
		if (_context.recoverableException != null) {
			if (_context.efsiteData != null)
				_context.efsiteData.incrementError();
			_frameTask.setStatus(ReaderFrameTask.RECOVERABLE_ERROR);
			invokeFrame();
		} else if (_context.fatalException != null) {
			_frameTask.setStatus(ReaderFrameTask.FATAL_ERROR);
			invokeFrame();
		}
	}

	/**
	 * Each branch sets the frame status and then falls through to invokeFrame. An early return,
	 * when the locator kind does not fit, posts nothing.
	 */
	private void read() throws RecoverableException {		

		FileType fileType = _context.fileType;
		FileLocator locator = _context.locator;
		PDBmlUrl pdbmlUrl = _context.pdbmlUrl;

		// loads molecule file
		if (fileType == FileType.PDBML) {
			if (locator.isLocalFile())
				_context.moleculeFile = FileLoader.loadPDBmlFile(locator.getFile(), this, pdbmlUrl);
			else if (locator.isRemoteFile())
				_context.moleculeFile = FileLoader.loadPDBmlFile(locator.getURL(), this, pdbmlUrl);
			else
				return;
			_frameTask.setStatus(ReaderFrameTask.LOAD_MOLECULE);

		} else if (fileType == FileType.FTP_PDBML) {
			if (! locator.isPDBCode())
				return;
			_context.moleculeFile = FileLoader.loadPDBmlFileFTP(locator.getPDBCode(), this, pdbmlUrl);
			_frameTask.setStatus(ReaderFrameTask.LOAD_MOLECULE);
			
		} else if (fileType == FileType.PDB) {

			if (locator.isLocalFile())
				_context.moleculeFile = FileLoader.loadPDBFile(locator.getFile());
			else if (locator.isRemoteFile())
				if (_context.efsiteData != null)
					_context.efsiteData.setMoleculeFile(FileLoader.loadPDBFile(locator.getURL(), this));
				else
					_context.moleculeFile = FileLoader.loadPDBFile(locator.getURL(), this);
			else
				return;
			_frameTask.setStatus(ReaderFrameTask.LOAD_MOLECULE);
			
		} else if (fileType == FileType.POLYGON) {
			
			if (locator.isLocalFile())
				_context.polygonFile = FileLoader.loadPolygonFile(locator.getFile());
			else if (locator.isRemoteFile())
				if (_context.efsiteData != null)
					_context.efsiteData.setPolygonFile(FileLoader.loadPolygonFile(locator.getURL(), this));
				else
					_context.polygonFile = FileLoader.loadPolygonFile(locator.getURL(), this);
			else
				return;
			_frameTask.setStatus(ReaderFrameTask.LOAD_POLYGON);

		} else if (fileType == FileType.POLYGON_CGO) {

			if (locator.isLocalFile())
				_context.polygonFile = FileLoader.loadPolygonCgoFile(locator.getFile());
			else if (locator.isRemoteFile())
				_context.polygonFile = FileLoader.loadPolygonCgoFile(locator.getURL(), this);
			else
				return;
			_frameTask.setStatus(ReaderFrameTask.LOAD_POLYGON);
			
		} else if (fileType == FileType.ANIMATION) {
			
			if (locator.isLocalFile())
				_context.moleculeFile = FileLoader.loadAnimationFile(locator.getFile(), this);
			else if (locator.isRemoteFile())
				_context.moleculeFile = FileLoader.loadAnimationFile(locator.getURL(), this);
			else
				return;
			_frameTask.setStatus(ReaderFrameTask.LOAD_MOLECULE);
			
		} else if (fileType == FileType.FUNCTION) {
			// Needs setMoleculeFile first. The function is marked UNDEFINED before loading, so it
			// stays so when the locator is not a PDB code or loading throws.
			_context.moleculeFile.setFunction(Function.UNDEFINED);
			if (locator.isPDBCode()) {
				Function function = FileLoader.loadFunctionFileFTP(locator.getPDBCode(), this, pdbmlUrl);
				_context.moleculeFile.setFunction(function);
			}
			return;
			
		} else if (fileType == FileType.SITELIST) {
			String siteListKey = _context.siteListKey;
			// Needs setMoleculeFile and setSiteListKey first. The key is marked UNDEFINED before
			// loading, so a failed load leaves that mark.
			_context.moleculeFile.addSiteList(siteListKey, SiteList.UNDEFINED);
			SiteList siteList = FileLoader.loadSiteList(locator.getURL(), this);
			_context.moleculeFile.addSiteList(siteListKey, siteList);
			return;
		} else
			return;

		invokeFrame();
	}

	public boolean isActive() {
		// Without a dialog, every listener call here is ignored.
		if (_context.messageDialog != null)
			return _context.messageDialog.isActive();
		else
			return false;
	}

	public void begin(int initSize) {
		if (_context.messageDialog != null) {
			_context.initSize = initSize;
			_listenerTask.setStatus(ListenerTask.BEGIN);
			invokeListener();
		}
	}

	public void appendMessage(String message) {
		if (_context.messageDialog != null) {
			_context.message = message;
			_listenerTask.setStatus(ListenerTask.ADD_MESSAGE);
			invokeListener();
		}
	}

	public void setMessage(String message, int index) {
		if (_context.messageDialog != null) {
			_context.index = index;
			_context.message = message;
			_listenerTask.setStatus(ListenerTask.SET_MESSAGE);
			invokeListener();
		}
	}

	public void clear() {
		if (_context.messageDialog != null) {
			_listenerTask.setStatus(ListenerTask.CLEAR);
			invokeListener();
		}
	}

	public void end() {
		if (_context.messageDialog != null) {
			_listenerTask.setStatus(ListenerTask.END);
			invokeListener();
		}
	}

	private void invokeListener() {
		try {
			// Blocks until the dialog has updated, so the next message cannot overwrite the shared
			// context before the task reads it. invokeAndWait must not be called on the event
			// thread itself.
			SwingUtilities.invokeAndWait(_listenerTask);
		} catch (Exception e) {
			// Interruption and exceptions from the task are printed and swallowed, and reading
			// continues.
			e.printStackTrace();
		}
	}

	private void invokeFrame() {
		try {
			SwingUtilities.invokeAndWait(_frameTask);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
