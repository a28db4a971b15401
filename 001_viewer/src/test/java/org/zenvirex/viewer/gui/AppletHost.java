package org.zenvirex.viewer.gui;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Stands in for the browser that hosted the viewer's applet: puts ViewerApplet in a window of its
 * own, with the current folder as document base and the name=value arguments as parameters.
 * Closing the window stops and destroys the applet, then ends.
 */
public class AppletHost implements AppletStub {

    private final HashMap<String, String> _parameters = new HashMap<String, String>();

    public static void main(String[] args) {
        AppletHost host = new AppletHost();
        for (String arg : args) {
            int n = arg.indexOf('=');
            host._parameters.put(arg.substring(0, n).toLowerCase(), arg.substring(n + 1));
        }
        final ViewerApplet applet = new ViewerApplet();
        applet.setStub(host);
        Frame frame = new Frame("Applet host");
        frame.add(applet);
        frame.setSize(300, 100);
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                applet.stop();
                applet.destroy();
                e.getWindow().dispose();
                System.exit(0);
            }
        });
        frame.setVisible(true);
        applet.init();
        applet.start();
    }

    public boolean isActive() {
        return true;
    }

    public URL getDocumentBase() {
        try {
            return new File(".").getAbsoluteFile().toURI().toURL();
        } catch (MalformedURLException e) {
            throw new IllegalStateException(e);
        }
    }

    public URL getCodeBase() {
        return getDocumentBase();
    }

    public String getParameter(String name) {
        return _parameters.get(name.toLowerCase());
    }

    public AppletContext getAppletContext() {
        return null;
    }

    public void appletResize(int width, int height) {
    }
}
