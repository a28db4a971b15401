/*
 * Expands a Function's named jV_command into viewer commands, one per next() call, scoped to one
 * file id. start() pushes the top command on a stack, and next() descends into nested execute
 * commands and pops finished ones. It also rewrites select and describe commands to carry the file
 * id.
 */
package org.zenvirex.viewer.gui;

import java.util.ArrayList;
import java.util.List;

import org.zenvirex.viewer.commands.CommandList;
import org.zenvirex.viewer.plus.Function;
import org.zenvirex.viewer.plus.JvCommand;

/**
 * The processor of multiple commands that implements component of jV_command.
 **/
public class JvCommandController {

	private Function _function;
	private int _fileId;
	/**
	 * Stack of running commands, outermost at index 0; nested commands are pushed when reached and
	 * removed when exhausted, and the stack also serves to detect circular calls.
	 */
	private List _jvCommands;
	/**
	 * Index of the stack top; -1 means nothing is running, which is what hasNext() tests.
	 */
	private int _depth;
	
	public JvCommandController() {
		_jvCommands = new ArrayList();
		_depth = -1;
	}
	
	public void clear() {
		_function = null;
		_fileId = 0;
		_jvCommands.clear();
		_depth = -1;
	}
	
	public void start(Function function, String commandName, int fileId) {
		_function = function;
		_fileId = fileId;
		_function.resetCommands();
		_jvCommands.clear();
		_jvCommands.add(_function.getJvCommand(commandName));
		_depth = 0;
	}
	
	public boolean hasNext() {
		return _depth >= 0;
	}

	public String next() {
		String command = nextCommand((JvCommand) _jvCommands.get(_depth));
		// Popping finished entries after taking the line makes hasNext() turn false right after
		// the last line is returned.
		prepareNext();
		return processCommand(command);
	}

	/**
	 * When the line is an execute command, the named command is pushed and its first line is
	 * returned instead, recursing through any nesting; bad syntax, unknown or circular names
	 * become echo lines instead.
	 */
	private String nextCommand(JvCommand jvCommand) {
		String command = jvCommand.next();
		if (isJvCommand(command)) {
			String commandArgs = getCommandArgs(command);
			if (commandArgs == null)
				return "echo \"Invalid Command Syntax.\"";

			JvCommand nestedCommand = _function.getJvCommand(commandArgs);
			if (nestedCommand == null)
				return new StringBuffer()
					.append("echo \"not found jV_command '")
					.append(commandArgs)
					.append("'.\"")
					.toString();
			// Without this check, A executing B and B executing A would push forever.
			if (_jvCommands.contains(nestedCommand))
				return new StringBuffer()
					.append("echo \"ignore circular call of jV_command '")
					.append(commandArgs)
					.append("'.\"")
					.toString();
			_jvCommands.add(nestedCommand);
			_depth++;
			return nextCommand(nestedCommand);
		} else
			return command;
	}
	
	/**
	 * Pops exhausted commands until one has lines left or depth reaches -1.
	 */
	private void prepareNext() {
		boolean ready = false;
		while (! ready && _depth >= 0)
			if (((JvCommand) _jvCommands.get(_depth)).hasNext())
				ready = true;
			else { 
				_jvCommands.remove(_depth);
				_depth--;
			}
	}
	
	private String processCommand(String command) {
		String commandName = getCommandName(command);
		// These commands never pass through; each becomes an echo naming the ignored command.
		if (isInvalid(commandName))
			return new StringBuffer()
				.append("echo \"ignore '")
				.append(commandName)
				.append("' command.\"")
				.toString();
		// With fileId 3, 'select' and 'select all' give 'select file=3', 'select protein' gives
		// 'select (protein) & file=3', and 'select none' passes unchanged.
		if (isSelectCommand(commandName)) {
			String commandArgs = getCommandArgs(command);
			if (commandArgs == null)
				return new StringBuffer()
					.append(commandName)
					.append(" file=")
					.append(_fileId)
					.toString();
			if (commandArgs.equalsIgnoreCase("all"))
				return new StringBuffer()
					.append(commandName)
					.append(" file=")
					.append(_fileId)
					.toString();
			if (commandArgs.equalsIgnoreCase("none"))
				return command;
			return new StringBuffer()
				.append(commandName)
				.append(" (")
				.append(commandArgs)
				.append(") & file=")
				.append(_fileId)
				.toString();
		} else if (isDescribeCommand(commandName)) {
			// The file id goes before any arguments, e.g. 'NAME chain A' becomes 'NAME 3 chain A'.
			String commandArgs = getCommandArgs(command);
			if (commandArgs != null)
				return new StringBuffer()
					.append(commandName)
					.append(" ")
					.append(_fileId)
					.append(" ")
					.append(commandArgs)
					.toString();
			return new StringBuffer()
				.append(commandName)
				.append(" ")
				.append(_fileId)
				.toString();
		} else
			return command;
	}
	
	private boolean isJvCommand(String command) {
		return commandEquals(getCommandName(command), CommandList.PDBJ_EXECUTE);
	}
	
	private boolean isDescribeCommand(String commandName) {
		return commandEquals(commandName, CommandList.PDBJ_DESCRIBE);
	}
	
	private boolean isSelectCommand(String commandName) {
		return commandEquals(commandName, CommandList.SELECT);
	}
	
	private boolean isInvalid(String commandName) {
		if (commandEquals(commandName, CommandList.EXIT))
			return true;
		else if (commandEquals(commandName, CommandList.QUIT))
			return true;
		else if (commandEquals(commandName, CommandList.LOAD))
			return true;
		else if (commandEquals(commandName, CommandList.SAVE))
			return true;
		else if (commandEquals(commandName, CommandList.WRITE))
			return true;
		else if (commandEquals(commandName, CommandList.SCRIPT))
			return true;
		else if (commandEquals(commandName, CommandList.ZAP))
			return true;
		else
			return false;
	}
	
	private boolean commandEquals(String value, String[] names) {
		for (int i=0; i<names.length; i++)
			if (value.equalsIgnoreCase(names[i]))
				return true;
		return false;
	}
	
	private String getCommandName(String command) {
		return command.split("\\s+")[0];
	}
	
	/**
	 * For 'select  protein ', substring(7) yields ' protein ', trimmed to 'protein'; returns null
	 * when nothing follows the first word.
	 */
	private String getCommandArgs(String command) {
		String[] params = command.split("\\s+");
		if (params.length == 1)
			return null;
		String args = command.substring(params[0].length() + 1);
		args = args.trim();
		return (args.length() > 0) ? args : null;
	}
	
}
