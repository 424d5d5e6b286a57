package org.weldanex.vassaeve.db;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import org.weldanex.vassaeve.func.ext;

/**
 * Table model over the rows of one query. All rows are read into memory, so the model stays
 * usable after close. Only the visible columns are shown; the real columns cover every column of
 * the result, hidden ones included.
 */
public class JDBCAdapter extends AbstractTableModel {

    private static final long serialVersionUID = 1L;
    private final String dbName;
    /**
     * Opened on first use; close() closes it but keeps the reference, and getConnection replaces
     * it once isClosed() reports true.
     */
    private Connection connection;
    private String[] realNames = new String[0];
    private Class[] realClasses = new Class[0];
    /**
     * Each row holds one value per real column in query order; addRow(Vector) does not check the
     * length.
     */
    private final List<Vector> rows = new ArrayList<Vector>();
    /** Real column index of each visible column. */
    private final List<Integer> visible = new ArrayList<Integer>();
    /**
     * Last names given to setVisible_columns_by_name, null meaning all; kept so that executeQuery
     * can reapply them to the new columns.
     */
    private String[] visibleColumnNames;
    /**
     * Keys are matched against real labels ignoring case in getColumnName, and the first match in
     * the table's iteration order wins.
     */
    private Hashtable<String, String> displayName = new Hashtable<String, String>();
    private boolean editable;

    public JDBCAdapter(String dbName) {
        this.dbName = dbName;
    }

    public Connection getConnection() throws SQLException {
        if (connection == null || connection.isClosed()) {
            connection = ext.getConnection(dbName);
        }
        return connection;
    }

    public void executeQuery(String query) throws SQLException {
        Statement statement = getConnection().createStatement();
        ResultSet rs = statement.executeQuery(query);
        ResultSetMetaData md = rs.getMetaData();
        int count = md.getColumnCount();
        realNames = new String[count];
        realClasses = new Class[count];
        for (int i = 0; i < count; i++) {
            // JDBC column indices start at 1 while the arrays start at 0.
            realNames[i] = md.getColumnLabel(i + 1);
            try {
                // If the driver's class name cannot be loaded, the column falls back to Object, so
                // the table still gets a class for every column.
                realClasses[i] = Class.forName(md.getColumnClassName(i + 1));
            } catch (ClassNotFoundException e) {
                realClasses[i] = Object.class;
            }
        }
        // The old rows are replaced, not appended to.
        rows.clear();
        while (rs.next()) {
            Vector row = new Vector(count);
            for (int i = 1; i <= count; i++) {
                row.add(rs.getObject(i));
            }
            rows.add(row);
        }
        // Only the result set and statement are closed; the connection stays open for the next
        // query.
        rs.close();
        statement.close();
        // Names absent from the new query are dropped, and the structure change makes the table
        // rebuild its columns.
        setVisible_columns_by_name(visibleColumnNames);
    }

    public void close() throws SQLException {
        if (connection != null) {
            connection.close();
        }
    }

    /**
     * Shows the named columns in the order of the query's columns; null shows all. Names the query
     * lacks are skipped.
     */
    public void setVisible_columns_by_name(String[] names) {
        visibleColumnNames = names;
        visible.clear();
        if (names == null) {
            for (int i = 0; i < realNames.length; i++) {
                visible.add(i);
            }
        } else {
            for (String name : names) {
                int i = getColumnNumByName(name);
                if (i >= 0) {
                    visible.add(i);
                }
            }
            // Ordering follows the query, not the argument: for names {"b","a"} and query columns
            // a,b,c, visible becomes [0,1]. A name given twice in different case, such as
            // {"a","A"}, gives [0,0].
            Collections.sort(visible);
        }
        fireTableStructureChanged();
    }

    /**
     * index is a shown position, not a real one, and later shown columns shift left; the stored
     * names are unchanged, so the next executeQuery shows the column again.
     */
    public void turnOffColumn(int index) {
        visible.remove(index);
        fireTableStructureChanged();
    }

    public void setDisplayName(Hashtable displayName) {
        // A null map is replaced by an empty one so that getColumnName can always iterate it.
        this.displayName = displayName == null ? new Hashtable<String, String>() : displayName;
    }

