/*
 * Turns a mouse click in pixels into an x value in data units, using the plot-area edges held in
 * the shared rendering context. It then hands that value to the plot data and returns the data's
 * resulting pick value.
 */
package jp.almero.plot2d.gui;

import jp.almero.plot2d.data.PlotData;
import jp.almero.plot2d.renderer.RenderingContext;

public class MousePickHandler {
	private RenderingContext context;

	public MousePickHandler(RenderingContext context) {
		this.context = context;
	}

	public Float picked(int xPixel, int yPixel, PlotData data) {
		double initX = context.getImageInitX();
		double termX = context.getImageTermX();
		double initY = context.getImageInitY();
		double termY = context.getImageTermY();
		double height = context.getHeight();

		// Screen y grows downward, so the context's image edges are flipped against the context
		// height before comparing. A click outside the plot area returns null and leaves the data
		// untouched.
		if ((xPixel < initX) || (xPixel > termX) || ((yPixel < (height - termY)) || (yPixel > (height - initY)))) {
			return null;
		}

		double minX = data.getLabelGrid().getMinX();
		double maxX = data.getLabelGrid().getMaxX();
		double magX = (termX - initX) / (maxX - minX);

		// Linear mapping, e.g. initX 90, termX 504, minX 0, maxX 100 gives magX 4.14, so xPixel
		// 297 maps to (207 / 4.14) + 0 = 50.
		float pickedX = (float) (((xPixel - initX) / magX) + minX);

		data.picked(pickedX);

		// Returns what the data reports after picked(), not pickedX itself.
		return data.getPickValueX();
	}

}
