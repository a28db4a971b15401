/*
 * Dialog that edits a y-axis minimum and maximum as floats. Callers run initialize(), setMin and
 * setMax, then show it. After it hides they read isOk or isReset and, on OK, getMin and getMax.
 * OK, Cancel and Reset each set the two flags and hide the dialog rather than dispose it, so one
 * instance is reused. The OK button stays disabled until both text fields hold values that pass
 * the float check, re-checked on every insert or removal of text.
 */
package jp.almero.plot2d.gui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import jp.almero.common.gui.DialogBase;

public class YaxisRangeDialog extends DialogBase implements ActionListener, DocumentListener {
	private static final long serialVersionUID = 1L;

	private JTextField minText;
	private JTextField maxText;

	private JButton buttonOK;
	private JButton buttonCancel;
	private JButton buttonReset;

	private boolean ok;
	private boolean reset;

	public YaxisRangeDialog(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		// Hiding on close keeps the instance for reuse and leaves ok and reset as initialize() set
		// them, so a window close reads as cancel.
		this.setDefaultCloseOperation(HIDE_ON_CLOSE);
	}

	public void initialize() {
		// Must run before each show, or flags from the previous use would still be set.
		ok = false;
		reset = false;
	}

	public float getMin() {
		// Float.parseFloat throws NumberFormatException on text it cannot read, e.g. "abc".
		// "1.5e2" reads as 150.
		return Float.parseFloat(minText.getText());
	}

	public void setMin(float min) {
		// Float.toString output, e.g. 0.5f gives "0.5", which getMin reads back unchanged.
		minText.setText("" + min);
	}

	public float getMax() {
		return Float.parseFloat(maxText.getText());
	}

	public void setMax(float max) {
		maxText.setText("" + max);
	}

	public boolean isOk() {
		return ok;
	}

	public boolean isReset() {
		return reset;
	}

	// ////////////////////////////////////////////////////////////////

	private void toggleOkButton() {
		// Skips the update while buttonOK has not been assigned yet, before createComponent
		// creates it.
		if (buttonOK != null) {
			buttonOK.setEnabled(validateInput());
		}
	}

	private boolean validateInput() {
		// Both fields must be non-empty and numeric; either one failing disables OK.
		if (hasValue(minText) && isFloat(minText)) {
			if (hasValue(maxText) && isFloat(maxText)) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	// ////////////////////////////////////////////////////////////////

	public void actionPerformed(ActionEvent e) {
		// Each button leaves at most one flag set. Hiding a modal dialog returns control to the
		// caller blocked in setVisible(true).
		if (e.getSource() == buttonOK) {
			ok = true;
			reset = false;
			this.setVisible(false);

		} else if (e.getSource() == buttonCancel) {
			ok = false;
			reset = false;
			this.setVisible(false);

		} else if (e.getSource() == buttonReset) {
			ok = false;
			reset = true;
			this.setVisible(false);
		}
	}

	public void changedUpdate(DocumentEvent e) {
		// not used
	}

	/**
	 * Called for each text insertion, so the OK state follows every keystroke.
	 */
	public void insertUpdate(DocumentEvent e) {
		toggleOkButton();
	}

	public void removeUpdate(DocumentEvent e) {
		toggleOkButton();
	}

	// ////////////////////////////////////////////////////////////////

	protected void createComponent() {
		// Builds a vertical stack of rows: a 20-pixel top gap, the title indented 20, a 10-pixel
		// gap, and the min/max row indented 40. Vertical glue then pushes the right-aligned button
		// row and a 10-pixel bottom gap to the bottom.
		this.setSize(400, 180);
		this.setResizable(true);

		Container contentPane0 = this.getContentPane();
		contentPane0.setLayout(new BoxLayout(contentPane0, BoxLayout.Y_AXIS));

		int textWidth = 90;
		Font fontTextBox = new Font("SansSerif", Font.PLAIN, 12);

		minText = createTextField(fontTextBox, this, textWidth);
		maxText = createTextField(fontTextBox, this, textWidth);

		buttonCancel = createButton("Cancel", fontTextBox, this);
		buttonOK = createButton("  OK  ", fontTextBox, this, buttonCancel.getPreferredSize());
		// OK starts disabled and is enabled only once both fields validate.
		buttonOK.setEnabled(false);
		// OK and Reset take Cancel's preferred size so the three buttons match.
		buttonReset = createButton("Reset", fontTextBox, this, buttonCancel.getPreferredSize());
		buttonReset.setEnabled(true);

		Font fontLabel = new Font("SansSerif", Font.PLAIN, 12);
		JLabel labelTitle = createLabel("Y-axis range: ", fontLabel);
		JLabel labelMin = createLabel("min ", fontLabel);
		JLabel labelMax = createLabel("max ", fontLabel);

		Dimension rigidArea = null;
		int titlePos = 20;
		int valuePos = 40;

		JPanel contentPane = createPanel();
		rigidArea = new Dimension(1, 20);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane0.add(contentPane);

		contentPane = createPanel();
		rigidArea = new Dimension(titlePos, 1);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane.add(labelTitle);
		contentPane.add(Box.createHorizontalGlue());
		contentPane0.add(contentPane);

		contentPane = createPanel();
		rigidArea = new Dimension(1, 10);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane0.add(contentPane);

		contentPane = createPanel();
		rigidArea = new Dimension(valuePos, 1);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane.add(labelMin);
		contentPane.add(minText);
		contentPane.add(Box.createRigidArea(new Dimension(20, 1)));
		contentPane.add(labelMax);
		contentPane.add(maxText);
		contentPane.add(Box.createHorizontalGlue());
		contentPane0.add(contentPane);

		// Glue filler
		contentPane0.add(Box.createVerticalGlue());

		// Leading horizontal glue pushes the buttons to the right edge, leaving a 10-pixel margin
		// after Reset.
		contentPane = createPanel();
		contentPane.add(Box.createHorizontalGlue());
		contentPane.add(buttonOK);
		rigidArea = new Dimension(5, 1);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane.add(buttonCancel);
		rigidArea = new Dimension(5, 1);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane.add(buttonReset);
		rigidArea = new Dimension(10, 1);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane0.add(contentPane);

		contentPane = createPanel();
		rigidArea = new Dimension(1, 10);
		contentPane.add(Box.createRigidArea(rigidArea));
		contentPane0.add(contentPane);
	}
}
