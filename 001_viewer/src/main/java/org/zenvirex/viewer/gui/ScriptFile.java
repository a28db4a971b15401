package org.zenvirex.viewer.gui;

/**
 * The data set of commands that is read from <code>pdbj</code> script file.
 */
public class ScriptFile {

	private String _filePath;
	private String[] _commands;
	/**
	 * Index of the next command, from 0 up to the array length once all have been read.
	 */
	private int _index;

	/**
	 * Constructs a new <code>pdbj</code> script file. 
	 * @param filePath the absolute path of the script file.
	 * @param commands the array of commands.
	 */
	public ScriptFile(String filePath, String[] commands) {
		_filePath = filePath;
		_commands = commands;
	}
	
	/**
	 * Gets the absolute path of the script file.
	 * @return the absolute path of the script file.
	 */
	public String getFilePath() {
		return _filePath;
	}
	
	/**
	 * Enquires if the script file has more commands.
	 * @return true when the script file has more commands.
	 */
	public boolean hasMoreCommand() {
		return _index < _commands.length;
	}
	
	/**
	 * Gets the next command content.
	 * @return the next command content.
	 */
	public String nextCommand() {
		// Call only after hasMoreCommand() returns true, or the array index goes out of bounds.
		String command = _commands[_index];
		_index++;
		return command;
	}

	/**
	 * Resets the command cursor to the initial state.
	 */
	public void reset() {
		// Lets the same script run again from its first line.
		_index = 0;
	}
}
