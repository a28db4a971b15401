/*
 * Swing window that loads a data file in one of three formats and picks a matching renderer: a
 * line renderer for XVG, a tile renderer for XPM and PCA. It draws the rendered image into a panel
 * inside a scroll pane. The data, renderer, rendering context and plotWidth/plotHeight are shared
 * by every method; a plot size of 0 means "follow the viewport", and any other value is a fixed
 * zoomed size with scroll bars. Menu clicks all go through actionPerformed. A mouse pick is turned
 * into a data value and, when a viewer is attached and the x axis is time, sent to the viewer as a
 * time. The viewer can push a time back through setTime. Standalone mode adds a File menu and ends
 * the JVM when the window closes.
 */
package jp.almero.plot2d.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import jp.almero.common.api.Plot2d;
import jp.almero.common.api.Viewer;
import jp.almero.common.exception.CustomException;
import jp.almero.plot2d.data.DataFileReaderPca;
import jp.almero.plot2d.data.DataFileReaderXpm;
import jp.almero.plot2d.data.DataFileReaderXvg;
import jp.almero.plot2d.data.PlotData;
import jp.almero.plot2d.data.PlotDataXvg;
import jp.almero.plot2d.renderer.ImageRenderer;
import jp.almero.plot2d.renderer.ImageRendererLine;
import jp.almero.plot2d.renderer.ImageRendererTile;
import jp.almero.plot2d.renderer.RenderingContext;

public class Plot2dFrame extends JFrame implements ActionListener, GuiController, Plot2d {
	private static final long serialVersionUID = 1L;
	private static final String TITLE = "";
	private static final int DEFAULT_WIDTH = 615;
	private static final int DEFAULT_HEIGHT = 475;
	private static final int PANEL_WIDTH = 600;
	private static final int PANEL_HEIGHT = 400;

	private Viewer viewer;
	private ImageRenderer renderer;
	private RenderingContext context;
	private PlotData data;

	private MousePickHandler mousePickHandler;
	private YaxisRangeDialog yaxisRangeDialog;

	private int plotWidth;
	private int plotHeight;

	private boolean standalone;
	private File currDir;

	private PlotPanel plotPanel;
	private JScrollPane scrollPane;

	private JMenuItem miFileOpenDataXVG;
	private JMenuItem miFileOpenDataXPM;
	private JMenuItem miFileOpenDataPCA;
	private JMenuItem miFileExit;

	private JRadioButtonMenuItem miXaxisFrame;
	private JRadioButtonMenuItem miXaxis100;
	private JRadioButtonMenuItem miXaxis200;
	private JRadioButtonMenuItem miXaxis400;
	private JRadioButtonMenuItem miXaxis800;
	private JRadioButtonMenuItem miXaxis1600;

	private JRadioButtonMenuItem miYaxisFrame;
	private JRadioButtonMenuItem miYaxis100;
	private JRadioButtonMenuItem miYaxis200;
	private JRadioButtonMenuItem miYaxis400;
	private JRadioButtonMenuItem miYaxis800;
	private JRadioButtonMenuItem miYaxis1600;
	private JMenuItem miYaxisRange;

