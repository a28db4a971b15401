package org.zenvirex.viewer.gui;

/**
 * The viewer has no applet form any more; the menu asks whether a signed applet may save images,
 * and the answer is always no.
 */
public class ViewerApplet {

    public static boolean isSignedApplet() {
        return false;
    }
}
