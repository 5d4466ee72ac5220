/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a JSpinner for whole numbers. */
package com.sybase.sqlanywhere.util;

import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A spinner holding an int within a range.
 */
public class SQLAnyIntegerSpinner extends JSpinner {
    /**
     * Creates a spinner from min to max, starting at min, stepping by 1.
     */
    public SQLAnyIntegerSpinner(int min, int max) {
        this(min, min, max, 1);
    }

    /**
     * Creates a spinner from min to max, starting at value, stepping by step.
     */
    public SQLAnyIntegerSpinner(int value, int min, int max, int step) {
        super(new SpinnerNumberModel(value, min, max, step));
    }

    /**
     * Returns the current value.
     */
    public int getIntValue() {
        return ((Number)getValue()).intValue();
    }
}
