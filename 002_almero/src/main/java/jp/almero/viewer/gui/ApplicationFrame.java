/*
 * Builds and runs the main viewer window. It puts the controller's 3D canvas and a trajectory
 * control panel in one frame and routes every menu command through a single dispatcher, which
 * opens dialogs, loads a reference structure with its trajectory, opens 2D plot frames and changes
 * display styles. Two pieces of shared state, commonTime and plot2dFrames, keep the shown
 * trajectory frame and every open plot on one time. Plots report a new time through setTime, and
 * frame changes go through updateTrajectoryFrame; both push the time back out to all plots. The
 * constructor builds the window, opening it starts the command thread, and dispose stops that
 * thread before releasing the frames, dialogs and controller.
 */
package jp.almero.viewer.gui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jp.almero.common.api.Plot2d;
import jp.almero.common.api.Viewer;
import jp.almero.common.exception.CustomException;
import jp.almero.plot2d.data.PlotDataXpm;
import jp.almero.plot2d.gui.Plot2dFrame;
import jp.almero.viewer.gromacs.GromacsGroReader;
import jp.almero.viewer.gromacs.GromacsMoleculeReader;
import jp.almero.viewer.gromacs.GromacsPdbReader;
import jp.almero.viewer.gromacs.GromacsTrajectoryReader;
import jp.almero.viewer.gromacs.TrajectoryReaderOption;

import org.zenvirex.viewer.molecules.MoleculeFileTraj;

public class ApplicationFrame extends ViewerFrame implements Viewer {
  private static final long serialVersionUID = 1L;

  /**
   * Time last broadcast to the plots. After setTime it holds the requested time, not the time of
   * the nearest frame; after updateTrajectoryFrame it holds the time of the chosen frame.
   */
  private float commonTime;

  private TrajectoryControlPanel trajectoryControlPanel;

  private OpenTrajectoryDialog openTrajectoryDialog;

  private OpenPcaDialog openPcaDialog;

  private OpenHbondDialog openHbondDialog;

  private CommandFrame commandFrame;

  /**
   * Every plot window opened from the menu. sendTime reaches only plots in this list, so a plot
   * must be added before it can follow the trajectory.
   */
  private List<Plot2dFrame> plot2dFrames;

  private MenuItem miFileOpenTrajectory;

  private MenuItem miFileOpenXvg;

  private MenuItem miFileOpenXpm;

  private MenuItem miFileOpenPca;

  private MenuItem miFileOpenDssp;

  private MenuItem miFileOpenHbond;

  private MenuItem miFileOpenScript;

  private MenuItem miFileCloseAll;

  private MenuItem miFileCloseTrajectory;

  private MenuItem miFileSavePng;

  private MenuItem miFileSaveJpeg;

  private MenuItem miFileExit;

  private MenuItem miDisplayProteinWireframe;

  private MenuItem miDisplayProteinBackbone;

  private MenuItem miDisplayProteinStick;

  private MenuItem miDisplayProteinSpacefill;

  private MenuItem miDisplayProteinBallStick;

  private MenuItem miDisplayProteinRibbon;

  private MenuItem miDisplayProteinCartoon;

  private MenuItem miDisplayLigandWireframe;

  private MenuItem miDisplayLigandStick;

  private MenuItem miDisplayLigandSpacefill;

  private MenuItem miDisplayLigandBallStick;

  private MenuItem miDisplayLigandNeighborWireframe;

  private MenuItem miDisplayLigandNeighborStick;

  private MenuItem miDisplayLigandNeighborSpacefill;

  private MenuItem miDisplayLigandNeighborBallStick;

  private MenuItem miDisplayLigandNeighborOff;

  private MenuItem miDisplayLigandHbondDashedLine;

  private MenuItem miDisplayLigandHbondStick;

  private MenuItem miDisplayLigandHbondOff;

  private MenuItem miDisplaySolventWireframe;

