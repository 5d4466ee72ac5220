/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   the listener told when a value is edited in a SQLAnyPropertyTable. */
package com.sybase.sqlanywhere.util;

import java.util.EventListener;

/**
 * Told when the user commits a new value in a {@link SQLAnyPropertyTable}.
 */
public interface SQLAnyPropertyTableChangeListener extends EventListener {
    /**
     * Called after a cell's value has been changed.
     */
    void valueChanged(SQLAnyPropertyTableChangeEvent event);
}