	/**
	 * Construct the frame
	 */
	public Plot2dFrame(boolean standalone) {
		// A failure to apply the system look and feel is only printed; the frame still builds with
		// the default look.
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
			SwingUtilities.updateComponentTreeUI(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.standalone = standalone;

		// event handling
		addWindowListener(new WindowAdapter() {
			public void windowOpened(WindowEvent e) {
				init();
			}

			public void windowClosing(WindowEvent e) {
				exit();
			}
		});

		// window property
		this.setSize(DEFAULT_WIDTH, DEFAULT_HEIGHT);
		this.setTitle(TITLE);

		// rendering
		context = new RenderingContext();
		// These fractions tell the context where the plot area sits inside the image;
		// MousePickHandler reads the resulting edges to accept or reject clicks.
		context.setRatioImageInitX(0.15);
		context.setRatioImageTermX(0.84);
		context.setRatioImageInitY(0.15);
		context.setRatioImageTermY(0.9);

		mousePickHandler = new MousePickHandler(context);

		// components
		createMenu();
		// Must follow createMenu, because createComponents calls scaleWithFrame, which selects the
		// "frame" radio items that createMenu creates.
		createComponents();

		// current directory
		if (standalone) {
			// Only standalone frames get a start folder; otherwise currDir stays null until the
			// first file is chosen.
			currDir = new File(".");
		}
	}

	private void init() {
	}

	private void exit() {
		// Detaches from the viewer first so it stops sending times to a disposed frame.
		if (viewer != null) {
			viewer.removePlot2d(this);
		}

		dispose();

		// Embedded frames just close, so the host program keeps running.
		if (standalone) {
			System.exit(0);
		}
	}

	public void dispose() {
		// The range dialog is created lazily and kept for reuse, so it has to be released together
		// with the frame.
		if (this.yaxisRangeDialog != null) {
			this.yaxisRangeDialog.dispose();
		}
		super.dispose();
	}

	/**
	 * Centers this frame to the specified component.
	 *
	 * @param component
	 */
	public void setCenterTo(Component component) {
		Point locPoint = component.getLocation();
		Dimension size = component.getSize();
		Dimension myself = this.getSize();

		// Centres by offsetting half the size difference, e.g. component at (100,100) sized
		// 800x600 and frame 615x475 gives (192,162) after integer division.
		this.setLocation(locPoint.x + (size.width - myself.width) / 2, locPoint.y + (size.height - myself.height) / 2);
	}

	public PlotData getData() {
		return data;
	}

	public void setViewer(Viewer viewer) {
		this.viewer = viewer;
	}

	public void setTime(float time) {
		// Expects data to be loaded already, since data is dereferenced without a check.
		if (data.isTimeAware()) {
			data.setTime(time);
			refreshImage();
		}
	}

	public void mousePicked(int mouseX, int mouseY) {
		if (data != null) {
			if (data.isPickAware()) {
				// Null means the click fell outside the plot area, so nothing is redrawn or sent.
				Float pickValue = mousePickHandler.picked(mouseX, mouseY, data);
				if (pickValue != null) {
					refreshImage();

					if (viewer != null) {
						if (data.isXaxisTime()) {
							// Converts the picked x value to viewer time, e.g. pick 25 with scale
							// 1000 sends 25000.
							viewer.setTime(pickValue * data.getXaxisScale());
						}
					}
				}
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		try {
			// The cast holds because this frame registers itself only on menu items made by
			// createMenuItem and createRadioButtonMenuItem.
			JMenuItem source = (JMenuItem) e.getSource();

			if (source == miFileOpenDataXVG) {
				openDataXvg();
			} else if (source == miFileOpenDataXPM) {
				openDataXpm();
			} else if (source == miFileOpenDataPCA) {
				openDataPca();
			} else if (source == miFileExit) {
				exit();
			} else if (source == miXaxisFrame) {
				// Percentage 0 selects frame mode, in which the plot follows the viewport size.
				ampXaxis(0);
			} else if (source == miXaxis100) {
				ampXaxis(100);
			} else if (source == miXaxis200) {
				ampXaxis(200);
			} else if (source == miXaxis400) {
				ampXaxis(400);
			} else if (source == miXaxis800) {
				ampXaxis(800);
			} else if (source == miXaxis1600) {
				ampXaxis(1600);
			} else if (source == miYaxisFrame) {
				ampYaxis(0);
			} else if (source == miYaxis100) {
				ampYaxis(100);
			} else if (source == miYaxis200) {
				ampYaxis(200);
			} else if (source == miYaxis400) {
				ampYaxis(400);
			} else if (source == miYaxis800) {
				ampYaxis(800);
			} else if (source == miYaxis1600) {
				ampYaxis(1600);
			} else if (source == miYaxisRange) {
				changeYaxisRange();
			}
		} catch (CustomException ex) {
			// Expected failures, such as a bad data file, become a warning and the frame stays
			// open.
			handleCustomException(ex);
		} catch (Exception ex) {
			// Any other exception is reported and then closes the frame through exit().
			handleException(ex);
		}
	}

	private void refreshImage() {
		// Ratios of 0 skip the scroll-bar repositioning, so a plain redraw keeps the current
		// scroll offsets.
		refreshImage(0d, 0d);
	}

	private void refreshImage(double widthRatio, double heightRatio) {
		if (data != null) {
			// current viewport position
			JScrollBar whScrollBar = scrollPane.getHorizontalScrollBar();
			// Offsets are read before the panel is resized so they can be rescaled afterwards.
			int currentXPos = whScrollBar.getValue();
			JScrollBar verticalScrollBar = scrollPane.getVerticalScrollBar();
			int currentYPos = verticalScrollBar.getValue();

			// viewport dimension
			int currentWidth = scrollPane.getWidth();
			int currentHeight = scrollPane.getHeight();

			// panel dimension
			int newWidth = (plotWidth == 0) ? currentWidth : plotWidth;
			// A stored size of 0 means frame mode, so the panel takes the viewport's current size.
			int newHeight = (plotHeight == 0) ? currentHeight : plotHeight;

			context.setWidth(newWidth);
			// MousePickHandler flips y against this reduced height, so picks are measured against
			// it too.
			context.setHeight(newHeight - 15);

			plotPanel.setPreferredSize(new Dimension(newWidth, newHeight));
			BufferedImage image = renderer.render(data);
			plotPanel.setImage(image);
			plotPanel.repaint();

			// Only the zoom commands pass positive ratios. The axis that did not change gets ratio
			// 1, and adjustScrollBar then leaves its offset where it was, clamped to range.
			if ((widthRatio > 0) && (heightRatio > 0)) {
				// Setting the viewport view again makes the scroll pane take up the new preferred
				// size before the offsets are set.
				scrollPane.setViewportView(plotPanel);

				whScrollBar.setValue(adjustScrollBar(currentXPos, widthRatio, currentWidth, newWidth));
				verticalScrollBar.setValue(adjustScrollBar(currentYPos, heightRatio, currentHeight, newHeight));
			}
		}
	}

	private int adjustScrollBar(int currentPos, double ratio, int currentSize, int newSize) {
		// Keeps the content point at the viewport centre fixed: new = ratio*pos +
		// (ratio-1)*size/2. For example, pos 100, size 600 and ratio 2 give 500, inside the limit
		// of 2400-600 = 1800.
		int newXPos = (int) ((ratio * currentPos) + (((ratio - 1) * currentSize) / 2));

		// Clamped so the view never scrolls past either end of the enlarged panel.
		if (newXPos < 0) {
			return 0;
		} else if (newXPos > (newSize - currentSize)) {
			return newSize - currentSize;
		} else {
			return newXPos;
		}
	}

	// ////////////////////////////////////////////////////////////////

	public void openDataXvg(File file) throws CustomException {
		// The title drops the last extension only, e.g. "a.b.xvg" becomes "a.b"; a name with no
		// dot stays whole.
		String title = file.getName();
		if (title.lastIndexOf(".") != -1) {
			title = title.substring(0, title.lastIndexOf("."));
		}
		this.setTitle(title);

		// If reading throws, the title has already changed but the previous data and renderer stay
		// in place.
		data = new DataFileReaderXvg().read(file);
		renderer = new ImageRendererLine(context);

		// Each newly loaded file starts in frame mode with no zoom.
		this.scaleWithFrame();
		this.refreshImage();
		// The range item is enabled only for XVG data, because changeYaxisRange casts the data to
		// PlotDataXvg.
		this.miYaxisRange.setEnabled(true);
	}

	public void openDataXpm(File file) throws CustomException {
		String title = file.getName();
		if (title.lastIndexOf(".") != -1) {
			title = title.substring(0, title.lastIndexOf("."));
		}
		this.setTitle(title);

		data = new DataFileReaderXpm().read(file);
		renderer = new ImageRendererTile(context, false);

		this.scaleWithFrame();
		this.refreshImage();
		this.miYaxisRange.setEnabled(false);
	}

	public void openDataPca(File file, float firstFrameTime, float frameInterval) throws CustomException {
		String title = file.getName();
		if (title.lastIndexOf(".") != -1) {
			title = title.substring(0, title.lastIndexOf("."));
		}
		this.setTitle(title);

		// The first-frame time and frame interval go straight to the PCA reader.
		data = new DataFileReaderPca().read(file, firstFrameTime, frameInterval);
		renderer = new ImageRendererTile(context, true);

		this.scaleWithFrame();
		this.refreshImage();
		this.miYaxisRange.setEnabled(false);
	}

	private void openDataXvg() throws CustomException {
		File selectedFile = chooseFile();
		if (selectedFile != null) {
			openDataXvg(selectedFile);
		}
	}

	private void openDataXpm() throws CustomException {
		File selectedFile = chooseFile();
		if (selectedFile != null) {
			openDataXpm(selectedFile);
		}
	}

	private void openDataPca() throws CustomException {
		File selectedFile = chooseFile();
		if (selectedFile != null) {
			// When opened from the menu, the first-frame time and frame interval are both 10.
			openDataPca(selectedFile, 10f, 10f);
		}
	}

	private File chooseFile() {
		// A null currDir opens the chooser in the user's default directory.
		JFileChooser chooser = new JFileChooser(currDir);
		chooser.setMultiSelectionEnabled(false);

		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			File selectedFile = chooser.getSelectedFile();
			// Remembers the folder so the next chooser opens where this one left off.
			currDir = selectedFile.getParentFile();
			return selectedFile;
		}

		return null;
	}

	public void ampXaxis(int percentage) {
		// The current size is taken before plotWidth is overwritten; in frame mode that is the
		// viewport width.
		int currSize = (plotWidth == 0) ? scrollPane.getWidth() : plotWidth;
		plotWidth = (PANEL_WIDTH * percentage) / 100;
		// For example, viewport 600 going to 200% gives plotWidth 1200 and ratio 2.0. Choosing
		// "frame" gives ratio 0, so refreshImage skips repositioning.
		double widthRatio = (double) plotWidth / currSize;

		if (plotWidth == 0) {
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}

		this.refreshImage(widthRatio, 1);
	}

	public void ampYaxis(int percentage) {
		// Same scheme as ampXaxis, applied to the height.
		int currSize = (plotHeight == 0) ? scrollPane.getHeight() : plotHeight;
		plotHeight = (PANEL_HEIGHT * percentage) / 100;
		double heightRatio = (double) plotHeight / currSize;

		if (plotHeight == 0) {
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		} else {
			scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
		}

		this.refreshImage(1, heightRatio);
	}

	public void changeYaxisRange() {
		if (this.data == null) {
			return;
		}

		// type-cast since only PlotDataXvg allows changing the y-range
		PlotDataXvg data0 = (PlotDataXvg) data;

		// create the dialog
		if (this.yaxisRangeDialog == null) {
			// Created once as a modal dialog, so setVisible(true) below blocks until a button
			// hides it.
			this.yaxisRangeDialog = new YaxisRangeDialog(this, "Y-axis range", true);
		}

		// initialize the dialog
		this.yaxisRangeDialog.initialize();
		// initialize() has just cleared both flags. Closing the dialog by its window button
		// therefore counts as neither OK nor reset, and the range is left unchanged.
		this.yaxisRangeDialog.setMin(data0.getViewMinY());
		this.yaxisRangeDialog.setMax(data0.getViewMaxY());
		this.yaxisRangeDialog.setVisible(true);
		if (this.yaxisRangeDialog.isOk()) {
			data0.recreateYlabelGrid(yaxisRangeDialog.getMin(), yaxisRangeDialog.getMax());
			this.refreshImage();
		}
		if (this.yaxisRangeDialog.isReset()) {
			// Reset rebuilds the data's default label grid, dropping any custom y range.
			data0.createLabelGrid();
			this.refreshImage();
		}

	}

	// ////////////////////////////////////////////////////////////////

	private void handleCustomException(CustomException e) {
		// Shows only the exception message; the frame stays open.
		JOptionPane.showMessageDialog(this, e.getMessage(), "Warning", JOptionPane.WARNING_MESSAGE);
	}

	private void handleException(Exception e) {
		String msg = "Unexpected error has occurred.\n";

		if (e.getMessage() != null) {
			msg += "\n" + e.getMessage();
		}

		JOptionPane.showMessageDialog(this, msg, "Error", JOptionPane.ERROR_MESSAGE);
		e.printStackTrace();

		// Closing after an unexpected error also ends the JVM when standalone.
		exit();
	}

	// ////////////////////////////////////////////////////////////////

	private void createComponents() {
		// The panel gets this frame as its controller; mousePicked is where its picks arrive.
		plotPanel = new PlotPanel(this);
		scrollPane = new JScrollPane(plotPanel);

		scrollPane.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				// In frame mode this keeps the plot matched to the viewport as the window is
				// resized.
				refreshImage();
			}
		});

