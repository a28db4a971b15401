/**
 * Plain holder for parsed command-line results: an array of init command strings and a stdin flag.
 */
public class CommandLineArgs {

    private String[] _initCommands;
    private boolean  _stdin;

    public void setInitCommands(String[] commands) {
	_initCommands = commands;
    }

    public String[] getInitCommands() {
	return _initCommands;
    }

    public void setStdin(boolean stdin) {
	_stdin = stdin;
    }

    public boolean getStdin() {
	return _stdin;
    }
}
