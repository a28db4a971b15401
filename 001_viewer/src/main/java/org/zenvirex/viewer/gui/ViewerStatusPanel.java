/*
 * Shows the current slab position and the mouse picking mode as two rows of title, colon and
 * value. The panel listens for view status and mouse settings changes, and each callback rewrites
 * one label; updateAll refreshes both labels at once after a settings file is loaded. The layout
 * places three vertical BoxLayout columns side by side. Each column holds two 20-pixel rows and a
 * 2-pixel spacer, so the rows line up across the columns.
 */
package org.zenvirex.viewer.gui;

import java.awt.Dimension;
import java.awt.Font;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;

import org.zenvirex.viewer.controller.ViewStatus;
import org.zenvirex.viewer.controller.ViewStatusListener;
import org.zenvirex.viewer.mouse.MouseBehavior;
import org.zenvirex.viewer.mouse.MouseSettingsListener;

public class ViewerStatusPanel extends JPanel 
implements ViewStatusListener, MouseSettingsListener{

    private static final long serialVersionUID = 1L;
    private JLabel _slabLabel;
    private JLabel _mousePickLabel;
    /**
     * Always prints exactly two fraction digits without grouping, using the default locale's
     * decimal separator: 1234.5 prints as "1234.50".
     */
    private NumberFormat _format;
    
    public ViewerStatusPanel() {
        super();
        // The labels are built before the format; the format is first read in slabChanged.
        this.createComponent();
        _format = NumberFormat.getNumberInstance();
        _format.setMaximumFractionDigits(2);
        _format.setMinimumFractionDigits(2);
        _format.setGroupingUsed(false);
    }
    
    // interface for ViewStatusListener
    public void slabChanged(ViewStatus viewStatus) {
        // For a slab value of 1.5 the label reads "z = 1.50"; with the slab off it reads "Off".
        if (viewStatus.isSlab()) {
            float slabValue = viewStatus.getSlabValue();
            _slabLabel.setText("z = " + _format.format(slabValue));
        } else {
            _slabLabel.setText("Off");
        }
    }

    // interface for MouseSettingsListener
    public void pickingModeChanged(MouseBehavior mouseBehavior) {
        // Maps each picking mode constant to a short word; any value not listed here also shows
        // "Off".
        switch (mouseBehavior.getPickingMode()) {
        case MouseBehavior.PICKING_ID:
            _mousePickLabel.setText("Ident");
            break;
        case MouseBehavior.PICKING_COORDINATES:
            _mousePickLabel.setText("Coordinates");
            break;
        case MouseBehavior.PICKING_DISTANCE:
            _mousePickLabel.setText("Distance");
            break;
        case MouseBehavior.PICKING_CENTER:
            _mousePickLabel.setText("Center");
            break;
        case MouseBehavior.PICKING_SELECT:
            _mousePickLabel.setText("Select");
            break;
        default:
            _mousePickLabel.setText("Off");
            break;
        }
    }

    // update GUI after loading viewer setting file
    public void updateAll(ViewStatus viewStatus, MouseBehavior mouseBehavior) {
        // The order does not matter, because each call writes only its own label.
        this.slabChanged(viewStatus);
        this.pickingModeChanged(mouseBehavior);
    }
    
    private void createComponent() {
        // Both value labels stay empty until the first listener call or updateAll.
        _slabLabel = new JLabel("");
        _mousePickLabel = new JLabel("");
        JLabel mousePickTitleLabel = new JLabel("Pick");
        JLabel slabTitleLabel = new JLabel("Slab");
        
        // One plain 12-point font for the titles and values; the colon labels keep the default
        // font.
        Font labelFont = new Font("SansSerif", Font.PLAIN, 12);
        
        _slabLabel.setFont(labelFont);
        _mousePickLabel.setFont(labelFont);
        mousePickTitleLabel.setFont(labelFont);
        slabTitleLabel.setFont(labelFont);
        
        ///////////
        // layout
        ///////////
        this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
        
        /////////
        // titles
        /////////
        JPanel panelTitle = new JPanel();
        panelTitle.setLayout(new BoxLayout(panelTitle, BoxLayout.Y_AXIS));
        
        JPanel panelTitleRow1 = new JPanel();
        panelTitleRow1.setLayout(new BoxLayout(panelTitleRow1, BoxLayout.X_AXIS));
        // Each title row has a fixed 10-pixel left margin, then the title, then a gap between 1
        // and 20 pixels wide (preferred 5) before the colon column.
        panelTitleRow1.add(Box.createRigidArea(new Dimension(10, 20)));
        panelTitleRow1.add(mousePickTitleLabel);
        panelTitleRow1.add(new Box.Filler(new Dimension(1, 20), new Dimension(5, 20), new Dimension(20, 20)));
        
        JPanel panelTitleRow2 = new JPanel();
        panelTitleRow2.setLayout(new BoxLayout(panelTitleRow2, BoxLayout.X_AXIS));
        panelTitleRow2.add(Box.createRigidArea(new Dimension(10, 20)));
        panelTitleRow2.add(slabTitleLabel);
        panelTitleRow2.add(Box.createRigidArea(new Dimension(5, 20)));
        
        JPanel panelTitleSpacerRow = new JPanel();
        panelTitleSpacerRow.setLayout(new BoxLayout(panelTitleSpacerRow, BoxLayout.X_AXIS));
        // The 2-pixel spacer rows give all three columns the same height, so their rows stay
        // aligned.
        panelTitleSpacerRow.add(Box.createRigidArea(new Dimension(5, 2)));
        
        panelTitle.add(panelTitleRow1);
        panelTitle.add(panelTitleRow2);
        panelTitle.add(panelTitleSpacerRow);
        
        ///////////////////
        // colon
        ///////////////////
        JPanel panelColon = new JPanel();
        panelColon.setLayout(new BoxLayout(panelColon, BoxLayout.Y_AXIS));
        
        JPanel panelColonRow1 = new JPanel();
        panelColonRow1.setLayout(new BoxLayout(panelColonRow1, BoxLayout.X_AXIS));
        panelColonRow1.add(Box.createRigidArea(new Dimension(5, 20)));
        panelColonRow1.add(new JLabel(":"));
        
        JPanel panelColonRow2 = new JPanel();
        panelColonRow2.setLayout(new BoxLayout(panelColonRow2, BoxLayout.X_AXIS));
        panelColonRow2.add(Box.createRigidArea(new Dimension(5, 20)));
        panelColonRow2.add(new JLabel(":"));
        
        JPanel panelColonSpacerRow = new JPanel();
        panelColonSpacerRow.setLayout(new BoxLayout(panelColonSpacerRow, BoxLayout.X_AXIS));
        panelColonSpacerRow.add(Box.createRigidArea(new Dimension(5, 2)));
        
        panelColon.add(panelColonRow1);
        panelColon.add(panelColonRow2);
        panelColon.add(panelColonSpacerRow);
        
        ///////////
        // values
        ///////////
        JPanel panelValue = new JPanel();
        panelValue.setLayout(new BoxLayout(panelValue, BoxLayout.Y_AXIS));
        
        JPanel panelValueRow1 = new JPanel();
        panelValueRow1.setLayout(new BoxLayout(panelValueRow1, BoxLayout.X_AXIS));
        panelValueRow1.add(Box.createRigidArea(new Dimension(5, 20)));
        panelValueRow1.add(_mousePickLabel);
        // Glue takes up the spare width, keeping the value text against the colon.
        panelValueRow1.add(Box.createHorizontalGlue());
        
        JPanel panelValueRow2 = new JPanel();
        panelValueRow2.setLayout(new BoxLayout(panelValueRow2, BoxLayout.X_AXIS));
        panelValueRow2.add(Box.createRigidArea(new Dimension(5, 20)));
        panelValueRow2.add(_slabLabel);
        panelValueRow2.add(Box.createHorizontalGlue());
        
        JPanel panelValueSpacerRow = new JPanel();
        panelValueSpacerRow.setLayout(new BoxLayout(panelValueSpacerRow, BoxLayout.X_AXIS));
        // The 90-pixel spacer gives the value column a preferred width of at least 90 pixels,
        // whatever its label currently shows.
        panelValueSpacerRow.add(Box.createRigidArea(new Dimension(90, 2)));
        
        panelValue.add(panelValueRow1);
        panelValue.add(panelValueRow2);
        panelValue.add(panelValueSpacerRow);
        
        ////////
        // add
        ////////
        this.add(panelTitle);
        this.add(panelColon);
        this.add(panelValue);
        
        // A lowered etched border sets the panel apart from the file status panel above it.
        this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    }

}
