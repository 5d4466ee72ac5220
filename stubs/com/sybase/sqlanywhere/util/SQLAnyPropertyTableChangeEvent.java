/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   the event of an edited value in a SQLAnyPropertyTable. */
package com.sybase.sqlanywhere.util;

import java.util.EventObject;

/**
 * Says which row of a {@link SQLAnyPropertyTable} got which new value.
 */
public class SQLAnyPropertyTableChangeEvent extends EventObject {
    protected int _row;
    protected Object _value;

    /**
     * Creates the event for the given view row and new value.
     */
    public SQLAnyPropertyTableChangeEvent(SQLAnyPropertyTable source, int row, Object value) {
        super(source);
        _row = row;
        _value = value;
    }

    /**
     * Returns the row (view index) whose value changed.
     */
    public int getRow() {
        return _row;
    }

    /**
     * Returns the new value (a String).
     */
    public Object getValue() {
        return _value;
    }
}
