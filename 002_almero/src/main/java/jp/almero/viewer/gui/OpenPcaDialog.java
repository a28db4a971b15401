/*
 * Collects a PCA file path, a start time and a time step, with OK enabled only while the path has
 * a value, the start reads as a float and the step is positive. The Browse button fills the path
 * from applicationFrame.chooseFile. Insertions and removals in the fields call toggleOkButton to
 * re-run validateInput. OK or Cancel sets ok and hides the dialog so it can be reused. After
 * initialize and a showing, callers check isOk and then read getPcaFile, getStart and getStep,
 * which parse the field text again on each call.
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

public class OpenPcaDialog extends DialogBase implements ActionListener,
        DocumentListener {

    private static final long serialVersionUID = 1L;

    private ApplicationFrame applicationFrame;

    /**
     * Path field; its text becomes the File returned by getPcaFile.
     */
    private JTextField pcaFileText;

    /**
     * Start time in picoseconds, kept as text and parsed by getStart.
     */
    private JTextField startText;

    /**
     * Time step in picoseconds; validateInput rejects values that are not above zero.
     */
    private JTextField stepText;

    private JButton pcaFileBrowse;

    private JButton buttonOK;

    private JButton buttonCancel;

    /**
     * True only when OK closed the dialog; Cancel and initialize clear it.
     */
    private boolean ok;

    public OpenPcaDialog(ApplicationFrame applicationFrame, String title,
            boolean modal) {
        super(applicationFrame, title, modal);
        this.applicationFrame = applicationFrame;

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    public void initialize() {
        ok = false;
    }

    public File getPcaFile() {
        return new File(pcaFileText.getText());
    }

    /**
     * Float.parseFloat throws NumberFormatException on text it cannot parse, so call this only
     * after isOk, when OK was enabled by validateInput's isFloat check on this field.
     */
    public float getStart() {
        return Float.parseFloat(startText.getText());
    }

    public float getStep() {
        return Float.parseFloat(stepText.getText());
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Skipped while buttonOK is still null, before createComponent has created it.
     */
    private void toggleOkButton() {
        if (buttonOK != null) {
            buttonOK.setEnabled(validateInput());
        }
    }

    private boolean validateInput() {
        if (!hasValue(pcaFileText)) {
            return false;
        }
        // The start time may be zero or negative; it only has to pass isFloat.
        if (!isFloat(startText)) {
            return false;
        }
        // 0.0f is passed as the fallback, so a step that resolves to it also fails; for example
        // "10" passes and "0" or "-5" fails.
        if (getAsFloat(stepText, 0.0f) <= 0.0f) {
            return false;
        }
        return true;
    }

    /**
     * A Browse click leaves the path untouched when chooseFile returns null.
     */
    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == pcaFileBrowse) {
            File file = applicationFrame.chooseFile(GromacsFileType.PCA, false);
            if (file != null) {
                pcaFileText.setText(file.getAbsolutePath());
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

        pcaFileText = createTextField(font, this);
        startText = createTextField(font, this, 70);
        stepText = createTextField(font, this, 70);
        pcaFileBrowse = createButton("Browse...", font, this);
        buttonCancel = createButton("Cancel", font, this);
        // Cancel is built first so its preferred size can be given to OK.
        buttonOK = createButton("  OK  ", font, this, buttonCancel
                .getPreferredSize());
        // Stays disabled until a document event lets validateInput pass.
        buttonOK.setEnabled(false);

        Font labelFont = new Font("SansSerif", Font.PLAIN, 12);
        JLabel pcaFileLabel = createLabel("PCA file (.gro): ", labelFont);
        JLabel timeLabel = createLabel("Time: ", labelFont);
        JLabel startLabel = createLabel("start (ps) ", labelFont);
        JLabel stepLabel = createLabel("step (ps) ", labelFont);

        JPanel panel = null;

        // margin1 indents labels, margin2 indents fields, margin3 separates groups, margin4
        // separates the field from Browse, and margin5 is the right edge, the top spacer and the
        // gap between start and step.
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
            panel.add(pcaFileLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(pcaFileText);
            panel.add(Box.createRigidArea(new Dimension(margin4, 1)));
            panel.add(pcaFileBrowse);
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
            panel.add(timeLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(startLabel);
            panel.add(startText);
            panel.add(Box.createRigidArea(new Dimension(margin5, 1)));
            panel.add(stepLabel);
            panel.add(stepText);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        // The vertical glue absorbs extra height so the button row stays at the bottom.
        contentPane.add(Box.createVerticalGlue());

        panel = createPanel();
        {
            panel.add(Box.createHorizontalGlue());
            panel.add(buttonOK);
            panel.add(Box.createRigidArea(new Dimension(5, 1)));
            panel.add(buttonCancel);
            panel.add(Box.createRigidArea(new Dimension(10, 1)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(1, 10)));
        }
        contentPane.add(panel);

        // The defaults are set last, after buttonOK exists; start 0 and step 10 meet the start and
        // step conditions, so only the PCA path is left before OK can enable.
        startText.setText("0");
        stepText.setText("10");
    }

}
