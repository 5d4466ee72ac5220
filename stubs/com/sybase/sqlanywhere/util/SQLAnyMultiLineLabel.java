/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a label whose text wraps at word boundaries. */
package com.sybase.sqlanywhere.util;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.text.View;

/**
 * Read-only text that wraps at word boundaries to the width it is given and looks
 * like a label (greyed out when disabled).
 */
public class SQLAnyMultiLineLabel extends JTextArea {
    /** The width asked for before the label has been laid out. */
    protected static final int PREFERRED_WIDTH = 300;

    /**
     * Creates a label showing the given text.
     */
    public SQLAnyMultiLineLabel(String text) {
        super(text);
        setEditable(false);
        setFocusable(false);
        setOpaque(false);
        setLineWrap(true);
        setWrapStyleWord(true);
        setBorder(null);
        setFont(UIManager.getFont("Label.font"));
        setForeground(UIManager.getColor("Label.foreground"));
        setDisabledTextColor(UIManager.getColor("Label.disabledForeground"));
    }

    /**
     * A modest width, and the height of the text wrapped at the current width.
     */
    @Override
    public Dimension getPreferredSize() {
        Insets insets = getInsets();
        int width = (getWidth() > 0) ? getWidth() : PREFERRED_WIDTH;
        View view = getUI().getRootView(this);
        view.setSize(width - insets.left - insets.right, Integer.MAX_VALUE);
        int height = (int)Math.ceil(view.getPreferredSpan(View.Y_AXIS)) + insets.top + insets.bottom;
        return new Dimension(PREFERRED_WIDTH, height);
    }

    @Override
    public Dimension getMinimumSize() {
        return getPreferredSize();
    }
}
