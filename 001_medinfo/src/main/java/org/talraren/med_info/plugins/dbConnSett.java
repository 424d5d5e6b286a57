/*
 * Modal dialog that collects a database host, user name and password and hands them back in a
 * string table under the keys host, username and password. A caller builds it, may preload values
 * with setSettings, shows it, and then reads getSettings. The OK handler writes the three fields
 * into the same table that setSettings installed, while Cancel leaves that table untouched. Both
 * buttons end the dialog through doClose, OK with 1 and Cancel with 0, so the result code tells
 * the two apart.
 */
package org.talraren.med_info.plugins;

import java.util.Hashtable;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class dbConnSett extends BaseEditForm {

    /**
     * Flag reachable only through isFirst and setFirst; nothing in this class reads or changes it,
     * so its meaning belongs to the caller.
     */
    private boolean first = true;

    /**
     * Table that getSettings returns. It starts empty and gains the three keys only when OK is
     * pressed, so after Cancel without a preload it is still empty.
     */
    private Hashtable<String, String> _Result = new Hashtable<String, String>();

    public dbConnSett(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    /**
     * Returns the field itself, so the caller holds the same table that any later OK press writes
     * into.
     */
    Hashtable<String, String> getSettings(){
        return _Result;
    }

    /**
     * A null or empty table is ignored, which leaves the bundle defaults in the fields and the
     * current table in place. Otherwise the given table itself becomes _Result, so pressing OK
     * overwrites host, username and password inside the caller's own table. Values are cast to
     * String, so a value of any other type fails with ClassCastException.
     */
    void setSettings(Hashtable set){
        if(set!=null && !set.isEmpty())
        {
            _Result = set;
            host.setText((String)set.get("host"));
            UserName.setText((String)set.get("username"));
            UserPassword.setText((String)set.get("password"));
        }
    }

    /**
     * Builds and lays out the widgets. The constructor runs it first so that host, UserName and
     * UserPassword exist before setSettings or either button handler touches them. Field texts
     * start from the locale bundle, and any later setSettings call overwrites them.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel1 = new JPanel();
        jLabel3 = new JLabel();
        host = new JTextField();
        jLabel1 = new JLabel();
        UserName = new JTextField();
        jLabel2 = new JLabel();
        UserPassword = new JPasswordField();
        okButt = new JButton();
        cancelButt = new JButton();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("SettingsFrame.Title"));
        jLabel3.setText(bundle.getString("SettingsFrame.Host"));
        jLabel1.setText(bundle.getString("dbConnSett.jLabel1.text"));
        UserName.setText(bundle.getString("dbConnSett.UserName.text"));
        jLabel2.setText(bundle.getString("dbConnSett.jLabel2.text"));
        UserPassword.setText(bundle.getString("dbConnSett.UserPassword.text"));
        okButt.setText(bundle.getString("dbConnSett.okButt.text"));
        okButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtActionPerformed(evt);
            }
        });

        cancelButt.setText(bundle.getString("dbConnSett.cancelButt.text"));
        cancelButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtActionPerformed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Labels form one column and inputs another. host and UserName share one group so that
        // they line up in width, and host and UserPassword prefer 161 pixels but may stretch.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(4, 4, 4)
                        .add(okButt)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cancelButt))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(jLabel2)
                            .add(jLabel1)
                            .add(jLabel3))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                            .add(UserPassword, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                            .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                                .add(GroupLayout.LEADING, UserName)
                                .add(GroupLayout.LEADING, host, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)))))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel3)
                    .add(host, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(UserName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(jLabel1))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel2)
                    .add(UserPassword, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(cancelButt)
                    .add(okButt))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        pack();
    }//GEN-END:initComponents

    private void okButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtActionPerformed
        String hh = host.getText();
        String UN = UserName.getText();
        // getPassword returns a char array, so it is turned into a String to fit the String-valued
        // table.
        String UP = new String(UserPassword.getPassword());
        _Result.put("host", hh);
        _Result.put("username", UN);
        _Result.put("password", UP);
        // 1 marks a confirmed dialog, and cancelButtActionPerformed passes 0 instead.
        doClose(1);
    }//GEN-LAST:event_okButtActionPerformed

    private void cancelButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtActionPerformed
        // Closes without touching _Result, so any earlier values, or an empty table, remain.
        doClose(0);
    }//GEN-LAST:event_cancelButtActionPerformed

    public boolean isFirst() {
        return first;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTextField UserName;
    private JPasswordField UserPassword;
    private JButton cancelButt;
    private JTextField host;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JButton okButt;
    // End of variables declaration//GEN-END:variables
}
