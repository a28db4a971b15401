/*
 * Collects the inputs for reading a trajectory: a reference structure path, a trajectory path, a
 * frame start, an optional end, a frame step, and an optional atom filter expression. While the
 * user types, validateInput enables OK only when both paths have values and the frame numbers are
 * consistent. The filter is not checked at that stage. Pressing OK runs takeValues, which parses
 * the filter with SelectExprParser and builds the File results and a TrajectoryReaderOption. If
 * the filter is rejected, a warning is shown and the dialog stays open. Callers call initialize,
 * show the dialog, and read the getters only when isOk is true; the getters return null until an
 * OK succeeds.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.almero.common.gui.DialogBase;
import jp.almero.viewer.gromacs.TrajectoryReaderOption;

import org.zenvirex.viewer.commands.SelectExprParser;
import org.zenvirex.viewer.manipulators.SelectExpr;

public class OpenTrajectoryDialog extends DialogBase implements ActionListener,
        DocumentListener {

    private static final long serialVersionUID = 1L;

    /**
     * Frame that supplies the file chooser for both Browse buttons.
     */
    private ApplicationFrame applicationFrame;

    private JTextField referenceFileText;

    private JTextField trajectoryFileText;

    private JTextField frameStartText;

    private JTextField frameEndText;

    /**
     * Frame step field; validateInput requires a value of at least 1.
     */
    private JTextField frameStepText;

    /**
     * Atom filter expression; it is the only text field given no listener, so typing in it never
     * re-runs validateInput.
     */
    private JTextField filterText;

    private JButton referenceFileBrowse;

    private JButton trajectoryFileBrowse;

    private JButton buttonOK;

    private JButton buttonCancel;

    /**
     * Assigned only by takeValues when OK succeeds, and reset to null by initialize; the text
     * fields keep their text across showings.
     */
    private File referenceFile;

    private File trajectoryFile;

    /**
     * Reader settings built from the frame fields and the parsed filter; null until an OK
     * succeeds.
     */
    private TrajectoryReaderOption option;

    /**
     * True only after takeValues succeeds for an OK click; Cancel and initialize clear it.
     */
    private boolean ok;

    public OpenTrajectoryDialog(ApplicationFrame applicationFrame,
            String title, boolean modal) {
        super(applicationFrame, title, modal);
        this.applicationFrame = applicationFrame;

        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
    }

    /**
     * Clears the results from a previous showing so a cancelled run cannot return stale files or
     * options.
     */
    public void initialize() {
        referenceFile = null;
        trajectoryFile = null;
        option = null;
        ok = false;
    }

    public File getReferenceFile() {
        return referenceFile;
    }

    public File getTrajectoryFile() {
        return trajectoryFile;
    }

    public TrajectoryReaderOption getOption() {
        return option;
    }

    public boolean isOk() {
        return ok;
    }

    /**
     * Skipped until createComponent has created buttonOK.
     */
    private void toggleOkButton() {
        if (buttonOK != null) {
            buttonOK.setEnabled(validateInput());
        }
    }

    /**
     * The checks run in field order and stop at the first failure, so an empty path disables OK
     * before any number is examined.
     */
    private boolean validateInput() {
        if (!hasValue(referenceFileText)) {
            return false;
        }

        if (!hasValue(trajectoryFileText)) {
            return false;
        }

        if (!hasValue(frameStartText)) {
            return false;
        }
        // -1 is the fallback, so a start that resolves to it fails together with 0 and negatives;
        // the default "1" is the smallest start accepted.
        int frameStart = getAsInt(frameStartText, -1);
        if (frameStart < 1) {
            return false;
        }

        // The end is optional, but when present it must not precede the start: with start 5, an
        // end of 3 fails, while an end of 5 or more passes.
        if (hasValue(frameEndText)) {
            int frameEnd = getAsInt(frameEndText, -1);
            if (frameEnd < frameStart) {
                return false;
            }
        }

        if (!hasValue(frameStepText)) {
            return false;
        }

        // The step must be at least 1; as with start, the -1 fallback fails this test.
        int frameStep = getAsInt(frameStepText, -1);
        if (frameStep < 1) {
            return false;
        }

        return true;
    }

    /**
     * The filter is parsed before any result field is assigned, so a rejected expression returns
     * false and leaves referenceFile, trajectoryFile and option as they were.
     */
    private boolean takeValues() {
        SelectExpr filter = null;

        if (hasValue(filterText)) {
            SelectExprParser parser = new SelectExprParser();

            try {
                // The text is trimmed before parsing, matching the trimming applied to the frame
                // fields below.
                filter = parser.parseAsFilter(filterText.getText().trim());

                // A null result is treated as invalid, just like a thrown InvalidFilterException,
                // and both are shown to the user.
                if (filter == null) {
                    return showError("Invalid filter expression.");
                }
            } catch (SelectExprParser.InvalidFilterException ex) {
                return showError(ex.getMessage());
            }
        }

        referenceFile = new File(referenceFileText.getText());
        trajectoryFile = new File(trajectoryFileText.getText());

        option = new TrajectoryReaderOption();
        {
            // The frame fields are parsed again here, trimmed; OK could only be clicked after
            // validateInput accepted them.
            option.setStart(Integer.parseInt(frameStartText.getText().trim()));

            if (hasValue(frameEndText)) {
                option.setEnd(Integer.parseInt(frameEndText.getText().trim()));
            } else {
                // An empty end field becomes -1, which the note in the layout describes as reading
                // through the last frame.
                option.setEnd(-1);
            }

            option.setStep(Integer.parseInt(frameStepText.getText().trim()));

            // filter stays null when the filter field is empty, so the option carries no
            // expression.
            option.setExpr(filter);
        }

        return true;
    }

    /**
     * Returns false so that failure branches can return its result directly.
     */
    private boolean showError(String message) {
        JOptionPane.showMessageDialog(this, message, "Warning",
                JOptionPane.WARNING_MESSAGE);

        return false;
    }

    public void actionPerformed(ActionEvent ev) {
        if (ev.getSource() == referenceFileBrowse) {
            File file = applicationFrame.chooseFile(GromacsFileType.REF, false);
            if (file != null) {
                referenceFileText.setText(file.getAbsolutePath());
            }
        } else if (ev.getSource() == trajectoryFileBrowse) {
            File file = applicationFrame.chooseFile(GromacsFileType.XTC, false);
            if (file != null) {
                trajectoryFileText.setText(file.getAbsolutePath());
            }
        } else if (ev.getSource() == buttonOK) {
            // The dialog hides only when takeValues succeeds; otherwise the warning has been shown
            // and the dialog stays open with its input intact for correction.
            if (takeValues()) {
                ok = true;
                setVisible(false);
            }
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
        setSize(500, 400);
        setResizable(true);

        Container contentPane = getContentPane();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

        Font font = new Font("SansSerif", Font.PLAIN, 12);

        referenceFileText = createTextField(font, this);
        trajectoryFileText = createTextField(font, this);
        frameStartText = createTextField(font, this, 70);
        frameEndText = createTextField(font, this, 70);
        frameStepText = createTextField(font, this, 70);
        // Given null rather than this dialog, unlike the other fields, so the filter's syntax is
        // checked only when OK is pressed.
        filterText = createTextField(font, null);
        referenceFileBrowse = createButton("Browse...", font, this);
        trajectoryFileBrowse = createButton("Browse...", font, this);
        buttonCancel = createButton("Cancel", font, this);
        // Cancel is built first so its preferred size can be given to OK.
        buttonOK = createButton("  OK  ", font, this, buttonCancel
                .getPreferredSize());
        // Stays disabled until a document event lets validateInput pass.
        buttonOK.setEnabled(false);

        Font labelFont = new Font("SansSerif", Font.PLAIN, 12);

        Font noteFont = new Font("SansSerif", Font.PLAIN, 12);

        JLabel referenceFileLabel = createLabel(
                "Reference file (.pdb, .gro): ", labelFont);
        JLabel referenceFileNote = createLabel(
                "* files with unknown extensions are read as PDB.", noteFont);
        JLabel trajectoryFileLabel = createLabel("Trajectory file (.xtc): ",
                labelFont);
        JLabel trajectoryFileNote = createLabel(
                "* files with unknown extensions are read as XTC.", noteFont);
        JLabel frameLabel = createLabel("Frames: ", labelFont);
        JLabel frameStartLabel = createLabel("start ", labelFont);
        JLabel frameEndLabel = createLabel("end ", labelFont);
        JLabel frameStepLabel = createLabel("step ", labelFont);
        JLabel frameEndNote = createLabel(
                "* leave end field empty to read through the last frame.",
                noteFont);
        JLabel filterLabel = createLabel("Filter: ", labelFont);
        JLabel atomExpressionLabel = createLabel("atom expression ", labelFont);
        JLabel filterNote = createLabel(
                "* !SOL means that only atoms not in residue SOL are read in.",
                labelFont);

        JPanel panel = null;

        // margin1 indents labels, margin2 indents fields, notes and the gaps between the frame
        // fields, margin3 separates groups, margin4 separates a field from its Browse button, and
        // margin5 is the right edge and the top spacer.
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
            panel.add(referenceFileLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(referenceFileText);
            panel.add(Box.createRigidArea(new Dimension(margin4, 1)));
            panel.add(referenceFileBrowse);
            panel.add(Box.createRigidArea(new Dimension(margin5, 1)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(referenceFileNote);
            panel.add(Box.createHorizontalGlue());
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
            panel.add(trajectoryFileLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(trajectoryFileText);
            panel.add(Box.createRigidArea(new Dimension(margin4, 1)));
            panel.add(trajectoryFileBrowse);
            panel.add(Box.createRigidArea(new Dimension(margin5, 1)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(trajectoryFileNote);
            panel.add(Box.createHorizontalGlue());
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
            panel.add(frameLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(frameStartLabel);
            panel.add(frameStartText);
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(frameEndLabel);
            panel.add(frameEndText);
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(frameStepLabel);
            panel.add(frameStepText);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(frameEndNote);
            panel.add(Box.createHorizontalGlue());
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
            panel.add(filterLabel);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(atomExpressionLabel);
            panel.add(filterText);
            panel.add(Box.createRigidArea(new Dimension(margin5, 1)));
        }
        contentPane.add(panel);

        panel = createPanel();
        {
            panel.add(Box.createRigidArea(new Dimension(margin2, 1)));
            panel.add(filterNote);
            panel.add(Box.createHorizontalGlue());
        }
        contentPane.add(panel);

        // The vertical glue absorbs extra height so the OK and Cancel row stays at the bottom when
        // the dialog is resized.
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

        // A start and step of 1 meet the frame checks and an empty end is allowed, so only the two
        // paths are left before OK can enable; "!SOL" matches the example in the filter note.
        frameStartText.setText("1");
        frameStepText.setText("1");
        filterText.setText("!SOL");
    }

}
