/*
 * Tests DBPanel, a Swing grid filled from an SQL query against the vassaeve_test database. setUp
 * rebuilds a four-row grid table before each test. The panel helper then configures a panel
 * through setDbName, setSQL, display names and visible columns, and calls refresh before the test
 * reads its JTable or its row hashtables. The click and text helpers drive Swing directly, without
 * a shown window. getRowByNum, getCurrentRow and getSelectedRow are checked against the order the
 * table shows after sorting, filtering and removals.
 */
package org.weldanex.vassaeve.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.Hashtable;

import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;
import org.weldanex.vassaeve.TestDS;

public class DBPanelTest {

    /**
     * Every TestDS.exec and setDbName call in this class uses this name, so all tests share one
     * schema.
     */
    private static final String DB = "vassaeve_test";

    @Before
    public void setUp() throws Exception {
        // The table is dropped and recreated before each test, so edits made by one test, such as
        // the null code in the context search test, never reach the next. Row 1 is the only group
        // (group_ = 1), row 4 is its child (parent_id 1), and only row 2 has a born date; the tree
        // and empty-cell checks depend on this layout.
        TestDS.exec(DB, "drop table if exists grid",
                "create table grid (id bigint primary key, parent_id bigint, group_ int, code varchar(10),"
                        + " name_short varchar(50), name_long varchar(50), id_from_access bigint, KeyDelete int,"
                        + " _code_ varchar(10), born date)",
                "insert into grid values (1, 0, 1, 'g', 'Группа', 'Группа', 0, 0, 'g', null),"
                        + " (2, 0, 0, 'b', 'Борис', 'Борис', 0, 0, 'b', '2001-02-03'),"
                        + " (3, 0, 0, 'a', 'Анна', 'Анна', 0, 0, 'a', null),"
                        + " (4, 1, 0, 'c', 'Вера', 'Вера', 0, 0, 'c', null)");
    }

    /**
     * Maps name_short to a caption and asks for three visible columns, one of which, "missing", is
     * not in the table. The first test shows the outcome: two columns, with code first and the
     * caption second, so the unknown name is dropped and the shown order is not the order given
     * here.
     */
    private DBPanel panel(String sql) throws Exception {
        DBPanel panel = new DBPanel();
        panel.setDbName(DB);
        panel.setSQL(sql);
        Hashtable<String, String> names = new Hashtable<String, String>();
        names.put("name_short", "Имя");
        panel.setDisplayName(names);
        panel.setVisibleColumns(new String[] {"name_short", "code", "missing"});
        panel.refresh();
        return panel;
    }

