/*
 * Stores a rectangular grid of cells, each holding an index into a palette of PointValue entries
 * looked up by the entry's element character. It also keeps one float axis value per column and
 * per row. setup sizes the grid and axes, and addPointValue registers palette entries. setValue
 * maps a character to its palette index per cell, and createLabelGrid derives label intervals from
 * the axis values.
 */
package jp.almero.plot2d.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.almero.common.exception.CustomException;

public class PlotDataXpm extends PlotData {
    private String legend;

    /*
     * x: [0..numX-1], y: [0..numY-1]に対応する点の値のインデックスをindexes[numX][numY]に
     * それぞれのインデックスpと値のPointValueは values[numValues]が対応する
     */
    private float xaxis[], yaxis[];
    private int[][] indexes;
    private List<PointValue> values;
    private Map<Character,Integer> valueMap;

    public PlotDataXpm() {
        this.legend = "";
        this.values = new ArrayList<PointValue>();
        this.valueMap = new HashMap<Character,Integer>();
    }

    // クラスのセットアップ
    public void setup(int numX, int numY) {
        // Reallocates the axis and cell arrays, discarding their values, while the palette is
        // kept. Cells start at index 0, the first registered entry.
        this.numX = numX;
        this.numY = numY;
        this.xaxis = new float[numX];
        this.yaxis = new float[numY];
        this.indexes = new int[numX][numY];
    }

    public String getLegend() {
        return this.legend;
    }

    public void setLegend(String legend) {
        this.legend = legend;
    }

    public void setXaxis(int x, float value) {
        this.xaxis[x] = value;
    }
    public float getXaxis(int x) {
        return this.xaxis[x];
    }
    public void setYaxis(int y, float value) {
        this.yaxis[y] = value;
    }
    public float getYaxis(int y) {
        return this.yaxis[y];
    }
    public float getX(int x) {
        return getXaxis(x);
    }

    public void addPointValue(PointValue value) {
        // The element maps to the position the entry is about to take; a repeated element is
        // remapped to the newest entry while the older one stays in the list.
        this.valueMap.put(value.getElement(), this.values.size());
        this.values.add(value);
    }
    public int numPointValues() {
        return this.values.size();
    }
    public PointValue getPointValue(int index) {
        return this.values.get(index);
    }
    public void setValue(int x, int y, char elem) {
        // Only characters registered through addPointValue are accepted; anything else throws
        // CustomException instead of storing an index.
        if (this.valueMap.get(elem) == null) {
            throw new CustomException("unknown element: " + elem);
        }
        this.indexes[x][y] = this.valueMap.get(elem);
    }
    public PointValue getValue(int x, int y) {
        return this.values.get(this.indexes[x][y]);
    }

    @Override
    public void createLabelGrid() {
        // Treats the axes as ascending and evenly spaced: the step between the first two values is
        // taken as the spacing for the whole axis.
        float xmin = this.xaxis[0], ymin = this.yaxis[0];
        float xmax = this.xaxis[this.numX - 1], ymax = this.yaxis[this.numY - 1];
        float xwdt = 0, ywdt = 0;
        int xcnt = 1, ycnt = 1;
        int xskip = 1, yskip = 1;

        if (this.numX != 1) {
            // NxPixelsにおいてＸ軸は最大10平行になるような間隔を算出する
            float xdiff = this.xaxis[1] - this.xaxis[0];
            while (true) {
                // The skip grows until the range spans at most ten steps. Example: 51 points give
                // 50 spacings, and skips 1 to 5 give counts 50, 25, 16, 12 and 10, so the labels
                // use 10 intervals of five spacings each.
                xcnt = (int)((xmax - xmin) / (xdiff * xskip));
                if (xcnt <= 10) {
                    xwdt = (xmax - xmin) / xcnt;
                    break;
                }
                xskip++;
            }
        } else {
            // 一点の時
            xwdt = 1;
            // With a single point there is no spacing, so the width is fixed at 1 and the range
            // set one unit above min, keeping the span non-zero.
            xmax = xmin + xwdt;
        }

        // Ｙ軸についても同様
        if (this.numY != 1) {
            float ydiff = this.yaxis[1] - this.yaxis[0];
            while (true) {
                ycnt = (int)((ymax - ymin) / (ydiff * yskip));
                if (ycnt <= 10) {
                    ywdt = (ymax - ymin) / ycnt;
                    break;
                }
                yskip++;
            }
        } else {
            // 一点の時
            ywdt = 1;
            ymax = ymin + ywdt;
        }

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
    }

    /**
     * Default for plain grids; PlotDataPcaEach overrides it to mark a picked cell.
     */
    public boolean isHighlight(int x, int y) {
        return false;
    }
}
