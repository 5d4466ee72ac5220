/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   the description of a SQLAnyTable column. */
package com.sybase.sqlanywhere.util;

/**
 * The heading and tool tip of a {@link SQLAnyTable} column.
 */
public class SQLAnyTableColumnInfo {
    protected String _name;
    protected String _toolTip;

    /**
     * Creates the description of a column with the given heading and tool tip.
     */
    public SQLAnyTableColumnInfo(String name, String toolTip) {
        _name = name;
        _toolTip = toolTip;
    }

    /**
     * Returns the column heading.
     */
    public String getName() {
        return _name;
    }

    /**
     * Returns the heading's tool tip.
     */
    public String getToolTip() {
        return _toolTip;
    }
}
