/*
 * Drives the glossary dialog through the UI helper. Each tab is a DBPanel whose toolbar opens an
 * edit form, and the tests check the table rows that result from adding, editing and deleting,
 * including deletes refused while other tables point at a row. Each test starts from a rebuilt
 * med_info holding one university with id 0; the dialog is built on the event thread and disposed
 * afterwards.
 */
package org.talraren.med_info.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.talraren.med_info.TestDB;
import org.weldanex.vassaeve.UI;
import org.weldanex.vassaeve.db.DBPanel;

public class glossaryTest {

    private JFrame frame;
    private glossary gloss;

    @Before
    public void open() throws Exception {
        TestDB.fresh();
        TestDB.exec("insert into vuzs (id, name_short) values (0, 'Университет')");
        // invokeAndWait rather than invokeLater, so frame and gloss are set and the dialog is
        // showing before the test body runs.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                frame = new JFrame();
                gloss = new glossary(frame, false);
                gloss.setLocationRelativeTo(frame);
                gloss.pack();
                gloss.setVisible(true);
            }
        });
    }

    @After
    public void close() {
        gloss.dispose();
        frame.dispose();
    }

    /**
     * Picks a tab by a piece of its SQL, such as "from vuzs"; the first panel whose query contains
     * it wins, and no match fails the test.
     */
    private DBPanel panel(String from) {
        for (DBPanel p : UI.all(gloss, DBPanel.class)) {
            if (p.getSQL().contains(from)) {
                return p;
            }
        }
        throw new AssertionError(from);
    }

    /** Opens the form with the given tool, types the values into its fields in order, saves. */
    private Window fill(DBPanel p, String tool, Class<? extends Window> form, String... values) throws Exception {
        UI.tool(p, tool);
        Window w = UI.waitFor(form);
        for (int i = 0; i < values.length; i++) {
            UI.type(w, i, values[i]);
        }
        UI.press(w, "Сохранить");
        return w;
    }

    /**
     * Runs one tab through a full cycle: a blank name refused, two rows added, the first renamed
     * and the second deleted. name is the index of the name field and fields the number of fields
     * typed; for example, name 0 with fields 3 gives {" ", "x1", "x2"}.
     */
    private void check(String table, String from, Class<? extends Window> form, int name, int fields) throws Exception {
        DBPanel p = panel(from);
        String[] values = new String[fields];
        for (int i = 0; i < fields; i++) {
            values[i] = i == name ? " " : "x" + i;
        }
        Window w = fill(p, "Новая строка", form, values);
        // A name of a single space must be refused with a message starting "Отсутствует", and the
        // form must stay open until it is cancelled.
        assertTrue(UI.answer("OK").startsWith("Отсутствует"));
        assertTrue(w.isShowing());
        UI.press(w, "Отмена");
        // before counts the rows already present, such as the university with id 0, so the new
        // rows are checked relative to it.
        long before = TestDB.count("select count(*) from " + table);
        values[name] = "Первый";
        fill(p, "Новая строка", form, values);
        values[name] = "Второй";
        fill(p, "Новая строка", form, values);
        assertEquals(before + 2, TestDB.count("select count(*) from " + table));
        assertEquals(before + 2, p.getRowCount());

        // Row before is taken as the first added row, which holds as long as the panel lists new
        // rows after the existing ones in insert order; row before + 1 is then the second.
        UI.select(p, (int) before);
        UI.tool(p, "Редактировать");
        w = UI.waitFor(form);
        UI.type(w, name, "Изменённый");
        UI.press(w, "Сохранить");
        // The checks go by name_short, so each form's name field is expected to land in that
        // column.
        assertEquals(1, TestDB.count("select count(*) from " + table + " where name_short = 'Изменённый'"));
        assertEquals(0, TestDB.count("select count(*) from " + table + " where name_short = 'Первый'"));

        UI.select(p, (int) before + 1);
        UI.tool(p, "Удалить");
        UI.answer("Да");
        assertEquals(before + 1, TestDB.count("select count(*) from " + table));
        assertEquals(0, TestDB.count("select count(*) from " + table + " where name_short = 'Второй'"));
    }

    @Test
    public void eachTabAddsEditsAndDeletes() throws Exception {
        // vuzs starts with one row, so before is 1, and index 1 selected below is the renamed
        // university.
        check("vuzs", "from vuzs", VuzsEditForm.class, 0, 3);
        assertEquals(1, TestDB.count("select count(*) from vuzs where description = 'x2'"));
        // The departments check runs with this university selected, and the count below expects
        // the one remaining department to carry vuzs_id 1.
        UI.select(panel("from vuzs"), 1);
        check("departments", "from departments", DepartmentEditForm.class, 0, 2);
        assertEquals("Полно", panel("from departments").getTable().getColumnName(0));
        assertEquals(1, TestDB.count("select count(*) from departments where vuzs_id = 1"));
        check("post", "from post", PostEditForm.class, 0, 1);
        check("type_of_nir", "from type_of_nir", typeOfNirEditForm.class, 0, 1);
        check("type_of_publications", "from type_of_publications", publicationEditForm.class, 0, 1);
        check("status", "from status", statusEditForm.class, 0, 2);
        assertEquals(1, TestDB.count("select count(*) from status where name_long = 'x1'"));
        // For professions, the name is the second of three fields.
        check("professions", "from professions", ProfessionsEditForm.class, 1, 3);
        check("type_of_fin", "from type_of_fin", typeOfFinEditForm.class, 0, 1);
    }

    @Test
    public void theDissertationMarkIsSaved() throws Exception {
        DBPanel p = panel("from type_of_nir");
        UI.tool(p, "Новая строка");
        Window w = UI.waitFor(typeOfNirEditForm.class);
        UI.type(w, 0, "Диссертация");
        UI.press(w, "Диссертационная работа");
        UI.press(w, "Сохранить");
        // count() returns the first column of the first row, so this reads the isdissertation
        // value of the only row, expected to be 1 after the checkbox was pressed.
        assertEquals(1, TestDB.count("select isdissertation from type_of_nir"));
    }

    /**
     * Refreshes the tab, tries to delete its first row, and expects an error message containing
     * "не возможно" with the row count unchanged.
     */
    private void refused(String from, String table) throws Exception {
        DBPanel p = panel(from);
        UI.tool(p, "Обновить");
        long before = TestDB.count("select count(*) from " + table);
        UI.select(p, 0);
        UI.tool(p, "Удалить");
        UI.answer("Да");
        assertTrue(UI.answer("OK").contains("не возможно"));
        assertEquals(before, TestDB.count("select count(*) from " + table));
    }

    @Test
    public void deletesAreRefusedWhileReferenced() throws Exception {
        // The department is inserted by SQL, so its tab is refreshed to show it; the first refusal
        // covers a university referenced only by a department.
        TestDB.exec("insert into departments (id, name_short, vuzs_id) values (0, 'Кафедра', 0)");
        UI.tool(panel("from departments"), "Обновить");
        refused("from vuzs", "vuzs");
        // Adds a user referencing the university, department, post and status, plus a NIR and a
        // publication referencing that user and the type tables, so every tab tried below has a
        // referenced row 0.
        TestDB.exec("insert into post (id, name_short) values (0, 'доцент')",
                "insert into status (id, name_short) values (0, 'аспирант')",
                "insert into users (id, last_name, vuz_id, department_id, post_id, status_id) values (0, 'Иванов', 0, 0, 0, 0)",
                "delete from departments",
                "insert into departments (id, name_short, vuzs_id) values (0, 'Кафедра', 0)",
                "insert into type_of_nir (id, name_short) values (0, 'НИР')",
                "insert into type_of_fin (id, name_short) values (0, 'бюджет')",
                "insert into type_of_publications (id, name_short) values (0, 'статья')",
                "insert into nirs (id, user_id, type_of_nir, type_of_fin) values (0, 0, 0, 0)",
                "insert into publications (id, user_id, type_of_publication) values (0, 0, 0)");
        refused("from vuzs", "vuzs");
        // University 0 is selected before the departments tab is tried, as in
        // eachTabAddsEditsAndDeletes, where a university is selected before the departments check.
        UI.select(panel("from vuzs"), 0);
        refused("from departments", "departments");
        refused("from post", "post");
        refused("from status", "status");
        refused("from type_of_nir", "type_of_nir");
        refused("from type_of_fin", "type_of_fin");
        refused("from type_of_publications", "type_of_publications");
    }
}
