/*
 * Shows the controller's file status list as rows of check boxes and sends clicks back to the
 * controller. The panel registers itself as a FileStatusListener, and each add, remove or status
 * change rebuilds every row from the controller's current list rather than patching only the
 * changed entries. Clicks reach the controller only while the GUI wrapper reports its menu active.
 */
package org.zenvirex.viewer.gui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;

import org.zenvirex.viewer.controller.FileStatus;
import org.zenvirex.viewer.controller.FileStatusListener;
import org.zenvirex.viewer.controller.ViewerController;

/**
 * Lists the loaded files, one row each in load order, with a check box to select the file and one
 * to display it. The rows are rebuilt whenever the controller reports a change.
 */
public class FileStatusPanel extends JPanel implements FileStatusListener {

    private static final long serialVersionUID = 1L;

    private GuiWrapper _guiWrapper;
    private JPanel _panelRows;
    private Font _font;

    public FileStatusPanel(GuiWrapper guiWrapper) {
        _guiWrapper = guiWrapper;
        _guiWrapper.getViewerController().addFileStatusListener(this);
        _font = new Font("SansSerif", Font.PLAIN, 12);
        // update fills _panelRows, which createComponent builds, so these two calls must stay in
        // this order.
        createComponent();
        update();
    }

    // interface for FileStatusListener
    public void fileAdded(ArrayList added) {
        // The list argument is ignored; each kind of event leads to a full rebuild from
        // getFileStatusList.
        update();
    }

    public void fileRemoved(ArrayList removed) {
        update();
    }

    public void statusChanged(ArrayList changed) {
        update();
    }

    private void createComponent() {
        setLayout(new BorderLayout());

        JPanel panelTitle = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 2));
        panelTitle.add(createLabel("Sel"));
        panelTitle.add(createLabel("Disp"));
        panelTitle.add(createLabel("File"));

        _panelRows = new JPanel();
        _panelRows.setLayout(new BoxLayout(_panelRows, BoxLayout.Y_AXIS));
        JPanel panelTop = new JPanel(new BorderLayout());
        // The rows stay at the top instead of spreading over the height.
        panelTop.add(_panelRows, BorderLayout.NORTH);

        add(panelTitle, BorderLayout.NORTH);
        add(new JScrollPane(panelTop), BorderLayout.CENTER);
        setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    }

    private void update() {
        ViewerController vc = _guiWrapper.getViewerController();
        ArrayList fileStatusList = vc.getFileStatusList();

        // Old rows and their listeners are dropped first; without removeAll every rebuild would
        // append a second copy of the rows.
        _panelRows.removeAll();
        for (int i = 0; i < fileStatusList.size(); i++) {
            FileStatus fs = (FileStatus)fileStatusList.get(i);
            // Final so the two anonymous listeners below can capture it, which lets each row's
            // boxes report their own file id.
            final int fileId = fs.getId();
            // the file name after the last '\' or '/'
            String path = fs.getPath();
            // Takes whichever separator comes last, so mixed paths work: for "C:\data/1abc.pdb"
            // idx is 7 and the label shows "1abc.pdb". With no separator idx is -1 and
            // substring(0) keeps the whole path.
            int idx = Math.max(path.lastIndexOf("\\"), path.lastIndexOf("/"));

            final JCheckBox checkSelect = new JCheckBox();
            checkSelect.setSelected(fs.isSelected());
            checkSelect.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    select(fileId, checkSelect.isSelected());
                }
            });
            final JCheckBox checkDisplay = new JCheckBox();
            checkDisplay.setSelected(fs.isDisplayed());
            checkDisplay.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    display(fileId, checkDisplay.isSelected());
                }
            });

            JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT, 4, 0));
            row.add(checkSelect);
            row.add(checkDisplay);
            // The label reads the id, a period, two spaces and the name, for example "3.
            // 1abc.pdb".
            row.add(createLabel(fileId + ".  " + path.substring(idx + 1)));
            _panelRows.add(row);
        }
        // The children were replaced, so the panel must be laid out and painted again for the new
        // rows to show.
        revalidate();
        repaint();
    }

    /**
     * A change reaches the rows through statusChanged; a refused click puts the box back to the
     * controller's state.
     */
    private void select(int fileId, boolean select) {
        if (_guiWrapper.menuActive()) {
            _guiWrapper.getViewerController().selectFile(select, new int[] {fileId});
        } else {
            update();
        }
    }

    /**
     * Works like select: the change goes out as a one-element id array, and a refused click
     * rebuilds the rows to undo the box.
     */
    private void display(int fileId, boolean display) {
        if (_guiWrapper.menuActive()) {
            _guiWrapper.getViewerController().displayFile(display, new int[] {fileId});
        } else {
            update();
        }
    }

    private JLabel createLabel(String text) {
        JLabel label = new JLabel(text);
        label.setFont(_font);
        return label;
    }
}
