/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a text editor in its own scroll pane. Syntax highlighting is not done: the parser is only kept. */
package com.sybase.sqlanywhere.util;

import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * A text editor in a monospaced font, in its own scroll pane.
 */
public class SQLAnyEditor extends JTextArea {
    protected Object _editorType;
    protected JScrollPane _scrollPane;

    /**
     * Creates an empty editor.
     */
    public SQLAnyEditor() {
        setFont(new Font(Font.MONOSPACED, Font.PLAIN, getFont().getSize()));
        _scrollPane = new JScrollPane(this);
    }

    /**
     * Sets the kind of text edited (a parser such as WsqlParser.getInstance()).
     */
    public void setEditorType(Object parser) {
        _editorType = parser;
    }

    /**
     * Returns the scroll pane holding this editor (add it, not the editor, to a panel).
     */
    public JScrollPane getScrollPane() {
        return _scrollPane;
    }

    /**
     * Releases the editor's parser and scroll pane.
     */
    public void destroy() {
        _editorType = null;
        _scrollPane = null;
    }
}