    @Test
    public void refreshShowsRowsWithHiddenColumnsInTheRow() throws Exception {
        // Hidden columns stay in each row hashtable with their SQL types: bigint comes back as
        // Long, date as java.sql.Date and int as Integer.
        DBPanel panel = panel("select * from grid order by id");
        JTable table = panel.getTable();
        assertEquals(4, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        assertEquals("code", table.getColumnName(0));
        assertEquals("Имя", table.getColumnName(1));
        // In id order view row 1 is id 2, and column 1 is the captioned name_short column.
        assertEquals("Борис", table.getValueAt(1, 1));
        Hashtable row = panel.getRowByNum(1);
        assertEquals(Long.valueOf(2), row.get("id"));
        assertEquals(java.sql.Date.class, row.get("born").getClass());
        assertEquals(Integer.valueOf(0), row.get("group_"));
        // Row 0 (id 1) has a null born, which the row hashtable holds as an empty string rather
        // than null.
        assertEquals("", panel.getRowByNum(0).get("born"));
    }

    @Test
    public void headerClickSortsAndRowNumbersFollowWhatIsShown() throws Exception {
        DBPanel panel = panel("select * from grid order by id");
        JTable table = panel.getTable();
        // The first click on the name column sorts ascending, so Анна moves to the top; selecting
        // view row 0 then yields id 3, which shows getCurrentRow maps the view index back to the
        // loaded row.
        click(table, 1);
        assertEquals("Анна", table.getValueAt(0, 1));
        table.changeSelection(0, 0, false, false);
        assertEquals(Long.valueOf(3), panel.getCurrentRow().get("id"));
        // A second click reverses the order: Группа comes first and Анна drops to view row 3,
        // still id 3.
        click(table, 1);
        assertEquals("Группа", table.getValueAt(0, 1));
        table.changeSelection(3, 0, false, false);
        assertEquals(Long.valueOf(3), panel.getCurrentRow().get("id"));
        // The int[] form takes view positions: removing 0 and 3 drops Группа and Анна and leaves
        // Вера and Борис in the descending order.
        panel.removeRows(new int[] {0, 3});
        assertEquals(2, table.getRowCount());
        assertEquals("Вера", table.getValueAt(0, 1));
        assertEquals("Борис", table.getValueAt(1, 1));
    }

    @Test
    public void rowsAreAddedUpdatedAndRemovedById() throws Exception {
        DBPanel panel = panel("select * from grid order by id");
        Hashtable<String, Object> row = new Hashtable<String, Object>();
        row.put("id", 9L);
        row.put("name_short", "Новый");
        // The new row carries only id and name_short and is appended at the end, as view row 4.
        panel.addRow(row);
        assertEquals(5, panel.getRowCount());
        assertEquals("Новый", panel.getTable().getValueAt(4, 1));
        Hashtable<String, Object> change = new Hashtable<String, Object>();
        // The key is upper case yet updates the name_short cell, so updateRow matches column names
        // without regard to case.
        change.put("NAME_SHORT", "Изменён");
        panel.updateRow(4, change);
        assertEquals("Изменён", panel.getTable().getValueAt(4, 1));
        // The List form takes ids, not positions. Id 9 is the added row and id 1 the group, so
        // three rows remain and id 2 becomes row 0.
        panel.removeRows(Arrays.asList(9L, 1L));
        assertEquals(3, panel.getRowCount());
        assertEquals(Long.valueOf(2), panel.getRowByNum(0).get("id"));
    }

    @Test
    public void treeModeShowsTheRowsOfTheChosenGroup() throws Exception {
        DBPanel panel = new DBPanel();
        panel.setDbName(DB);
        panel.setSQL("select * from grid");
        panel.setGroupSQL("select * from grid where group_ = 1");
        // With useTree and a group query, refresh shows only the top level: the three rows with
        // parent_id 0.
        panel.setUseTree(true);
        panel.refresh();
        assertEquals(3, panel.getRowCount());
        assertEquals(Long.valueOf(1), panel.getRowByNum(0).get("id"));
        // Row 1 is id 3 (Анна) rather than id 2, so the top level is not in id order; the group
        // row comes first.
        assertEquals(Long.valueOf(3), panel.getRowByNum(1).get("id"));
        // Switching the parent reloads the grid with the children of group 1, which is only Вера.
        panel.setCurrentParent_id(1);
        assertEquals(1, panel.getRowCount());
        assertEquals("Вера", panel.getRowByNum(0).get("name_short"));
        // findRowById selects the row with that id inside the current level and leaves the current
        // parent at 1.
        panel.findRowById(4);
        assertEquals(0, panel.getSelectedRow());
        assertTrue(panel.getCurrentParent_id() == 1);
    }

    @Test
    public void contextSearchSelectsTheFirstMatchPastEmptyCells() throws Exception {
        // Clears the code in row 0, so the search from the selected first row must pass a null
        // cell.
        TestDS.exec(DB, "update grid set code = null where id = 1");
        DBPanel panel = panel("select * from grid order by id");
        panel.getTable().changeSelection(0, 0, false, false);
        // The search is started through propertyChange with the property name context_search; the
        // new value is the text searched for. Row 2 (id 3, code 'a') is the first match.
        panel.propertyChange(new java.beans.PropertyChangeEvent(panel, "context_search", "", "a"));
        assertEquals(2, panel.getSelectedRow());
    }

    @Test
    public void emptyTimeAndTimestampCellsAreDrawnBlank() throws Exception {
        // Row 1 has null time and datetime values; row 2 has both filled.
        TestDS.exec(DB, "drop table if exists times", "create table times (id bigint, t time, ts datetime)",
                "insert into times values (1, null, null), (2, '10:30:00', '2024-03-13 10:30:00')");
        DBPanel panel = new DBPanel();
        panel.setDbName(DB);
        panel.setSQL("select t, ts from times order by id");
        panel.refresh();
        JTable table = panel.getTable();
        // In both columns the null cell renders as empty text, while the filled cell's text
        // contains the time.
        for (int column = 0; column < 2; column++) {
            assertEquals("", text(table, 0, column));
            assertTrue(text(table, 1, column).contains("10:30"));
        }
    }

    private static String text(JTable table, int row, int column) {
        // Asks the JTable to prepare the renderer for the cell, so the text is what the user would
        // see; the cast assumes the renderer is a JLabel.
        return ((javax.swing.JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
    }

    private static void click(JTable table, int column) {
        java.awt.Rectangle r = table.getTableHeader().getHeaderRect(column);
        // The event lands one pixel inside the column's header rectangle, so the header resolves
        // it to that column.
        MouseEvent e = new MouseEvent(table.getTableHeader(), MouseEvent.MOUSE_CLICKED, 0, 0,
                r.x + 1, r.y + 1, 1, false);
        for (java.awt.event.MouseListener l : table.getTableHeader().getMouseListeners()) {
            // Calls every header listener directly, so sorting runs without a visible window or
            // the event queue.
            l.mouseClicked(e);
        }
    }
}
