/*
 * Draws a line chart from PlotDataXvg: one polyline per series in that series' colour, each
 * series' legend beside its last point to the right of the frame, and an optional readout for the
 * picked x. The order in render matters: readScale runs first so the shared scale fields are set,
 * lines are drawn before the frame so the frame covers line ends at the edges, and the picked line
 * and values come last, on top.
 */
package jp.almero.plot2d.renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import jp.almero.plot2d.data.PlotData;
import jp.almero.plot2d.data.PlotDataXvg;

/**
 * 線グラフの描画を行う.
 */
public class ImageRendererLine extends ImageRenderer {

	/**
	 * 線グラフの描画に必要なオプションにアクセスする.
	 *
	 * @param context
	 */
	public ImageRendererLine(RenderingContext context) {
		super(context);
	}

	@Override
	protected void render(PlotData data, Graphics2D g) {
		renderBackground(g);

		// With no data only the background is drawn; otherwise the data must be a PlotDataXvg, or
		// the cast below throws ClassCastException.
		if (data == null) {
			return;
		}

		// スケーリングの設定を読む
		this.readScale(data.getLabelGrid());

		PlotDataXvg xvg = (PlotDataXvg)data;

		this.renderTitle(data, g);

		// ラベルの描画
		this.renderLabel(data, g, false);

		// 線の描画
		this.renderLine(xvg, g);

		// Y軸の名前を表示
		this.renderLegend(xvg, g);

		// 外枠を描画
		this.renderFrame(g);

		// Xaxisで選択した値を表示する
		this.renderPickedLine(data, g);
		this.renderPickedValue(xvg, g);
	}

	/**
	 * 線を描画する.
	 *
	 * @param xvg
	 * @param g
	 */
	private void renderLine(PlotDataXvg xvg, Graphics2D g) {
		int bx = 0;
		int by = 0;
		int ax = 0;
		int ay = 0;

		// bx and by carry the previous point, and skipping the draw when i is 0 keeps each series
		// from joining the last point of the series before it.
		for (int j = 0; j < xvg.getNumY(); j++) {
			for (int i = 0; i < xvg.getNumX(); i++) {
				double vx = xvg.getX(i);
				double vy = xvg.getY(i, j);

				// Y values are clamped to the label grid's range so lines never leave the frame
				// vertically; x is not clamped.
				if (vy < xvg.getLabelGrid().getMinY()) {
					vy = xvg.getLabelGrid().getMinY();
				}
				if (vy > xvg.getLabelGrid().getMaxY()) {
					vy = xvg.getLabelGrid().getMaxY();
				}

				ax = (int)((vx - this.minX) * sx + x1);
				ay = (int)(h - (vy - this.minY) * sy - y1);

				g.setColor(xvg.getColor(j));

				if (i != 0) {
					g.drawLine(ax, ay, bx, by);
				}

				bx = ax;
				by = ay;
			}
		}
	}

	/**
	 * Y軸の名前、即ちLegendを表示する.
	 *
	 * @param xvg
	 * @param g
	 */
	private void renderLegend(PlotDataXvg xvg, Graphics2D g) {
		int ax = 0;
		int ay = 0;

		// ラベルのサイズを設定する
		int labelSize2 = 14;
		labelSize2 *=this.ratio;
		Font labelFont2 = new Font("Dialog", Font.PLAIN, labelSize2);
		FontMetrics fmLabel2 = g.getFontMetrics(labelFont2);
		int ascentNumber2 = fmLabel2.getAscent();
		String name = null;

		for (int i = 0; i < xvg.getNumY(); i++) {
			name = xvg.getLegend(i);
			// Each legend sits at the height of its series' final point, half a line height right
			// of the frame, and is shifted down 0.7 ascent to sit about level with the line.
			double vy = xvg.getY(xvg.getNumX() - 1, i);
			ax = (int)(x2 + 0.5 * fmLabel2.getHeight());
			ay = (int)((h - (vy - this.minY) * sy - y1) + 0.7 * ascentNumber2);

			g.setColor(xvg.getColor(i));

			g.setFont(labelFont2);
			g.drawString(name, ax, ay);
		}
	}

	/**
	 * 拾われた値を描画する.
	 *
	 * @param xvg
	 * @param g
	 */
	private void renderPickedValue(PlotDataXvg xvg, Graphics2D g) {
		int fontSize = (int)(14 * this.ratio);
		Font font = new Font("Dialog", Font.PLAIN, fontSize);
		FontMetrics fm = g.getFontMetrics(font);
		int ascent = fm.getAscent();
		String name = null; // 列記用の文字列を作る
		int stringWidth = 0; // 文字列の幅
		int posLeft = 0; // 文字列を描画する場所のx_pos
		int posBottom = 0; // 文字列を描画する場所のy_pos

		if (xvg.getPickIndexX() == null) {
			return;
		}

		int axaxis = xvg.getPickIndexX().intValue();
		double vxaxis = xvg.getX(axaxis);
		int strLen = 0;

		// This first pass only measures: the width of "x = ", the x value plus a 10 px gap, "y =
		// ", and each y value plus 5 px, matching the offsets the drawing pass adds.
		for (int j = 0; j < xvg.getNumY(); j++) {
			double vy = xvg.getY(axaxis, j);

			if (j == 0) {
				strLen += fm.stringWidth("x = ");
				strLen += 10 + fm.stringWidth(formatValue(vxaxis));
				strLen += fm.stringWidth("y = ");
			}

			strLen += 5 + fm.stringWidth(formatValue(vy));
		}

		for (int j = 0; j < xvg.getNumY(); j++) {

			double vy = xvg.getY(axaxis, j);

			if (j == 0) {
				stringWidth = strLen;
				// A baseline 4.5 ascents below the bottom edge puts the readout under the tick
				// labels and the X axis name.
				posBottom = (int)(h - y1 + 4.5 * ascent);
				// The readout is centred on the picked x pixel and then pushed back inside the
				// frame; at pixel 100 with width 200 and x1 = 70, posLeft becomes 0 and is clamped
				// to 70.
				posLeft = (int)((vxaxis - this.minX) * sx + x1);
				posLeft -= (int)(0.5 * stringWidth);
				if (posLeft < (int)x1) {
					posLeft = (int)x1;
				} else if (posLeft + stringWidth > (int)x2) {
					posLeft = (int)x2 - stringWidth;
				}

				name = "x = ";
				g.setColor(Color.BLACK);
				g.setFont(font);
				g.drawString(name, posLeft, posBottom);
				posLeft += fm.stringWidth(name);

				name = formatValue(vxaxis);
				g.drawString(name, posLeft, posBottom);
				posLeft += 10 + fm.stringWidth(name);

				name = "y = ";
				g.drawString(name, posLeft, posBottom);
				posLeft += fm.stringWidth(name);
			}

			name = formatValue(vy);
			// Each y value is drawn in its series colour so it can be matched to its line.
			g.setColor(xvg.getColor(j));
			g.drawString(name, posLeft, posBottom);
			posLeft += 5 + fm.stringWidth(name);
		}
	}
}
