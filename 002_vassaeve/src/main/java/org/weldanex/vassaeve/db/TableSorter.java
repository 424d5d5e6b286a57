/*
 * Wraps a TableModel and forwards every read and write unchanged. It re-fires each event from the
 * model with itself as the source, so a table bound to it refreshes when the model changes. A
 * header click maps the clicked view column to a model column and calls sortByColumn, which tracks
 * the column and the direction. Only a JDBCAdapter is actually reordered, and its data-changed
 * event reaches the table through tableChanged.
 */
package org.weldanex.vassaeve.db;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Passes a model through to the table and sorts it on a header click, a second click on the same
 * column reversing the order. A JDBCAdapter is sorted in place, so the row numbers the table shows
 * are the adapter's own.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

    private static final long serialVersionUID = 1L;
    private TableModel model;
    /**
     * -1 means no column has been sorted; setModel resets it, so the first click on the new model
     * sorts ascending.
     */
    private int sortColumn = -1;
    private boolean ascending = true;

    public TableSorter() {
    }

    public void setModel(TableModel model) {
        if (this.model != null) {
            // Detaches from the previous model so that its events stop reaching this sorter.
            this.model.removeTableModelListener(this);
        }
        this.model = model;
        sortColumn = -1;
        model.addTableModelListener(this);
        fireTableStructureChanged();
    }

    public TableModel getModel() {
        return model;
    }

    public void tableChanged(TableModelEvent e) {
        // Copies rows, column and type into a new event whose source is this sorter, the model
        // that the table listens to.
        fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
    }

    public int getRowCount() {
        return model == null ? 0 : model.getRowCount();
    }

    public int getColumnCount() {
        return model == null ? 0 : model.getColumnCount();
    }

    public String getColumnName(int column) {
        return model.getColumnName(column);
    }

    public Class getColumnClass(int column) {
        return model.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        return model.isCellEditable(row, column);
    }

    public Object getValueAt(int row, int column) {
        return model.getValueAt(row, column);
    }

    public void setValueAt(Object value, int row, int column) {
        model.setValueAt(value, row, column);
    }

    public void sortByColumn(int column) {
        // Clicking columns 2, 2 and 3 gives ascending, descending, ascending.
        ascending = column == sortColumn ? !ascending : true;
        sortColumn = column;
        // For other models the direction state still changes, but the rows keep their order.
        if (model instanceof JDBCAdapter) {
            ((JDBCAdapter) model).sortByColumn(column, ascending);
        }
    }

    public void addMouseListenerToHeaderInTable(final JTable table) {
        table.getTableHeader().addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                int viewColumn = table.getColumnModel().getColumnIndexAtX(e.getX());
                // Converts the view index so that sorting follows the model column even after the
                // user moves columns.
                int column = table.convertColumnIndexToModel(viewColumn);
                if (e.getClickCount() == 1 && column != -1) {
                    sortByColumn(column);
                }
            }
        });
    }
}
