/*
 * Lets the user pick one report year from a list built at construction time. OK closes with status
 * 1 and Cancel with status 0. Unlike ChooseQuarter, it loads nothing from the database and has no
 * validation, because its list is never empty. The caller reads the choice with getYear after
 * status 1.
 */
package org.talraren.med_info.plugins;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Asks for the year of the 1-NK report: the current one and the ten before it.
 */
public class ChooseYear extends BaseEditForm
{
    private JPanel jPanel1;
    private JLabel jLabel1;
    /**
     * Holds Integer years, newest first.
     */
    private JComboBox year;
    private myButton okButton;
    private myButton cancelButton;

    public ChooseYear(Frame parent)
    {
        super(parent, true);
        initComponents();
    }

    public String getYear()
    {
        // Converts the selected Integer to its decimal text. A selection always exists, because
        // the first year added is selected automatically.
        return String.valueOf(this.year.getSelectedItem());
    }

    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        // Pressing the button programmatically takes the same path as a click on OK.
        this.okButton.doClick();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.year = new JComboBox();
        this.okButton = new myButton();
        this.cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("ChooseYear.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);
        this.jLabel1.setText(bundle.getString("ChooseYear.jLabel1.text"));
        this.year.setBackground(CONST.LIGHT_BACKGROUND);
        // current is read once, so the loop bound stays fixed even if the year rolls over while
        // the loop runs.
        int current = Calendar.getInstance().get(Calendar.YEAR);
        // Counts down from current to current - 10 inclusive, which gives eleven entries.
        for (int y = current; y >= current - 10; y--) {
            this.year.addItem(Integer.valueOf(y));
        }
        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("ChooseYear.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                // OK needs no check because a year is always selected, so it closes straight away
                // with status 1.
                doClose(1);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("ChooseYear.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            } } );

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Label and combo share the top row with the combo fixed at 90 pixels. The buttons below
        // are fixed at 140 and 100 pixels.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup().add(this.jLabel1).addPreferredGap(LayoutStyle.RELATED).add(this.year, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                .add(jPanel1Layout.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap());
        // The trailing container gap may stretch, so extra height collects below the buttons.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel1).add(this.year, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }
}
