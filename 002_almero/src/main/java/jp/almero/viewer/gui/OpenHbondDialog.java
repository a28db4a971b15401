/*
 * Collects an H-bond index file path and an H-bond map file path, with the OK button enabled only
 * while validateInput accepts both text fields. Each Browse button asks
 * applicationFrame.chooseFile for a file and copies its absolute path into the matching field.
 * Text insertions and removals call toggleOkButton, which re-runs the check. OK or Cancel records
 * the choice in ok and hides the dialog without disposing it, so one instance can be shown
 * repeatedly. Callers reset ok with initialize before showing the dialog, then read isOk and the
 * two file getters after it closes.
 */
package jp.almero.viewer.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.almero.common.gui.DialogBase;

public class OpenHbondDialog extends DialogBase implements ActionListener,
        DocumentListener {

    private static final long serialVersionUID = 1L;

    /**
     * Frame that supplies the file chooser used by both Browse buttons.
     */
    private ApplicationFrame applicationFrame;

    private JTextField indexFileText;

    private JTextField mapFileText;

    private JButton indexFileBrowse;

    private JButton mapFileBrowse;

    private JButton buttonOK;

    private JButton buttonCancel;

    /**
     * True only when OK closed the dialog; Cancel and initialize clear it, and closing the window
     * leaves it unchanged.
     */
    private boolean ok;

    public OpenHbondDialog(ApplicationFrame applicationFrame, String title,
            boolean modal) {
        super(applicationFrame, title, modal);
        this.applicationFrame = applicationFrame;

        // Hiding instead of disposing keeps the components and their text for the next showing.
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    public void initialize() {
        ok = false;
    }

    /**
     * A new File is built from the current field text on every call, so after Cancel it still
     * returns whatever path was typed.
     */
    public File getIndexFile() {
        return new File(indexFileText.getText());
    }

    public File getMapFile() {
        return new File(mapFileText.getText());
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * buttonOK is null until createComponent creates it, so calls made before then are skipped
     * instead of throwing.
     */
    private void toggleOkButton() {
        if (buttonOK != null) {
            buttonOK.setEnabled(validateInput());
        }
    }

    /**
     * Only checks that each path field has a value; nothing here checks that the file exists or
     * has the expected extension.
     */
    private boolean validateInput() {
        if (!hasValue(indexFileText)) {
            return false;
        }
        if (!hasValue(mapFileText)) {
            return false;
        }
        return true;
    }

    /**
     * Events are matched by source identity; a Browse click leaves its field untouched when
     * chooseFile returns null.
     */
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == indexFileBrowse) {
            File file = applicationFrame.chooseFile(GromacsFileType.NDX, false);
            if (file != null) {
                indexFileText.setText(file.getAbsolutePath());
            }
        } else if (ev.getSource() == mapFileBrowse) {
            File file = applicationFrame.chooseFile(GromacsFileType.XPM, false);
            if (file != null) {
                mapFileText.setText(file.getAbsolutePath());
            }
        } else if (ev.getSource() == buttonOK) {
            ok = true;
            setVisible(false);
        } else if (ev.getSource() == buttonCancel) {
            ok = false;
            setVisible(false);
        }
    }

    /**
     * Attribute changes do not alter the text, so there is nothing to revalidate.
     */
    public void changedUpdate(DocumentEvent ev) {
    }

    public void insertUpdate(DocumentEvent ev) {
        toggleOkButton();
    }

    public void removeUpdate(DocumentEvent ev) {
        toggleOkButton();
    }

    protected void createComponent() {
        setSize(500, 220);
        setResizable(true);

        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        Font font = new Font("SansSerif", Font.PLAIN, 12);

        indexFileText = createTextField(font, this);
        mapFileText = createTextField(font, this);
        indexFileBrowse = createButton("Browse...", font, this);
        mapFileBrowse = createButton("Browse...", font, this);
        buttonCancel = createButton("Cancel", font, this);
        // Cancel is created first so that its preferred size can be passed when OK is created.
        buttonOK = createButton("  OK  ", font, this, buttonCancel
                .getPreferredSize());
        // Stays disabled until an insert or remove event lets validateInput pass.
        buttonOK.setEnabled(false);

        Font labelFont = new Font("SansSerif", Font.PLAIN, 12);
        JLabel indexFileLabel = createLabel("H-bond index file (.ndx): ",
                labelFont);
        JLabel mapFileLabel = createLabel("H-bond map file (.xpm): ",
                labelFont);

        JPanel panel = null;

        // margin1 indents labels, margin2 indents fields, margin3 is the vertical gap between
        // groups, margin4 separates a field from its Browse button, and margin5 is the right edge
        // and top spacer.
        int margin1 = 20;
        int margin2 = 40;
        int margin3 = 20;
        int margin4 = 5;
        int margin5 = 20;

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(1, margin5)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin1, 1)));
            panel.add(indexFileLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(indexFileText);
            panel.add(Box.createRigidArea(new Dimension(margin4, 1)));
            panel.add(indexFileBrowse);
            panel.add(Box.createRigidArea(new Dimension(margin5, 1)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(1, margin3)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin1, 1)));
            panel.add(mapFileLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(mapFileText);
            panel.add(Box.createRigidArea(new Dimension(margin4, 1)));
            panel.add(mapFileBrowse);
            panel.add(Box.createRigidArea(new Dimension(margin5, 1)));
        }
        contentPane.add(panel);

        // The vertical glue takes up extra height when the dialog is resized, which keeps the
        // button row at the bottom.
        contentPane.add(Box.createVerticalGlue());

        panel = createPanel();
        {
            panel.add(Box.createHorizontalGlue());
            panel.add(buttonOK);
            panel.add(Box.createRigidArea(new Dimension(5, 1)));
            panel.add(buttonCancel);
            panel.add(Box.createRigidArea(new Dimension(5, 1)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(1, 5)));
        }
        contentPane.add(panel);
    }

}
