/*
 * Lays out the viewer inside a Swing container: an AWT canvas panel, with an optional status panel
 * on its right and an optional command area below, joined by split panes. create builds the
 * component tree and has to run before initialize, which sets the divider positions from the
 * container size, and before initializeStereo, which adds the right canvas to the same panel. The
 * canvas panel has no layout manager, so every resize of it and every stereo switch goes through
 * updateCanvas. updateCanvas stretches the left canvas over the whole panel, or gives each canvas
 * one half in stereo mode. Releasing the mouse on a canvas moves focus to the command area when
 * there is one.
 */
package org.zenvirex.viewer.gui;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class ViewerLayoutSplitPane extends ViewerLayout {
    // properties
    //--------------------------------------------
    // constants
    //--------------------------------------------------
    private static final int MIN_W = 10; // minimum width of the canvas panel
    private static final int MIN_H = 10; // minimum height
    //--------------------------------------------------
    // Container created by createComponent
    //--------------------------------------------------
    private Component _componentMain; // main container
    //--------------------------------------------------
    // Components in Container
    //--------------------------------------------------
    private JPanel _panelCanvas;
    /**
     * _splitPane1 stays null when there is no file status panel, and _splitPane2 stays null when
     * there is no command area; initializeComponent checks the same getters before it touches
     * them.
     */
    private JSplitPane _splitPane1;
    private JSplitPane _splitPane2;
    //--------------------------------------------------
    // Initial sizes of the side panels
    //--------------------------------------------------
    private int _toolWidth;
    private int _commandHeight;
    
    //--------------------------------------------------
    // method
    //--------------------------------------------------
    @Override
    public void setStereo(boolean stereo) {
        // Acts only on a real change, and calls super first because updateCanvas and setupStereo
        // both read isStereo(). Switching on resizes the canvases before the right one is shown,
        // so it appears at its half size. Switching off hides the right canvas before the left one
        // is stretched to the full width.
        if (stereo != this.isStereo()) {
            super.setStereo(stereo);
            if (stereo) {
                this.updateCanvas();
                this.setupStereo(stereo);
            } else {
                this.setupStereo(stereo);
                this.updateCanvas();
            }
        }
    }

    //--------------------------------------------------
    // lifecycle
    //--------------------------------------------------
    @Override
    public void create(Container container) {
        this.createComponent(container);
    }

    @Override
    public void initialize(Container container) {
        // The divider positions come from the container's current size, so the container should
        // already have been laid out.
        this.initializeComponent(container.getWidth(), container.getHeight());
    }

    @Override
    public void initializeStereo() {
        Canvas canvasR = this.getCanvasR();
        canvasR.setSize(1, 1);// tentative size, regulated by updateCanvas
        canvasR.setVisible(false);
        // With the null layout, the right canvas stays at 1x1 in the corner until updateCanvas
        // places it.
        _panelCanvas.add(canvasR);// must be added

        CommandArea cmdarea= getCommandArea();
        // Only the left canvas gets its listener in createComponent; this one covers the right
        // canvas.
        if(cmdarea!=null){
            canvasR.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    cmdarea.requestFocus();
                }
            });
        }
    }

    //--------------------------------------------------
    // creation of components
    //--------------------------------------------------
    private void createComponent(Container container) {
        Canvas canvasL = this.getCanvasL();
        FileStatusPanel fileStatusPanel = this.getFileStatusPanel();
        ViewerStatusPanel viewerStatusPanel = this.getViewerStatusPanel();
        CommandArea cmdarea = this.getCommandArea();
        canvasL.setSize(1, 1);// tentative size, regulated by updateCanvas
        
        //--------------------------------
        // create panelCanvas on the left
        //--------------------------------
        _panelCanvas = new JPanel();
        _panelCanvas.setLayout(null); // canvases are placed by updateCanvas
        _panelCanvas.add(canvasL);
        // Lets the split pane dividers shrink the canvas area down to 10x10 pixels.
        _panelCanvas.setMinimumSize(new Dimension(MIN_W, MIN_H));
        
        //---------------------------------        
        // create splitPane1 with the status panels on the right
        //---------------------------------                
        Component rightPanel = null;
        // The viewer status panel sits under the file status panel; without a file status panel
        // there is no horizontal split, and the canvas panel itself becomes the right-hand piece.
        if (fileStatusPanel != null) {
            JPanel panelStatus = new JPanel();
            panelStatus.setLayout(new BorderLayout());
            panelStatus.add(fileStatusPanel, BorderLayout.CENTER);
            panelStatus.add(viewerStatusPanel, BorderLayout.SOUTH);
            
            _splitPane1 = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                _panelCanvas, panelStatus);
            _splitPane1.setResizeWeight(1);
                        // extra space goes to the canvas;
                        // the actual divider location is set in initializeComponent
            _splitPane1.setDividerLocation(MIN_W);
            _splitPane1.setFocusable(false); 
            // divider bar should not get focus
            rightPanel = _splitPane1;
        } else {
            rightPanel = _panelCanvas;
        }
        
        //---------------------------------------
        // create splitPane2 with the command area below
        //---------------------------------------        
        if (cmdarea != null) {
            // The upper part of the vertical split is either the horizontal split or the bare
            // canvas panel, depending on the branch above.
            createSplitPane2(rightPanel);            
            _splitPane2.setResizeWeight(1);
            _splitPane2.setDividerLocation(MIN_H);
            _splitPane2.setFocusable(false); 
            // divider bar should not get focus
            
            _componentMain=_splitPane2;

            // After a click on the canvas, the keyboard focus returns to the command area, so
            // typed commands go there.
            canvasL.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    cmdarea.requestFocus();
                }
            });
        }
        else{
            _componentMain=rightPanel;
        }

        // Fires for window resizes and for divider drags alike, since both change the size of the
        // canvas panel.
        _panelCanvas.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                ViewerLayoutSplitPane.this.panelCanvas_componentResized(e);
            }
        });

        // Replaces any earlier layout of the container, so the main component fills it.
        container.setLayout(new BorderLayout());
        container.add(_componentMain, BorderLayout.CENTER);
    }
    
    /**
     * Builds the vertical split with leftComponent on top and the command area below. It tries up
     * to ten times, sleeping 200 ms after each ClassCastException, and the loop ends at the first
     * success. If _splitPane2 is already set, nothing is built.
     */
    private void createSplitPane2(Component leftComponent) {
        CommandArea commandArea = this.getCommandArea();

        // retry, since construction may fail with a ClassCastException
        int trial_max = 10;
        for (int i = 0; _splitPane2 == null && i < trial_max; i++) {
            try {
                _splitPane2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, leftComponent,
                    commandArea);
            } catch (ClassCastException ex) {
                _splitPane2 = null;
                try {
                    // An interruption is ignored and the loop simply goes on to the next try.
                    Thread.sleep(200);
                } catch (InterruptedException ex2) {
                }
            }
        }// for trial_max
    }

    //--------------------------------------------------
    // ComponentListeners
    //--------------------------------------------------
    private void panelCanvas_componentResized(ComponentEvent e) {
        // keep the width even so both stereo halves are equal
        if (_panelCanvas.getWidth() % 2 != 0) {
            // For example, a width of 801 becomes 800, giving two 400-pixel halves. This setSize
            // can raise another resize event, which then finds the width even and only updates the
            // canvases.
            _panelCanvas.setSize(_panelCanvas.getWidth() - 1, _panelCanvas
                .getHeight());
        }
        this.updateCanvas();
    }
    
    //--------------------------------------------------
    // update layout component
    //-------------------------------------------------- 
    private void initializeComponent(int wide, int high) {
        FileStatusPanel fileStatusPanel =getFileStatusPanel();
        CommandArea cmdarea= this.getCommandArea();
        
        // The int cast truncates. A 1000x700 container gives 250 and 140 before capping; a
        // 12-pixel-wide one gives 3, so width1 would be 9 and is raised to MIN_W, 10.
        _toolWidth = (int) (wide * 0.25);
        _commandHeight = (int) (high * 0.2);

        if (_toolWidth > TOOL_WIDTH)
            _toolWidth = TOOL_WIDTH;
        if (_commandHeight > COMMAND_HEIGHT)
            _commandHeight = COMMAND_HEIGHT;

        int width1 = wide- _toolWidth;
        int height1 =high - _commandHeight;

        // clamp to the minimum sizes
        if (width1 < MIN_W) width1 = MIN_W;
        if (height1 < MIN_H) height1 = MIN_H;

        // Each split pane exists only when its side panel does, so these guards mirror the
        // branches in createComponent.
        if(fileStatusPanel!=null){
            _splitPane1.setDividerLocation(width1);
        }
        if(cmdarea!=null){
            _splitPane2.setDividerLocation(height1);
        }
    }

    private void updateCanvas() {
        // called when
        // 1. panelCanvas is resized -> componentResized
        // 2. stereo mode is switched -> setStereo

        Canvas canvasL = this.getCanvasL();
        Canvas canvasR = this.getCanvasR();

        int panelCanvasWidth =_panelCanvas.getWidth();
        int panelCanvasHeight = _panelCanvas.getHeight();

        
        if (this.isStereo()) {
            // LR
            int leftTargetWidth = panelCanvasWidth / 2;
            canvasL.setLocation(0, 0);
            canvasL.setSize(leftTargetWidth, panelCanvasHeight);
            // canvasR takes the other half
            canvasR.setLocation(leftTargetWidth, 0);
            canvasR.setSize(panelCanvasWidth - leftTargetWidth,
                panelCanvasHeight);

        } else {
            // L
            canvasL.setLocation(0, 0);
            canvasL.setSize(panelCanvasWidth, panelCanvasHeight);
        }
    }    

    // shows or hides the right canvas according to the stereo mode
    private void setupStereo(boolean stereo) {
        Canvas canvasR = this.getCanvasR();
        // The visibility comes from isStereo(), which setStereo has already updated; the argument
        // itself is not read.
        if (this.isStereo()) {
            canvasR.setVisible(true);
        } else {
            canvasR.setVisible(false);
        }
    }
}
