/*
 * Holds line-plot data as rows added in order, each row an x value followed by one y per series,
 * plus a legend and colour per series. setup fixes the number of series and their default legends
 * and colours. createLabelGrid fits a ten-by-ten label grid around all rows and sets the vertical
 * view range from it. recreateYlabelGrid later replaces only the vertical range.
 */
package jp.almero.plot2d.data;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

public class PlotDataXvg extends PlotData {
    /**
     * Each row array is stored as given and needs at least numY + 1 entries, since index 0 holds
     * x.
     */
    private List<float[]> points;
    private String[] legends;
    private Color[] colors;
    private float viewMinY, viewMaxY;

    public PlotDataXvg() {
        this.points = new ArrayList<float[]>();
    }

    // クラスのセットアップ
    public void setup(int numY) {
        this.numY = numY;
        this.legends = new String[numY];
        this.colors = new Color[numY];
        for (int y = 0; y < numY; y++) {
            this.legends[y] = "";
            // Colours repeat every ten series, so series 0 and 10 are both black.
            if (y % 10 == 0) this.colors[y] = Color.BLACK;
            else if (y % 10 == 1) this.colors[y] = new Color(0xF92500);
            else if (y % 10 == 2) this.colors[y] = new Color(0x46B86D);
            else if (y % 10 == 3) this.colors[y] = new Color(0x8E00CC);
            else if (y % 10 == 4) this.colors[y] = new Color(0x3100B2);
            else if (y % 10 == 5) this.colors[y] = new Color(0xFF8119);
            else if (y % 10 == 6) this.colors[y] = new Color(0xE4A20B);
            else if (y % 10 == 7) this.colors[y] = new Color(0x74A9D6);
            else if (y % 10 == 8) this.colors[y] = new Color(0xBCBDC2);
            else if (y % 10 == 9) this.colors[y] = new Color(0xD3D49B);
        }
    }

    public void addPoints(float[] values) {
        this.points.add(values);
        // numX counts rows here, not grid columns; setup leaves it unchanged.
        this.numX++;
    }
    public float getX(int x) {
        return this.points.get(x)[0];
    }
    public float getY(int x, int y) {
        return this.points.get(x)[y + 1];
    }
    public String getLegend(int y) {
        return this.legends[y];
    }
    public void setLegend(int y, String name) {
        this.legends[y] = name;
    }
    public Color getColor(int y) {
        return this.colors[y];
    }
    public void setColor(int y, Color c) {
        this.colors[y] = c;
    }
    public float getViewMinY() {
        return this.viewMinY;
    }
    public void setViewMinY(float min) {
        this.viewMinY = min;
    }
    public float getViewMaxY() {
        return this.viewMaxY;
    }
    public void setViewMaxY(float max) {
        this.viewMaxY = max;
    }

    @Override
    public void createLabelGrid() {
        // One min and max is kept across all series, so every series shares a single vertical
        // scale.
        double xmax = Double.NEGATIVE_INFINITY, xmin = Double.POSITIVE_INFINITY;
        double ymax = Double.NEGATIVE_INFINITY, ymin = Double.POSITIVE_INFINITY;

        for (int x = 0; x < this.numX; x++) {
            float[] values = this.points.get(x);
            double value = values[0];
            if (value > xmax) xmax = value;
            if (value < xmin) xmin = value;
            for (int y = 0; y < this.numY; y++) {
                value = values[y + 1];
                if (value > ymax) ymax = value;
                if (value < ymin) ymin = value;
            }
        }
        // A flat range would give zero-width intervals, so it is widened by one on each side; for
        // instance, all y equal to 3 gives 2 to 4 with width 0.2.
        if (xmin == xmax) {
            xmin -= 1.0;
            xmax += 1.0;
        }
        if (ymin == ymax) {
            ymin -= 1.0;
            ymax += 1.0;
        }

        int xcnt = 10, ycnt = 10;
        double xwdt = (xmax - xmin) / xcnt, ywdt = (ymax - ymin) / ycnt;

        // Grid
        this.labelGrid = new Grid();
        this.labelGrid.setMinX(xmin);
        this.labelGrid.setMinY(ymin);
        this.labelGrid.setMaxX(xmax);
        this.labelGrid.setMaxY(ymax);
        this.labelGrid.setWidthX(xwdt);
        this.labelGrid.setWidthY(ywdt);
        this.labelGrid.setCountX(xcnt);
        this.labelGrid.setCountY(ycnt);
        refineLabelGrid();

        // The view range is read after refineLabelGrid, so it matches the grid as that call leaves
        // it.
        this.viewMinY = (float)this.labelGrid.getMinY();
        this.viewMaxY = (float)this.labelGrid.getMaxY();
    }

    /**
     * Needs createLabelGrid to have run first, since it edits the existing grid. It splits the new
     * range into ten intervals without calling refineLabelGrid and leaves the x settings as they
     * were.
     */
    public void recreateYlabelGrid(double ymin, double ymax) {
        int ycnt = 10;
        double ywdt = (ymax - ymin) / ycnt;
        this.labelGrid.setMinY(ymin);
        this.labelGrid.setMaxY(ymax);
        this.labelGrid.setWidthY(ywdt);
        this.labelGrid.setCountY(ycnt);
        this.viewMinY = (float)this.labelGrid.getMinY();
        this.viewMaxY = (float)this.labelGrid.getMaxY();
    }
}
