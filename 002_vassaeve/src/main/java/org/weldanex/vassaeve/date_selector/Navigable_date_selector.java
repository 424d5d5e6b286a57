/*
 * Wraps a Date_selector_panel in a bar whose < and > buttons roll it one month back or forward and
 * then rewrite the centred title from the panel's current month. The panel is passed in, and
 * callers such as Date_selector_dialog reach its selection through getSelector().
 */
package org.weldanex.vassaeve.date_selector;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.weldanex.vassaeve.env.CONST;

/**
 * A Date_selector_panel under a bar that names the month and moves to the previous and next one.
 */
public class Navigable_date_selector extends JPanel {

    private static final long serialVersionUID = 1L;
    private final Date_selector_panel selector;
    private final JLabel title = new JLabel("", SwingConstants.CENTER);

    public Navigable_date_selector(Date_selector_panel selector) {
        super(new BorderLayout());
        this.selector = selector;
        setBackground(CONST.HARD_BACKGROUND);
        JPanel bar = new JPanel(new BorderLayout());
        bar.setBackground(CONST.HARD_BACKGROUND);
        bar.add(button("<", -1), BorderLayout.WEST);
        bar.add(title, BorderLayout.CENTER);
        bar.add(button(">", 1), BorderLayout.EAST);
        add(bar, BorderLayout.NORTH);
        add(selector, BorderLayout.CENTER);
        showTitle();
    }

    public Date_selector_panel getSelector() {
        return selector;
    }

    private JButton button(String text, final int months) {
        JButton b = new JButton(text);
        b.setBackground(CONST.LIGHT_BACKGROUND);
        b.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                selector.roll(months);
                showTitle();
            }
        });
        return b;
    }

    private void showTitle() {
        // "LLLL" is the stand-alone month name in the default locale, so the title reads as a
        // month heading: the month name followed by the four-digit year.
        title.setText(new SimpleDateFormat("LLLL yyyy").format(selector.get_current_month()));
    }
}
