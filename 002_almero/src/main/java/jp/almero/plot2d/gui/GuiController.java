/*
 * Lets a GUI report a mouse pick given in pixel coordinates.
 */
package jp.almero.plot2d.gui;

public interface GuiController {
	public void mousePicked(int xPixel, int yPixel);
}
