/*
 * Tests the static helpers in ext: period bounds, sums in words, the ICD-10 code split,
 * capitalisation, settings storage, id allocation, record locks, and loading a class from a jar
 * under plugins. The database test needs TestDS.medWork first. Its assertions depend on their
 * order, because settings and locks persist from one step to the next.
 */
package org.weldanex.vassaeve.func;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import javax.tools.ToolProvider;

import org.junit.Test;

public class ExtTest {

    /**
     * Used both to parse the input days and to compare results as plain day strings, so the time
     * of day plays no part.
     */
    private final java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyy-MM-dd");

    @Test
    public void periodBoundsOfQuarterWeekMonthAndYear() throws Exception {
        // The quarter argument is the quarter number and year joined by an underscore. Quarter 2
        // starts on the first day of its fourth month and ends on the last day of its sixth;
        // quarter 4 ends at year end and quarter 1 at the end of its third month.
        assertEquals("2024-04-01", ext.НачалоКвартала("2_2024").toString());
        assertEquals("2024-06-30", ext.КонецКвартала("2_2024").toString());
        assertEquals("2024-12-31", ext.КонецКвартала("4_2024").toString());
        assertEquals("2024-03-31", ext.КонецКвартала("1_2024").toString());
        java.util.Date wednesday = day.parse("2024-03-13");
        assertEquals("2024-03-01", day.format(ext.НачалоМесяца(wednesday)));
        assertEquals("2024-01-01", day.format(ext.НачалоГода(wednesday)));
        // getDisparity counts days from the first date to the second. Across the end of February
        // in a leap year, where the 29th counts, the span is 5. Given in reverse order it returns
        // 0, not a negative number.
        assertEquals(5, ext.getDisparity(day.parse("2024-02-26"), day.parse("2024-03-02")));
        assertEquals(0, ext.getDisparity(day.parse("2024-03-02"), day.parse("2024-02-26")));
    }

    @Test
    public void sumInWords() {
        // The result carries extra spaces, so it is trimmed and runs of spaces are collapsed
        // before comparison. Kopecks come out as digits, and the words agree with the number: одна
        // тысяча, рубль, рубля, рублей.
        assertEquals("один рубль 0 коп.", ext.getNumAsString(1f).trim().replaceAll(" +", " "));
        assertEquals("двадцать один рубль 50 коп.", ext.getNumAsString(21.5f).trim().replaceAll(" +", " "));
        assertEquals("одна тысяча двести пять рублей 0 коп.", ext.getNumAsString(1205f).trim().replaceAll(" +", " "));
        assertEquals("один рубль 5 коп.", ext.getNumAsString(1.05f).trim().replaceAll(" +", " "));
        // 1.999 is rounded to the nearest kopeck, and the carry turns one ruble into two with 0
        // kopecks.
        assertEquals("два рубля 0 коп.", ext.getNumAsString(1.999f).trim().replaceAll(" +", " "));
    }

    @Test
    public void icd10CodeIsTheTextBeforeTheBarAndIsRemovedAsItStands() {
        assertEquals("A01.1", ext.getICD10Code("A01.1 | Паратиф A"));
        // Only the text before the bar is taken, and from a slashed pair only the part before the
        // slash; text without a bar gives an empty string.
        assertEquals("J06", ext.getICD10Code("J06/J06.9 | Острая инфекция верхних дыхательных путей"));
        assertEquals("", ext.getICD10Code("Паратиф A"));
        // The asterisk in the code is removed as written, not read as a pattern.
        assertEquals("Менингит", ext.removeICD10Code("G01* | Менингит", "G01*"));
    }

    @Test
    public void toUpperCapitalisesTheFirstLetterAndLeavesNullAndEmptyAsTheyAre() {
        // Only the first letter is raised; a one-letter string works, and empty and null come back
        // unchanged.
        assertEquals("Иван", ext.toUpper("иван"));
        assertEquals("Я", ext.toUpper("я"));
        assertEquals("", ext.toUpper(""));
        assertEquals(null, ext.toUpper(null));
    }

