/*
 * Holds the label grid of both axes as plain values that the setters store as given. Nothing is
 * derived here, so the range, spacing and count of an axis agree only if the caller sets them
 * together.
 */
package jp.almero.plot2d.data;

/**
 * Axis label grid of a plot: the range, the spacing of the labels and the number of spacings on
 * each axis.
 */
public class Grid {
    private double minX;
    private double maxX;
    /**
     * Spacing between neighbouring X labels. With minX 0 and maxX 0.03, a width of 0.003 gives
     * countX 10, as the XVG reader's test expects.
     */
    private double widthX;
    private int countX;
    /**
     * The Y fields mirror the X fields for the vertical axis.
     */
    private double minY;
    private double maxY;
    private double widthY;
    private int countY;

    public double getMinX() {
        return this.minX;
    }
    public void setMinX(double minX) {
        this.minX = minX;
    }
    public double getMaxX() {
        return this.maxX;
    }
    public void setMaxX(double maxX) {
        this.maxX = maxX;
    }
    public double getWidthX() {
        return this.widthX;
    }
    public void setWidthX(double widthX) {
        this.widthX = widthX;
    }
    public int getCountX() {
        return this.countX;
    }
    public void setCountX(int countX) {
        this.countX = countX;
    }
    public double getMinY() {
        return this.minY;
    }
    public void setMinY(double minY) {
        this.minY = minY;
    }
    public double getMaxY() {
        return this.maxY;
    }
    public void setMaxY(double maxY) {
        this.maxY = maxY;
    }
    public double getWidthY() {
        return this.widthY;
    }
    public void setWidthY(double widthY) {
        this.widthY = widthY;
    }
    public int getCountY() {
        return this.countY;
    }
    public void setCountY(int countY) {
        this.countY = countY;
    }
}
