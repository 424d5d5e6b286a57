/*
 * Lets the user view and change one shared setting, xlsProgName, kept in the MED_INFO common
 * settings. The constructor builds the widgets and then loads the current value through
 * ext.getCommonSettings into the text field. OK writes the trimmed text back with
 * ext.saveCommonSettings and closes with status 1; Cancel closes with status 0. Read and write
 * errors go to logError: a failed read leaves the field empty, and a failed write keeps the dialog
 * open.
 */
package org.talraren.med_info;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Edits the common setting xlsProgName of med_info: the program that opens the reports.
 */
public class OptionsDLG extends BaseEditForm
{
    private JPanel jPanel1;
    private JLabel jLabel1;
    /**
     * Holds the program name, the only value this dialog loads and saves.
     */
    private JTextField xlsProgName;
    private myButton okButton;
    private myButton cancelButton;

    public OptionsDLG(Frame parent)
    {
        super(parent, true);
        initComponents();
        // This block must run after initComponents, because that method creates the text field
        // that receives the loaded value.
        try {
            Hashtable settings = ext.getCommonSettings(CONST.MED_INFO);
            // The raw Hashtable value is cast to String; a value of another type would throw
            // ClassCastException, which the catch below logs.
            this.xlsProgName.setText((String) settings.get("xlsProgName"));
        } catch (Exception e) {
            logError(this.getClass().getName(), e);
        }
    }

    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        // Pressing the button programmatically sends this path through the same save handler as a
        // mouse click on OK.
        this.okButton.doClick();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.xlsProgName = new JTextField();
        this.okButton = new myButton();
        this.cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("OptionsDLG.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);
        this.jLabel1.setText(bundle.getString("OptionsDLG.jLabel1.text"));
        this.xlsProgName.setBackground(CONST.LIGHT_BACKGROUND);
        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("OptionsDLG.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("OptionsDLG.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            } } );

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // The text field prefers 300 pixels and may grow to Short.MAX_VALUE, so it alone takes
        // extra width when the dialog is widened. The buttons stay at 110 and 100 pixels.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup().add(this.jLabel1).addPreferredGap(LayoutStyle.RELATED).add(this.xlsProgName, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE))
                .add(jPanel1Layout.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap());
        // The trailing container gap may stretch, so extra height goes below the buttons rather
        // than into the rows.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel1).add(this.xlsProgName, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        Hashtable<String, String> settings = new Hashtable<String, String>();
        // trim strips outer spaces, so "  prog  " is saved as "prog" and an all-blank entry is
        // saved as an empty string.
        settings.put("xlsProgName", this.xlsProgName.getText().trim());
        try {
            ext.saveCommonSettings(CONST.MED_INFO, settings);
        } catch (Exception e) {
            logError(this.getClass().getName(), e);
            // Returning before doClose keeps the dialog open, with the user's text intact, after a
            // failed save.
            return;
        }
        // Status 1 is reached only after the save call returned without an exception.
        doClose(1);
    }
}
