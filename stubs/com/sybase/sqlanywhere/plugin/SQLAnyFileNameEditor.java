/*
 * Stand-in for SQL Anywhere's plug-in framework (com.sybase.sqlanywhere.plugin, which can't be had):
 * a file name field with a Browse button that opens a file chooser.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybButton;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.DocumentListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * A text field for a file name and a Browse button (only for files of this computer).
 */
public class SQLAnyFileNameEditor extends JPanel {
    /** The file is on this computer. */
    public static final byte MACHINE_LOCAL = 1;
    /** The file is on the database server's computer. */
    public static final byte MACHINE_SERVER = 2;
    /** The file is on the Windows CE device. */
    public static final byte MACHINE_CE = 3;

    protected String _browseTitle;
    protected int _options;
    protected long _fileTypes;
    protected String _defaultExtension;
    protected SQLAnyTextField _textField;
    protected SybButton _browseButton;
    protected SCDialogSupport _dialogSupport;
    protected byte _machine = MACHINE_LOCAL;

    /**
     * Creates the editor; the chooser has the given title and a filter for the default
     * extension (no dot). The options and file types are kept as given.
     */
    public SQLAnyFileNameEditor(String browseTitle, int options, long fileTypes, String defaultExtension) {
        super(new BorderLayout(4, 0));
        setBorder(new EmptyBorder(4, 4, 4, 4));
        _browseTitle = browseTitle;
        _options = options;
        _fileTypes = fileTypes;
        _defaultExtension = defaultExtension;
        _textField = new SQLAnyTextField();
        _browseButton = new SybButton("Browse...");
        _browseButton.addActionListener(e -> _browse());
        add(_textField, BorderLayout.CENTER);
        add(_browseButton, BorderLayout.EAST);
    }

    /**
     * Returns the text field.
     */
    public SQLAnyTextField getTextField() {
        return _textField;
    }

    /**
     * Returns the trimmed file name; a non-empty name whose file part has no extension
     * gets the default extension.
     */
    public String getFileName() {
        String name = _textField.getText().trim();
        if (name.length() > 0) {
            String file = name.substring(Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\')) + 1);
            if (file.indexOf('.') < 0) {
                name = name + "." + _defaultExtension;
            }
        }
        return name;
    }

    /**
     * Sets the file name shown.
     */
    public void setFileName(String fileName) {
        _textField.setText(fileName);
    }

    /**
     * Sets the dialog support whose dialog parents the file chooser.
     */
    public void setDialogSupport(SCDialogSupport dialogSupport) {
        _dialogSupport = dialogSupport;
    }

    /**
     * Sets where the file is: 1 this computer, 2 the server's computer, 3 the Windows CE device.
     * Browse is offered for this computer only.
     */
    public void setMachine(byte machine) {
        _machine = machine;
        _browseButton.setEnabled(isEnabled() && machine == MACHINE_LOCAL);
    }

    /**
     * Sets whether the file is on this computer (true) or on the server's computer (false).
     */
    public void setConnectionLocal(boolean local) {
        setMachine(local ? MACHINE_LOCAL : MACHINE_SERVER);
    }

    /**
     * Enables or disables the field and the Browse button.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        _textField.setEnabled(enabled);
        _browseButton.setEnabled(enabled && _machine == MACHINE_LOCAL);
    }

    /**
     * Adds a listener to the field's document.
     */
    public void addDocumentListener(DocumentListener listener) {
        _textField.getDocument().addDocumentListener(listener);
    }

    /**
     * Removes a listener from the field's document.
     */
    public void removeDocumentListener(DocumentListener listener) {
        _textField.getDocument().removeDocumentListener(listener);
    }

    /** Opens a save-file chooser; the chosen file fills the field. */
    protected void _browse() {
        JFileChooser chooser = new JFileChooser();
        chooser.setDialogTitle(_browseTitle);
        chooser.setFileFilter(new FileNameExtensionFilter(
                _defaultExtension.toUpperCase() + " files (*." + _defaultExtension + ")", _defaultExtension));
        String name = getFileName();
        if (name.length() > 0) {
            chooser.setSelectedFile(new File(name).getAbsoluteFile());
        }
        Component parent = (_dialogSupport != null) ? _dialogSupport.getJDialog() : this;
        if (chooser.showSaveDialog(parent) == JFileChooser.APPROVE_OPTION) {
            _textField.setText(chooser.getSelectedFile().getPath());
        }
    }
}