		this.scaleWithFrame();

		Container contentPane = this.getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(scrollPane, BorderLayout.CENTER);
	}

	private void scaleWithFrame() {
		// Zero sizes put both axes back in frame mode, with no scroll bars and the "frame" radio
		// items selected.
		plotWidth = 0;
		plotHeight = 0;
		scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		scrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		this.miXaxisFrame.setSelected(true);
		this.miYaxisFrame.setSelected(true);
	}

	// ////////////////////////////////////////////////////////////////

	private void createMenu() {
		// create menus
		JMenu miFile = new JMenu("File");
		// Every item gets this frame as its listener, which actionPerformed relies on.
		miFileOpenDataXVG = createMenuItem("Open XVG Data");
		miFileOpenDataXPM = createMenuItem("Open XPM Data");
		miFileOpenDataPCA = createMenuItem("Open PCA Data");
		miFileExit = createMenuItem("Exit");
		miFile.add(miFileOpenDataXVG);
		miFile.add(miFileOpenDataXPM);
		miFile.add(miFileOpenDataPCA);
		miFile.addSeparator();
		miFile.add(miFileExit);

		JMenu miXaxis = new JMenu("X-axis");
		miXaxisFrame = createRadioButtonMenuItem("frame width");
		miXaxis100 = createRadioButtonMenuItem("100% (" + PANEL_WIDTH + " pixel)");
		miXaxis200 = createRadioButtonMenuItem("200%");
		miXaxis400 = createRadioButtonMenuItem("400%");
		miXaxis800 = createRadioButtonMenuItem("800%");
		miXaxis1600 = createRadioButtonMenuItem("1600%");

		ButtonGroup buttonGroupXaxis = new ButtonGroup();
		// The group lets only one x-axis zoom be selected at a time.
		buttonGroupXaxis.add(miXaxisFrame);
		buttonGroupXaxis.add(miXaxis100);
		buttonGroupXaxis.add(miXaxis200);
		buttonGroupXaxis.add(miXaxis400);
		buttonGroupXaxis.add(miXaxis800);
		buttonGroupXaxis.add(miXaxis1600);

		miXaxis.add(miXaxisFrame);
		miXaxis.add(miXaxis100);
		miXaxis.add(miXaxis200);
		miXaxis.add(miXaxis400);
		miXaxis.add(miXaxis800);
		miXaxis.add(miXaxis1600);

		JMenu miYaxis = new JMenu("Y-axis");
		miYaxisFrame = createRadioButtonMenuItem("frame height");
		miYaxis100 = createRadioButtonMenuItem("100% (" + PANEL_HEIGHT + " pixel)");
		miYaxis200 = createRadioButtonMenuItem("200%");
		miYaxis400 = createRadioButtonMenuItem("400%");
		miYaxis800 = createRadioButtonMenuItem("800%");
		miYaxis1600 = createRadioButtonMenuItem("1600%");
		miYaxisRange = createMenuItem("range");

		ButtonGroup buttonGroupYaxis = new ButtonGroup();
		buttonGroupYaxis.add(miYaxisFrame);
		buttonGroupYaxis.add(miYaxis100);
		buttonGroupYaxis.add(miYaxis200);
		buttonGroupYaxis.add(miYaxis400);
		buttonGroupYaxis.add(miYaxis800);
		buttonGroupYaxis.add(miYaxis1600);

		miYaxis.add(miYaxisFrame);
		miYaxis.add(miYaxis100);
		miYaxis.add(miYaxis200);
		miYaxis.add(miYaxis400);
		miYaxis.add(miYaxis800);
		miYaxis.add(miYaxis1600);
		miYaxis.addSeparator();
		miYaxis.add(miYaxisRange);

		JMenuBar menuBar = new JMenuBar();
		// The File menu appears only in standalone mode; an embedded frame gets its data through
		// the public open methods instead.
		if (standalone) {
			menuBar.add(miFile);
			menuBar.add(Box.createRigidArea(new Dimension(20, 1)));
		}
		menuBar.add(miXaxis);
		menuBar.add(Box.createRigidArea(new Dimension(20, 1)));
		menuBar.add(miYaxis);

		setJMenuBar(menuBar);
	}

	private JMenuItem createMenuItem(String str) {
		JMenuItem menuItem = new JMenuItem(str);
		menuItem.addActionListener(this);
		return menuItem;
	}

	private JRadioButtonMenuItem createRadioButtonMenuItem(String str) {
		JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem(str);
		menuItem.addActionListener(this);
		return menuItem;
	}

	// ////////////////////////////////////////////////////////////////

	/**
	 * Main method
	 */
	public static void main(String[] args) {
		Plot2dFrame plot = new Plot2dFrame(true);
		plot.validate();

		// Limit the frame to 90% of the smaller screen dimension
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		// E.g. a 1920x1080 screen gives max 972, so the 615x475 default is kept. A frame that
		// exceeds the limit becomes a max x max square.
		float magParam = 0.9f;
		int maxHeight = (int) (magParam * screenSize.height);
		int maxWidth = (int) (magParam * screenSize.width);
		int max = (maxHeight < maxWidth) ? maxHeight : maxWidth;

		Dimension frameSize = plot.getSize();
		if ((frameSize.height > max) || (frameSize.width > max)) {
			frameSize.height = max;
			frameSize.width = max;
			plot.setSize(frameSize);
		}

		// Center the window
		plot.setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);
		// The frame is centred using the possibly reduced size before it is shown.
		plot.setVisible(true);
	}

}
