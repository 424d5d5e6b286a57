/*
 * Builds a month grid of 7 header labels and 42 cells in a 7x7 GridLayout; the constructor and
 * roll() both call fill(), which rebuilds every component from month. A day button stores the
 * clicked date in selected and forwards an ActionEvent, with this panel as its source, to the
 * listeners chained by AWTEventMulticaster.
 */
package org.weldanex.vassaeve.date_selector;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.weldanex.vassaeve.env.CONST;

/**
 * A month calendar, weeks from Monday. A click on a day selects it and is passed to the action
 * listeners, the action command being the day of the month.
 */
public class Date_selector_panel extends JPanel {

    private static final long serialVersionUID = 1L;
    /**
     * Kept on day 1 of the shown month: the constructor sets it there and roll() only adds whole
     * months.
     */
    private final Calendar month = Calendar.getInstance();
    private Date selected;
    private ActionListener listeners;

    public Date_selector_panel(Date date) {
        super(new GridLayout(7, 7, 1, 1));
        setBackground(CONST.LIGHT_BACKGROUND);
        month.setTime(date);
        month.set(Calendar.DAY_OF_MONTH, 1);
        fill();
    }

    public void addActionListener(ActionListener l) {
        listeners = java.awt.AWTEventMulticaster.add(listeners, l);
    }

    /** The day clicked last, or null. */
    public Date get_selected_date() {
        return selected;
    }

    /** The first day of the month shown. */
    public Date get_current_month() {
        return month.getTime();
    }

    public void roll(int months) {
        month.add(Calendar.MONTH, months);
        fill();
    }

    private void fill() {
        removeAll();
        String[] names = new DateFormatSymbols().getShortWeekdays();
        int[] order = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
            Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
        for (int day : order) {
            add(new JLabel(names[day], SwingConstants.CENTER));
        }
        // Counts the blank cells before day 1 for weeks starting on Monday. Calendar numbers
        // Sunday 1 through Saturday 7, so Monday gives (2 + 5) % 7 = 0 and Sunday gives (1 + 5) %
        // 7 = 6.
        int blank = (month.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        for (int i = 0; i < blank; i++) {
            add(new JLabel());
        }
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= days; day++) {
            JButton button = new JButton(Integer.toString(day));
            button.setMargin(new java.awt.Insets(0, 0, 0, 0));
            button.setBackground(CONST.HARD_BACKGROUND);
            button.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    // Cloned so that setting the day leaves month on day 1.
                    Calendar c = (Calendar) month.clone();
                    c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(e.getActionCommand()));
                    selected = c.getTime();
                    if (listeners != null) {
                        listeners.actionPerformed(new ActionEvent(Date_selector_panel.this,
                                ActionEvent.ACTION_PERFORMED, e.getActionCommand()));
                    }
                }
            });
            add(button);
        }
        // Pads to 42 cells so the grid keeps six rows; at most 6 blanks plus 31 days, 37 cells,
        // come before.
        for (int i = blank + days; i < 42; i++) {
            add(new JLabel());
        }
        // Needed because the components were replaced after the panel may already be showing.
        revalidate();
        repaint();
    }
}
