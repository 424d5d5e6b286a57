/*
 * Tests periodPanel, which has two buttons that each open a Date_selector_dialog and two formatted
 * fields holding the start and end of the period. A choice is checked both in the fields and in
 * the events listeners receive: a PeriodEvent, plus a START_DATE_CHANGED or END_DATE_CHANGED
 * property change.
 */
package org.weldanex.vassaeve.other;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.weldanex.vassaeve.UI;
import org.weldanex.vassaeve.date_selector.Date_selector_dialog;
import org.weldanex.vassaeve.env.Interval;
import org.weldanex.vassaeve.event.PeriodEvent;
import org.weldanex.vassaeve.event.PeriodListener;

public class periodPanelTest {

    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");

    private void choose(final JButton button, String dayOfMonth) throws Exception {
        // The click is queued with invokeLater because the selector dialog blocks the event thread
        // while open; the test thread then waits for it and presses the day button.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        UI.press(UI.waitFor(Date_selector_dialog.class), dayOfMonth);
    }

    @Test
    public void choosingEitherEndNotifiesListenersAndKeepsTheOrder() throws Exception {
        final periodPanel panel = new periodPanel();
        // The starting period lies within one month, from the 10th to the 20th.
        panel.setInterval(new Interval(java.sql.Date.valueOf("2024-03-10"), java.sql.Date.valueOf("2024-03-20")));
        final List<String> changes = new ArrayList<String>();
        panel.addPeriodListener(new PeriodListener() {
            public void periodChanged(PeriodEvent e) {
                changes.add("period");
            }
        });
        panel.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent e) {
                if (e.getPropertyName().endsWith("DATE_CHANGED")) {
                    changes.add(e.getPropertyName() + " " + day.format(e.getNewValue()));
                }
            }
        });
        // The panel is shown in a frame before the buttons are clicked.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JFrame frame = new JFrame();
                frame.add(panel);
                frame.pack();
                frame.setVisible(true);
            }
        });
        List<JButton> buttons = UI.all(panel, JButton.class);
        List<JFormattedTextField> fields = UI.all(panel, JFormattedTextField.class);
        // Day 5 becomes the new start, firing a start change and then a period event.
        choose(buttons.get(0), "5");
        assertEquals("2024-03-05", day.format(fields.get(0).getValue()));
        // Day 25 is after the end, the 20th, so the start stays at 5; only a period event fires,
        // with no start change.
        choose(buttons.get(0), "25");
        assertEquals("2024-03-05", day.format(fields.get(0).getValue()));
        // the end's selector opens on the current month
        choose(buttons.get(1), "28");
        String end = new SimpleDateFormat("yyyy-MM-").format(new java.util.Date()) + "28";
        assertEquals(end, day.format(fields.get(1).getValue()));
        // The full sequence shows that each accepted choice fires its property change before the
        // period event.
        assertEquals("[START_DATE_CHANGED 2024-03-05, period, period, END_DATE_CHANGED " + end + ", period]",
                changes.toString());
    }
}
