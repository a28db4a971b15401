/*
 * Declares what the command layer needs from the viewer front end: loading structure, polygon,
 * script, animation and site files with a FileStatus, saving structures, scripts and images,
 * stereo setup, image sizing, script pausing and exit. COMMAND_NOT_SUPPORTED is a shared message
 * string.
 */
package org.zenvirex.viewer.commands;

import java.awt.Dimension;
import java.util.HashMap;

import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.utils.MessageListener;

public interface GuiController {
	
	String COMMAND_NOT_SUPPORTED = "Command Not Supported.";
	
	boolean isScriptMode();
	
	void loadPDBFile(String fileName, FileStatus fileStatus);
    void loadPDBmlFile(String pdbID, FileStatus fileStatus);
	void loadPolygonFile(String polygonName, FileStatus fileStatus);
	void loadPolygonCgoFile(String cgoName, FileStatus fileStatus);
	void loadScriptFile(String fileName);
    void loadAnimationFile(String animationName, FileStatus fileStatus);
	
	void loadPDBmlFileFtp(String pdbId, FileStatus fileStatus);
    void loadEfsite(String efsiteName);
    
	void savePDBFile(String filename);
	void saveScriptFile(String filename);
    void savePngFile(String filename, float scale);
    void saveJpegFile(String filename, float scale, float quality);
	
	void pauseScript();
	
	void setupStereo();
	
	void exit();
	
	MessageListener getFtpMessageListener();
	boolean isStandalone();
	void loadFunctionFtp(FileStatus fileStatus);
	/**
	 * SelectExprParser takes this map's keys as site-name prefixes for selection tokens and treats
	 * a null map as having no prefixes.
	 */
	HashMap getSiteUrlMap();
	void loadSiteList(FileStatus fileStatus, String match);
	
	Dimension getImageSize();
	Dimension setImageSize(Dimension size);
	
	void pdbjExecute(int type, String argument);
	void initializeStereo();
	
	boolean isNewt();
}
