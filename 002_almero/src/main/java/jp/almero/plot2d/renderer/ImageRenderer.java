/*
 * Base for renderers that turn PlotData into an RGB image: render(PlotData) sizes a buffer from
 * the RenderingContext and hands its Graphics2D to a subclass's render(data, g). Subclasses call
 * readScale first, because it fills the shared fields that every helper here reads: plot-area
 * corners, logical range, pixels-per-unit scales and the font ratio. Positions are kept with y
 * measured upward from the bottom of the image and are flipped to AWT coordinates with h - y when
 * drawing. The helpers draw the background, frame, titles, axis labels and a picked-x marker, and
 * formatValue trims number text.
 */
package jp.almero.plot2d.renderer;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.text.NumberFormat;

import jp.almero.plot2d.data.Grid;
import jp.almero.plot2d.data.PlotData;

/**
 * 画像を描画するレンダラーの抽象クラス.
 */
public abstract class ImageRenderer {

	/**
	 * Supplies the image size, plot-area corners and colours; it is read again on each render and
	 * readScale call, so changes made between renders take effect.
	 */
	protected RenderingContext context;
	/** 画像の物理的な幅. */
	protected int w;
	/** 画像の物理的な高さ. */
	protected int h;
	/** Image上の左下座標のx. */
	protected double x1;
	/** Image上の右上座標のx. */
	protected double x2;
	/** Image上の左下座標のy. */
	protected double y1;
	/** Image上の右上座標y. */
	protected double y2;

	/** 表示範囲の左下における論理座標のx. */
	protected double minX;
	/** 表示範囲の右下における論理座標のx. */
	protected double maxX;
	/** 表示範囲の左下における論理座標のy. */
	protected double minY;
	/** 表示範囲の右上における論理座標のy. */
	protected double maxY;

	/** ImageのX軸における論理座標の値をピクセル数に変換する. */
	protected double sx;
	/** ImageのY軸における論理座標の値をピクセル数に変換する. */
	protected double sy;

	/** イメージのx軸及びy軸方向への拡大率. */
	protected double ratio;

	/**
	 * Shared by formatValue; it is fixed at four fraction digits with no grouping, so fractional
	 * output always has exactly four digits after the separator.
	 */
	protected NumberFormat formatter;

	/**
	 * 画像を描画するRendererのコンストラクタ.
	 *
	 * @param context
	 */
	public ImageRenderer(RenderingContext context) {
		this.context = context;
		this.formatter = NumberFormat.getNumberInstance();
		this.formatter.setMaximumFractionDigits(4);
		this.formatter.setMinimumFractionDigits(4);
		this.formatter.setGroupingUsed(false);
	}

	/**
	 * データを画像化する.
	 *
	 * @param data
	 * @return
	 */
	public BufferedImage render(PlotData data) {

		// アプレットの幅・高さを取得
		this.w = this.context.getWidth();
		// w and h must be set before the subclass render runs, since readScale derives ratio from
		// them and the background fill covers exactly w by h.
		this.h = this.context.getHeight();

		// バッファイメージ作成
		BufferedImage image = new BufferedImage(this.w, this.h, BufferedImage.TYPE_INT_RGB);
		// The Graphics is released in finally, so it is disposed even when a subclass throws; in
		// that case the exception propagates and no image is returned.
		Graphics2D g = image.createGraphics();
		try {
			this.render(data, g);
		} finally {
			g.dispose();
		}

		return image;
	}

	/**
	 * データを画像化する.
	 *
	 * @param data
	 * @param g
	 */
	protected abstract void render(PlotData data, Graphics2D g);

	/**
	 * 描画に必要な各軸の情報を取得する.
	 *
	 * @param grid
	 */
	protected void readScale(Grid grid) {

		// Image上の位置について読み取る
		this.x1 = context.getImageInitX();
		this.x2 = context.getImageTermX();
		this.y1 = context.getImageInitY();
		this.y2 = context.getImageTermY();

		// グラフの表示範囲について読み取る
		this.minX = grid.getMinX();
		this.maxX = grid.getMaxX();
		this.minY = grid.getMinY();
		this.maxY = grid.getMaxY();

		// スケーリングの比率を計算
		this.sx = (this.x2 - this.x1) / (this.maxX - this.minX);
		// Pixels per logical unit; for example x1 = 70, x2 = 630, minX = 0 and maxX = 10 give sx =
		// 56. The grid range must be non-empty, since equal min and max divide by zero.
		this.sy = (this.y2 - this.y1) / (this.maxY - this.minY);

		// 拡大率を設定する
		double rateX = this.w / 700.0;
		double rateY = this.h / 560.0;
		// Fonts scale by the smaller ratio against a 700 by 560 base, so 1400 by 840 gives rateX
		// 2, rateY 1.5 and ratio 1.5.
		this.ratio = (rateX < rateY) ? rateX : rateY;
	}

