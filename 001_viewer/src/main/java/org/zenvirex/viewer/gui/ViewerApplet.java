package org.zenvirex.viewer.gui;

import java.applet.Applet;
import java.io.FilePermission;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

/**
 * The viewer as an applet: init opens the viewer's window in applet form and queues the loads
 * its parameters name, in the words of jV's options: pdb, pdbml, polygon and animation (each a
 * space-separated list) and script (one file, run last). Names are taken relative to the
 * document base.
 */
public class ViewerApplet extends Applet {

    private static final long serialVersionUID = 1L;

    private static final String[] LOAD_TYPES = {"pdb", "pdbml", "polygon", "animation"};

    private ViewerFrame _frame;

    public void init() {
        ArrayList commandList = new ArrayList();
        for (int i = 0; i < LOAD_TYPES.length; i++) {
            String names = getParameter(LOAD_TYPES[i]);
            if (names != null) {
                StringTokenizer st = new StringTokenizer(names);
                while (st.hasMoreTokens()) {
                    commandList.add("load " + LOAD_TYPES[i] + " " + toUrl(st.nextToken()));
                }
            }
        }
        String script = getParameter("script");
        if (script != null) {
            commandList.add("script " + toUrl(script.trim()));
        }

        _frame = new ViewerFrame((String[])commandList.toArray(new String[0]), false, false);
        if (_frame.graphicsReady()) {
            _frame.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this, "Cannot find JOGL", "Error",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Disposes the viewer's window, unless it was closed already.
     */
    public void destroy() {
        if (_frame != null && _frame.isDisplayable()) {
            _frame.dispose();
        }
    }

    /**
     * Whether this code may write files, as saving an image needs; with no security manager it
     * may.
     */
    public static boolean isSignedApplet() {
        SecurityManager security = System.getSecurityManager();
        try {
            if (security != null) {
                security.checkPermission(new FilePermission("<<ALL FILES>>", "write"));
            }
            return true;
        } catch (SecurityException e) {
            return false;
        }
    }

    private String toUrl(String name) {
        try {
            return new URL(getDocumentBase(), name).toString();
        } catch (MalformedURLException e) {
            return name;
        }
    }
}