  private MenuItem miDisplaySolventOff;

  private MenuItem miOptionCommandLine;

  /**
   * Start folder for the next file chooser, updated to the folder of the last chosen file.
   */
  private File currDir;

  public ApplicationFrame() {
    try {
      // Any failure to set the system look and feel is ignored, and the window keeps the default
      // look.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(this);
    } catch (Exception e) {
    }

    // Without a controller, the constructor stops here, so no listener, components, menu or plot
    // list are created; dispose checks the controller before using them.
    if (this.controller == null) {
      return;
    }

    // Initialize
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exit();
      }

      // The command thread is started only once the window is actually shown, not during
      // construction.
      public void windowOpened(WindowEvent e) {
        init();
      }
    });

    // Create components
    this.setSize(new Dimension(700, 700));
    this.setTitle("");

    this.createComponent();
    this.createMenu();
    this.updateMenu();

    // Created after the menu and components. It is reached only when a controller exists.
    this.plot2dFrames = new ArrayList<Plot2dFrame>();
    this.currDir = new File(".");
  }

  /**
   * Turns on the command area and queue before starting the thread that consumes the queue.
   */
  private void init() {
    this.commandArea.setActive(true);
    this.commandArea.requestFocus();
    this.commandQueue.setActive(true);
    this.commandThread.start();
  }

  /**
   * Releases everything the frame owns. Parts that exist only with a controller are released only
   * in that case; the lazily made dialogs are released whenever they exist.
   */
  public void dispose() {
    if (this.controller != null) {
      // The command thread is stopped and joined before the controller is disposed, so no queued
      // command runs against a released controller. An interrupted join is only printed, and
      // cleanup continues.
      this.commandThread.terminate();
      try {
        this.commandThread.join();
      } catch (InterruptedException e) {
        e.printStackTrace();
      }

      if (this.commandFrame != null) {
        this.commandFrame.dispose();
      }

      for (Plot2dFrame plot2dFrame : plot2dFrames) {
        plot2dFrame.dispose();
      }

      this.controller.dispose();
    }

    if (this.openTrajectoryDialog != null) {
      this.openTrajectoryDialog.dispose();
    }
    if (this.openPcaDialog != null) {
      this.openPcaDialog.dispose();
    }
    if (this.openHbondDialog != null) {
      this.openHbondDialog.dispose();
    }
    super.dispose();
  }

  /**
   * Called by a plot with a time. With a trajectory loaded, the nearest frame is shown. The
   * requested time, not the frame's own time, is then stored and sent to every plot, including the
   * caller.
   */
  public void setTime(float commonTime) {
    if (this.moleculeFile != null) {
      this.setTrajectoryFrame(this.trajectoryControlPanel.findNearestFrame(commonTime));
    }
    this.commonTime = commonTime;
    this.sendTime();
  }

  public void removePlot2d(Plot2d plot2d) {
    this.plot2dFrames.remove(plot2d);
  }

  /**
   * Shows a frame by index and takes the common time from that frame, then updates all plots. With
   * no trajectory loaded, nothing happens and the plots are not told anything.
   */
  public void updateTrajectoryFrame(int frame) {
    if (this.moleculeFile != null) {
      this.setTrajectoryFrame(frame);
      this.commonTime = moleculeFile.getMoleculeTraj(frame).getTime();
      this.sendTime();
    }
  }

  /**
   * Requires a loaded molecule file. Sets the data's current frame first, so the refresh draws the
   * new coordinates, and then moves the control panel to match.
   */
  private void setTrajectoryFrame(int frame) {
    this.moleculeFile.setCurrentFrame(frame);
    this.controller.refresh();
    this.trajectoryControlPanel.setFrame(frame);
  }

  /**
   * Sends commonTime to each open plot. It is also called right after a plot is opened, so the new
   * plot starts at the current time.
   */
  private void sendTime() {
    for (Plot2d plot2d : this.plot2dFrames) {
      plot2d.setTime(this.commonTime);
    }
  }

  /**
   * Returns null when the dialog is cancelled. A null fileType shows the chooser with no filter,
   * as for scripts. The save flag chooses between the save dialog and the open dialog.
   */
  public File chooseFile(GromacsFileType fileType, boolean save) {
    JFileChooser fileChooser = new JFileChooser(this.currDir);
    fileChooser.setMultiSelectionEnabled(false);

    if (fileType != null) {
      fileChooser.setFileFilter(fileType);
    }

    int retVal = 0;
    if (save) {
      retVal = fileChooser.showSaveDialog(this);
    } else {
      retVal = fileChooser.showOpenDialog(this);
    }

    if (retVal == JFileChooser.APPROVE_OPTION) {
      File file = fileChooser.getSelectedFile();
      // Remembered so the next chooser opens in the same folder.
      this.currDir = file.getParentFile();
      return file;
    } else {
      return null;
    }
  }

  /**
   * Reads the reference structure and the trajectory named in the open-trajectory dialog, then
   * shows frame 0 and syncs the plots to its time.
   */
  private void loadTrajectory() {
    try {
      File referenceFile = this.openTrajectoryDialog.getReferenceFile();
      File trajectoryFile = this.openTrajectoryDialog.getTrajectoryFile();
      TrajectoryReaderOption option = this.openTrajectoryDialog.getOption();

      GromacsMoleculeReader moleculeReader;
      // Only the last dot-separated part of the name picks the reader. For example, "ref.GRO"
      // gives "GRO", which matches case-insensitively and uses the GRO reader. "ref.pdb", and also
      // "ref" with no dot, fall through to the PDB reader.
      String[] s = referenceFile.getName().split("\\.");
      if (s[s.length - 1].equalsIgnoreCase("gro")) {
        moleculeReader = new GromacsGroReader();
      } else { // default
        moleculeReader = new GromacsPdbReader();
      }
      // Order matters: the reference structure must exist before the trajectory reader fills it.
      // The controller and panel are given the file only after it is complete.
      // Kept local until the trajectory is read, so a failed load leaves the current one in place.
      MoleculeFileTraj moleculeFile = moleculeReader.readAsReference(referenceFile, option);
      moleculeFile.setAnimation(true);
      GromacsTrajectoryReader trajectoryReader = new GromacsTrajectoryReader();
      trajectoryReader.read(trajectoryFile, moleculeFile, option);
      this.moleculeFile = moleculeFile;
      this.controller.loadMoleculeFile(this.moleculeFile, true, null);
      this.trajectoryControlPanel.fileOpened(this.moleculeFile);
      this.updateTrajectoryFrame(0);
    } catch (Exception e) {
      // Any failure is wrapped, so the dispatcher shows it as a warning and the application keeps
      // running.
      throw new CustomException(e);
    }
  }

  /**
   * Closes the structure in the controller and resets the panel. Open plots stay open. Clearing
   * moleculeFile makes setTime and updateTrajectoryFrame skip frame work afterwards.
   */
  private void closeTrajectory() {
    this.controller.closeAllFile();
    this.trajectoryControlPanel.fileClosed();
    this.moleculeFile = null;
  }

  /**
   * The control panel receives this frame. The canvas fills the center and the panel sits along
   * the bottom.
   */
  private void createComponent() {
    // Create trajectory control panel
    this.trajectoryControlPanel = new TrajectoryControlPanel(this);

    // Set to contentPane
    Container contentPane = this.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(this.controller.getCanvasL(), BorderLayout.CENTER);
    contentPane.add(this.trajectoryControlPanel, BorderLayout.SOUTH);
  }

  /**
   * The dialog is created once and reused; initialize runs before every showing. The caller reads
   * isOk right after this returns.
   */
  private void showOpenTrajectoryDialog() {
    if (this.openTrajectoryDialog == null) {
      this.openTrajectoryDialog = new OpenTrajectoryDialog(this, "Open Trajectory", true);
    }
    this.openTrajectoryDialog.initialize();
    this.openTrajectoryDialog.setVisible(true);
  }

  private void showOpenPcaDialog() {
    if (this.openPcaDialog == null) {
      this.openPcaDialog = new OpenPcaDialog(this, "Open PCA", true);
    }
    this.openPcaDialog.initialize();
    this.openPcaDialog.setVisible(true);
  }

  private void showOpenHbondDialog() {
    if (this.openHbondDialog == null) {
      this.openHbondDialog = new OpenHbondDialog(this, "Open H-bond", true);
    }
    this.openHbondDialog.initialize();
    this.openHbondDialog.setVisible(true);
  }

  /**
   * The plot is added to the list and given this frame as its viewer before it is shown, so time
   * changes flow both ways from the start. It is centered on this window.
   */
  private Plot2dFrame createAndShowPlot2dFrame() {
    Plot2dFrame plot2dFrame = new Plot2dFrame(false);
    this.plot2dFrames.add(plot2dFrame);
    plot2dFrame.setViewer(this);
    plot2dFrame.setCenterTo(this);
    plot2dFrame.setVisible(true);
    return plot2dFrame;
  }

  /**
   * All items are made through createMenuItem. The dispatcher tells them apart by object identity,
   * so the repeated labels such as "Wireframe" or "Off" in different submenus cannot be confused.
   */
  private void createMenu() {
    Menu menuFile = new Menu("File");
    Menu menuFileOpen = new Menu("Open");
    miFileOpenTrajectory = this.createMenuItem("Trajectory");
    miFileOpenXvg = this.createMenuItem("XVG");
    miFileOpenXpm = this.createMenuItem("XPM");
    miFileOpenPca = this.createMenuItem("PCA");
    miFileOpenDssp = this.createMenuItem("DSSP");
    miFileOpenHbond = this.createMenuItem("H-bond");
    miFileOpenScript = this.createMenuItem("Script");
    menuFileOpen.add(miFileOpenTrajectory);
    menuFileOpen.add(miFileOpenXvg);
    menuFileOpen.add(miFileOpenXpm);
    menuFileOpen.add(miFileOpenPca);
    menuFileOpen.addSeparator();
    menuFileOpen.add(miFileOpenDssp);
    menuFileOpen.add(miFileOpenHbond);
    menuFileOpen.addSeparator();
    menuFileOpen.add(miFileOpenScript);
    menuFile.add(menuFileOpen);
    Menu menuFileClose = new Menu("Close");
    miFileCloseAll = this.createMenuItem("All");
    miFileCloseTrajectory = this.createMenuItem("Trajectory");
    menuFileClose.add(miFileCloseAll);
    menuFileClose.add(miFileCloseTrajectory);
    menuFile.add(menuFileClose);
    Menu menuFileSave = new Menu("Save");
    miFileSavePng = this.createMenuItem("PNG");
    miFileSaveJpeg = this.createMenuItem("JPEG");
    menuFileSave.add(miFileSavePng);
    menuFileSave.add(miFileSaveJpeg);
    menuFile.add(menuFileSave);
    menuFile.addSeparator();
    miFileExit = this.createMenuItem("Exit");
    menuFile.add(miFileExit);

    Menu menuDisplay = new Menu("Display");
    Menu menuDisplayProtein = new Menu("Protein");
    miDisplayProteinWireframe = this.createMenuItem("Wireframe");
    miDisplayProteinBackbone = this.createMenuItem("Backbone");
    miDisplayProteinStick = this.createMenuItem("Stick");
    miDisplayProteinSpacefill = this.createMenuItem("Spacefill");
    miDisplayProteinBallStick = this.createMenuItem("Ball & Stick");
    miDisplayProteinRibbon = this.createMenuItem("Ribbon");
    miDisplayProteinCartoon = this.createMenuItem("Cartoon");
    menuDisplayProtein.add(miDisplayProteinWireframe);
    menuDisplayProtein.add(miDisplayProteinBackbone);
    menuDisplayProtein.add(miDisplayProteinStick);
    menuDisplayProtein.add(miDisplayProteinSpacefill);
    menuDisplayProtein.add(miDisplayProteinBallStick);
    menuDisplayProtein.add(miDisplayProteinRibbon);
    menuDisplayProtein.add(miDisplayProteinCartoon);
    menuDisplay.add(menuDisplayProtein);
    Menu menuDisplayLigand = new Menu("Ligand");
    miDisplayLigandWireframe = this.createMenuItem("Wireframe");
    miDisplayLigandStick = this.createMenuItem("Stick");
    miDisplayLigandSpacefill = this.createMenuItem("Spacefill");
    miDisplayLigandBallStick = this.createMenuItem("Ball & Stick");
    menuDisplayLigand.add(miDisplayLigandWireframe);
    menuDisplayLigand.add(miDisplayLigandStick);
    menuDisplayLigand.add(miDisplayLigandSpacefill);
    menuDisplayLigand.add(miDisplayLigandBallStick);
    menuDisplay.add(menuDisplayLigand);
    Menu menuDisplayLigandNeighbor = new Menu("Ligand Neighbor");
    miDisplayLigandNeighborWireframe = this.createMenuItem("Wireframe");
    miDisplayLigandNeighborStick = this.createMenuItem("Stick");
    miDisplayLigandNeighborSpacefill = this.createMenuItem("Spacefill");
    miDisplayLigandNeighborBallStick = this.createMenuItem("Ball & Stick");
    miDisplayLigandNeighborOff = this.createMenuItem("Off");
    menuDisplayLigandNeighbor.add(miDisplayLigandNeighborWireframe);
    menuDisplayLigandNeighbor.add(miDisplayLigandNeighborStick);
    menuDisplayLigandNeighbor.add(miDisplayLigandNeighborSpacefill);
    menuDisplayLigandNeighbor.add(miDisplayLigandNeighborBallStick);
    menuDisplayLigandNeighbor.add(miDisplayLigandNeighborOff);
    menuDisplay.add(menuDisplayLigandNeighbor);
    Menu menuDisplayLigandHbond = new Menu("Ligand H-bond");
    miDisplayLigandHbondDashedLine = this.createMenuItem("Dashed Line");
    miDisplayLigandHbondStick = this.createMenuItem("Stick");
    miDisplayLigandHbondOff = this.createMenuItem("Off");
    menuDisplayLigandHbond.add(miDisplayLigandHbondDashedLine);
    menuDisplayLigandHbond.add(miDisplayLigandHbondStick);
    menuDisplayLigandHbond.add(miDisplayLigandHbondOff);
    menuDisplay.add(menuDisplayLigandHbond);
    Menu menuDisplaySolvent = new Menu("Solvent");
    miDisplaySolventWireframe = this.createMenuItem("Wireframe");
    miDisplaySolventOff = this.createMenuItem("Off");
    menuDisplaySolvent.add(miDisplaySolventWireframe);
    menuDisplaySolvent.add(miDisplaySolventOff);
    menuDisplay.add(menuDisplaySolvent);

    Menu menuOption = new Menu("Option");
    miOptionCommandLine = this.createMenuItem("Command Line");
    menuOption.add(miOptionCommandLine);

    MenuBar menuBar = new MenuBar();
    menuBar.add(menuFile);
    menuBar.add(menuDisplay);
    menuBar.add(menuOption);
    this.setMenuBar(menuBar);
  }

  /**
   * Each item gets its own listener, but every listener forwards to menuActionPerformed.
   */
  private MenuItem createMenuItem(String text) {
    MenuItem menuItem = new MenuItem(text);
    menuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        menuActionPerformed(e);
      }
    });
    return menuItem;
  }

  /**
   * Matches the event source against the item fields. A CustomException is shown as a warning, and
   * the window stays open. Any other exception is handled by showErrorAndExit.
   */
  private void menuActionPerformed(ActionEvent e) {
    MenuItem source = (MenuItem) e.getSource();
    try {
      if (source == miFileOpenTrajectory) {
        this.showOpenTrajectoryDialog();
        // Loading happens only when the dialog was confirmed; cancelling leaves the current
        // trajectory shown.
        if (this.openTrajectoryDialog.isOk()) {
          this.loadTrajectory();
        }
      } else if (source == miFileOpenXvg) {
        File file = this.chooseFile(GromacsFileType.XVG, false);
        if (file != null) {
          this.createAndShowPlot2dFrame().openDataXvg(file);
          // The plot is filled with data before the time is sent, so it can place the current time
          // on its data.
          this.sendTime();
        }
      } else if (source == miFileOpenXpm) {
        File file = this.chooseFile(GromacsFileType.XPM, false);
        if (file != null) {
          this.createAndShowPlot2dFrame().openDataXpm(file);
          this.sendTime();
        }
      } else if (source == miFileOpenPca) {
        this.showOpenPcaDialog();
        if (this.openPcaDialog.isOk()) {
          File file = this.openPcaDialog.getPcaFile();
          float start = this.openPcaDialog.getStart();
          float step = this.openPcaDialog.getStep();
          this.createAndShowPlot2dFrame().openDataPca(file, start, step);
          this.sendTime();
        }
      } else if (source == miFileOpenDssp) {
        // DSSP output is chosen with the XPM filter and loaded as an XPM plot. Its data is then
        // cast to PlotDataXpm and handed to processDssp.
        File file = this.chooseFile(GromacsFileType.XPM, false);
        if (file != null) {
          Plot2dFrame frame = this.createAndShowPlot2dFrame();
          frame.openDataXpm(file);

          PlotDataXpm data = (PlotDataXpm) frame.getData();
          this.processDssp(data);
          this.sendTime();
        }
      } else if (source == miFileOpenHbond) {
        this.showOpenHbondDialog();
        if (this.openHbondDialog.isOk()) {
          File indexFile = this.openHbondDialog.getIndexFile();
          File mapFile = this.openHbondDialog.getMapFile();
          Plot2dFrame frame = this.createAndShowPlot2dFrame();
          frame.openDataXpm(mapFile);

          PlotDataXpm data = (PlotDataXpm) frame.getData();
          // The index file and the XPM map are used together; the map is opened in the plot first,
          // so its data exists for processHbond.
          this.processHbond(indexFile, data);
          this.sendTime();
        }
      } else if (source == miFileOpenScript) {
        File file = this.chooseFile(null, false);
        if (file != null) {
          this.loadScript(file);
        }
      } else if (source == miFileCloseAll) {
        // The plots are disposed first and then the list is cleared, so sendTime no longer reaches
        // them; the trajectory is closed last.
        for (Plot2dFrame plot2dFrame : this.plot2dFrames) {
          plot2dFrame.dispose();
        }
        this.plot2dFrames.clear();
        this.closeTrajectory();
      } else if (source == miFileCloseTrajectory) {
        // Unlike Close All, this keeps the plot windows and the list of plots.
        this.closeTrajectory();
      } else if (source == miFileSavePng) {
        File file = this.chooseFile(GromacsFileType.PNG, true);
        if (file != null) {
          this.savePng(file);
        }
      } else if (source == miFileSaveJpeg) {
        File file = this.chooseFile(GromacsFileType.JPG, true);
        if (file != null) {
          this.saveJpeg(file);
        }
      } else if (source == miFileExit) {
        this.exit();
      } else if (source == miDisplayProteinWireframe) {
        this.displayProteinWireframe();
      } else if (source == miDisplayProteinBackbone) {
        this.displayProteinBackbone();
      } else if (source == miDisplayProteinStick) {
        this.displayProteinStick();
      } else if (source == miDisplayProteinSpacefill) {
        this.displayProteinSpacefill();
      } else if (source == miDisplayProteinBallStick) {
        this.displayProteinBallStick();
      } else if (source == miDisplayProteinRibbon) {
        this.displayProteinRibbon();
      } else if (source == miDisplayProteinCartoon) {
        this.displayProteinCartoon();
      } else if (source == miDisplayLigandWireframe) {
        this.displayLigandWireframe();
      } else if (source == miDisplayLigandStick) {
        this.displayLigandStick();
      } else if (source == miDisplayLigandSpacefill) {
        this.displayLigandSpacefill();
      } else if (source == miDisplayLigandBallStick) {
        this.displayLigandBallStick();
      } else if (source == miDisplayLigandNeighborWireframe) {
        this.displayLigandNeighborWireframe();
      } else if (source == miDisplayLigandNeighborStick) {
        this.displayLigandNeighborStick();
      } else if (source == miDisplayLigandNeighborSpacefill) {
        this.displayLigandNeighborSpacefill();
      } else if (source == miDisplayLigandNeighborBallStick) {
        this.displayLigandNeighborBallStick();
      } else if (source == miDisplayLigandNeighborOff) {
        this.displayLigandNeighborOff();
      } else if (source == miDisplayLigandHbondDashedLine) {
        this.displayLigandHbondDashedLine();
      } else if (source == miDisplayLigandHbondStick) {
        this.displayLigandHbondStick();
      } else if (source == miDisplayLigandHbondOff) {
        this.displayLigandHbondOff();
      } else if (source == miDisplaySolventWireframe) {
        this.displaySolventWireframe();
      } else if (source == miDisplaySolventOff) {
        this.displaySolventOff();
      } else if (source == miOptionCommandLine) {
        // The command window is made once on first use and wraps the shared command area. Later
        // uses only show it again.
        if (this.commandFrame == null) {
          this.commandFrame = new CommandFrame(this.commandArea);
          this.commandFrame.setCenterTo(this);
        }
        this.commandFrame.setVisible(true);
      }
    } catch (CustomException ce) {
      this.showWarning(ce);
    } catch (Exception ex) {
      this.showErrorAndExit(ex);
    }
  }

  /**
   * Called once from the constructor after the menu is built.
   */
  protected void updateMenu() {
    // nothing to do
  }

  /**
   * Builds the frame, shrinks it to fit the screen, centers it, and shows it only if graphics are
   * available.
   */
  public static void main(String[] args) {
    ApplicationFrame frame = new ApplicationFrame();
    frame.validate();

    Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
    // The limit is 90% of the shorter screen side. On a 1024x768 screen, size1 is 691, size2 is
    // 921 and size is 691; the 700x700 frame exceeds this, so it becomes 691x691.
    int size1 = (int) (0.9f * screen.height);
    int size2 = (int) (0.9f * screen.width);
    int size = (size1 < size2) ? size1 : size2;
    Dimension dim = frame.getSize();
    if (dim.height > size || dim.width > size) {
      dim.height = size;
      dim.width = size;
      frame.setSize(dim);
    }
    // Centers the possibly shrunk size. For the 1024x768 example, the frame is placed at (166,
    // 38).
    frame.setLocation((screen.width - dim.width) / 2, (screen.height - dim.height) / 2);

    // Without graphics support, an error dialog is shown, the frame is disposed, and the process
    // exits with status 0.
    if (frame.graphicsReady()) {
      frame.setVisible(true);
    } else {
      JOptionPane.showMessageDialog(frame, "Cannot find JOGL", "Error", JOptionPane.ERROR_MESSAGE);
      frame.dispose();
      System.exit(0);
    }
  }
}
