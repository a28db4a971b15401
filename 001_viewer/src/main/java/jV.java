/*
 * Starts the viewer. It parses the command-line options into load and script command strings plus
 * a stdin flag, and builds the main frame from them. If either side of the frame is too large, the
 * frame is cut to a square of 90% of the smaller screen side, then centred. The frame is shown
 * only when it reports its graphics ready; otherwise an error dialog is shown and the process
 * exits.
 */
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.ArrayList;

import javax.swing.JOptionPane;

import org.zenvirex.viewer.gui.ViewerFrame;

public class jV {

    public static void main(String [] arguments){

	CommandLineArgs args = parseArgs(arguments);
	String[] initCommands = args.getInitCommands();
	boolean stdin = args.getStdin();

	ViewerFrame f = new ViewerFrame(initCommands, stdin);
	f.validate();
	Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
	// Example: on a 1920x1080 screen hlen is 972 and wlen is 1728, so maxlen is 972.
	int hlen = (int)(screenSize.height * 0.9f);
	int wlen = (int)(screenSize.width * 0.9f);
	int maxlen = (hlen < wlen) ? hlen : wlen;
	Dimension frameSize = f.getSize();
	// If either side is too large, both sides become maxlen, so an oversized frame ends up square.
	if(frameSize.height > maxlen || frameSize.width > maxlen){
	    frameSize.height = maxlen;
	    frameSize.width = maxlen;
	    f.setSize(frameSize);
	}
	// frameSize holds the capped size when a resize happened, so the centring matches the frame's
	// actual size.
	f.setLocation((screenSize.width - frameSize.width)/2, (screenSize.height - frameSize.height)/2);
	if(f.graphicsReady()){
	    f.setVisible(true);
	}
	else{
	    JOptionPane.showMessageDialog(f, "Cannot find JOGL",
					  "Error",
					  JOptionPane.ERROR_MESSAGE);
	    f.dispose();
	    System.exit(0);
	}
    }

    private static CommandLineArgs parseArgs(String [] arguments) {

	ArrayList commandList = new ArrayList();
	String sourceType = null;
	String scriptCommand = null;
	boolean stdin = false;

	// A source option sets the type for each plain argument that follows it, and each such
	// argument becomes "load <type> <arg>". For example, "-pdb a.pdb b.pdb" gives "load pdb a.pdb"
	// and "load pdb b.pdb". Plain arguments seen before any source option are ignored.
	for (int i = 0; i < arguments.length; i++) {

	    // Only the option is lower-cased for matching; file arguments keep their original case
	    // because arguments[i] is used for them.
	    String option = arguments[i].toLowerCase();

	    if (option.equals("-pdbml")) {
		sourceType = "pdbml";
	    }
	    else if (option.equals("-pdb")) {
		sourceType = "pdb";
	    }
	    else if (option.equals("-polygon")) {
		sourceType = "polygon";
	    }
	    else if (option.equals("-animation")) {
		sourceType="animation";
	    }
	    else if (option.equals("-ftp")) {
		sourceType = "ftp";
	    }
	    else if (option.equals("-script")){
		sourceType = "script";
	    }
	    else if (option.equals("-stdin")){
		stdin = true;
	    }
	    else if (sourceType != null){
		if(sourceType.equals("script")){
		    // Only the first argument after -script is kept; later ones are dropped.
		    if(scriptCommand == null){
			scriptCommand = "script " + arguments[i];
		    }
		}
		else{
		    commandList.add("load " + sourceType +
				    " " +  arguments[i]);
		}
	    }
	}

	// The script command always goes after every load command, wherever -script appeared on the
	// line.
	if(scriptCommand != null){
	    commandList.add(scriptCommand);
	}

	String[] commands = (String[])commandList.toArray(new String[0]);

	CommandLineArgs ret = new CommandLineArgs();
	ret.setInitCommands(commands);
        ret.setStdin(stdin);

	return ret;
    }
}
