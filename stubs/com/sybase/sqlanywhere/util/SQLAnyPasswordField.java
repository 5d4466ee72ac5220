/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a JPasswordField whose preferred width can be set. */
package com.sybase.sqlanywhere.util;

import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field whose preferred width can be set.
 */
public class SQLAnyPasswordField extends JPasswordField {
    /**
     * Creates an empty password field.
     */
    public SQLAnyPasswordField() {
        super();
    }

    /**
     * Returns the password typed, as a string.
     */
    public String getPasswordString() {
        return new String(getPassword());
    }

    /**
     * Sets the preferred width in pixels (the height stays the field's own).
     */
    public void setPreferredWidth(int width) {
        setPreferredSize(new Dimension(width, getPreferredSize().height));
    }
}
