/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a JComboBox whose items carry user data. */
package com.sybase.sqlanywhere.util;

import java.util.Objects;

import javax.swing.JComboBox;

/**
 * A combo box whose items are usually {@link SQLAnyTextUserData}.
 */
public class SQLAnyComboBox<E> extends JComboBox<E> {
    /**
     * Creates an empty combo box.
     */
    public SQLAnyComboBox() {
        super();
    }

    /**
     * Removes every item.
     */
    public void clear() {
        removeAllItems();
    }

    /**
     * Returns the user data of the selected item, or null when there is none
     * or it carries no user data.
     */
    public Object getSelectedUserData() {
        Object item = getSelectedItem();
        return (item instanceof SQLAnyTextUserData) ? ((SQLAnyTextUserData)item).getUserData() : null;
    }

    /**
     * Selects the first item whose user data equals userData (null included);
     * the selection is left alone when there is none.
     */
    public void setSelectedUserData(Object userData) {
        for (int i = 0; i < getItemCount(); i++) {
            Object item = getItemAt(i);
            if (item instanceof SQLAnyTextUserData
                    && Objects.equals(((SQLAnyTextUserData)item).getUserData(), userData)) {
                setSelectedIndex(i);
                return;
            }
        }
    }
}
