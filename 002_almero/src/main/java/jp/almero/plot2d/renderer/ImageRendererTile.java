/*
 * Draws heatmaps from PlotDataXpm data, either as one chart or, when built with pca set, as four
 * panels from a PlotDataPca laid out in a 2x2 grid. Each chart calls readScale before the helpers
 * so the shared scale fields match the panel being drawn, and tiles are filled before the frame so
 * the frame stays visible. The pca flag also selects the smaller label fonts and the wider legend
 * share, and the picked-x line and readout are drawn only in single-chart mode.
 */
package jp.almero.plot2d.renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import jp.almero.plot2d.data.PlotData;
import jp.almero.plot2d.data.PlotDataPca;
import jp.almero.plot2d.data.PlotDataPcaEach;
import jp.almero.plot2d.data.PlotDataXpm;

/**
 * ヒートマップグラフの描画を行う.
 */
public class ImageRendererTile extends ImageRenderer {

	private boolean pca = false;

	/**
	 * ヒートマップグラフの描画に必要なオプションにアクセスする.
	 *
	 * @param context
	 * @param pca
	 */
	public ImageRendererTile(RenderingContext context, boolean pca) {
		super(context);
		this.pca = pca;
	}

	@Override
	protected void render(PlotData data, Graphics2D g) {
		renderBackground(g);

		if (data == null) {
			return;
		}

		if (!this.pca) {
			// スケーリングの設定を読む
			this.readScale(data.getLabelGrid());

			PlotDataXpm xpm = (PlotDataXpm)data;

			this.renderTitle(xpm, g);

			// ラベルの描画
			this.renderLabel(data, g, this.pca);

			// 色を描画
			this.renderTile(xpm, g);

			// 小さなbox
			this.renderLegend(xpm, g, this.pca);

			// 外枠を描画
			this.renderFrame(g);

			// Xaxisで選択した値を表示する
			this.renderPickedLine(data, g);
			this.renderPickedValue(xpm, g);
		} else {
			PlotDataPca pca = (PlotDataPca)data;

			// Exactly four panels are drawn, so getPcas() must hold at least four entries;
			// readScale(.., k) moves the plot area to panel k before each one, and the title is
			// drawn once, over panel 0 at the top left.
			for (int k = 0; k < 4; k++) {
				PlotDataPcaEach pcaEach = pca.getPcas()[k];

				this.readScale(pcaEach.getLabelGrid(), k);

				// 図に名前を与える
				if (k == 0) {
					this.renderTitle(pcaEach, g);
				}

				// ラベルの描画
				this.renderLabel(pcaEach, g, this.pca);

				// 色を描画
				this.renderTile(pcaEach, g);

				// 小さなbox
				this.renderLegend(pcaEach, g, this.pca);

				// 外枠を描画
				this.renderFrame(g);
			}
		}
	}

	/**
	 * 色を描画する.
	 *
	 * @param xpm
	 * @param g
	 */
	private void renderTile(PlotDataXpm xpm, Graphics2D g) {
		// タイルの長さを取得する
		int tileWidth = (int)Math.ceil((x2 - x1) / xpm.getNumX());
		int tileHeight = (int)Math.ceil((y2 - y1) / xpm.getNumY());

		//Standard color
		Color highlightColor = Color.WHITE;
		for (int i = 0; i < xpm.getNumX(); i++) {
			for (int j = 0; j < xpm.getNumY(); j++) {
				boolean highlight = xpm.isHighlight(i, j);

				if (highlight) {
					// Highlighted cells are painted white, whatever colour their value has.
					g.setColor(highlightColor);
				} else {
					g.setColor(xpm.getValue(i, j).getColor());
				}

				// Cell i starts at minX + i * cellSizeX, so its left pixel is x1 + i * (x2 - x1) /
				// numX; column 0 lies at the frame's left edge and row 0 at its bottom.
				double cellSizeX = (this.maxX - this.minX) / xpm.getNumX();
				double cellSizeY = (this.maxY - this.minY) / xpm.getNumY();
				// Tiles grow up from their row base, so the top edge is the base pixel minus
				// tileHeight.
				double valx = this.minX + i * cellSizeX;
				double valy = this.minY + j * cellSizeY;

				// タイルを描画
				g.fillRect(
						(int)((valx - this.minX) * sx + x1),
						(int)(h - (valy - this.minY) * sy - y1) - tileHeight,
						tileWidth, tileHeight);
			}
		}
	}

