/*
 * Collects three choices for a quarterly report: quarter 1 to 4, a year from the current one back
 * ten years, and a university from the vuzs table of MED_INFO. The constructor builds the widgets,
 * preselects the current quarter and year, and then fills the university list through
 * ext.getAllRecords. OK closes with status 1 only when a university is selected; otherwise it
 * shows an error and stays open. Cancel closes with status 0. After status 1 the caller reads the
 * choices through getQuarter, getVuz_id and getVuz_Name.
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Asks for the quarter, the year and the university of the quarterly report.
 */
public class ChooseQuarter extends BaseEditForm
{
    private JPanel jPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    /**
     * Holds the Integers 1 to 4, so index 0 is quarter 1.
     */
    private JComboBox quarter;
    private JComboBox year;
    /**
     * Holds extItem records, so the getters below cast the selection back to extItem.
     */
    private JComboBox vuz;
    private myButton okButton;
    private myButton cancelButton;

    public ChooseQuarter(Frame parent)
    {
        super(parent, true);
        initComponents();
        try {
            // If loading throws, the error is logged and the list stays empty, which makes OK
            // refuse to close.
            for (extItem item : ext.getAllRecords(CONST.MED_INFO, "vuzs", "name_short")) {
                this.vuz.addItem(item);
            }
        } catch (Exception e) {
            logError(this.getClass().getName(), e);
        }
    }

    /** The quarter as "<quarter>_<year>", the form ext.НачалоКвартала reads. */
    public String getQuarter()
    {
        // With quarter 3 and year Y the result is "3_Y". Both combos always have a selection,
        // because initComponents fills and preselects them.
        return this.quarter.getSelectedItem() + "_" + this.year.getSelectedItem();
    }

    public long getVuz_id()
    {
        // Precondition: a university is selected, as OK enforces before closing with status 1.
        // With no selection the cast gives null and getId throws NullPointerException.
        return ((extItem) this.vuz.getSelectedItem()).getId();
    }

    public String getVuz_Name()
    {
        // Returns the short name of the same selected record and has the same precondition as
        // getVuz_id.
        return ((extItem) this.vuz.getSelectedItem()).getName_short();
    }

    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        // Pressing the button programmatically runs the same validation as a click on OK.
        this.okButton.doClick();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.quarter = new JComboBox(new Integer[] {1, 2, 3, 4});
        this.year = new JComboBox();
        this.vuz = new JComboBox();
        this.okButton = new myButton();
        this.cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("ChooseQuarter.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);
        this.jLabel1.setText(bundle.getString("ChooseQuarter.jLabel1.text"));
        this.jLabel2.setText(bundle.getString("ChooseQuarter.jLabel2.text"));
        this.jLabel3.setText(bundle.getString("ChooseQuarter.jLabel3.text"));
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so dividing by 3 maps months 0-2 to index 0, 3-5 to 1, 6-8
        // to 2 and 9-11 to 3. For example, August is month 7, and 7 / 3 = 2 selects quarter 3.
        this.quarter.setSelectedIndex(now.get(Calendar.MONTH) / 3);
        // Adds eleven years, newest first, and the first one added becomes the default selection.
        // The bound is re-read on each pass, but always from the same Calendar, so it does not
        // move.
        for (int y = now.get(Calendar.YEAR); y >= now.get(Calendar.YEAR) - 10; y--) {
            this.year.addItem(Integer.valueOf(y));
        }
        this.quarter.setBackground(CONST.LIGHT_BACKGROUND);
        this.year.setBackground(CONST.LIGHT_BACKGROUND);
        this.vuz.setBackground(CONST.LIGHT_BACKGROUND);
        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("ChooseQuarter.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("ChooseQuarter.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            } } );

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // The labels form one column and their combos a second column at fixed widths of 60, 90
        // and 220 pixels. The buttons sit below at 140 and 100 pixels.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                .add(jPanel1Layout.createSequentialGroup()
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(this.jLabel1).add(this.jLabel2).add(this.jLabel3))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                        .add(this.quarter, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                        .add(this.year, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                        .add(this.vuz, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)))
                .add(jPanel1Layout.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 140, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap());
        // Each label shares a baseline row with its combo, in the order quarter, year, university,
        // followed by the buttons.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel1).add(this.quarter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel2).add(this.year, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel3).add(this.vuz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
        // The list is empty when no universities were loaded, so this guard keeps getVuz_id and
        // getVuz_Name from failing after status 1.
        if (this.vuz.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Не выбран ВУЗ", "ошибка", JOptionPane.ERROR_MESSAGE);
            return;
        }
        doClose(1);
    }
}
