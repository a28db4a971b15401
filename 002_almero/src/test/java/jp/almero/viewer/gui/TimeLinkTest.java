package jp.almero.viewer.gui;

import static org.junit.Assert.assertEquals;

import java.awt.event.MouseEvent;
import java.io.File;

import jp.almero.plot2d.data.DataFileReaderXvg;
import jp.almero.plot2d.data.Grid;
import jp.almero.plot2d.data.PlotDataXvg;
import jp.almero.plot2d.gui.MousePickHandler;
import jp.almero.plot2d.gui.PlotPanel;
import jp.almero.plot2d.renderer.RenderingContext;
import jp.almero.viewer.gromacs.GromacsGroReader;
import jp.almero.viewer.gromacs.GromacsTrajectoryReader;
import jp.almero.viewer.gromacs.TrajectoryReaderOption;

import org.junit.Test;
import org.zenvirex.viewer.molecules.MoleculeFileTraj;

/**
 * The time link between a plot and the trajectory viewer, without windows: the plot panel passes
 * a press to its frame, the pick handler finds the nearest point (ns on the plot's axis), the
 * viewer's control panel the nearest frame to that time in ps; a frame's time marks the plot's
 * point.
 */
public class TimeLinkTest {

    private static File resource(String name) throws Exception {
        return new File(TimeLinkTest.class.getResource("/testdata/" + name).toURI());
    }

    @Test
    public void plotPickSelectsFrameAndFrameTimeMarksPlot() throws Exception {
        TrajectoryReaderOption option = new TrajectoryReaderOption();
        MoleculeFileTraj mft = new GromacsGroReader().readAsReference(resource("traj16.gro"), option);
        new GromacsTrajectoryReader().read(resource("traj16.xtc"), mft, option);
        TrajectoryControlPanel panel = new TrajectoryControlPanel(null);
        panel.fileOpened(mft);

        PlotDataXvg data = new DataFileReaderXvg().read(resource("rmsd.xvg"));
        // the plot area as Plot2dFrame sets it up
        RenderingContext context = new RenderingContext();
        context.setRatioImageInitX(0.15);
        context.setRatioImageTermX(0.84);
        context.setRatioImageInitY(0.15);
        context.setRatioImageTermY(0.9);
        context.setWidth(600);
        context.setHeight(385);

        // the panel passes the pixel of a press just right of x = 0.02 ns to its frame
        final int[] pixel = new int[2];
        PlotPanel plotPanel = new PlotPanel((px, py) -> { pixel[0] = px; pixel[1] = py; });
        Grid grid = data.getLabelGrid();
        double scale = (context.getImageTermX() - context.getImageInitX()) / (grid.getMaxX() - grid.getMinX());
        int x = (int) (context.getImageInitX() + (0.021 - grid.getMinX()) * scale);
        plotPanel.dispatchEvent(new MouseEvent(plotPanel, MouseEvent.MOUSE_PRESSED, 0, 0, x, 200, 1, false));
        assertEquals(x, pixel[0]);
        assertEquals(200, pixel[1]);

        // the frame picks the nearest point there and sends its time in ps (x 1000) to the viewer
        assertEquals(0.02f, new MousePickHandler(context).picked(pixel[0], pixel[1], data), 1e-6f);
        assertEquals(2, panel.findNearestFrame(20f));

        // the viewer moves to the last frame and sends its time to the plot
        data.setTime(mft.getMoleculeTraj(3).getTime());
        assertEquals(Integer.valueOf(3), data.getPickIndexX());
    }
}
