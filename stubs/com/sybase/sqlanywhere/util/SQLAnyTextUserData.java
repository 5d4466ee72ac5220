/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a list or table item: a text with an object behind it. */
package com.sybase.sqlanywhere.util;

/**
 * An item shown as its text, carrying user data.
 */
public class SQLAnyTextUserData {
    protected String _text;
    protected Object _userData;

    /**
     * Creates an item showing text and carrying userData (may be null).
     */
    public SQLAnyTextUserData(String text, Object userData) {
        _text = text;
        _userData = userData;
    }

    /**
     * Returns the text shown.
     */
    public String getText() {
        return _text;
    }

    /**
     * Returns the user data.
     */
    public Object getUserData() {
        return _userData;
    }

    /**
     * Returns the text shown.
     */
    @Override
    public String toString() {
        return _text;
    }
}
