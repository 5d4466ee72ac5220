/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a table item shown with an icon and a text, with an object behind it. */
package com.sybase.sqlanywhere.util;

import javax.swing.Icon;

/**
 * An item shown with an icon and a text, carrying user data.
 */
public class SQLAnyIconTextUserData extends SQLAnyIconTextData {
    /**
     * Creates an item showing icon and text and carrying userData.
     */
    public SQLAnyIconTextUserData(Icon icon, String text, Object userData) {
        super(icon, text, userData);
    }
}
