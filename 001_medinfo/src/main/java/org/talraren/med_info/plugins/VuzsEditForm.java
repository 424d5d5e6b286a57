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

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.talraren.med_info.db.Vuzs;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Modal dialog that edits one university: short name, full name and description in place. setVuz must be called before the dialog is shown,
 * because saving writes into that object.
 */
public class VuzsEditForm extends BaseEditForm
{
    private Vuzs vuz;
    private JPanel jPanel1;
    private JLabel jLabel1;
    private JTextField name_short;
    private JLabel jLabel2;
    private JTextField name_long;
    private JLabel jLabel3;
    private JTextField description;
    private myButton okButton;
    private myButton cancelButton;

    public VuzsEditForm(Frame parent)
    {
        super(parent, true);
        initComponents();
    }

    public Vuzs getVuz()
    {
        return this.vuz;
    }

    public void setVuz(Vuzs vuz)
    {
        this.vuz = vuz;
        this.name_short.setText(vuz.getName_short());
        this.name_long.setText(vuz.getName_long());
        this.description.setText(vuz.getDescription());
    }

    /**
     * Sends the shortcut through the OK button, so validation still runs.
     */
    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        this.okButton.doClick();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.okButton = new myButton();
        this.cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("VuzsEditForm.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);

        this.jLabel1 = new JLabel();
        this.jLabel1.setText(bundle.getString("VuzsEditForm.jLabel1.text"));
        this.name_short = new JTextField();
        this.name_short.setBackground(CONST.LIGHT_BACKGROUND);
        this.jLabel2 = new JLabel();
        this.jLabel2.setText(bundle.getString("VuzsEditForm.jLabel2.text"));
        this.name_long = new JTextField();
        this.name_long.setBackground(CONST.LIGHT_BACKGROUND);
        this.jLabel3 = new JLabel();
        this.jLabel3.setText(bundle.getString("VuzsEditForm.jLabel3.text"));
        this.description = new JTextField();
        this.description.setBackground(CONST.LIGHT_BACKGROUND);

        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("VuzsEditForm.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("VuzsEditForm.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            } } );

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup().add(this.jLabel1, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.name_short, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))
                .add(jPanel1Layout.createSequentialGroup().add(this.jLabel2, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.name_long, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))
                .add(jPanel1Layout.createSequentialGroup().add(this.jLabel3, GroupLayout.PREFERRED_SIZE, 170, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.description, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE))
                .add(jPanel1Layout.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap());
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel1).add(this.name_short, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel2).add(this.name_long, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel3).add(this.description, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }

    /**
     * Nothing is written unless the name is there; 1 means saved, cancel closes with 0.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        if (this.name_short.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует краткое наименование ВУЗа", "ошибка", JOptionPane.ERROR_MESSAGE);
            this.name_short.grabFocus();
            return;
        }
        this.vuz.setName_short(this.name_short.getText());
        this.vuz.setName_long(this.name_long.getText());
        this.vuz.setDescription(this.description.getText());
        doClose(1);
    }
}
