/*
 * Turns two PCA component series into a 2-D occurrence histogram drawn as a grid of coloured
 * cells, one instance per component pair. makeXpmData builds a provisional 51-point axis from the
 * given ranges and lets the inherited createLabelGrid choose label intervals. It then resizes the
 * grid to ten cells per label interval and counts how many time steps fall into each cell. Counts
 * map to eight colour codes whose legends are registered before any cell is set, and each step's
 * cell is remembered so setTimeIndex can highlight it.
 */
package jp.almero.plot2d.data;

import java.awt.Color;

public class PlotDataPcaEach extends PlotDataXpm {
    /**
     * Number of non-zero colour classes; once the highest count exceeds it, counts are split into
     * this many ranges.
     */
    private static final int NLEGEND = 7;

    private int numT;
    private float[] pcaX;
    private float[] pcaY;
    /**
     * Cell column and row of each time step, filled by makeXpmData and read by setTimeIndex.
     */
    private int[] tx;
    private int[] ty;
    private Integer pickIndexY;

    /**
     * Keeps the caller's arrays rather than copies, so later writes to them show up in the next
     * makeXpmData call.
     */
    public void setup(int numT, float[] pcaX, float[] pcaY) {
        this.numT = numT;
        this.pcaX = pcaX;
        this.pcaY = pcaY;
        this.tx = new int[numT];
        this.ty = new int[numT];
    }

