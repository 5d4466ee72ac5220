/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a JTextField whose preferred width can be set. */
package com.sybase.sqlanywhere.util;

import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field whose preferred width can be set.
 */
public class SQLAnyTextField extends JTextField {
    /**
     * Creates an empty text field.
     */
    public SQLAnyTextField() {
        super();
    }

    /**
     * Sets the preferred width in pixels (the height stays the field's own).
     */
    public void setPreferredWidth(int width) {
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }
}
