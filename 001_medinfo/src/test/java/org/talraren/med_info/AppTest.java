/*
 * Runs the real program end to end against a local MySQL server. start() drops the med_info
 * database, removes the saved connection settings and copies the report templates. It then
 * launches App.main on a separate thread, answers the connection dialog and keeps the main window
 * for all tests. Before each test, the data and glossary tables are emptied and refilled with
 * fixed ids, so tests can insert rows that refer to them. Each test then drives windows and menus
 * and checks the database, the panels or the generated workbooks.
 */
package org.talraren.med_info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Calendar;
import java.util.Properties;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.talraren.med_info.plugins.ChooseQuarter;
import org.talraren.med_info.plugins.ChooseYear;
import org.talraren.med_info.plugins.NIREditForm;
import org.talraren.med_info.plugins.PatentsEditForm;
import org.talraren.med_info.plugins.PublicationsEditForm;
import org.talraren.med_info.plugins.StudentEditForm;
import org.talraren.med_info.plugins.dbConnSett;
import org.weldanex.vassaeve.UI;
import org.weldanex.vassaeve.db.DBPanel;
import org.weldanex.vassaeve.env.CONST;

/**
 * The program as a user starts and drives it: App.main on an empty database, then its windows.
 */
public class AppTest {

    /**
     * The single main window every test drives. It is found once, after the first start.
     */
    private static App app;
    /**
     * Working-directory file holding two insert statements, one per line. The first-start test
     * expects the program to run both and then remove the file.
     */
    private static File script = new File("update_test.sql");

