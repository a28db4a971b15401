/*
 * Puts the shared command area in its own window. Closing the window hides it, so the same
 * instance can be shown again later with setVisible.
 */
package jp.almero.viewer.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

import org.zenvirex.viewer.gui.CommandArea;

public class CommandFrame extends JFrame {
  private static final long serialVersionUID = 1L;

  private CommandArea commandArea;

  public CommandFrame(CommandArea commandArea) {
    this.commandArea = commandArea;
    this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);
    this.setSize(500, 300);
    this.createComponent();
  }

  /**
   * Centers this window on the given component's position and size. For example, a parent at
   * (100,100) sized 700x700 and a 500x300 window give (200,300). A window larger than its parent
   * gets a smaller or negative offset.
   */
  public void setCenterTo(Component comp) {
    Point point = comp.getLocation();
    Dimension dim1 = comp.getSize();
    Dimension dim2 = this.getSize();
    this.setLocation(point.x + (dim1.width - dim2.width) / 2, point.y + (dim1.height - dim2.height) / 2);
  }

  private void createComponent() {
    Container container = this.getContentPane();
    container.setLayout(new BorderLayout());
    container.add(this.commandArea, BorderLayout.CENTER);
  }
}
