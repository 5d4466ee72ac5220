/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   the editable value of a SQLAnyPropertyTable cell. */
package com.sybase.sqlanywhere.util;

/**
 * An editable value shown in the value column of a {@link SQLAnyPropertyTable}.
 */
public class SQLAnyPropertyData {
    protected String _value;

    /**
     * Creates the data holding the given value.
     */
    public SQLAnyPropertyData(String value) {
        _value = value;
    }

    /**
     * Returns the value.
     */
    public String getValue() {
        return _value;
    }

    /**
     * Sets the value.
     */
    public void setValue(String value) {
        _value = value;
    }

    /**
     * Returns the value (what the table shows).
     */
    @Override
    public String toString() {
        return _value;
    }
}
