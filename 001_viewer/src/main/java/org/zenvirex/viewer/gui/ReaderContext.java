/*
 * Carries the state of one download: ReaderThread fills these package-visible fields, then hands
 * them to Swing tasks run on the event thread.
 */
package org.zenvirex.viewer.gui;

import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.ViewerController;
import org.zenvirex.viewer.exceptions.FatalException;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.molecules.MoleculeFile;
import org.zenvirex.viewer.polygons.PolygonFile;
import org.zenvirex.viewer.utils.PDBmlUrl;

/**
 * The data for downloading a single file or all files in a site list.
 */
class ReaderContext {

	ViewerController controller;

	MoleculeFile moleculeFile;

	PolygonFile polygonFile;

	FileStatus copy;

	GuiWrapper guiWrapper;

	MessageDialog messageDialog;

	/**
	 * False for function and site-list loads, so those don't end the current command.
	 */
	boolean endCommand;

	FileType fileType;

	FileLocator locator;

	boolean toHistory;

	boolean image;

	PDBmlUrl pdbmlUrl;

	int initSize;

	/**
	 * Line of the dialog that a SET_MESSAGE update rewrites.
	 */
	int index;

	String message;

	String siteListKey;

	RecoverableException recoverableException;

	FatalException fatalException;

	// for efsite
	EfsiteData efsiteData;
}
