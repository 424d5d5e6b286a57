/*
 * Tests CalendarTable layouts and the colouring of scheduleCellPanel. Schedule entries go in as
 * scheduleCellInfo objects through setSchedules, after setType and setDate, and every cell holds a
 * scheduleCellPanel whose info list the patient helper reads. Type 1 gives seven rows in one
 * column; type 2 gives time-slot rows with one column per employee.
 */
package org.weldanex.vassaeve.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.awt.Color;
import java.awt.Component;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JTable;

import org.junit.Test;

public class CalendarTableTest {

    private final SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * Builds one entry with a fixed service; done sets the service-done flag that drives the cell
     * colour.
     */
    private scheduleCellInfo entry(String when, String employee, String patient, boolean done) throws Exception {
        scheduleCellInfo info = new scheduleCellInfo();
        info.setДата(at.parse(when));
        info.setСотрудник(employee);
        info.setПациент(patient);
        info.setУслуга("приём");
        info.setУслугаОказана(done);
        return info;
    }

    private static String patient(CalendarTable table, int row, int column) {
        scheduleCellPanel panel = (scheduleCellPanel) table.getValueAt(row, column);
        // Returns the patient of the cell's first entry, or an empty string when the cell has
        // none.
        return panel.getInfo().isEmpty() ? "" : panel.getInfo().get(0).getПациент();
    }

    @Test
    public void theWeekViewPlacesEachDayOnItsRowSundayLast() throws Exception {
        Locale locale = Locale.getDefault();
        try {
            // The default locale switches between one whose week starts on Monday and one whose
            // week starts on Sunday. The row positions must not change, so the layout ignores the
            // locale's first day of week.
            for (Locale weekLocale : new Locale[] {new Locale("ru", "RU"), Locale.US}) {
                Locale.setDefault(weekLocale);
                CalendarTable table = new CalendarTable();
                table.setType(1);
                // The date is a Wednesday. Entries on the Monday, Wednesday and Sunday of that
                // week land on rows 0, 2 and 6, and Saturday's row 5 stays empty.
                table.setDate(at.parse("2024-03-13 12:00"));
                Vector<scheduleCellInfo> week = new Vector<scheduleCellInfo>();
                week.add(entry("2024-03-11 09:00", "Петров", "Понедельник", false));
                week.add(entry("2024-03-13 10:00", "Петров", "Среда", false));
                week.add(entry("2024-03-17 11:00", "Петров", "Воскресенье", false));
                table.setSchedules(week);
                assertEquals(7, table.getRowCount());
                assertEquals(1, table.getColumnCount());
                assertEquals("Понедельник", patient(table, 0, 0));
                assertEquals("Среда", patient(table, 2, 0));
                assertEquals("Воскресенье", patient(table, 6, 0));
                assertEquals("", patient(table, 5, 0));
            }
        } finally {
            // The default locale is restored even on failure, so other tests are not affected.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void theDayViewPlacesEntriesBySlotAndEmployee() throws Exception {
        CalendarTable table = new CalendarTable();
        table.setType(2);
        // From 8:00 to 12:00 with a 60-minute grid there are four rows, for 8, 9, 10 and 11; the
        // 7:00 and 12:00 entries add none.
        table.setStartTime("8:00");
        table.setEndTime("12:00");
        table.setСетка(60);
        table.setDate(at.parse("2024-03-13 00:00"));
        Vector<scheduleCellInfo> day = new Vector<scheduleCellInfo>();
        day.add(entry("2024-03-13 08:00", "Петров", "Первый", false));
        day.add(entry("2024-03-13 09:30", "Петров", "Второй", false));
        day.add(entry("2024-03-13 11:00", "Сидоров", "Третий", false));
        day.add(entry("2024-03-13 07:00", "Петров", "Раньше", false));
        day.add(entry("2024-03-13 12:00", "Петров", "Позже", false));
        table.setSchedules(day);
        assertEquals(4, table.getRowCount());
        assertEquals(2, table.getColumnCount());
        // Employee column order is not fixed, so the test finds which column belongs to Петров.
        int petrov = "Петров".equals(table.getColumnName(0)) ? 0 : 1;
        assertEquals("Первый", patient(table, 0, petrov));
        // The 9:30 entry falls into the 9:00 row, row 1.
        assertEquals("Второй", patient(table, 1, petrov));
        assertEquals("Третий", patient(table, 3, 1 - petrov));
        assertEquals("", patient(table, 2, petrov));
    }

    @Test
    public void onlyCellsOfDoneServicesArePink() throws Exception {
        scheduleCellPanel panel = new scheduleCellPanel(entry("2024-03-13 08:00", "Петров", "Сделано", true));
        panel.addInfo(entry("2024-03-13 09:00", "Петров", "Ждёт", false));
        panel.Отобразить();
        // Отобразить puts a table inside a scroll pane as the panel's first component, with one
        // column per entry in row 0.
        JTable table = (JTable) ((javax.swing.JScrollPane) panel.getComponent(0)).getViewport().getView();
        Component done = table.prepareRenderer(table.getCellRenderer(0, 0), 0, 0);
        // Only the entry whose service is done is drawn pink.
        assertEquals(Color.PINK, done.getBackground());
        Component waiting = table.prepareRenderer(table.getCellRenderer(0, 1), 0, 1);
        assertNotEquals(Color.PINK, waiting.getBackground());
    }
}