    @BeforeClass
    public static void start() throws Exception {
        // Dropping the database makes the program start as on an empty server. The connection uses
        // root without a password.
        Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/?user=root&useSSL=false");
        c.createStatement().execute("drop database if exists med_info");
        c.close();
        // Without the settings file, the program must show its connection dialog, which start()
        // then fills in.
        new File(CONST.DBConnSettFileName).delete();
        new File("mould").mkdirs();
        // Copies both workbook templates from the parent directory into the working directory's
        // mould folder, replacing old copies, because the report tests read the filled results.
        for (String mould : new String[] {"kvr.xls", "1nk.xls"}) {
            Files.copy(new File("../mould/" + mould).toPath(), new File("mould/" + mould).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
        }
        FileWriter w = new FileWriter(script);
        w.write("insert into settings (_key, value, user_id) values ('script', 'ran', 0)\n"
                + "insert into settings (_key, value, user_id) values ('script', 'twice', 0)\n");
        w.close();
        // App.main runs on its own thread so start() can go on to answer the dialogs it opens.
        new Thread() {
            public void run() {
                App.main(new String[0]);
            }
        }.start();
        // Field 0 takes host and port, and field 1 the user name.
        dbConnSett settings = UI.waitFor(dbConnSett.class);
        UI.type(settings, 0, "127.0.0.1:3306");
        UI.type(settings, 1, "root");
        UI.press(settings, "OK");
        app = UI.waitFor(App.class);
    }

    @Before
    public void emptyTables() throws Exception {
        // Users and works are cleared first, then the glossaries are refilled. The fixed ids give:
        // one university, two departments under it, one post, statuses 1 and 2, one research type,
        // financing types 1 and 2, and one publication type.
        TestDB.exec("delete from users", "delete from nirs", "delete from patents", "delete from publications",
                "delete from vuzs", "delete from departments", "delete from post", "delete from status",
                "delete from type_of_nir", "delete from type_of_fin", "delete from type_of_publications",
                "insert into vuzs (id, name_short) values (1, 'МГУ')",
                "insert into departments (id, name_short, vuzs_id) values (1, 'Хирургия', 1), (2, 'Терапия', 1)",
                "insert into post (id, name_short) values (1, 'доцент')",
                "insert into status (id, name_short) values (1, 'аспирант'), (2, 'докторант')",
                "insert into type_of_nir (id, name_short) values (1, 'кандидатская')",
                "insert into type_of_fin (id, name_short) values (1, 'бюджет'), (2, 'грант')",
                "insert into type_of_publications (id, name_short) values (1, 'статья')");
        // Refreshes the people panel so it shows the emptied table before the test starts.
        UI.tool(panel("from users"), "Обновить");
    }

    /**
     * Returns the first panel whose SQL contains the fragment. The match is case-sensitive, and
     * AssertionError names the fragment when no panel has it.
     */
    private DBPanel panel(String from) {
        for (DBPanel p : UI.all(app.getContentPane(), DBPanel.class)) {
            if (p.getSQL().contains(from)) {
                return p;
            }
        }
        throw new AssertionError(from);
    }

    @Test
    public void theFirstStartAsksForSettingsCreatesTablesAndRunsScripts() throws Exception {
        Properties saved = new Properties();
        saved.load(new FileInputStream(CONST.DBConnSettFileName));
        assertEquals("127.0.0.1:3306", saved.getProperty("host"));
        // The first start must have created 14 tables in the med_info schema.
        assertEquals(14, TestDB.count("select count(*) from information_schema.tables where table_schema='med_info'"));
        assertTrue(new File("reports").isDirectory());
        // Polls up to 100 times at 100 ms, about 10 seconds, for the script file to disappear.
        for (int i = 0; i < 100 && script.exists(); i++) {
            Thread.sleep(100);
        }
        assertFalse(script.exists());
        // Two rows show that each line ran as its own statement.
        assertEquals(2, TestDB.count("select count(*) from settings where _key = 'script'"));
    }

    /**
     * Fills text fields 0–4 (login, password, last, first and middle name), picks day 15 in the
     * form's first date picker and saves. The form is returned so callers can check whether it
     * stayed open.
     */
    private Window addPerson(String last) throws Exception {
        UI.tool(panel("from users"), "Новая строка");
        Window form = UI.waitFor(StudentEditForm.class);
        UI.type(form, 0, "login");
        UI.type(form, 1, "secret");
        UI.type(form, 2, last);
        UI.type(form, 3, "Иван");
        UI.type(form, 4, "Петрович");
        UI.pick(form, 0, "15");
        UI.press(form, "Сохранить");
        return form;
    }

    @Test
    public void aPersonIsNotSavedUnderAUniversityWithoutDepartments() throws Exception {
        // Adds a second university that has no departments. Choosing it must make the save fail
        // with a message mentioning departments.
        TestDB.exec("insert into vuzs (id, name_short) values (2, 'СПбГУ')");
        UI.tool(panel("from users"), "Новая строка");
        Window form = UI.waitFor(StudentEditForm.class);
        UI.type(form, 0, "login");
        UI.type(form, 1, "secret");
        UI.type(form, 2, "Иванов");
        UI.type(form, 3, "Иван");
        UI.type(form, 4, "Петрович");
        UI.pick(form, 0, "15");
        UI.choose(form, 0, "СПбГУ");
        UI.press(form, "Сохранить");
        assertTrue(UI.answer("OK").contains("подразделений"));
        // A failed check leaves the form open. Cancelling it then must leave no user saved.
        assertTrue(form.isShowing());
        UI.press(form, "Отмена");
        assertEquals(0, TestDB.count("select count(*) from users"));
    }

    /**
     * Selects the row, presses delete and confirms the question.
     */
    private void delete(DBPanel panel, int row) throws Exception {
        UI.select(panel, row);
        UI.tool(panel, "Удалить");
        UI.answer("Да");
    }

    @Test
    public void peopleAreAddedEditedAndDeletedOnlyWithoutWorks() throws Exception {
        UI.tool(panel("from users"), "Новая строка");
        Window form = UI.waitFor(StudentEditForm.class);
        // An empty form is refused with a message naming the login.
        UI.press(form, "Сохранить");
        assertTrue(UI.answer("OK").contains("Login"));
        assertTrue(form.isShowing());
        UI.press(form, "Отмена");
        addPerson("Иванов");
        addPerson("Петров");
        DBPanel people = panel("from users");
        assertEquals(2, people.getRowCount());
        // Day 15 picked in addPerson must reach the born column.
        assertEquals(1, TestDB.count("select count(*) from users where last_name = 'Петров' and born is not null"));

        UI.select(people, 0);
        UI.tool(people, "Редактировать");
        form = UI.waitFor(StudentEditForm.class);
        UI.type(form, 2, "Сидоров");
        UI.press(form, "Сохранить");
        assertEquals(1, TestDB.count("select count(*) from users where last_name = 'Сидоров'"));

        // Row 0 is the person whose works are inserted below, so each delete of row 0 must be
        // blocked.
        long id = (Long) people.getRowByNum(0).get("id");
        // Each pass clears all three work tables and inserts one kind of work, so each kind is
        // shown to block deletion on its own.
        for (String work : new String[] {"insert into nirs (id, user_id) values (1, " + id + ")",
                "insert into patents (id, user_id) values (1, " + id + ")",
                "insert into publications (id, user_id, type_of_publication) values (1, " + id + ", 1)"}) {
            TestDB.exec("delete from nirs", "delete from patents", "delete from publications", work);
            // Row 1 is selected before delete() selects row 0.
            UI.select(people, 1);
            delete(people, 0);
            assertTrue(UI.answer("OK").contains("Удаление не возможно"));
            assertEquals(2, TestDB.count("select count(*) from users"));
        }
        // After the loop only the publication remains. Removing it leaves the person without
        // works, so the delete succeeds.
        TestDB.exec("delete from publications");
        UI.select(people, 1);
        delete(people, 0);
        assertEquals(1, TestDB.count("select count(*) from users"));
        assertEquals(1, people.getRowCount());
    }

    @Test
    public void worksOfTheSelectedPersonAreAddedEditedAndDeleted() throws Exception {
        addPerson("Иванов");
        addPerson("Петров");
        DBPanel people = panel("from users");
        UI.select(people, 1);
        long id = (Long) people.getRowByNum(1).get("id");

        DBPanel nirs = panel("from nirs");
        assertEquals("Тема НИР", nirs.getTable().getColumnName(0));
        assertEquals("Наименование заявки на патент", panel("from patents").getTable().getColumnName(0));
        UI.tool(nirs, "Новая строка");
        Window form = UI.waitFor(NIREditForm.class);
        // A single space counts as a missing theme, so the form is refused.
        UI.type(form, 0, " ");
        UI.press(form, "Сохранить");
        assertTrue(UI.answer("OK").startsWith("Отсутствует"));
        UI.type(form, 0, "Лечение ран");
        UI.pick(form, 0, "1");
        UI.choose(form, 1, "грант");
        UI.press(form, "Сохранить");
        // type_of_fin 2 is the second financing type inserted in emptyTables. A start date must
        // also have been set by picking day 1.
        assertEquals(1, TestDB.count("select count(*) from nirs where user_id = " + id + " and type_of_fin = 2 and bDate is not null"));
        UI.select(nirs, 0);
        UI.tool(nirs, "Редактировать");
        form = UI.waitFor(NIREditForm.class);
        UI.type(form, 0, "Лечение ожогов");
        UI.press(form, "Сохранить");
        assertEquals(1, TestDB.count("select count(*) from nirs where theme = 'Лечение ожогов' and type_of_fin = 2"));

        DBPanel patents = panel("from patents");
        UI.tool(patents, "Новая строка");
        form = UI.waitFor(PatentsEditForm.class);
        UI.type(form, 0, "Способ лечения");
        UI.pick(form, 0, "2");
        UI.press(form, "Сохранить");
        UI.select(patents, 0);
        UI.tool(patents, "Редактировать");
        form = UI.waitFor(PatentsEditForm.class);
        UI.type(form, 0, "Способ диагностики");
        UI.press(form, "Сохранить");
        assertEquals(1, TestDB.count("select count(*) from patents where user_id = " + id + " and theme = 'Способ диагностики'"));

        // Upper-case FROM, because panel() matches case-sensitively and this panel's SQL uses that
        // spelling.
        DBPanel publications = panel("FROM publications");
        UI.tool(publications, "Новая строка");
        form = UI.waitFor(PublicationsEditForm.class);
        UI.type(form, 0, "О ранах");
        UI.type(form, 2, "Хирургия, 2024, №1");
        UI.pick(form, 0, "3");
        UI.press(form, "Сохранить");
        assertEquals(1, publications.getRowCount());
        UI.select(publications, 0);
        UI.tool(publications, "Редактировать");
        form = UI.waitFor(PublicationsEditForm.class);
        UI.type(form, 0, "Об ожогах");
        UI.press(form, "Сохранить");
        assertEquals(1, TestDB.count("select count(*) from publications where user_id = " + id
                + " and theme = 'Об ожогах' and _memo = 'Хирургия, 2024, №1' and type_of_publication = 1"));

        delete(nirs, 0);
        delete(patents, 0);
        delete(publications, 0);
        assertEquals(0, TestDB.count("select count(*) from nirs") + TestDB.count("select count(*) from patents")
                + TestDB.count("select count(*) from publications"));
        assertEquals(0, nirs.getRowCount() + patents.getRowCount() + publications.getRowCount());
    }

    /**
     * Polls up to about 10 seconds for the workbook in the reports folder, then opens its first
     * sheet.
     */
    private static HSSFSheet report(String name) throws Exception {
        File file = new File("reports/" + name);
        for (int i = 0; i < 100 && !file.exists(); i++) {
            Thread.sleep(100);
        }
        return new HSSFWorkbook(new FileInputStream(file)).getSheetAt(0);
    }

    /**
     * Numeric cells print as decimals, such as "1.0", and text cells as their text.
     */
    private static String cell(HSSFSheet sheet, int row, int column) {
        return sheet.getRow(row).getCell(column).toString();
    }

    @Test
    public void theQuarterlyReportCountsEachDepartment() throws Exception {
        // The program setting is emptied, and the test then expects a message containing
        // "Укажите". Only the first publication and the nirs and patent rows are meant to fall in
        // the chosen quarter.
        TestDB.exec("update settings set value = '' where _key = 'xlsProgName'",
                "insert into users (id, last_name, first_name, middle_name, vuz_id, department_id, post_id, status_id)"
                + " values (1, 'Иванов', 'Иван', 'Петрович', 1, 1, 1, 1), (2, 'Петров', 'Пётр', 'Ильич', 1, 2, 1, 2)",
                "insert into publications (id, user_id, publ_date, _memo, type_of_publication) values"
                + " (1, 1, '2024-02-10', 'Вестник хирургии', 1), (2, 1, '2024-05-10', 'Позже', 1)",
                "insert into nirs (id, user_id, bDate, protectiondate) values (1, 1, '2023-06-01', '2024-03-01'),"
                + " (2, 2, '2024-01-15', null)",
                "insert into patents (id, user_id, bDate, eDate) values (1, 2, '2024-01-20', '2024-03-20')");
        UI.menu(app, "Квартальный отчёт");
        Window dialog = UI.waitFor(ChooseQuarter.class);
        UI.choose(dialog, 0, 1);
        UI.choose(dialog, 1, 2024);
        UI.press(dialog, "Сформировать");
        assertTrue(UI.answer("OK").contains("Укажите"));
        HSSFSheet sheet = report("kvr_1_2024_МГУ.xls");
        // Row 4 holds the first department. Row 5 holds its person's publication memo in column 1
        // and the name in columns 4 and 5. Row 6 holds the second department with column 1 empty,
        // and row 7 holds that department's person.
        assertEquals("Хирургия", cell(sheet, 4, 0));
        assertEquals("Вестник хирургии", cell(sheet, 5, 1));
        assertEquals("Иванов И. П.", cell(sheet, 5, 4));
        assertEquals("Иванов И. П.", cell(sheet, 5, 5));
        assertEquals("0", cell(sheet, 5, 6));
        assertEquals(null, sheet.getRow(6).getCell(1));
        assertEquals("Терапия", cell(sheet, 6, 0));
        assertEquals("Петров П. И.", cell(sheet, 7, 2));
        assertEquals("Петров П. И.", cell(sheet, 7, 3));
        assertEquals("1", cell(sheet, 7, 6));
        assertEquals("1", cell(sheet, 7, 7));
    }

    @Test
    public void optionsStoreTheProgramThatOpensThe1nkReport() throws Exception {
        // Statuses: two users hold status 2 and one holds status 1. The report lists statuses by
        // id from row 4, so the expected rows are 1.0 for status 1 and 2.0 for status 2, with
        // nothing at row 6.
        TestDB.exec("insert into users (id, last_name, status_id, vuz_id, department_id, post_id) values"
                + " (1, 'Иванов', 2, 1, 1, 1), (2, 'Петров', 2, 1, 1, 1), (3, 'Сидоров', 1, 1, 1, 1)");
        UI.menu(app, "Настройки");
        Window options = UI.waitFor(OptionsDLG.class);
        // Options field 0 is stored as xlsProgName for user 0.
        UI.type(options, 0, "true");
        UI.press(options, "Сохранить");
        assertEquals(1, TestDB.count("select count(*) from settings where user_id = 0 and _key = 'xlsProgName' and value = 'true'"));

        UI.menu(app, "Форма 1-НК");
        Window dialog = UI.waitFor(ChooseYear.class);
        // The year chosen is the calendar year before the current one, and it also names the
        // report file.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 1;
        UI.choose(dialog, 0, year);
        UI.press(dialog, "Сформировать");
        HSSFSheet sheet = report("1nk_" + year + ".xls");
        assertEquals("аспирант", cell(sheet, 4, 0));
        assertEquals("1.0", cell(sheet, 4, 1));
        assertEquals("докторант", cell(sheet, 5, 0));
        assertEquals("2.0", cell(sheet, 5, 1));
        assertEquals(null, sheet.getRow(6));
    }

    @Test
    public void aboutShowsTheVersionAndCloses() throws Exception {
        UI.menu(app, "О программе");
        About about = UI.waitFor(About.class);
        // The second label of the about box must end with the version text "1.0".
        assertTrue(UI.all(about, javax.swing.JLabel.class).get(1).getText().endsWith("1.0"));
        UI.press(about, "Закрыть");
        assertFalse(about.isShowing());
    }
}
