/*
 * Modal dialog that edits a Profession's code, short name and long name. setProfession fills three
 * text fields from the object. OK validates the input and writes all three fields back into the
 * same object before doClose(1), while Cancel calls doClose(0) and leaves it unchanged. Only the
 * short name and the code are required; the long name may be blank. setProfession must be called
 * before OK, because the save step writes into the held object directly.
 */
package org.talraren.med_info.plugins;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.talraren.med_info.db.Profession;
import org.jdesktop.layout.GroupLayout;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class ProfessionsEditForm extends BaseEditForm
{
    /**
     * Edited in place and returned by getProfession, so the caller reads the results from the
     * object it supplied.
     */
    private Profession prof;
    private myButton cancelButton;
    private JTextField code;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JTextField name_long;
    private JTextField name_short;
    private myButton okButton;

    public Profession getProfession()
    {
        return this.prof;
    }

    /**
     * Overwrites the placeholder texts that initComponents loads from the resource bundle.
     */
    public void setProfession(Profession prof)
    {
        this.prof = prof;
        this.name_long.setText(prof.getName_long());
        this.name_short.setText(prof.getName_short());
        this.code.setText(prof.getCode());
    }

    /**
     * Clicks OK programmatically, so the shortcut goes through checkFields just like a mouse
     * click.
     */
    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        this.okButton.doClick();
    }

    public ProfessionsEditForm(Frame parent)
    {
        super(parent, true);
        initComponents();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.name_short = new JTextField();
        this.name_long = new JTextField();
        this.jLabel2 = new JLabel();
        this.okButton = new myButton();
        this.cancelButton = new myButton();
        this.jLabel3 = new JLabel();
        this.code = new JTextField();

        // 2 is DISPOSE_ON_CLOSE, so a title-bar close skips both button handlers.
        setDefaultCloseOperation(2);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("ProfessionsEditForm.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);

        this.jLabel1.setText(bundle.getString("ProfessionsEditForm.jLabel1.text"));

        this.name_short.setBackground(CONST.LIGHT_BACKGROUND);
        // This placeholder and the ones for the long name and buttons come from DepartmentEditForm
        // keys in the shared bundle. setProfession replaces the field texts.
        this.name_short.setText(bundle.getString("DepartmentEditForm.name_short.text"));

        this.name_long.setBackground(CONST.LIGHT_BACKGROUND);
        this.name_long.setText(bundle.getString("DepartmentEditForm.name_long.text"));

        this.jLabel2.setText(bundle.getString("ProfessionsEditForm.jLabel2.text"));

        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("DepartmentEditForm.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                ProfessionsEditForm.this.okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("DepartmentEditForm.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                ProfessionsEditForm.this.cancelButtonActionPerformed(evt);
            }
        });
        this.jLabel3.setText(bundle.getString("ProfessionsEditForm.jLabel3.text"));

        this.code.setBackground(CONST.LIGHT_BACKGROUND);
        this.code.setText(bundle.getString("ProfessionsEditForm.code.text"));

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout: the code row puts a fixed 57-pixel gap after its label and fixes the
        // code field at 83 pixels. The short and long name fields share one column at fixed widths
        // of 161 and 384 pixels. -2 means preferred size and 32767 an unbounded trailing gap.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(this.jLabel3).add(57, 57, 57).add(this.code, -2, 83, -2)).add(jPanel1Layout.createSequentialGroup().add(this.okButton, -2, 91, -2).addPreferredGap(0).add(this.cancelButton, -2, 88, -2)).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(1).add(this.jLabel1).add(this.jLabel2)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(1).add(this.name_long, -2, 384, -2).add(this.name_short, -2, 161, -2)))).addContainerGap(-1, 32767)));

        // Vertical order, top to bottom, is code, short name, long name, then the buttons. Each
        // row is aligned on its baseline (group 3), with related gaps (0) between rows.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(3).add(this.jLabel3).add(this.code, -2, -1, -2)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(3).add(this.jLabel1).add(this.name_short, -2, -1, -2)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(3).add(this.jLabel2).add(this.name_long, -2, -1, -2)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(3).add(this.okButton, -2, 28, -2).add(this.cancelButton, -2, 27, -2)).addContainerGap(-1, 32767)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(this.jPanel1, -1, -1, 32767));

        // Unlike PostEditForm, the panel here stretches both horizontally and vertically with the
        // window.
        layout.setVerticalGroup(layout.createParallelGroup(1).add(this.jPanel1, -1, -1, 32767));

        pack();
    }

    /**
     * All three fields are saved untrimmed and only after checkFields passes, so a rejected entry
     * leaves the object unchanged.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        if (!checkFields()) {
            return;
        }
        this.prof.setName_long(this.name_long.getText());
        this.prof.setName_short(this.name_short.getText());
        this.prof.setCode(this.code.getText());
        super.doClose(1);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        super.doClose(0);
    }

    /**
     * Checks the short name before the code and stops at the first blank or whitespace-only field.
     * It shows an error dialog of type 0 and focuses that field. The long name is never checked,
     * so an empty long name is saved as is.
     */
    private boolean checkFields()
    {
        if (this.name_short.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует наименование специальности", "ошибка", 0);

            this.name_short.grabFocus();
            return false;
        }
        if (this.code.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует код специальности", "ошибка", 0);

            this.code.grabFocus();
            return false;
        }
        return true;
    }
}
