/*
 * Base for Swing dialogs. The constructor has the subclass build its components, then centers the
 * dialog over its owner frame. Subclasses get helpers that read trimmed text-field contents as
 * numbers with a fallback. They also get factories for a left-to-right box panel and for labels,
 * text fields and buttons whose maximum sizes keep the box layout from stretching them past set
 * limits.
 */
package jp.almero.common.gui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;

public abstract class DialogBase extends JDialog {
	
	private static final long serialVersionUID = 1L;

	public DialogBase(Frame owner, String title, boolean modal) {
		super(owner, title, modal);
		// The subclass builds its components before centering, because centering reads this
		// dialog's current size; whatever size createComponent leaves is the size that gets
		// centered.
		this.createComponent();
		this.setCenterTo(owner);
	}
	
	protected abstract void createComponent();
	
	/**
	 * The left edge is the owner's left plus half the width difference, and the top works the same
	 * way. An owner at (100,100) sized 800x600 with a 200x100 dialog gives (400,350).
	 */
	public void setCenterTo(Component component) {
		Point p = component.getLocation();
		Dimension ps = component.getSize();
		Dimension ms = this.getSize();
		this.setLocation(p.x + (ps.width - ms.width) / 2, p.y + (ps.height - ms.height) / 2);
	}

	/**
	 * Text made only of whitespace trims to empty and so counts as no value.
	 */
	protected boolean hasValue(JTextField text) {
		String value = text.getText().trim();
		if (value.length() <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * Empty, fractional or non-numeric text, after trimming, yields defaultValue instead of an
	 * exception.
	 */
	protected int getAsInt(JTextField text, int defaultValue) {
		int ret;
		try {
			ret = Integer.parseInt(text.getText().trim());
		} catch (NumberFormatException e) {
			ret = defaultValue;
		}
		return ret;
	}

	protected float getAsFloat(JTextField text, float defaultValue) {
		float ret;
		try {
			ret = Float.parseFloat(text.getText().trim());
		} catch (NumberFormatException e) {
			ret = defaultValue;
		}
		return ret;
	}
	
	/**
	 * Uses the same trim-and-parse as getAsFloat, so a true result means getAsFloat will not fall
	 * back to its default.
	 */
	protected boolean isFloat(JTextField text) {
		boolean ret;
		try {
			Float.parseFloat(text.getText().trim());
			ret = true;
		} catch (NumberFormatException e) {
			ret = false;
		}
		return ret;
	}
	
	protected JPanel createPanel() {
		JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		return panel;
	}
	
	protected JLabel createLabel(String text, Font font) {
		JLabel label = new JLabel(text);
		label.setFont(font);
		// Capping the maximum at the preferred size stops the box layout from widening the label.
		label.setMaximumSize(label.getPreferredSize());
		return label;
	}
	
	protected JTextField createTextField(Font font, DocumentListener documentListener) {
		return createTextField(font, documentListener, 0);
	}
	
	/**
	 * A positive preferredWidth fixes the field's width. Zero or less lets the width grow up to
	 * Short.MAX_VALUE. In both cases the height stays at the font's preferred height.
	 */
	protected JTextField createTextField(Font font, DocumentListener documentListener, int preferredWidth) {
		JTextField text = new JTextField();
		text.setFont(font);
		int height = text.getPreferredSize().height;
		if (preferredWidth > 0) {
			text.setPreferredSize(new Dimension(preferredWidth, height));
			text.setMaximumSize(new Dimension(preferredWidth, height));
		} else {
			text.setMaximumSize(new Dimension(Short.MAX_VALUE, height));
		}
		if (documentListener != null) {
			text.getDocument().addDocumentListener(documentListener);
		}
		return text;
	}

	protected JButton createButton(String label, Font font, ActionListener actionListener) {
		return this.createButton(label, font, actionListener, null);
	}
	
	/**
	 * With a null maxSize the button is capped at its preferred size, so the layout never enlarges
	 * it.
	 */
	protected JButton createButton(String label, Font font, ActionListener actionListener, Dimension maxSize) {
		JButton button = new JButton(label);
		button.setFont(font);
		if (maxSize != null) {
			button.setMaximumSize(maxSize);
		} else {
			button.setMaximumSize(button.getPreferredSize());
		}
		button.addActionListener(actionListener);
		return button;
	}
}