	/**
	 * PCA用 Image上の位置に関する情報を登録する.
	 *
	 * @param grid
	 * @param i
	 */
	protected void readScale(Grid grid, int i) {

		// Image上の位置について読み取る
		this.x1 = context.getImageInitX();
		this.x2 = context.getImageTermX();
		this.y1 = context.getImageInitY();
		this.y2 = context.getImageTermY();

		// Each panel spans 46% of the full extent, measured from the area's left and bottom edges;
		// with x1 = 70 and x2 = 630, xw = 289.8 - 70 = 219.8, so panel 0 spans 70 to 289.8 and
		// panel 1 spans 410.2 to 630.
		double rateX = 0.46;
		double rateY = 0.46;

		double xw = this.x2 * rateX - this.x1;
		double yh = this.y2 * rateY - this.y1;
		// Since y grows upward, panels 0 and 1 take the top band and panels 2 and 3 the bottom
		// band, with 0 and 2 on the left and 1 and 3 on the right; any other i keeps the whole
		// area.
		if (i == 0) {
			this.x2 = this.x2 * rateX;
			this.y1 = this.y2 - yh;
		} else if (i == 1) {
			this.x1 = this.x2 - xw;
			this.y1 = this.y2 - yh;
		} else if (i == 2) {
			this.x2 = this.x2 * rateX;
			this.y2 = this.y2 * rateX;
		} else if (i == 3) {
			this.x1 = this.x2 - xw;
			this.y2 = this.y2 * rateX;
		}

		// グラフの表示範囲について読み取る
		this.minX = grid.getMinX();
		this.maxX = grid.getMaxX();
		this.minY = grid.getMinY();
		this.maxY = grid.getMaxY();

		// スケーリングの比率を計算
		this.sx = (this.x2 - this.x1) / (this.maxX - this.minX);
		this.sy = (this.y2 - this.y1) / (this.maxY - this.minY);

		// 拡大率を設定する
		rateX = this.w / 700.0;
		rateY = this.h / 560.0;
		this.ratio = (rateX < rateY) ? rateX : rateY;
	}

	/**
	 * 背景の塗りつぶし.
	 *
	 * @param g
	 */
	protected void renderBackground(Graphics2D g) {

		g.setColor(context.getBackgroundColor());
		g.fillRect(0, 0, this.w, this.h);
	}

	/**
	 * 外枠線の描画.
	 *
	 * @param g
	 */
	protected void renderFrame(Graphics2D g) {

		g.setColor(context.getFrameColor());
		// The top-left corner is the flipped y2, and the extra pixel in width and height makes the
		// outline cover both edge rows and columns.
		g.drawRect(
				(int)this.x1, (int)(this.h - this.y2),
				(int)(this.x2 - this.x1) + 1, (int)(this.y2 - this.y1) + 1);
	}

	/**
	 * タイトルの描画.
	 *
	 * @param data
	 * @param g
	 */
	protected void renderTitle(PlotData data, Graphics2D g) {
		Font myfont = null;
		FontMetrics fm = null;
		String title = null;

		// タイトル
		myfont = new Font("Dialog", Font.PLAIN, (int) (24 * this.ratio));
		fm = g.getFontMetrics(myfont);
		title = data.getTitle();
		// The title is centred over the plot area, with its baseline 0.9 title ascents above the
		// frame's top edge.
		int titleX = (int)((x2 - x1) / 2.0 + x1 - 0.5 * fm.stringWidth(title));
		int titleY = (int)(h - y2 - 0.9 * fm.getAscent());
		g.setColor(Color.BLACK);
		g.setFont(myfont);
		g.drawString(title, titleX, titleY);

		// サブタイトルの縦位置はタイトルのアセントを基準にする
		int titleAscent = fm.getAscent();

		// サブタイトル
		myfont = new Font("Dialog", Font.PLAIN, (int)(14 * this.ratio));
		fm = g.getFontMetrics(myfont);
		title = data.getSubtitle();
		int subtitleX = (int)((x2 - x1) / 2.0 + x1 - 0.5 * fm.stringWidth(title));
		// The subtitle baseline sits only 0.2 title ascents above the frame, so it falls between
		// the title and the frame.
		int subtitleY = (int)(h - y2 - 0.2 * titleAscent);
		g.setColor(Color.BLACK);
		g.setFont(myfont);
		g.drawString(title, subtitleX, subtitleY);

	}

