/*
 * Edits a URL, optionally with query parameters kept in a three-column table (name, value, type),
 * and hands the result to a GuiWrapper for loading. Each time the dialog is shown, readConfig
 * copies the UrlConfig into the widgets. OK, Submit and Enter in the URL field copy the widgets
 * back through writeConfig, then pass the dialog to GuiWrapper.loadRemoteFile, which can read
 * getUrl, getFitTo and getFileType. setPickResult fills the selected row's value from a picked
 * atom, formatted by that row's type. Load and Save read or replace the config through
 * UrlConfigHandler and a file chooser that remembers the last directory.
 */
package org.zenvirex.viewer.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

import org.zenvirex.viewer.exceptions.RecoverableException;
import org.zenvirex.viewer.mouse.PickResult;

public class UrlDialog extends JDialog implements ActionListener,
                                                  ItemListener {

    private static final long serialVersionUID = 1L;

    /**
     * Choices offered by the type column's combo box. setPickResult matches these exact strings,
     * and addParam gives new rows "text", which setPickResult never fills.
     */
    private static final String[] TYPES = new String[] {
        "text",
        "atom ID",
        "atom",
        "residue",
        "orig_coords",
        "curr_coords"
    };


    /**
     * May stay null; execute then only stores the widgets into the config.
     */
    private GuiWrapper _guiWrapper;
    private FileType _fileType;

    /**
     * Model behind the widgets. loadConfigFile replaces the whole object, so readConfig must run
     * afterwards to show it.
     */
    private UrlConfig _config;
    /**
     * Folder the file chooser opens in. It becomes the parent of the last approved file.
     */
    private File _currDir;


    // components
    private JTextField  _textURL;
    /**
     * Shared text editor of the name and value columns, also used by setEnableParam.
     */
    private JTextField  _textCell;
    private JTable      _tableParams;
    private DefaultTableModel _tableModel;
    private JScrollPane _scrollPane;
    private JCheckBox   _checkboxParams;
    private JTextField  _textDelimiter;
    private JTextField  _textFit;
    private JButton     _buttonAdd;
    private JButton     _buttonRemove;
    private JButton     _buttonClear;
    private JButton     _buttonOK;
    private JButton     _buttonCancel;
    private JButton     _buttonSubmit;
    private JButton     _buttonLoad;
    private JButton     _buttonSave;



    /**
     * createComponent only registers the componentShown listener, so _config can be created after
     * it: readConfig runs no earlier than the first time the dialog is shown.
     */
    public UrlDialog(Frame owner,
                     String title,
                     boolean modal) {
        super(owner, title, modal);
        createComponent();
        setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
        _config = new UrlConfig();
        _currDir = new File("./");
    }


    // public

    public void setGuiWrapper(GuiWrapper guiWrapper) {
        _guiWrapper = guiWrapper;
    }


    /**
     * The dialog is centred over the parent's bounds. For a parent at (100,50) sized 800x600 and
     * this 530x348 dialog, the location is (235,176). It goes above or left of the parent when the
     * dialog is larger.
     */
    public void setCenterTo(Component parent) {
        Point p1 = parent.getLocation();
        Dimension d1 = parent.getSize();
        Dimension d2 = getSize();
        setLocation(p1.x + (d1.width - d2.width) / 2,
                    p1.y + (d1.height - d2.height) / 2);
    }


    public void setFileType(FileType type) {
        _fileType = type;
    }


    public FileType getFileType() {
        return _fileType;
    }


    /**
     * With parameters attached, any query already in the stored URL is cut at the first "?" and
     * the freshly encoded parameters are appended. A URL ending in "?x=1" with encoded "p=2" ends
     * in "?p=2" instead. If nothing is encoded, the old query is still dropped and no "?" is
     * added. Without attachment, the stored URL is returned as is.
     */
    public String getUrl(String encoding)
        throws UnsupportedEncodingException {

        String url = _config.getUrl();
        if (_config.isAttachParameter()) {
            int pos = url.indexOf("?");
            if (pos != -1) {
                url = url.substring(0, pos);
            }
            String queryString = _config.encodeParameters(encoding);
            if (! queryString.equals("")) {
                url = url + "?" + queryString;
            }
        }

        return url;
    }


    /**
     * Returns -1 for an empty or non-integer field. Any other integer, negative included, passes
     * through, so "12" gives 12.
     */
    public int getFitTo() {
        int n = -1;
        try {
            String str = _textFit.getText().trim();
            if (! str.equals("")) {
                n = Integer.parseInt(str);
            }
        }
        catch (NumberFormatException e) {
        }
        return n;
    }


    /**
     * Does nothing unless parameters are attached and a row is selected. The value is built from
     * the row's type column and written into that row's value column.
     */
    public void setPickResult(PickResult pick) {
        if (! _checkboxParams.isSelected()) {
            return;
        }

        int row = _tableParams.getSelectedRow();
        if (row == -1) {
            return;
        }

        String value = null;
        String type = (String) _tableModel.getValueAt(row, 2);

        if (type.equals("atom ID")) {
            value = "" + pick.getAtomId();
        }
        else {
            // A delimiter of only spaces trims to "" and falls back to one space. With delimiter
            // ",", chain "A", residue 12 and atom 345, an "atom" row gets "A,12,345".
            String delimiter = _textDelimiter.getText().trim();
            if (delimiter.equals("")) {
                delimiter = " ";
            }

            if (type.equals("atom")) {
                String chain = pick.getChainId().trim();
                String resid = "" + pick.getResidueId();
                String atomid = "" + pick.getAtomId();
                value = chain
                    + delimiter + resid
                    + delimiter + atomid;
            }
            else if (type.equals("residue")) {
                String chain = pick.getChainId().trim();
                String resid = "" + pick.getResidueId();
                value = chain + delimiter + resid;
            }
            else if (type.equals("orig_coords")) {
                String[] coord = pick.toStringOrigCoordinates(3);
                value = ""
                    + coord[0] + delimiter
                    + coord[1] + delimiter
                    + coord[2];
            }
            else if (type.equals("curr_coords")) {
                String[] coord = pick.toStringCoordinates(3);
                value = ""
                    + coord[0] + delimiter
                    + coord[1] + delimiter
                    + coord[2];
            }
            else {
                // A "text" row or any unlisted type stays unchanged.
                return;
            }
        }

        // update the table (and the text in editing)
        _tableModel.setValueAt(value, row, 1);
        // If the value cell is open in the editor, the editor's own text would overwrite the model
        // when the edit is committed, so the editor text is set as well.
        if (_tableParams.isEditing()) {
            int editingRow = _tableParams.getEditingRow();
            int editingColumn = _tableParams.getEditingColumn();
            if (editingRow == row && editingColumn == 1) {
                _textCell.setText(value);
            }
        }
    }


    // implementation of ActionListener

    public void actionPerformed(ActionEvent e) {
        // Dispatches on source identity. OK and Submit both store and load, but only OK hides the
        // dialog. Cancel hides without writing, so the next showing reloads the stored config.
        if (e.getSource() == _buttonOK) {
            execute();
            setVisible(false);
        }
        else if (e.getSource() == _buttonSubmit) {
            execute();
        }
        else if (e.getSource() == _buttonCancel) {
            setVisible(false);
        }
        else if (e.getSource() == _buttonAdd) {
            addParam();
        }
        else if (e.getSource() == _buttonRemove) {
            removeParam();
        }
        else if (e.getSource() == _buttonClear) {
            clearParam();
        }
        else if (e.getSource() == _buttonLoad) {
            File file = chooseFile(false);
            if (file != null) {
                loadConfigFile(file);
            }
        }
        else if (e.getSource() == _buttonSave) {
            File file = chooseFile(true);
            if (file != null) {
                saveConfigFile(file);
            }
        }
    }


    // implementation of ItemListener

    public void itemStateChanged(ItemEvent e) {
        // Registered only on the parameters checkbox. It switches the parameter widgets but leaves
        // _config alone until writeConfig.
        boolean selected = ((AbstractButton) e.getSource()).isSelected();
        setEnableParam(selected);
    }


    // private

    private void dialog_shown(ComponentEvent e) {
        // Runs on every showing, so edits left from a cancelled session are replaced by the stored
        // config.
        readConfig();
    }


    private void readConfig() {
        _textURL.setText(_config.getUrl());

        _checkboxParams.setSelected(_config.isAttachParameter());

        _textDelimiter.setText(_config.getDelimiter());

        // Called directly because setSelected fires itemStateChanged only when the state actually
        // changes. The widgets' enabled state would otherwise not follow an unchanged checkbox.
        setEnableParam(_config.isAttachParameter());

        // table
        // clear old data
        while (_tableModel.getRowCount() > 0) {
            _tableModel.removeRow(0);
        }

        // add current data to table
        int size = _config.numParameters();
        for (int i = 0; i < size; i++) {
            Vector row = new Vector();
            row.addElement(_config.getName(i));
            row.addElement(_config.getValue(i));
            row.addElement(_config.getType(i));
            _tableModel.addRow(row);
        }
        // The table was rebuilt, so an open cell editor may point past the last row or show stale
        // text.
        moveEdit();
    }


    private void writeConfig() {
        // The URL is trimmed here. The delimiter is stored untrimmed and trimmed only when used in
        // setPickResult.
        _config.setUrl(_textURL.getText().trim());

        _config.setAttachParameter(_checkboxParams.isSelected());

        _config.setDelimiter(_textDelimiter.getText());

        // table
        fixEdit();

        // clear the old configuration
        _config.clearParameters();

        // set the current configuration read from the table
        for (int i = 0; i < _tableModel.getRowCount(); i++) {
            String name = (String) _tableModel.getValueAt(i, 0);
            String value = (String) _tableModel.getValueAt(i, 1);
            String type = (String) _tableModel.getValueAt(i, 2);
            // Rows with an empty name are dropped, which covers fresh rows from addParam.
            // Duplicate names are all kept.
            if (! name.equals("")) {
                _config.addParameter(name, value, type);
            }
        }
    }


    /**
     * If reading fails, _config keeps its previous value. readConfig still runs and resets the
     * widgets to that value, discarding unsaved edits.
     */
    private void loadConfigFile(File file) {
        UrlConfigHandler handler = new UrlConfigHandler();

        try {
            _config = handler.read(file);
        }
        catch (RecoverableException e) {
            handleRecoverableException(e);
        }

        readConfig();
    }


    private void saveConfigFile(File file) {
        // Stores the widgets first, so the file matches what is on screen rather than the last
        // submitted state.
        writeConfig();

        UrlConfigHandler handler = new UrlConfigHandler();

        try {
            handler.write(_config, file);
        }
        catch (RecoverableException e) {
            handleRecoverableException(e);
        }
    }


    /**
     * Reports load or save failures as a warning and keeps the dialog open.
     */
    private void handleRecoverableException(RecoverableException e) {
        JOptionPane.showMessageDialog(this,
                                      e.getMessage(),
                                      "Warning",
                                      JOptionPane.WARNING_MESSAGE);
    }


    private void execute() {
        writeConfig();
        if (_guiWrapper != null) {
            // Passes the dialog itself so the wrapper can query getUrl, getFitTo and getFileType.
            _guiWrapper.loadRemoteFile(this);
        }
    }


    /**
     * The URL field, the fit field and the checkbox stay enabled, so the checkbox can always turn
     * parameters back on.
     */
    private void setEnableParam(boolean flag) {
        _tableParams.setEnabled(flag);
        _buttonAdd.setEnabled(flag);
        _buttonRemove.setEnabled(flag);
        _buttonClear.setEnabled(flag);
        _textDelimiter.setEnabled(flag);
        _textCell.setEnabled(flag);
    }


    /**
     * A new row with empty name and value and type "text" is ignored by writeConfig until it gets
     * a name. updateScrollBar scrolls it into view.
     */
    private void addParam() {
        Vector row = new Vector();
        row.addElement("");
        row.addElement("");
        row.addElement("text");

        _tableModel.addRow(row);

        updateScrollBar();
    }


    private void removeParam() {
        int row = _tableParams.getSelectedRow();
        if (row == -1) {
            return;
        }
        // The edit session is not stopped, so moveEdit re-aims the editor at a row that still
        // exists.
        _tableModel.removeRow(row);

        moveEdit();
    }


    private void clearParam() {
        while (_tableModel.getRowCount() > 0) {
            _tableModel.removeRow(0);
        }

        moveEdit();
    }


    private void updateScrollBar() {
        // The layout is validated first so the scroll bar's maximum counts the new row before
        // jumping to the end.
        _scrollPane.validate();
        JScrollBar bar = _scrollPane.getVerticalScrollBar();
        bar.setValue(bar.getMaximum());
        _scrollPane.invalidate();
    }


    // fix the edit in the table
    private void fixEdit() {
        // Copies the editor's current value into the model without ending the edit. The row check
        // skips the copy when the edited row no longer exists.
        if (_tableParams.isEditing()) {
            int row = _tableParams.getEditingRow();
            int column = _tableParams.getEditingColumn();

            if (_tableModel.getRowCount() > row) {
                _tableModel.setValueAt(_tableParams.getCellEditor().getCellEditorValue(), row, column);
            }
        }
    }


    // (forcedly) move the edit in the table
    // after adding or removing
    private void moveEdit() {
        // Keeps an open editor on a valid row after rows change. When the edited row is 4 and a
        // removal leaves 4 rows, the edit moves to row 3 in the same column and the editor shows
        // that cell. An emptied table resets the edit position to (0,0) and clears the text.
        if (_tableParams.isEditing()) {
            int row = _tableParams.getEditingRow();
            int column = _tableParams.getEditingColumn();

            if (_tableModel.getRowCount() > 0) {
                if (_tableModel.getRowCount() <= row) {
                    row = _tableModel.getRowCount() - 1;
                    _tableParams.setEditingRow(row);
                }
                String value = (String) _tableModel.getValueAt(row, column);
                _textCell.setText(value);
            }
            else {
                _tableParams.setEditingRow(0);
                _tableParams.setEditingColumn(0);
                _textCell.setText("");
            }
        }
    }


    private File chooseFile(boolean save) {
        // The chooser starts in the remembered folder with "site.xml" proposed in it, for both
        // opening and saving.
        JFileChooser chooser = new JFileChooser(_currDir);
        chooser.setMultiSelectionEnabled(false);

        File file = new File(_currDir, "site.xml");
        chooser.setSelectedFile(file);

        int ret;
        if (save) {
            ret = chooser.showSaveDialog(this);
        }
        else {
            ret = chooser.showOpenDialog(this);
        }

        // Cancel or error returns null, which the callers treat as doing nothing.
        if (ret == JFileChooser.APPROVE_OPTION) {
            file = chooser.getSelectedFile();
            _currDir = file.getParentFile();
            return file;
        }

        return null;
    }


    private void createComponent() {
        // Fixed pixel layout: the dialog is 530x348 and cannot be resized, so these sizes must fit
        // every component placed below.
        int w1 = 400;        // the width of text field
        int h1 = 118;        // the height of table
        int w = w1 + 130;    // dialog's width
        int h = h1 + 230;    // dialog's height

        // 
        // basic configuration
        //
        setSize(new Dimension(w, h));
        setResizable(false);

        Container contentPane = getContentPane();
        // With no layout manager, every component needs an explicit setSize and setLocation, or it
        // appears with zero size.
        contentPane.setLayout(null);

        Font font = new Font("SansSerif", Font.PLAIN, 12);


        //
        //  components
        //

        // coordinates, temporalily values
        int x = 20;
        int y = 20;

        // label for text field for URL
        JLabel label0 = new JLabel("Enter URL");
        label0.setFont(font);
        label0.setSize(label0.getPreferredSize());
        label0.setLocation(x, y);
        y += 30;

        // text field for URL
        _textURL = new JTextField();
        _textURL.setFont(font);
        _textURL.setSize(w1, 20);
        _textURL.setLocation(x, y);
        _textURL.addKeyListener(new KeyAdapter() {
            public void keyTyped(KeyEvent e) {
            handle_keyTyped(e);
        }
    });

        // text field for "fit to"

        JLabel label1 = new JLabel("fit to");  // label
        label1.setFont(font);
        Dimension d1 = label1.getPreferredSize();
        label1.setSize(d1);
        // The fit label starts at x + 420 = 440, just right of the 400-wide URL field, and its
        // text field follows 10 px after the label.
        label1.setLocation(x + 420, y);

        _textFit = new JTextField();  // text field
        _textFit.setFont(font);
        _textFit.setSize(25, 20);
        _textFit.setLocation(x + d1.width + 430, y);

        y += 40;

        // check box of parameters
        _checkboxParams = new JCheckBox("Attach Parameters");
        _checkboxParams.setFont(font);
        _checkboxParams.setSize(_checkboxParams.getPreferredSize());
        _checkboxParams.setLocation(x, y);
        _checkboxParams.addItemListener(this);
        y += 30;

        // table for parameters
        // (JTable and JScrollPane)
        createTable();
        _scrollPane.setSize(w1, h1);
        _scrollPane.setLocation(x, y);

        // buttons on the tables

        // remove button
        _buttonRemove = new JButton("Remove");
        _buttonRemove.setFont(font);
        Dimension d2 = _buttonRemove.getPreferredSize();
        _buttonRemove.setSize(d2);
        // All three table buttons take Remove's preferred size, so they share one width. They are
        // stacked at y, y+30 and y+60 at x + w1 + 10 = 430.
        _buttonRemove.setLocation(x + w1 + 10, y + 30);
        _buttonRemove.addActionListener(this);

        // add button
        _buttonAdd = new JButton(" Add ");
        _buttonAdd.setFont(font);
        _buttonAdd.setSize(d2);
        _buttonAdd.setLocation(x + w1 + 10, y);
        _buttonAdd.addActionListener(this);

        // clear button
        _buttonClear = new JButton("Clear");
        _buttonClear.setFont(font);
        _buttonClear.setSize(d2);
        _buttonClear.setLocation(x + w1 + 10, y + 60);
        _buttonClear.addActionListener(this);

        y += h1 + 10;

        // delimiter field
        JLabel label2 = new JLabel("delimiter :");
        label2.setFont(font);
        Dimension d3 = label2.getPreferredSize();
        label2.setSize(d3);
        label2.setLocation(x, y);

        _textDelimiter = new JTextField();
        _textDelimiter.setFont(font);
        _textDelimiter.setSize(25, 20);
        _textDelimiter.setLocation(x + d3.width + 10, y);

        y += 30;

        // buttons on the bottom

        // cancel button
        _buttonCancel = new JButton("Cancel");
        _buttonCancel.setFont(font);
        // Cancel's preferred size is used by every bottom button. They are placed right to left
        // from the dialog width: with w4 = 80, Submit is at 430, Cancel at 340, OK at 250, Save at
        // 140 and Load at 50.
        Dimension d4 = _buttonCancel.getPreferredSize();
        int w4 = d4.width;
        _buttonCancel.setSize(d4);
        _buttonCancel.setLocation(w - 2 * w4 - 30, y);
        _buttonCancel.addActionListener(this);

        // submit button
        _buttonSubmit = new JButton("Submit");
        _buttonSubmit.setFont(font);
        _buttonSubmit.setSize(d4);
        _buttonSubmit.setLocation(w - w4 - 20, y);
        _buttonSubmit.addActionListener(this);

        // OK button
        _buttonOK = new JButton("  OK  ");
        _buttonOK.setFont(font);
        _buttonOK.setSize(d4);
        _buttonOK.setLocation(w - 3 * w4 - 40, y);
        _buttonOK.addActionListener(this);

        // save button
        _buttonSave = new JButton(" Save ");
        _buttonSave.setFont(font);
        _buttonSave.setSize(d4);
        _buttonSave.setLocation(w - 4 * w4 - 70, y);
        _buttonSave.addActionListener(this);

        // load button
        _buttonLoad = new JButton(" Load ");
        _buttonLoad.setFont(font);
        _buttonLoad.setSize(d4);
        _buttonLoad.setLocation(w - 5 * w4 - 80, y);
        _buttonLoad.addActionListener(this);


        //
        // add components to the content pane
        //
        contentPane.add(label0);
        contentPane.add(_textURL);
        contentPane.add(label1);
        contentPane.add(_textFit);
        contentPane.add(_checkboxParams);
        contentPane.add(_scrollPane);
        contentPane.add(_buttonAdd);
        contentPane.add(_buttonRemove);
        contentPane.add(_buttonClear);
        contentPane.add(label2);
        contentPane.add(_textDelimiter);
        contentPane.add(_buttonLoad);
        contentPane.add(_buttonSave);
        contentPane.add(_buttonOK);
        contentPane.add(_buttonCancel);
        contentPane.add(_buttonSubmit);


        // componentShown fires each time the dialog becomes visible, which is what triggers
        // readConfig.
        addComponentListener(new ComponentAdapter() {
            public void componentShown(ComponentEvent e) {
                dialog_shown(e);
            }
        });
    }


    // set fonts, size, table model, etc
    private void createTable() {
        Font font = new Font("SansSerif", Font.PLAIN, 12);

        // create table model
        String[] names = {"name", "value", "type"};
        // The column order fixes the indices used throughout: 0 name, 1 value, 2 type.
        Vector columnNames = new Vector(Arrays.asList(names));
        Vector rowData = new Vector();
        _tableModel = new DefaultTableModel(rowData, columnNames);

        _tableParams = new JTable(_tableModel);
        _tableParams.setFont(font);
        _tableParams.getTableHeader().setFont(font);

        // text field
        _textCell = new JTextField();
        // One editor serves both the name and value columns. moveEdit and setPickResult rely on
        // _textCell being that editor.
        DefaultCellEditor cellEditor = new DefaultCellEditor(_textCell);
        _tableParams.getColumnModel().getColumn(0).setCellEditor(cellEditor);
        _tableParams.getColumnModel().getColumn(1).setCellEditor(cellEditor);

        // combo box
        DefaultCellEditor comboEditor =
            new DefaultCellEditor(new JComboBox(TYPES));
        _tableParams.getColumnModel().getColumn(2).setCellEditor(comboEditor);
        // Equal minimum and maximum widths pin the type column at 80 px, and name and value share
        // the rest.
        _tableParams.getColumnModel().getColumn(2).setMinWidth(80);
        _tableParams.getColumnModel().getColumn(2).setMaxWidth(80);

        _tableParams.setRowHeight(20);
        _scrollPane = new JScrollPane();
        // The vertical bar is always shown, so the table width stays the same when rows start to
        // overflow the viewport.
        _scrollPane.setVerticalScrollBarPolicy
            (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        _scrollPane.setHorizontalScrollBarPolicy
            (JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        _scrollPane.setViewportView(_tableParams);
        // The empty viewport area below the rows takes the dialog's background.
        Color color = getContentPane().getBackground();
        _scrollPane.getViewport().setBackground(color);
    }


    private void handle_keyTyped(KeyEvent e) {
        char key = e.getKeyChar();
        // Enter in the URL field acts like OK. The event is consumed so the field does not handle
        // the key itself.
        if (key == KeyEvent.VK_ENTER) {
            e.consume();
            execute();
            setVisible(false);
        }
    }

}
