package org.zenvirex.viewer.gui;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.zenvirex.viewer.exceptions.ExceptionUtil;
import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.utils.ResourceRequest;

/**
 * The manager that loads and executes commands from a script file.
 * @see ScriptFile
 */
public class ScriptController {

	private ScriptFile _scriptFile;
	private boolean _pausing;

	/**
	 * Gets the currently selected script file.
	 * @return the currently selected script file.
	 */
	public ScriptFile getFile() {
		return _scriptFile;
	}

	/**
	 * Enquires if the selected script file has more commands.
	 * @return true when the selected script file has more commands.
	 */
	public boolean hasMoreCommand() {
		if (_scriptFile != null)
			return _scriptFile.hasMoreCommand();
		else
			return false;
	}
	
	/**
	 * Gets the next command content.
	 * @return the next command content.
	 */
	public String nextCommand() {
		// Call only after hasMoreCommand() returns true; with no file loaded this throws
		// NullPointerException.
		return _scriptFile.nextCommand();
	}
	
	/**
	 * Sets a pausing status that indicate interruption of executing commands.
	 * @param pausing the pausing status.
	 */
	public void setPausing(boolean pausing) {
		_pausing = pausing;
	}
	
	/**
	 * Enquires a pausing status.
	 * @return the pausing status.
	 */
	public boolean isPausing() {
		return _pausing;
	}

	/**
	 * Loads a script file.
	 * @param file the local file path.
	 * @throws RecoverableException
	 * @see ResourceRequest
	 */
	public void load(File file) throws RecoverableException {
		loadFile(file.getAbsolutePath(),
				new ResourceRequest(file));
	}

	/**
	 * Loads a script file.
	 * @param url the HTTP URL of a script file.
	 * @throws RecoverableException
	 * @see ResourceRequest
	 */
	public void load(URL url) throws RecoverableException {
		loadFile(url.toString(),
				new ResourceRequest(url));
	}
	
	private void loadFile(String filePath, ResourceRequest request) throws RecoverableException {
		try {
			// The current script is replaced only when the new one is read fully; on failure the
			// previous one stays.
			_scriptFile = build(filePath, request);
		} catch (FileNotFoundException e) {
			throw new RecoverableException("Can't Find Script File.");
		} catch (UnknownHostException e) {
			// UnknownHostException is a subclass of IOException and must be caught first.
			throw ExceptionUtil.handleUnknownHostException(e);
		} catch (IOException e) {
			throw ExceptionUtil.handleIOException(e);
		}
	}
	
	private ScriptFile build(String filePath, ResourceRequest request) throws IOException {

		BufferedReader reader = null;
		String line = null;
		String[] commands;
		try {
			// Decoded with the platform default charset.
			reader = new BufferedReader(new InputStreamReader(request.openStream()));
				
			ArrayList list = new ArrayList();
			line = null;
			// Each line is one command, blank lines included, with no trimming.
			while ((line = reader.readLine()) != null)
				list.add(line);

			commands = (String[]) list.toArray(new String[0]);
		} finally {
			if (reader != null)
				reader.close();
			// Runs even when opening or reading fails.
			request.dispose();
		}
		
		return new ScriptFile(filePath, commands);
	}
}