    public Hashtable getDisplayName() {
        return displayName;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public boolean getEditable() {
        return editable;
    }

    /** Real column index of the column labelled name, ignoring case, or -1. */
    public int getColumnNumByName(String name) {
        for (int i = 0; i < realNames.length; i++) {
            // A null name never matches, because equalsIgnoreCase(null) is false, so the method
            // returns -1.
            if (realNames[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return visible.size();
    }

    public String getColumnName(int column) {
        String name = realNames[visible.get(column)];
        for (String key : displayName.keySet()) {
            if (key.equalsIgnoreCase(name)) {
                return displayName.get(key);
            }
        }
        return name;
    }

    public Class getColumnClass(int column) {
        return realClasses[visible.get(column)];
    }

    public boolean isCellEditable(int row, int column) {
        // The same answer holds for every cell.
        return editable;
    }

    public Object getValueAt(int row, int column) {
        return getRealValueAt(row, visible.get(column));
    }

    public void setValueAt(Object value, int row, int column) {
        _setValueAt(value, row, visible.get(column));
    }

    public int getRealColumnCount() {
        return realNames.length;
    }

    public String getRealColumnName(int column) {
        return realNames[column];
    }

    public Object getRealValueAt(int row, int column) {
        return rows.get(row).get(column);
    }

    /** Sets a value by real column index. */
    public void _setValueAt(Object value, int row, int column) {
        rows.get(row).set(column, value);
        fireTableRowsUpdated(row, row);
    }

    public void addRow(Vector row) {
        rows.add(row);
        fireTableRowsInserted(rows.size() - 1, rows.size() - 1);
    }

    public void addRow(Hashtable row) {
        // Builds the row in real column order, looking up the exact label first and then its
        // lower-case form. With label "Name" and key "name", the second lookup supplies the value;
        // a label with neither key gets null.
        Vector data = new Vector(realNames.length);
        for (String name : realNames) {
            data.add(row.get(name) != null ? row.get(name) : row.get(name.toLowerCase()));
        }
        addRow(data);
    }

    public void removeRows(int[] rowNums) {
        // The caller's array is cloned so that it keeps its order. Removing from the highest index
        // down keeps the lower indices valid: for {3,1}, row 3 goes first and then row 1.
        int[] sorted = rowNums.clone();
        java.util.Arrays.sort(sorted);
        for (int i = sorted.length - 1; i >= 0; i--) {
            rows.remove(sorted[i]);
            fireTableRowsDeleted(sorted[i], sorted[i]);
        }
    }

    /** Removes the rows whose id column holds one of ids. */
    public void removeRows(List<Long> ids) {
        // A result without an id column yields -1 here, and rows.get(i).get(-1) then throws.
        int idColumn = getColumnNumByName("id");
        // Walking backwards means removing row i does not shift the rows still to be checked.
        for (int i = rows.size() - 1; i >= 0; i--) {
            Object id = rows.get(i).get(idColumn);
            // Ids are compared as Long through longValue, so Integer or BigDecimal ids match too;
            // non-numeric and null ids never match.
            if (id instanceof Number && ids.contains(((Number) id).longValue())) {
                rows.remove(i);
                fireTableRowsDeleted(i, i);
            }
        }
    }

    /** Reorders the rows themselves by a visible column, so row numbers stay those shown. */
    public void sortByColumn(int column, final boolean ascending) {
        // Converts the shown column to a real index, because rows are stored in real column order.
        final int real = visible.get(column);
        Collections.sort(rows, new Comparator<Vector>() {
            public int compare(Vector a, Vector b) {
                Object x = a.get(real);
                Object y = b.get(real);
                int result;
                if (x == null || y == null) {
                    // Nulls sort before any value when ascending and after every value when
                    // descending.
                    result = x == null ? (y == null ? 0 : -1) : 1;
                } else if (x instanceof Comparable && x.getClass() == y.getClass()) {
                    result = ((Comparable) x).compareTo(y);
                } else {
                    // Values of mixed classes are compared as text: Integer 10 against Long 9
                    // compares "10" with "9", so 10 sorts first.
                    result = x.toString().compareTo(y.toString());
                }
                return ascending ? result : -result;
            }
        });
        // One data-changed event covers the whole reordering.
        fireTableDataChanged();
    }
}
