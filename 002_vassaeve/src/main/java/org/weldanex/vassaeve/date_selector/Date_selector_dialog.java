/*
 * Modal dialog: select() clears the last choice and blocks in setVisible until the panel's action
 * listener stores the clicked day and disposes the dialog. The result is that day, or null if the
 * window is closed first.
 */
package org.weldanex.vassaeve.date_selector;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.WindowConstants;

/**
 * A modal dialog around a Navigable_date_selector: select() shows it and returns the day the user
 * clicks, or null when it is closed without a choice.
 */
public class Date_selector_dialog extends JDialog {

    private static final long serialVersionUID = 1L;
    private final Navigable_date_selector selector;
    private Date chosen;

    public Date_selector_dialog(Dialog owner, Navigable_date_selector selector) {
        super(owner, true);
        this.selector = selector;
        init();
    }

    public Date_selector_dialog(Frame owner, Navigable_date_selector selector) {
        super(owner, true);
        this.selector = selector;
        init();
    }

    private void init() {
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().add(selector);
        // Each dialog built adds its own listener to the panel it is given; dispose() is what ends
        // the modal setVisible call in select().
        selector.getSelector().addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                chosen = selector.getSelector().get_selected_date();
                dispose();
            }
        });
        pack();
    }

    public Date select() {
        // Reset so that a dialog shown again returns null when closed without a click, not the
        // previous day.
        chosen = null;
        setVisible(true);
        return chosen;
    }
}
