package jp.almero.plot2d.data;

/**
 * Base for plot data that keeps the title, axis labels and the currently picked x position.
 * Subclasses supply x values through getX and build the label grid. The readers call
 * createLabelGrid, then parseLabelX. refineLabelGrid rounds a subclass's grid to whole powers of
 * ten. setTime, picked and findNearestX snap a time or click to the nearest sample with a binary
 * search, which needs getX to rise with the index.
 */
public abstract class PlotData {

    protected String title;
    protected String subtitle;
    protected String labelX;
    protected String labelY;
    protected Grid labelGrid;

    protected int numX;
    protected int numY;

    /**
     * A null pickValueX or pickIndexX means nothing is picked. setTime can set the value while
     * leaving the index unchanged.
     */
    protected Float pickValueX;
    protected Integer pickIndexX;
    /**
     * These flags start true, and only parseLabelX turns timeAware and xaxisTime off; pickAware is
     * never changed here.
     */
    protected boolean timeAware;
    protected boolean xaxisTime;
    protected boolean pickAware;
    /**
     * Divisor applied by setTime to an incoming time before it is matched against x values.
     */
    protected float xaxisScale;

    public PlotData() {
        title = "";
        subtitle = "";
        labelX = "";
        labelY = "";

        clearPick();

        timeAware = true;
        xaxisTime = true;
        pickAware = true;
        xaxisScale = 1.0f;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(final String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(final String subtitle) {
        this.subtitle = subtitle;
    }

    public String getLabelX() {
        return labelX;
    }

    public void setLabelX(final String labelX) {
        this.labelX = labelX;
    }

    public String getLabelY() {
        return labelY;
    }

    public void setLabelY(final String labelY) {
        this.labelY = labelY;
    }

    public Grid getLabelGrid() {
        return labelGrid;
    }

    public int getNumX() {
        return numX;
    }

    public int getNumY() {
        return numY;
    }

    public Float getPickValueX() {
        return pickValueX;
    }

    public void setPickValueX(final Float pickValueX) {
        this.pickValueX = pickValueX;
    }

    public Integer getPickIndexX() {
        return pickIndexX;
    }

    public void setPickIndexX(final Integer pickIndexX) {
        this.pickIndexX = pickIndexX;
    }

    public boolean isTimeAware() {
        return this.timeAware;
    }

    public boolean isXaxisTime() {
        return this.xaxisTime;
    }

    public boolean isPickAware() {
        return this.pickAware;
    }

    public float getXaxisScale() {
        return this.xaxisScale;
    }

    public void clearPick() {
        pickValueX = null;
        pickIndexX = null;
    }

    /**
     * "Time (ns)" yields unit ns and scale 1000, and "Time (ps)" yields scale 1. A label that does
     * not start with "Time " followed by a space, including an empty one, turns off the time flags
     * and leaves the scale as it was.
     */
    public void parseLabelX() {
        // xlabelから時間の単位を読みとる
        if (this.labelX.startsWith("Time ")) {
            int s1 = this.labelX.indexOf("(");
            int s2 = this.labelX.indexOf(")");
            // Missing parentheses, or a ")" before the "(", give an empty unit, which means scale
            // 1.
            String unit = (s1 >= 0 && s2 > s1) ? labelX.substring(s1 + 1, s2) : "";
            if (unit.equals("ns")) {
                xaxisScale = 1000.0f;
            } else {
                xaxisScale = 1.0f;
            }
        } else {
            // x軸が時間以外のとき フラグをfalseにしておく
            timeAware = false;
            xaxisTime = false;
        }
    }

    public abstract float getX(int x);

    public abstract void createLabelGrid();

    /**
     * 適当位置にラベルをつける.
     */
    protected void refineLabelGrid() {
        double xmin = labelGrid.getMinX();
        double xmax = labelGrid.getMaxX();
        double ymin = labelGrid.getMinY();
        double ymax = labelGrid.getMaxY();

        double xwidth = labelGrid.getWidthX();
        double ywidth = labelGrid.getWidthY();
        int xcount = labelGrid.getCountX();
        int ycount = labelGrid.getCountY();

        // The unit is the power of ten at or below each width. The width is then rounded up to
        // whole units and the minimum rounded down to them. For width 8.2 and min 0.3 this gives
        // unit 1, width 9 and min 0.
        double uxwidth_exp = Math.floor(Math.log10(xwidth));
        double uywidth_exp = Math.floor(Math.log10(ywidth));

        double xunit = Math.pow(10, uxwidth_exp);
        double yunit = Math.pow(10, uywidth_exp);

        double uxwidth = Math.ceil(xwidth / xunit) * xunit;
        double uywidth = Math.ceil(ywidth / yunit) * yunit;

        double uxmin = Math.floor(xmin / xunit) * xunit;
        double uymin = Math.floor(ymin / yunit) * yunit;

        // This finds the fewest steps that reach the maximum. With min 0, width 9 and max 47, i is
        // 6, since 54 is at least 47. If none is found within the old count plus 10, the old count
        // is kept.
        for (int i = 0; i < xcount + 10; i++) {
            if ((uxmin + uxwidth * i) >= xmax) {
                xcount = i;
                break;
            }
        }
        for (int i = 0; i < ycount + 10; i++) {
            if ((uymin + uywidth * i) >= ymax) {
                ycount = i;
                break;
            }
        }

        // A fresh Grid replaces the old one, so callers holding the previous grid keep the
        // unrounded values.
        labelGrid = new Grid();
        labelGrid.setMinX(uxmin);
        labelGrid.setMinY(uymin);
        labelGrid.setMaxX(uxmin + uxwidth * xcount);
        labelGrid.setMaxY(uymin + uywidth * ycount);
        labelGrid.setWidthX(uxwidth);
        labelGrid.setWidthY(uywidth);
        labelGrid.setCountX(xcount);
        labelGrid.setCountY(ycount);
    }

    /**
     * 外部から時間を設定する.
     * @param x 時間
     */
    public void setTime(final float x) {

        // x軸のスケールに合わせる
        float xReal = x / xaxisScale;

        pickValueX = xReal;
        // The index is updated only when a sample lies exactly at the time. Otherwise it keeps
        // whatever it held before.
        int ix = findNearestX(xReal);
        if (getX(ix) == xReal) {
            pickIndexX = ix;
        }
    }

    /**
     * Takes x in the x axis's own units, with no scaling, and snaps both value and index to the
     * nearest sample. With no samples, the pick stays cleared.
     */
    public void picked(final float x) {

        clearPick();

        // 一番近い点を取得
        int ix = findNearestX(x);

        if (ix >= 0) {
            this.pickIndexX = ix;
            this.pickValueX = getX(ix);
        }
    }

    /**
     * Values below the first x or above the last clamp to the ends. Otherwise the search keeps
     * getX(i1) <= x <= getX(i2) until the indices are adjacent. For x values 0, 10, 20 and 30 with
     * x = 14, it narrows to indices 1 and 2 and returns 1, since 4 <= 6.
     */
    public int findNearestX(final float x) {

        if (numX == 0) {
            return -1;
        }
        int i1 = 0;
        int i2 = numX - 1;
        if (x < getX(i1)) {
            return i1;
        }
        if (x > getX(i2)) {
            return i2;
        }
        while (i2 - i1 > 1) {
            int i3 = (i2 + i1) / 2;
            if (x < getX(i3)) {
                i2 = i3;
            } else {
                i1 = i3;
            }
        }
        // Ties between the two neighbours go to the lower index.
        if (x - getX(i1) <= getX(i2) - x) {
            return i1;
        }
        return i2;
    }
}
