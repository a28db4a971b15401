package jp.almero.plot2d.gui;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Panel showing the rendered plot image; a mouse press is passed to the controller as a pick at
 * that pixel.
 */
public class PlotPanel extends JPanel {
	private static final long serialVersionUID = 1L;

	private GuiController controller;
	private BufferedImage image;

	public PlotPanel(GuiController controller) {
		this.controller = controller;

		addMouseListener(new MouseAdapter() {
			public void mousePressed(MouseEvent e) {
				PlotPanel.this.controller.mousePicked(e.getX(), e.getY());
			}
		});
	}

	public void setImage(BufferedImage image) {
		this.image = image;
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (image != null) {
			g.drawImage(image, 0, 0, this);
		}
	}
}
