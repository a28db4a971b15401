/*
 * Holds a PCA trajectory, one time and three component values per step, and feeds it to four
 * PlotDataPcaEach histograms. These share its component arrays by reference, so values written by
 * setPcaValue reach every pair without copying. Calls must run as setup, then setPcaValue for each
 * step, then makeXpmData to bin the pairs. Only after that may setTime run; it highlights the bin
 * of the step whose time matches exactly, or clears every highlight.
 */
package jp.almero.plot2d.data;

public class PlotDataPca extends PlotData {
    private int numT;
    private float[] times;
    private float[] pca1;
    private float[] pca2;
    private float[] pca3;
    private PlotDataPcaEach[] pcas;

    public PlotDataPca() {
        this.xaxisTime = false;
        this.pickAware = false;
        // PCA1-PCA2, PCA3-PCA2, PCA1-PCA3, PCA1-PCA1
        this.pcas = new PlotDataPcaEach[4];
        for (int i = 0; i < 4; i++) {
            this.pcas[i] = new PlotDataPcaEach();
        }
    }

    @Override
    public float getX(int t) {
        // 使わないので0を返す
        return 0.0f;
    }

    @Override
    public void createLabelGrid() {
        // 使わない
    }

    /**
     * Allocates fresh arrays and rebinds each pair to them, so any values set earlier are dropped;
     * call this before setPcaValue.
     */
    public void setup(int numT) {
        this.numT = numT;
        this.times = new float[numT];
        this.pca1 = new float[numT];
        this.pca2 = new float[numT];
        this.pca3 = new float[numT];
        this.pcas[0].setup(numT, this.pca1, this.pca2);
        this.pcas[1].setup(numT, this.pca3, this.pca2);
        this.pcas[2].setup(numT, this.pca1, this.pca3);
        this.pcas[3].setup(numT, this.pca1, this.pca1);
    }

    /**
     * Only the first three entries of pca are read, and t must lie in 0..numT-1. Times must be
     * written in ascending order because findNearestT searches them by bisection.
     */
    public void setPcaValue(int t, float time, float[] pca) {
        this.times[t] = time;
        this.pca1[t] = pca[0];
        this.pca2[t] = pca[1];
        this.pca3[t] = pca[2];
    }

    public int getNumT() {
        return this.numT;
    }

    public PlotDataPcaEach[] getPcas() {
        return this.pcas;
    }

    /**
     * Each component's range is found once and handed to every pair that uses it, so PC2 spans the
     * same extent in the PC1-PC2 and PC3-PC2 plots.
     */
    public void makeXpmData() {
        float pca1min = Float.POSITIVE_INFINITY;
        float pca1max = Float.NEGATIVE_INFINITY;
        float pca2min = Float.POSITIVE_INFINITY;
        float pca2max = Float.NEGATIVE_INFINITY;
        float pca3min = Float.POSITIVE_INFINITY;
        float pca3max = Float.NEGATIVE_INFINITY;
        for (int t = 0; t < this.numT; t++) {
            if (pca1min > this.pca1[t]) pca1min = this.pca1[t];
            if (pca1max < this.pca1[t]) pca1max = this.pca1[t];
            if (pca2min > this.pca2[t]) pca2min = this.pca2[t];
            if (pca2max < this.pca2[t]) pca2max = this.pca2[t];
            if (pca3min > this.pca3[t]) pca3min = this.pca3[t];
            if (pca3max < this.pca3[t]) pca3max = this.pca3[t];
        }
        this.pcas[0].makeXpmData("PCA", "PC1", "PC2", pca1min, pca1max, pca2min, pca2max);
        this.pcas[1].makeXpmData("", "PC3", "PC2", pca3min, pca3max, pca2min, pca2max);
        this.pcas[2].makeXpmData("", "PC1", "PC3", pca1min, pca1max, pca3min, pca3max);
        this.pcas[3].makeXpmData("", "PC1", "PC1", pca1min, pca1max, pca1min, pca1max);
    }

    @Override
    public void setTime(float time) {
        int t = findNearestT(time);
        // The nearest step counts only on an exact time match; a time between steps or beyond
        // either end becomes -1 and clears the highlight.
        if (0 <= t && this.times[t] != time) {
            t = -1;
        }

        for (PlotDataPcaEach pca : this.pcas) {
            pca.setTimeIndex(t);
        }
    }

    /**
     * Binary search over ascending times keeps times[t0] <= time < times[t2] until the two are
     * adjacent, then picks the closer one, with ties going to t0. Example: times {0, 1, 2} and
     * time 1.5 end with t0=1 and t2=2, both 0.5 away, so 1 is returned. Times before the first or
     * after the last clamp to the end index.
     */
    private int findNearestT(float time) {
        if (this.numT == 0) return -1;

        int t0 = 0;
        int t2 = this.numT - 1;
        if (time < this.times[t0]) return t0;
        if (time > this.times[t2]) return t2;

        while (t2 - t0 > 1) {
            int t1 = (t2 + t0) / 2;
            if (time < this.times[t1]) {
                t2 = t1;
            } else {
                t0 = t1;
            }
        }
        return ((time - this.times[t0]) <= (this.times[t2] - time)) ? t0 : t2;
    }
}