	/**
	 * 数値ラベル及び軸名の描画.
	 *
	 * @param data
	 * @param g
	 * @param isLittle
	 */
	protected void renderLabel(PlotData data, Graphics2D g, boolean isLittle) {

		Font myfont = null;
		String name = null;
		FontMetrics fm = null;
		int ascentNumber = 0;
		int ascentName = 0;
		int posBottom = 0;
		// Starting at MAX_VALUE guarantees that the first Y tick label replaces it; it ends as the
		// leftmost label start, which places the Y axis name clear of the widest label.
		int posLeft = Integer.MAX_VALUE;

		g.setColor(Color.BLACK);

		// ラベルのグリッドを取得する
		Grid grid = data.getLabelGrid();
		double stepX = grid.getWidthX();
		double stepY = grid.getWidthY();
		int numX = grid.getCountX();
		int numY = grid.getCountY();

		// ラベルのサイズを設定する
		int labelSize = 14;
		int axisSize = 24;
		if (isLittle) {
			labelSize = 10;
			axisSize = 18;
		}

		// フォント・フォントマネージャ作成
		labelSize *=this.ratio;
		axisSize *=this.ratio;

		Font labelFont = new Font("Dialog", Font.PLAIN, labelSize);
		Font axisFont = new Font("Dialog", Font.PLAIN, axisSize);
		FontMetrics fmLabel = g.getFontMetrics(labelFont);
		FontMetrics fmAxis = g.getFontMetrics(axisFont);

		// アセンドを取得
		ascentNumber = fmLabel.getAscent();
		ascentName = fmAxis.getAscent();

		// X軸の値を描画
		g.setFont(labelFont);
		// Tick labels are placed at minX + i * stepX for i = 0 to numX inclusive, each centred
		// under its pixel position, with the baseline 1.5 label ascents below the bottom edge.
		posBottom = (int)(h - y1 + 1.5 * ascentNumber);
		for (int i = 0; i <= numX; i++) {
			int posX = 0;
			double val = i * stepX;
			int stringWidth = fmLabel.stringWidth(name = formatValue(this.minX + val));
			posX = (int)((val * sx + x1) - stringWidth / 2);
			g.drawString(name, posX, posBottom);
		}

		// X軸の名前を描画
		name = data.getLabelX();
		int posCenter = (int)(numX * stepX * sx / 2 + x1 - fmAxis.stringWidth(name) / 2);
		// The X axis name goes one axis-font ascent below the tick labels and is centred on the
		// span the ticks cover, not on the frame.
		posBottom = posBottom + ascentName;
		g.setFont(axisFont);
		g.drawString(name, posCenter, posBottom);

		// Y軸の値を描画
		g.setFont(labelFont);
		for (int i = 0; i <= numY; i++) {
			int stringWidth = fmLabel.stringWidth(name = formatValue(this.minY + i * stepY));
			// Y labels are right-aligned half an ascent left of the frame and shifted down half an
			// ascent so they sit about level with their tick.
			int posX = (int)(this.x1 - stringWidth - 0.5 * ascentNumber);
			int posY = (int)(h - y1 - (i * stepY) * sy + 0.5 * ascentNumber);
			if (posX < posLeft) {
				posLeft = posX;
			}
			g.drawString(name, posX, posY);
		}

		// Y軸の名前を描画
		name = data.getLabelY();
		int posX = (int)(posLeft - 0.7 * ascentName);
		// The name is rotated a quarter turn counterclockwise to read bottom to top, and adding
		// half its width to the anchor y centres it on the Y tick span.
		int posY = (int)(h - numY * stepY * sy / 2 - y1 + fmAxis.stringWidth(name) / 2);
		AffineTransform aft = new AffineTransform();
		aft.translate(posX, posY);
		aft.rotate(-Math.PI / 2.0);
		g.setTransform(aft);
		g.setFont(axisFont);
		g.drawString(name, 0, 0);
		// Resetting the transform to identity keeps later drawing from being rotated.
		aft.setToIdentity();
		g.setTransform(aft);
	}

	/**
	 * Xaxisの位置に直線を引く.
	 *
	 * @param g
	 */
	protected void renderPickedLine(PlotData data, Graphics2D g) {
		Float floatXaxis = data.getPickValueX();

		if (floatXaxis != null) {
			int posDownY = 0;
			int posUpY = 0;
			double valXaxis = floatXaxis.floatValue();

			// Only values inside the current x range are marked; the line runs from the bottom
			// edge to just inside the top frame line.
			if (valXaxis >= minX && valXaxis <= maxX) {
				int xaxis = (int)(((valXaxis - minX) * sx) + x1);
				posDownY = (int)(h - y1);
				posUpY = (int)(h - y2) + 1;

				g.setColor(new Color(225, 0, 178));
				g.drawLine(xaxis, posDownY, xaxis, posUpY);
			}
		}
	}

	/**
	 * 数値をフォーマットする.
	 *
	 * @param val フォーマットする数値
	 * @return フォーマットされた文字列（末尾の [0, .] は除去される）
	 */
	protected String formatValue(double val) {

		// With four fixed fraction digits, 1.5 formats as 1.5000 and trims to 1.5, while 2.0 gives
		// 2.0000, then 2. and finally 2; the loop always stops at the separator at the latest,
		// because the separator is not '0'.
		String name = this.formatter.format(val);

		// "."がないものは処理しない
		if (name.indexOf(".") == -1) {
			return name;
		}

		int offset = name.length() - 1;
		char now = name.charAt(offset);
		while (now == '0') {
			offset --;
			now = name.charAt(offset);
		}
		if (now == '.') {
			offset --;
		}
		return name.substring(0, offset + 1);
	}
}
