package jp.almero.plot2d.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.io.File;

import jp.almero.common.exception.CustomException;

import org.junit.Test;

/**
 * Reads the plot files the plot tool and the trajectory viewer open: XVG line plots, XPM maps
 * and PCA projections (a GRO file of frames).
 */
public class DataFileReaderTest {
    private static File resource(String name) throws Exception {
        return new File(DataFileReaderTest.class.getResource("/testdata/" + name).toURI());
    }

    @Test
    public void readsXvgSeriesWithATimeAxisInNanosecondsAndRejectsAnXpmFile() throws Exception {
        PlotDataXvg data = new DataFileReaderXvg().read(resource("rmsd.xvg"));

        assertEquals("RMSD", data.getTitle());
        assertEquals(4, data.getNumX());
        assertEquals(2, data.getNumY());
        assertEquals("All", data.getLegend(1));
        assertEquals(0.0302f, data.getY(2, 1), 0.0f);
        assertEquals(1000.0f, data.getXaxisScale(), 0.0f);
        assertTrue(data.isTimeAware());
        // labels from 0 to 0.03 in steps of 0.003; y up to the next step above 0.0415
        assertEquals(0.0, data.getLabelGrid().getMinX(), 1e-9);
        assertEquals(0.03, data.getLabelGrid().getMaxX(), 1e-9);
        assertEquals(10, data.getLabelGrid().getCountX());
        assertTrue(data.getLabelGrid().getMaxY() >= 0.0415);

        try {
            new DataFileReaderXvg().read(resource("dssp.xpm"));
            fail();
        } catch (CustomException expected) {
            assertEquals("Invalid file format.", expected.getMessage());
        }
    }

    @Test
    public void readsXpmCellsFromTheTopRowDown() throws Exception {
        PlotDataXpm data = new DataFileReaderXpm().read(resource("dssp.xpm"));

        assertEquals(4, data.getNumX());
        assertEquals(2, data.getNumY());
        // a fractional time axis
        assertEquals(0.3f, data.getX(3), 0.0f);
        // the first pixel row is the last residue
        assertEquals('E', data.getValue(1, 1).getElement());
        assertEquals('~', data.getValue(1, 0).getElement());
        assertEquals('H', data.getValue(3, 0).getElement());
        assertEquals(new Color(0xFF0000), data.getValue(2, 1).getColor());
        assertEquals("B-Sheet", data.getValue(2, 1).getLegend());
        assertEquals(1.0f, data.getXaxisScale(), 0.0f);
    }

    /**
     * Frame n of the projection is at time 0 + 10 * (n - 1); only an exact time marks its cell.
     */
    @Test
    public void readsPcaAndMarksTheCellOfAFrameTime() throws Exception {
        PlotDataPca data = new DataFileReaderPca().read(resource("pca.gro"), 0f, 10f);

        assertEquals(8, data.getNumT());
        PlotDataPcaEach pc12 = data.getPcas()[0];
        assertEquals("PC1", pc12.getLabelX());
        assertEquals("PC2", pc12.getLabelY());

        data.setTime(30f);
        assertEquals(1, countHighlighted(pc12));
        data.setTime(35f);
        assertEquals(0, countHighlighted(pc12));
    }

    private static int countHighlighted(PlotDataPcaEach data) {
        int n = 0;
        for (int i = 0; i < data.getNumX(); i++) {
            for (int j = 0; j < data.getNumY(); j++) {
                if (data.isHighlight(i, j)) n++;
            }
        }
        return n;
    }
}
