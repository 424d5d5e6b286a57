/*
 * Drives a real date dialog from the test thread. open() runs the blocking select() on a separate
 * thread and waits until the dialog is showing. click() finds a button by its text anywhere in the
 * component tree and presses it on the event thread. Each test then reads the chosen date, or
 * null, from the Future.
 */
package org.weldanex.vassaeve.date_selector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class Date_selector_dialogTest {

    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    private Future<Date> open(final Date_selector_dialog dialog) throws Exception {
        // select() blocks until the dialog closes, so it runs on a worker thread while the test
        // goes on clicking.
        Future<Date> chosen = Executors.newSingleThreadExecutor().submit(new Callable<Date>() {
            public Date call() {
                return dialog.select();
            }
        });
        // Waits so that no click happens before the dialog and its buttons are on screen.
        while (!dialog.isShowing()) {
            Thread.sleep(20);
        }
        return chosen;
    }

    private static void click(Container root, String text) throws Exception {
        for (Component c : root.getComponents()) {
            if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
                final AbstractButton b = (AbstractButton) c;
                // invokeAndWait makes the click, and any month change it causes, finish before the
                // next click starts.
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                        b.doClick();
                    }
                });
                return;
            }
            // Searches depth first through nested containers, so buttons inside inner panels are
            // found too.
            if (c instanceof Container) {
                click((Container) c, text);
            }
        }
    }

    @Test
    public void selectReturnsTheClickedDayOfTheMonthShown() throws Exception {
        Date_selector_dialog dialog = new Date_selector_dialog(new JFrame(),
                new Navigable_date_selector(new Date_selector_panel(day.parse("2024-01-31"))));
        Future<Date> chosen = open(dialog);
        // Starts from January 31, 2024 and moves forward to February, forward to March, then back
        // to February. Clicking "29" must then give February 29, 2024, a day that exists only
        // because 2024 is a leap year.
        click(dialog, ">");
        click(dialog, ">");
        click(dialog, "<");
        click(dialog, "29");
        assertEquals("2024-02-29", day.format(chosen.get()));
    }

    @Test
    public void selectReturnsNullWhenClosedWithoutAChoice() throws Exception {
        final Date_selector_dialog dialog = new Date_selector_dialog(new JFrame(),
                new Navigable_date_selector(new Date_selector_panel(new Date())));
        Future<Date> chosen = open(dialog);
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // A window-closing event stands in for closing the dialog without choosing a day,
                // which must make select() return null.
                dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
            }
        });
        assertNull(chosen.get());
    }
}
