/*
 * Builds a modal edit dialog from the field components a subclass passes in: one labelled row per
 * field in the given order, then the save and cancel buttons. The subclass copies its record into
 * the fields through text(i) and check(i) before showing the dialog, and implements save() to copy
 * them back. The OK handler checks field 0 and, only if it is filled, calls save() and closes with
 * 1. Cancel never calls save(), so the record stays untouched.
 */
package org.talraren.med_info.plugins;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * The modal dialog behind the glossary's small edit forms: one row per field, labelled from the
 * bundle keys "<prefix>.jLabel<n>.text" (a check box carries its label itself), and the save and
 * cancel buttons. The first field is the required name: OK with it empty shows the error and keeps
 * the dialog open; otherwise save() writes the fields into the record and the dialog closes with 1.
 * Cancel closes with 0.
 */
abstract class NameEditForm extends BaseEditForm
{
    /**
     * The order of this array sets the row order, the bundle key number (index + 1) and the index
     * that text() and check() take. Index 0 must be a text component, because the OK handler casts
     * it.
     */
    private final JComponent[] fields;
    /**
     * Message shown when field 0 is blank on OK.
     */
    private final String error;
    /**
     * Kept as a field so the keyboard shortcut can click it after construction.
     */
    private myButton okButton;

    NameEditForm(Frame parent, String prefix, String error, JComponent... fields)
    {
        // The true passed to the superclass makes the dialog modal.
        super(parent, true);
        // Both fields must be set before initComponents, because the layout loop and the OK
        // handler read them.
        this.fields = fields;
        this.error = error;
        initComponents(prefix);
    }

    /** Writes the fields into the record. */
    abstract void save();

    /**
     * Casts without checking: a check box at that index throws ClassCastException, and an index
     * outside the array throws as well.
     */
    JTextComponent text(int field)
    {
        return (JTextComponent) this.fields[field];
    }

    JCheckBox check(int field)
    {
        return (JCheckBox) this.fields[field];
    }

    /**
     * Sends the shortcut through the OK button, so validation still runs.
     */
    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        this.okButton.doClick();
    }

    private void initComponents(String prefix)
    {
        JPanel jPanel1 = new JPanel();
        this.okButton = new myButton();
        myButton cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString(prefix + ".title"));
        jPanel1.setBackground(CONST.HARD_BACKGROUND);

        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString(prefix + ".okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            } } );
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        cancelButton.setText(bundle.getString(prefix + ".cancelButton.text"));
        cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            } } );

        GroupLayout l = new GroupLayout(jPanel1);
        jPanel1.setLayout(l);
        GroupLayout.ParallelGroup columns = l.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.SequentialGroup rows = l.createSequentialGroup().addContainerGap();
        // Example for a form with two text fields and prefix P: rows are labelled from
        // P.jLabel1.text and P.jLabel2.text. A missing key makes getString throw, so the dialog
        // cannot be built.
        for (int i = 0; i < this.fields.length; i++) {
            String label = bundle.getString(prefix + ".jLabel" + (i + 1) + ".text");
            // A check box shows the label text itself and spans the whole column, so no separate
            // JLabel is made for it.
            if (this.fields[i] instanceof JCheckBox) {
                check(i).setText(label);
                check(i).setBackground(CONST.HARD_BACKGROUND);
                columns.add(this.fields[i]);
                rows.add(this.fields[i]);
            } else {
                JLabel jLabel = new JLabel(label);
                this.fields[i].setBackground(CONST.LIGHT_BACKGROUND);
                // The label column is fixed at 170 pixels. The field starts at 272 and may grow to
                // Short.MAX_VALUE, so widening the dialog stretches the fields, not the labels.
                columns.add(l.createSequentialGroup().add(jLabel, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED).add(this.fields[i], GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE));
                rows.add(l.createParallelGroup(GroupLayout.BASELINE).add(jLabel)
                        .add(this.fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
            }
            // The gap is added after every row, including the last one, which also separates the
            // fields from the buttons.
            rows.addPreferredGap(LayoutStyle.RELATED);
        }
        columns.add(l.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED).add(cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE));
        rows.add(l.createParallelGroup(GroupLayout.BASELINE).add(this.okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        l.setHorizontalGroup(l.createSequentialGroup().addContainerGap().add(columns).addContainerGap());
        l.setVerticalGroup(rows);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        // Sizes the dialog to the preferred sizes set above.
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // trim() makes a whitespace-only name count as empty. No other field is checked, so those
        // may be saved blank.
        if (text(0).getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, this.error, "ошибка", JOptionPane.ERROR_MESSAGE);
            text(0).grabFocus();
            return;
        }
        // save() runs before doClose(1), so the record already holds the edits when the caller
        // sees result 1.
        save();
        doClose(1);
    }
}
