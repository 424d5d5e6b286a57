/*
 * Tests the Chooser and ChooserTree dialogs over the unit and service tables in med_work. Each
 * dialog is modal, so show calls setVisible on a separate thread and returns a Future for the
 * return status. Meanwhile the test thread waits for the dialog, finds its DBPanel, selects rows
 * and presses buttons through the UI helpers. Pressing Выбрать on an element closes the dialog
 * with status 1, and getResultSet returns the chosen row.
 */
package org.weldanex.vassaeve.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.util.Hashtable;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;
import org.weldanex.vassaeve.TestDS;
import org.weldanex.vassaeve.UI;
import org.weldanex.vassaeve.db.DBPanel;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class ChooserTest {

    @Before
    public void data() throws Exception {
        TestDS.medWork();
        // Two units, plus three services: id 1 is the group Анализы, id 2 a top-level element and
        // id 3 a child of group 1.
        TestDS.exec(CONST.MED_WORK,
                "insert into unit values (1, 'шт', 'штука')", "insert into unit values (2, 'мл', 'миллилитр')",
                "insert into service (id, name_short, name_long, parent_id, group_, code, coast, _code_) values"
                        + " (1, 'Анализы', 'Анализы', 0, 1, '01', 0, '1')",
                "insert into service (id, name_short, name_long, parent_id, group_, code, coast, _code_) values"
                        + " (2, 'Осмотр', 'Осмотр врача', 0, 0, '02', 500, '2')",
                "insert into service (id, name_short, name_long, parent_id, group_, code, coast, _code_) values"
                        + " (3, 'Кровь', 'Анализ крови', 1, 0, '03', 300, '1.3')");
    }

    private static Future<Integer> show(final BaseEditForm dialog) {
        // Each call starts its own single-thread executor; the task blocks until the dialog closes
        // and then yields its status.
        return Executors.newSingleThreadExecutor().submit(new Callable<Integer>() {
            public Integer call() {
                dialog.setVisible(true);
                return dialog.getReturnStatus();
            }
        });
    }

    @Test
    public void chooserByTableNameAndBySqlReturnsTheChosenRow() throws Exception {
        Chooser chooser = new Chooser(new JFrame(), true);
        // With only a table name the grid lists every row of the table; row 1 is мл.
        chooser.setTableName("unit");
        Future<Integer> status = show(chooser);
        UI.waitFor(Chooser.class);
        DBPanel grid = UI.all(chooser, DBPanel.class).get(0);
        assertEquals(2, grid.getRowCount());
        UI.select(grid, 1);
        UI.press(chooser, "Выбрать");
        assertEquals(Integer.valueOf(1), status.get());
        assertEquals("мл", chooser.getResultSet().get("name_short"));

        chooser = new Chooser(new JFrame(), true);
        // An SQL query replaces the table name and limits the rows to id 1.
        chooser.setSQL("select * from unit where id = 1");
        status = show(chooser);
        UI.waitFor(Chooser.class);
        grid = UI.all(chooser, DBPanel.class).get(0);
        UI.select(grid, 0);
        UI.press(chooser, "Выбрать");
        assertEquals(Integer.valueOf(1), status.get());
        assertEquals(Long.valueOf(1), chooser.getResultSet().get("id"));
    }

    /** The tree picker over service with its groups, as a calling program opens it. */
    private static ChooserTree serviceTree() throws Exception {
        ChooserTree chooser = new ChooserTree(new JFrame(), true);
        chooser.setGroupSql("select * from service where group_ = 1");
        chooser.setTableName("service");
        return chooser;
    }

    @Test
    public void chooserTreeOpensAGroupAndReturnsAnElement() throws Exception {
        ChooserTree chooser = serviceTree();
        Future<Integer> status = show(chooser);
        UI.waitFor(ChooserTree.class);
        DBPanel grid = UI.all(chooser, DBPanel.class).get(0);
        // The top level shows the group and Осмотр, with the group at row 0.
        assertEquals(2, grid.getRowCount());
        UI.select(grid, 0);
        // Pressing Выбрать on a group opens it rather than closing the dialog, leaving only its
        // one child.
        UI.press(chooser, "Выбрать");
        assertEquals(1, grid.getRowCount());
        UI.select(grid, 0);
        UI.press(chooser, "Выбрать");
        assertEquals(Integer.valueOf(1), status.get());
        Hashtable row = chooser.getResultSet();
        assertEquals("Анализ крови", row.get("name_long"));
    }

    private static JLabel cell(final JTable table, final int row, final int column) throws Exception {
        final JLabel[] label = new JLabel[1];
        // The dialog is live on another thread, so rendering runs on the event thread through
        // invokeAndWait.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                label[0] = (JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column);
            }
        });
        return label[0];
    }

    @Test
    public void chooserTreeShowsEachNameAndTheIconOnlyInTheGroupColumn() throws Exception {
        ChooserTree chooser = serviceTree();
        show(chooser);
        JTable table = UI.all(UI.waitFor(ChooserTree.class), DBPanel.class).get(0).getTable();
        // Column 0 has a blank header and shows only an icon, and only in group rows.
        assertEquals(" ", table.getColumnName(0));
        assertEquals("Наименование", table.getColumnName(1));
        assertEquals("", cell(table, 0, 0).getText());
        assertNotNull(cell(table, 0, 0).getIcon());
        assertNull(cell(table, 1, 0).getIcon());
        assertEquals("Анализы", cell(table, 0, 1).getText());
        // The name column shows name_long, so the element appears as Осмотр врача, not Осмотр.
        assertEquals("Осмотр врача", cell(table, 1, 1).getText());
        assertNull(cell(table, 1, 1).getIcon());
        // Cancelling closes the dialog so the executor's task can finish.
        UI.press(chooser, "Отмена");
    }
}
