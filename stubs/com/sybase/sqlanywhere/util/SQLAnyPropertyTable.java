/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a table whose value column can be edited. */
package com.sybase.sqlanywhere.util;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * A {@link SQLAnyTable} whose value column (1) is editable where it holds
 * {@link SQLAnyPropertyData}. A committed edit stores the new value in the cell's
 * data and tells every {@link SQLAnyPropertyTableChangeListener}; an edit is also
 * committed when the table loses the focus (e.g. to the dialog's OK button).
 */
public class SQLAnyPropertyTable extends SQLAnyTable {
    /**
     * Creates an empty table with the given columns (name, value).
     */
    public SQLAnyPropertyTable(SQLAnyTableColumnInfo[] columns) {
        super(columns);
        setDefaultEditor(Object.class, new DefaultCellEditor(new JTextField()));
        putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
    }

    /**
     * Adds a listener told of each committed edit.
     */
    public void addPropertyTableChangeListener(SQLAnyPropertyTableChangeListener listener) {
        listenerList.add(SQLAnyPropertyTableChangeListener.class, listener);
    }

    /**
     * Removes a listener added by {@link #addPropertyTableChangeListener}.
     */
    public void removePropertyTableChangeListener(SQLAnyPropertyTableChangeListener listener) {
        listenerList.remove(SQLAnyPropertyTableChangeListener.class, listener);
    }

    /**
     * Value cells holding {@link SQLAnyPropertyData} are editable.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return convertColumnIndexToModel(col) == 1 && getValueAt(row, col) instanceof SQLAnyPropertyData;
    }

    /**
     * Stores an edited value (a String) in the cell's {@link SQLAnyPropertyData}
     * and tells the listeners.
     */
    @Override
    public void setValueAt(Object value, int row, int col) {
        ((SQLAnyPropertyData)getValueAt(row, col)).setValue((String)value);
        _model.fireTableCellUpdated(convertRowIndexToModel(row), convertColumnIndexToModel(col));
        SQLAnyPropertyTableChangeEvent event = new SQLAnyPropertyTableChangeEvent(this, row, value);
        for (SQLAnyPropertyTableChangeListener listener
                : listenerList.getListeners(SQLAnyPropertyTableChangeListener.class)) {
            listener.valueChanged(event);
        }
    }
}
