/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a table item shown with an icon and a text. */
package com.sybase.sqlanywhere.util;

import javax.swing.Icon;

/**
 * An item shown with an icon and a text (the text is used for sorting and finding).
 */
public class SQLAnyIconTextData extends SQLAnyTextUserData {
    protected Icon _icon;

    /**
     * Creates an item showing icon and text.
     */
    public SQLAnyIconTextData(Icon icon, String text) {
        this(icon, text, null);
    }

    protected SQLAnyIconTextData(Icon icon, String text, Object userData) {
        super(text, userData);
        _icon = icon;
    }

    /**
     * Returns the icon shown.
     */
    public Icon getIcon() {
        return _icon;
    }
}
