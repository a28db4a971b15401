/*
 * Abstract holder for the viewer's main components: left and right canvases, file and viewer
 * status panels, the command area, and a stereo flag. Subclasses implement create, initialize and
 * initializeStereo to arrange them in a container, and getImageSize derives the rendered size from
 * the left canvas.
 */
package org.zenvirex.viewer.gui;

import java.awt.Canvas;
import java.awt.Container;
import java.awt.Dimension;

public abstract class ViewerLayout {

    /**
     * Fixed pixel sizes for the toolbar width and command-area height.
     */
    public static final int TOOL_WIDTH = 195; // width of the toolbar
    public static final int COMMAND_HEIGHT = 140; // height of the command area

    private Canvas _canvasL;
    private Canvas _canvasR;
    private FileStatusPanel _fileStatusPanel;
    private ViewerStatusPanel _viewerStatusPanel;
    private CommandArea _commandArea;

    private boolean _stereo;


    public void setCanvasL(Canvas canvas) {
        _canvasL = canvas;
    }


    public Canvas getCanvasL() {
        return _canvasL;
    }


    public void setCanvasR(Canvas canvas) {
        _canvasR = canvas;
    }


    public Canvas getCanvasR() {
        return _canvasR;
    }


    public void setFileStatusPanel(FileStatusPanel panel) {
        _fileStatusPanel = panel;
    }


    public FileStatusPanel getFileStatusPanel() {
        return _fileStatusPanel;
    }


    public void setViewerStatusPanel(ViewerStatusPanel panel) {
        _viewerStatusPanel = panel;
    }


    public ViewerStatusPanel getViewerStatusPanel() {
        return _viewerStatusPanel;
    }


    public void setCommandArea(CommandArea area) {
        _commandArea = area;
    }


    public CommandArea getCommandArea() {
        return _commandArea;
    }


    public void setStereo(boolean stereo) {
        _stereo = stereo;
    }


    public boolean isStereo() {
        return _stereo;
    }


    /**
     * Needs the left canvas to be set. In stereo mode the width is doubled, so a 400x300 canvas
     * gives 800x300. getSize returns a fresh Dimension, so changing it does not resize the canvas.
     */
    public Dimension getImageSize() {
        Dimension size = _canvasL.getSize();
        if (_stereo) {
            size.setSize(2 * size.width, size.height);
        }
        return size;
    }


    public abstract void create(Container container);
    public abstract void initialize(Container container);
    public abstract void initializeStereo();

}
