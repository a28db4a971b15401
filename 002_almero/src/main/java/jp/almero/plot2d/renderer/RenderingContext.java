/*
 * Holds the image size, the colours and the plot area, given as fractions of width and height. The
 * getImage methods multiply those fractions by the current size on every call, so renderers always
 * get pixel positions that match the latest size, with y measured from the bottom of the image.
 */
package jp.almero.plot2d.renderer;

import java.awt.Color;

/**
 * 描画時の設定を保持するコンテキスト.
 */
public class RenderingContext {

	private int width;
	private int height;
	
	/**
	 * The background is white and the frame black until they are set.
	 */
	private Color backgroundColor = Color.WHITE;
	private Color frameColor = Color.BLACK;

	/**
	 * These are fractions of the width (X) or height (Y); width 700 with ratioImageInitX 0.1 puts
	 * the plot area's left edge at 70 px.
	 */
	private double ratioImageInitX;
	private double ratioImageTermX;
	private double ratioImageInitY;
	private double ratioImageTermY;

	public int getWidth() {
		return width;
	}
	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}
	public void setHeight(int height) {
		this.height = height;
	}

	public Color getBackgroundColor() {
		return backgroundColor;
	}
	public void setBackgroundColor(Color backgroundColor) {
		this.backgroundColor = backgroundColor;
	}

	public Color getFrameColor() {
		return frameColor;
	}
	public void setFrameColor(Color frameColor) {
		this.frameColor = frameColor;
	}

	public double getRatioImageInitX() {
		return ratioImageInitX;
	}
	public void setRatioImageInitX(double ratioImageInitX) {
		this.ratioImageInitX = ratioImageInitX;
	}

	public double getRatioImageTermX() {
		return ratioImageTermX;
	}
	public void setRatioImageTermX(double ratioImageTermX) {
		this.ratioImageTermX = ratioImageTermX;
	}

	public double getRatioImageInitY() {
		return ratioImageInitY;
	}
	public void setRatioImageInitY(double ratioImageInitY) {
		this.ratioImageInitY = ratioImageInitY;
	}

	public double getRatioImageTermY() {
		return ratioImageTermY;
	}
	public void setRatioImageTermY(double ratioImageTermY) {
		this.ratioImageTermY = ratioImageTermY;
	}

	public double getImageInitX() {
		return this.width * this.ratioImageInitX;
	}

	public double getImageTermX() {
		return this.width * this.ratioImageTermX;
	}

	public double getImageInitY() {
		return this.height * this.ratioImageInitY;
	}

	public double getImageTermY() {
		return this.height * this.ratioImageTermY;
	}
}
