/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a plain JLabel. */
package com.sybase.sqlanywhere.util;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * A one-line label.
 */
public class SQLAnyLabel extends JLabel {
    /**
     * Creates an empty label.
     */
    public SQLAnyLabel() {
        super();
    }

    /**
     * Creates a label showing the given text.
     */
    public SQLAnyLabel(String text) {
        super(text);
    }

    /**
     * Creates a label showing the given icon.
     */
    public SQLAnyLabel(Icon icon) {
        super(icon);
    }
}