    public void makeXpmData(String title, String labelX, String labelY,
                            float pcaXmin, float pcaXmax, float pcaYmin, float pcaYmax)
    {
        this.title = title;
        this.labelX = labelX;
        this.labelY = labelY;
        int num = 51;
        // Temporary grid of 51 points per axis, used only so createLabelGrid can derive label
        // ranges from evenly spaced axis values.
        this.setup(num, num);
        float xwdt = (pcaXmax - pcaXmin) / (num - 1), ywdt = (pcaYmax - pcaYmin) / (num - 1);
        int x;
        for (x = 0; x < num; x++) {
            this.setXaxis(x, pcaXmin + x * xwdt);
            this.setYaxis(x, pcaYmin + x * ywdt);
        }
        this.createLabelGrid();

        // 表示用グリッド生成
        this.setup(this.labelGrid.getCountX() * 10, this.labelGrid.getCountY() * 10);
        // The preceding setup reallocates the grid to ten cells per label interval and replaces
        // the axis arrays; from here on only labelGrid's range defines where cells lie.
        int[][] count = new int[this.numX][this.numY];
        int i, j;
        for (i = 0; i < this.numX; i++) {
            for (j = 0; j < this.numY; j++) {
                count[i][j] = 0;
            }
        }
        double gridXmax = this.labelGrid.getMaxX(), gridYmax = this.labelGrid.getMaxY();
        double gridXmin = this.labelGrid.getMinX(), gridYmin = this.labelGrid.getMinY();
        for (int t = 0; t < this.numT; t++) {
            // Bins use the label grid's range rather than pcaXmin..pcaXmax, so cell i starts at
            // gridXmin + i*(gridXmax-gridXmin)/numX.
            i = binIndex(gridXmin, gridXmax, this.numX, this.pcaX[t]);
            j = binIndex(gridYmin, gridYmax, this.numY, this.pcaY[t]);
            count[i][j] += 1;
            this.tx[t] = i;
            this.ty[t] = j;
        }

        int max = 0;
        for (i = 0; i < this.numX; i++) {
            for (j = 0; j < this.numY; j++) {
                if (max < count[i][j]) max = count[i][j];
            }
        }
        // d is the count per colour class. Example: max 20 gives d = 20/7 ≈ 2.857, so the legends
        // read 1 - 2, 3 - 5, 6 - 8, 9 - 11, 12 - 14, 15 - 17 and 18 - 20. With max 7 or less, d <=
        // 1 and each count gets its own code.
        double d = max / (double)NLEGEND;
        boolean fixed = (d <= 1.0);
        if (fixed) {
            // Colour codes must be registered before setValue, which throws on unknown characters.
            this.addPointValue(new PointValue('0', new Color(0x000000), "0"));
            this.addPointValue(new PointValue('1', new Color(0x4169E1), "1"));
            this.addPointValue(new PointValue('2', new Color(0x1E90FF), "2"));
            this.addPointValue(new PointValue('3', new Color(0x7B68EE), "3"));
            this.addPointValue(new PointValue('4', new Color(0xBA55D3), "4"));
            this.addPointValue(new PointValue('5', new Color(0xC71585), "5"));
            this.addPointValue(new PointValue('6', new Color(0xDA70D6), "6"));
            this.addPointValue(new PointValue('7', new Color(0xFFFF00), "7"));
        } else {
            this.addPointValue(new PointValue('0', new Color(0x000000), "0"));
            this.addPointValue(new PointValue('1', new Color(0x4169E1), "1 - " + (int)Math.floor(d * 1)));
            this.addPointValue(new PointValue('2', new Color(0x1E90FF), ((int)Math.floor(d * 1) + 1) + " - " + (int)Math.floor(d * 2)));
            this.addPointValue(new PointValue('3', new Color(0x7B68EE), ((int)Math.floor(d * 2) + 1) + " - " + (int)Math.floor(d * 3)));
            this.addPointValue(new PointValue('4', new Color(0xBA55D3), ((int)Math.floor(d * 3) + 1) + " - " + (int)Math.floor(d * 4)));
            this.addPointValue(new PointValue('5', new Color(0xC71585), ((int)Math.floor(d * 4) + 1) + " - " + (int)Math.floor(d * 5)));
            this.addPointValue(new PointValue('6', new Color(0xDA70D6), ((int)Math.floor(d * 5) + 1) + " - " + (int)Math.floor(d * 6)));
            this.addPointValue(new PointValue('7', new Color(0xFFFF00), ((int)Math.floor(d * 6) + 1) + " - " + max));
        }

        if (fixed) {
            for (i = 0; i < this.numX; i++) {
                for (j = 0; j < this.numY; j++) {
                    int k = count[i][j];
                    if (k == 0) {
                        this.setValue(i, j, '0');
                    } else if (k == 1) {
                        this.setValue(i, j, '1');
                    } else if (k == 2) {
                        this.setValue(i, j, '2');
                    } else if (k == 3) {
                        this.setValue(i, j, '3');
                    } else if (k == 4) {
                        this.setValue(i, j, '4');
                    } else if (k == 5) {
                        this.setValue(i, j, '5');
                    } else if (k == 6) {
                        this.setValue(i, j, '6');
                    } else if (k == 7) {
                        this.setValue(i, j, '7');
                    }
                }
            }
        } else {
            for (i = 0; i < this.numX; i++) {
                for (j = 0; j < this.numY; j++) {
                    double c = count[i][j];
                    if (c == 0) {
                        this.setValue(i, j, '0');
                    } else if (c <= (d * 1)) {
                        this.setValue(i, j, '1');
                    } else if (c <= (d * 2)) {
                        this.setValue(i, j, '2');
                    } else if (c <= (d * 3)) {
                        this.setValue(i, j, '3');
                    } else if (c <= (d * 4)) {
                        this.setValue(i, j, '4');
                    } else if (c <= (d * 5)) {
                        this.setValue(i, j, '5');
                    } else if (c <= (d * 6)) {
                        this.setValue(i, j, '6');
                    } else {
                        this.setValue(i, j, '7');
                    }
                }
            }
        }
    }

    /**
     * Scans num equal half-open bins from valueMin and returns the first j with min + wdt*j <=
     * value < min + wdt*(j+1); a value matching no bin yields 0.
     */
    private int binIndex(double valueMin, double valueMax, int num, float value) {
        int i = 0;
        double wdt = (valueMax - valueMin) / (double)num;
        for (int j = 0; j < num; j++) {
            if (value >= (wdt * j + valueMin) && value < (wdt * (j + 1) + valueMin)) {
                i = j;
                break;
            }
        }
        return i;
    }

    /**
     * t must be -1 or a valid step index after makeXpmData has filled tx and ty; -1 clears the
     * highlight.
     */
    public void setTimeIndex(int t) {
        if (t >= 0) {
            this.pickIndexX = this.tx[t];
            this.pickIndexY = this.ty[t];
        } else {
            this.pickIndexX = null;
            this.pickIndexY = null;
        }
    }

    @Override
    public boolean isHighlight(int i, int j) {
        // pickIndexY is set and cleared together with pickIndexX, so checking only pickIndexX for
        // null is enough before both are unboxed.
        return (this.pickIndexX != null && this.pickIndexX == i && this.pickIndexY == j);
    }
}