    @Test
    public void shortFioGivesTheInitialOfEachNameThatHasOne() {
        org.weldanex.vassaeve.db.jdo.PatientItem patient = new org.weldanex.vassaeve.db.jdo.PatientItem(1L);
        patient.setLast_name("Иванов");
        patient.setFirst_name("Иван");
        // toString gives the short name form; with no middle name set, only one initial follows
        // the last name.
        assertEquals("Иванов И.", patient.toString());
    }

    @Test
    public void settingsNextIdAndLocksUseMedWork() throws Exception {
        org.weldanex.vassaeve.TestDS.medWork();
        java.util.Hashtable<String, String> settings = new java.util.Hashtable<String, String>();
        settings.put("ORG_NAME", "Клиника");
        ext.saveCommonSettings(settings);
        settings.put("ORG_NAME", "Поликлиника");
        // Saving the same key twice replaces the value, so the common settings still hold one
        // entry.
        ext.saveCommonSettings(settings);
        assertEquals("Поликлиника", ext.getCommonSettings().get("ORG_NAME"));
        assertEquals(1, ext.getCommonSettings().size());
        // User settings are stored apart from the common ones: user 7 sees the value, and the
        // common count stays 1.
        ext.saveUserSettings(settings, 7);
        assertEquals("Поликлиника", ext.getUserSettings(7).get("ORG_NAME"));
        assertEquals(1, ext.getCommonSettings().size());

        // An empty table gives 1; after id 41 is inserted the next id is 42, one past the largest
        // id.
        assertEquals(1, ext.getNextID("unit"));
        org.weldanex.vassaeve.TestDS.exec("med_work", "insert into unit values (41, 'шт', 'штука')");
        assertEquals(42, ext.getNextID("unit"));

        // lock returns the id it locked. Locking an already locked id returns the next one, 6.
        // Locks are kept per table, so service 5 is still free, and the table name is taken as
        // given ("Patient").
        assertEquals(5, ext.lock("document", 5));
        assertEquals(true, ext.locked("document", 5));
        assertEquals(6, ext.lock("document", 5));
        assertEquals(5, ext.lock("service", 5));
        assertEquals(5, ext.lock("Patient", 5));
        assertEquals(6, ext.lock("Patient", 5));
        ext.unlock("document", 5);
        assertEquals(false, ext.locked("document", 5));
        org.weldanex.vassaeve.db.jdo.Document document = new org.weldanex.vassaeve.db.jdo.Document(6L);
        // Id 6 of document is locked from the step above, so lock moves this record's own id on to
        // 7.
        assertEquals(true, document.locked());
        document.lock();
        assertEquals(7, document.getId());
    }

    @Test
    public void getClassFromJarLoadsAClassKeptInPlugins() throws Exception {
        File src = new File("plugsrc/demo/Plug.java");
        src.getParentFile().mkdirs();
        FileWriter w = new FileWriter(src);
        w.write("package demo; public class Plug { public String toString() { return \"plugged\"; } }");
        w.close();
        // Compiling needs the system Java compiler, which is present only on a JDK; a result of 0
        // means success.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, src.getPath()));
        new File("plugins").mkdirs();
        JarOutputStream jar = new JarOutputStream(new FileOutputStream("plugins/plug.jar"));
        jar.putNextEntry(new JarEntry("demo/Plug.class"));
        jar.write(java.nio.file.Files.readAllBytes(new File("plugsrc/demo/Plug.class").toPath()));
        jar.close();
        // The jar is named relative to the plugins directory, and the class is loaded by its full
        // name.
        Class c = ext.getClassFromJar("demo.Plug", "plug.jar");
        assertEquals("plugged", c.getDeclaredConstructor().newInstance().toString());
    }
}