	/**
	 * 色の凡例を描画する.
	 *
	 * @param xpm
	 * @param g
	 * @param pca
	 */
	private void renderLegend(PlotDataXpm xpm, Graphics2D g, boolean pca) {
		int xaxis = 0;

		//		 座標値の取得
		if (pca) {
			// boxSize is the smaller of a horizontal share (0.7 of the width per entry in PCA
			// panels, 0.25 otherwise) and the height per entry; for a 560 by 448 area with 8
			// entries and no PCA, 17.5 rounds up to 18, the height gives 56, so boxSize is 18, and
			// the font becomes 13, capped to 12.
			xaxis = (int)Math.ceil((x2 - x1) / xpm.numPointValues() * 0.7);
		} else {
			xaxis = (int)Math.ceil((x2 - x1) / xpm.numPointValues() * 0.25);
		}

		int yaxis = (int)Math.ceil((y2 - y1) / xpm.numPointValues());
		int boxSize = (xaxis < yaxis ? xaxis : yaxis);

		// フォントサイズの計算する
		int fontSize = (int)(0.75 * boxSize);
		if (fontSize == 0) {
			fontSize = 1;
		} else if (fontSize > 12) {
			fontSize = 12;
		}

		// 文字の設定
		Font font = new Font("Dialog", Font.PLAIN, fontSize);
		FontMetrics fm = g.getFontMetrics(font);

		for (int i = 0; i < xpm.numPointValues(); i++) {
			String legend = xpm.getPointValue(i).getLegend();
			// Each swatch's side equals the font's line height; swatches stack down from the
			// frame's top edge, two line heights right of the frame, and the text starts 1.3
			// heights right of the swatch.
			int box_x = (int)(x2 + 2 * fm.getHeight());
			int box_y = (int)(h - y2 + i * fm.getHeight());
			g.setColor(xpm.getPointValue(i).getColor());
			g.fillRect(box_x, box_y, fm.getHeight(), fm.getHeight());

			// グループに外枠を引く
			g.setColor(Color.BLACK);
			g.drawRect(box_x, box_y, fm.getHeight(), fm.getHeight());

			// 凡例の文字の位置を計算する
			int string_x = (box_x + (int)(1.3 * fm.getHeight()));
			int string_y = box_y + fm.getAscent();

			// 文字を表示する
			g.setFont(font);
			g.drawString(legend, string_x, string_y);
		}
	}

	/**
	 * 拾われた値を描画する.
	 *
	 * @param xpm
	 * @param g
	 */
	private void renderPickedValue(PlotDataXpm xpm, Graphics2D g) {
		if (xpm.getPickIndexX() == null) {
			return;
		}

		int fontSize = (int)(14 * this.ratio);
		Font font = new Font("Dialog", Font.PLAIN, fontSize);
		FontMetrics fm = g.getFontMetrics(font);
		int ascent = fm.getAscent();
		String name = null;
		int posLeft = 0;
		int posBottom = 0;
		float vxaxis = xpm.getXaxis(xpm.getPickIndexX());

		// This readout is left-aligned at the picked x pixel, is not clamped to the frame, and
		// shows only the x value.
		posLeft = (int)(((vxaxis - this.minX) * sx) + x1);
		posBottom = (int)(h - y1 + 4.5 * ascent);
		name = "x = ";
		g.setColor(Color.BLACK);
		g.setFont(font);
		g.drawString(name, posLeft, posBottom);
		posLeft += fm.stringWidth(name);

		name = formatValue(vxaxis);
		g.drawString(name, posLeft, posBottom);
	}
}
