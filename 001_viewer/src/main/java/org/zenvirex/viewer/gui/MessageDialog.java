package org.zenvirex.viewer.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.zenvirex.viewer.utils.MessageListener;

/**
 * The dialog that shows download progress and messages such errors when
 * downloading many files.
 */
public class MessageDialog extends JDialog implements MessageListener {

	private static final long serialVersionUID = 1L;
	
	private boolean _active;

	private int _lineCount;

	private int _width;

	private Component _owner;

	private ArrayList _labels;

	/**
	 * Height with no message lines; each line adds PITCH, so with extraHeight 0 and three lines
	 * the height is 44 + 3 * 24 = 116.
	 */
	private int _minHeight;

	private static final int MIN_HEIGHT = 44;
	
	private static final int PITCH = 24;

	/**
	 * Constructs a new progress dialog.
	 * @param owner the owner component of this dialog.
	 * @param title the title string of this dialog.
	 */
	public MessageDialog(Component owner, String title) {
		this (owner, title, 0);
	}
	
	public MessageDialog(Component owner, String title, int extraHeight) {
		_owner = owner;
		_width = 400;
		_minHeight = MIN_HEIGHT + extraHeight;
		createComponent();
		setTitle(title);
		// The close button is ignored; only end() hides the dialog.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		_labels = new ArrayList();
	}
	
	/**
	 * Changes width of this dialog.
	 * @param width the new width.
	 */
	public void setWidth(int width) {
		_width = width;
		setSize(_width, getHeight());
	}
	
	/**
	 * Enquires if this dialog is active or not.
	 * @return true when this dialog is active.
	 */
	public boolean isActive() {
		return _active;
	}
	
	/**
	 * Activates this dialog.
	 * @param initSize the initial number of lines.
	 */
	public void begin(int initSize) {
		
		// Does nothing while already active, so a repeated begin keeps the lines shown.
		if (! _active) {
			getContentPane().removeAll();
			_labels.clear();
			_lineCount = initSize;
			setSize(_width, _minHeight + PITCH * _lineCount);
			adjustLocation();
			setVisible(true);
			_active = true;
		}
	}
	
	/**
	 * Appends a line of message to this dialog.
	 * @param message the message to be shown on a new line.
	 */
	public void appendMessage(String message) {

		int size = _labels.size();
		Font font = new Font(Font.DIALOG_INPUT, Font.PLAIN, 12);

		JLabel label = new JLabel(message);
		label.setFont(font);
		// Labels are placed by hand because the layout is null; line n sits at y = 6 + 24n.
		label.setLocation(PITCH, 6 + PITCH * size);
		label.setSize(label.getPreferredSize());
		_labels.add(label);
			
		size++;
		// The dialog grows only past the reserved line count and never shrinks here.
		if (size > _lineCount) {
			setSize(_width, _minHeight + PITCH * size);
			_lineCount = size;
		}

		getContentPane().add(label);
		refresh();
	}

	/**
	 * Clears messages that are shown on this dialog.
	 */
	public void clear() {
		getContentPane().removeAll();
		_labels.clear();
		refresh();
	}
	
	/**
	 * Changes contents of a line of message.
	 * @param index the index of the line that the message is changed.
	 * @param message the message to be shown on the line.
	 */
	public void setMessage(String message, int index) {

		// The index must refer to a line appended since the last begin or clear.
		JLabel label = (JLabel) _labels.get(index);
		label.setText(message);
		label.setSize(label.getPreferredSize());
		label.invalidate();
		refresh();
	}
	
	/**
	 * Inactiviates this dialog.
	 */
	public void end() {
		setVisible(false);
		_active = false;
		// The owner is shown again only when it is a window.
		if (_owner instanceof Window)
			_owner.setVisible(true);
	}

	private void refresh() {
		repaint();
		if (isVisible())
			setVisible(true);
	}
	
	private void createComponent() {

		setResizable(false);
		getContentPane().setLayout(null);
	}
	
	private void adjustLocation() {
		// Centres the dialog on its owner, which must be showing on screen or AWT throws.
		Point point = _owner.getLocationOnScreen();
		Dimension ownerSize = _owner.getSize();
		Dimension dialogSize = getSize();
		setLocation((point.x + (ownerSize.width - dialogSize.width) / 2), (point.y + (ownerSize.height - dialogSize.height) / 2));
	}
	
}
