/* Stand-in for SQL Anywhere's plug-in utility library (com.sybase.sqlanywhere.util, which can't be had):
   a read-only JTable in its own scroll pane, with icon-and-text items, sorting and finding by text. */
package com.sybase.sqlanywhere.util;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableRowSorter;

/**
 * A table of read-only cells. Cells show their value's text; {@link SQLAnyIconTextData}
 * values also show their icon. Row arguments are view indices.
 */
public class SQLAnyTable extends JTable {
    protected SQLAnyTableColumnInfo[] _columns;
    protected DefaultTableModel _model;
    protected TableRowSorter<DefaultTableModel> _sorter;
    protected JScrollPane _scrollPane;

    /**
     * Creates an empty table with the given columns.
     */
    public SQLAnyTable(SQLAnyTableColumnInfo[] columns) {
        _columns = columns;
        String[] names = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            names[i] = columns[i].getName();
        }
        _model = new DefaultTableModel(names, 0);
        setModel(_model);
        _sorter = new TableRowSorter<>(_model);
        setRowSorter(_sorter);
        setDefaultRenderer(Object.class, new IconTextRenderer());
        setFillsViewportHeight(true);
        _scrollPane = new JScrollPane(this);
    }

    /**
     * Returns the scroll pane holding this table (add it, not the table, to a panel).
     */
    public JScrollPane getScrollPane() {
        return _scrollPane;
    }

    /**
     * Adds a row holding the given cell values.
     */
    public void addRow(Object[] row) {
        _model.addRow(row);
    }

    /**
     * Removes every row.
     */
    public void clear() {
        _model.setRowCount(0);
    }

    /**
     * Releases the table's rows and scroll pane.
     */
    public void destroy() {
        clear();
        _scrollPane = null;
    }

    /**
     * Returns the first view row whose first cells have the given texts, or -1.
     */
    public int findRow(String[] texts) {
        for (int row = 0; row < getRowCount(); row++) {
            int col = 0;
            while (col < texts.length && texts[col].equals(getTextAt(row, col))) {
                col++;
            }
            if (col == texts.length) {
                return row;
            }
        }
        return -1;
    }

    /**
     * Selects the given view row and scrolls it into view.
     */
    public void selectRow(int row) {
        setRowSelectionInterval(row, row);
        scrollRectToVisible(getCellRect(row, 0, true));
    }

    /**
     * Sorts the rows in ascending order of the given column's texts.
     */
    public void setSortColumn(int col) {
        _sorter.setSortKeys(List.of(new RowSorter.SortKey(col, SortOrder.ASCENDING)));
    }

    /**
     * Returns the text shown in a cell ("" for an empty cell).
     */
    public String getTextAt(int row, int col) {
        Object value = getValueAt(row, col);
        return (value == null) ? "" : value.toString();
    }

    /**
     * Returns the user data of a cell's {@link SQLAnyTextUserData}, else null.
     */
    public Object getUserDataAt(int row, int col) {
        Object value = getValueAt(row, col);
        return (value instanceof SQLAnyTextUserData) ? ((SQLAnyTextUserData)value).getUserData() : null;
    }

    /**
     * Makes a column's preferred width that of its widest cell or heading.
     */
    public void setColumnWidthToFit(int col) {
        TableColumn column = getColumnModel().getColumn(col);
        Component header = getTableHeader().getDefaultRenderer()
                .getTableCellRendererComponent(this, column.getHeaderValue(), false, false, -1, col);
        int width = header.getPreferredSize().width;
        for (int row = 0; row < getRowCount(); row++) {
            Component cell = prepareRenderer(getCellRenderer(row, col), row, col);
            width = Math.max(width, cell.getPreferredSize().width);
        }
        column.setPreferredWidth(width + getIntercellSpacing().width + 4);
    }

    /**
     * Adds a listener told when the row selection changes.
     */
    public void addListSelectionListener(ListSelectionListener listener) {
        getSelectionModel().addListSelectionListener(listener);
    }

    /**
     * Removes a listener added by {@link #addListSelectionListener}.
     */
    public void removeListSelectionListener(ListSelectionListener listener) {
        getSelectionModel().removeListSelectionListener(listener);
    }

    /**
     * Cells are read-only.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }

    /**
     * A header showing each column's tool tip.
     */
    @Override
    protected JTableHeader createDefaultTableHeader() {
        return new JTableHeader(columnModel) {
            @Override
            public String getToolTipText(MouseEvent e) {
                int col = columnAtPoint(e.getPoint());
                return (col < 0) ? null : _columns[convertColumnIndexToModel(col)].getToolTip();
            }
        };
    }

    /**
     * Shows a cell's text, and the icon of {@link SQLAnyIconTextData} values.
     */
    protected static class IconTextRenderer extends DefaultTableCellRenderer {
        @Override
        public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int col) {
            super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
            setIcon((value instanceof SQLAnyIconTextData) ? ((SQLAnyIconTextData)value).getIcon() : null);
            return this;
        }
    }
}
