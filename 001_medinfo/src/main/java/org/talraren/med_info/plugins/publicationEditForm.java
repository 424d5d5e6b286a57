/*
 * Modal dialog for editing the short name of one type_of_publications record. The caller passes
 * the record to setPublication, which copies its name into the text field. OK or Ctrl+Enter checks
 * that the field is not blank, writes the text back into that same record and closes with code 1.
 * Cancel closes with 0 and leaves the record as it was. The record is changed in place, so the
 * caller reads the result from the object it passed in, or from getPublication.
 */
package org.talraren.med_info.plugins;

import java.awt.event.ActionEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.talraren.med_info.db.type_of_publications;
import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class publicationEditForm extends BaseEditForm {

    /**
     * Record under edit. It stays null until setPublication runs, and the OK handler dereferences
     * it, so setPublication has to be called before the dialog is shown.
     */
    private type_of_publications nir;

    public type_of_publications getPublication() {
        return nir;
    }

    /**
     * Keeps a reference to the caller's object and fills the field from it, replacing the bundle
     * default text set in initComponents. A null record fails here with NullPointerException.
     */
    public void setPublication(type_of_publications nir) {
        this.nir = nir;
        name_short.setText(nir.getName_short());
    }

    /**
     * The dialog is always modal. initComponents runs here so that the field exists before
     * setPublication is called.
     */
    public publicationEditForm(java.awt.Frame parent) {
        super(parent, true);
        initComponents();
    }

    /**
     * Ctrl+Enter goes through the same click path as the OK button, so it gets the same blank-name
     * check instead of saving directly.
     */
    @Override
    public void CTRL_ENTER_PRESSED(ActionEvent ac){
        okButton.doClick();
    }

    /**
     * Builds the label, the name field and two buttons on a panel coloured from CONST. Field and
     * button texts come from the locale bundle, some of them under PostEditForm keys.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        name_short = new JTextField();
        okButton = new myButton();
        cancelButton = new myButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("publicationEditForm.title"));
        jPanel1.setBackground(CONST.HARD_BACKGROUND);
        jLabel1.setText(bundle.getString("publicationEditForm.jLabel1.text"));
        name_short.setBackground(CONST.LIGHT_BACKGROUND);
        name_short.setText(bundle.getString("PostEditForm.name_short.text"));
        okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        okButton.setText(bundle.getString("PostEditForm.okButton.text"));
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        cancelButton.setText(bundle.getString("PostEditForm.cancelButton.text"));
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The label and the field share one row, with the field stretching from 272 pixels. Below
        // them the buttons keep fixed widths of 91 and 88 pixels.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel1)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(name_short, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(okButton, GroupLayout.PREFERRED_SIZE, 91, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancelButton, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(name_short, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
                    .add(cancelButton, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        pack();
    }//GEN-END:initComponents

    private void okButtonActionPerformed(ActionEvent ae) {//GEN-FIRST:event_okButtonActionPerformed
        // Only a non-blank name reaches the record. On failure the dialog stays open with focus on
        // the field.
        if (checkFields()) {
            // The untrimmed text is stored: "  Book " passes the check and is saved with its
            // spaces, while "   " trims to length 0 and is rejected.
            nir.setName_short(name_short.getText());
            super.doClose(1);
        }
    }//GEN-LAST:event_okButtonActionPerformed

    private void cancelButtonActionPerformed(ActionEvent ae) {//GEN-FIRST:event_cancelButtonActionPerformed
        // Closes without writing to nir, so the record keeps whatever it held when setPublication
        // received it.
        super.doClose(0);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Returns false after showing an error dialog and moving focus back to the field, so the user
     * can retype without reopening the dialog.
     */
    private boolean checkFields() {
        if (name_short.getText().trim().length() == 0) {
            javax.swing.JOptionPane.showMessageDialog(this, "Отсутствует наименование вида публикации", "ошибка", JOptionPane.ERROR_MESSAGE);
            name_short.grabFocus();
            return false;
        }
        return true;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private myButton cancelButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JTextField name_short;
    private myButton okButton;
    // End of variables declaration//GEN-END:variables
}
