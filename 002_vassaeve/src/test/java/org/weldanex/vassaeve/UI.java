package org.weldanex.vassaeve;

import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.weldanex.vassaeve.date_selector.Date_selector_dialog;
import org.weldanex.vassaeve.db.DBPanel;

/**
 * Drives the program's dialogs as a user would: finds the open window, types into its fields and
 * presses its buttons.
 */
public class UI {

    /** Waits up to ten seconds for a shown window of the given class. */
    public static <T extends Window> T waitFor(Class<T> type) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (type.isInstance(w) && w.isShowing()) {
                    return type.cast(w);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type.getSimpleName() + " shown");
    }

    public static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /** The text fields of a shown window, top to bottom and left to right as the user sees them. */
    public static List<JTextComponent> fields(Container root) {
        List<JTextComponent> fields = all(root, JTextComponent.class);
        Collections.sort(fields, new Comparator<JTextComponent>() {
            public int compare(JTextComponent a, JTextComponent b) {
                Point p = a.getLocationOnScreen();
                Point q = b.getLocationOnScreen();
                return p.y / 5 != q.y / 5 ? p.y - q.y : p.x - q.x;
            }
        });
        return fields;
    }

    public static void type(final Container root, final int field, final String text) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                fields(root).get(field).setText(text);
            }
        });
    }

    /**
     * Presses a toolbar button of a grid by its tool tip. Returns once what it started has
     * finished or has opened a modal window.
     */
    public static void tool(DBPanel panel, String toolTip) throws Exception {
        for (final Component c : panel.getToolBar().getComponents()) {
            if (c instanceof AbstractButton && toolTip.equals(((AbstractButton) c).getToolTipText())) {
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((AbstractButton) c).doClick();
                    }
                });
                SwingUtilities.invokeAndWait(new Runnable() {
                    public void run() {
                    }
                });
                return;
            }
        }
        throw new AssertionError("no tool " + toolTip);
    }

    /** Chooses a menu item of a frame by its text, without waiting for what it opens. */
    public static void menu(JFrame frame, String text) {
        for (int m = 0; m < frame.getJMenuBar().getMenuCount(); m++) {
            JMenu menu = frame.getJMenuBar().getMenu(m);
            for (int i = 0; i < menu.getItemCount(); i++) {
                final JMenuItem item = menu.getItem(i);
                if (item != null && text.equals(item.getText())) {
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            item.doClick();
                        }
                    });
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** Opens the n-th date button of a form (top to bottom) and clicks a day of the month shown. */
    public static void pick(Container form, int n, String day) throws Exception {
        List<JButton> buttons = new ArrayList<JButton>();
        for (JButton b : all(form, JButton.class)) {
            if (b.getIcon() != null && (b.getText() == null || b.getText().isEmpty())) {
                buttons.add(b);
            }
        }
        Collections.sort(buttons, new Comparator<JButton>() {
            public int compare(JButton a, JButton b) {
                Point p = a.getLocationOnScreen();
                Point q = b.getLocationOnScreen();
                return p.y / 5 != q.y / 5 ? p.y - q.y : p.x - q.x;
            }
        });
        final JButton button = buttons.get(n);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                button.doClick();
            }
        });
        press(waitFor(Date_selector_dialog.class), day);
    }

    /** Chooses an item of the n-th combo box of a form (top to bottom). */
    public static void choose(final Container form, final int n, final Object item) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                List<JComboBox> boxes = all(form, JComboBox.class);
                Collections.sort(boxes, new Comparator<JComboBox>() {
                    public int compare(JComboBox a, JComboBox b) {
                        return a.getLocationOnScreen().y - b.getLocationOnScreen().y;
                    }
                });
                JComboBox box = boxes.get(n);
                for (int i = 0; i < box.getItemCount(); i++) {
                    if (String.valueOf(box.getItemAt(i)).equals(String.valueOf(item))) {
                        box.setSelectedIndex(i);
                        return;
                    }
                }
                throw new AssertionError("no item " + item);
            }
        });
    }

    /** Selects a row of a grid with a mouse press, as a user does. */
    public static void select(final DBPanel panel, final int row) throws Exception {
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                JTable table = panel.getTable();
                table.changeSelection(row, 0, false, false);
                MouseEvent e = new MouseEvent(table, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false);
                for (MouseListener l : table.getMouseListeners()) {
                    l.mousePressed(e);
                }
            }
        });
    }

    /** Waits for a message or question box, presses its button and returns its message. */
    public static String answer(String button) throws Exception {
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !all((JDialog) w, JOptionPane.class).isEmpty()) {
                    String message = String.valueOf(all((JDialog) w, JOptionPane.class).get(0).getMessage());
                    press((JDialog) w, button);
                    return message;
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no message shown");
    }

    /**
     * Presses a button by its text. Returns once what it started has finished or has opened a
     * modal window.
     */
    public static void press(final Container root, final String text) throws Exception {
        final boolean[] found = new boolean[1];
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                for (AbstractButton b : all(root, AbstractButton.class)) {
                    if (text.equals(b.getText())) {
                        found[0] = true;
                        b.doClick();
                        return;
                    }
                }
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        if (!found[0]) {
            throw new AssertionError("no button " + text);
        }
    }
}
