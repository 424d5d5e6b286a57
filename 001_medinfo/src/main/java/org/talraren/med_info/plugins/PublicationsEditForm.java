/*
 * Edits a publication record through a modal dialog. The constructor fills the type combo box from
 * the type_of_publications records returned by ext.getAllRecords. setPublication then copies the
 * record's theme, date, memo and type id into the controls. The date field cannot be typed into:
 * only the date button changes it, through a selector popup. OK checks the theme and the type,
 * writes all four values back into the same record and closes with 1. Cancel closes with 0 and
 * changes nothing.
 */
package org.talraren.med_info.plugins;

import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.DateFormatter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.talraren.med_info.db.PublicationsItem;
import org.weldanex.vassaeve.date_selector.Date_selector_dialog;
import org.weldanex.vassaeve.date_selector.Date_selector_panel;
import org.weldanex.vassaeve.date_selector.Navigable_date_selector;
import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Modal dialog that edits one PublicationsItem in place: theme, publication date, output data and
 * publication type. setPublication must be called before the dialog is shown.
 */
public class PublicationsEditForm extends BaseEditForm
{
    /**
     * The record being edited in place. It stays null until setPublication is called, and OK
     * writes into it.
     */
    private PublicationsItem publication;
    private JPanel jPanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JTextField theme;
    /**
     * Holds a java.util.Date. An empty field gives a null value.
     */
    private JFormattedTextField publ_date;
    private JButton publ_dateButt;
    private JTextField memo;
    private JComboBox type_of_publication;
    private myButton okButton;
    private myButton cancelButton;

    public PublicationsEditForm(Frame parent)
    {
        super(parent, true);
        initComponents();
        try {
            // Types are added in the order getAllRecords returns them. The first item added
            // becomes the combo's selection.
            for (extItem item : ext.getAllRecords(CONST.MED_INFO, "type_of_publications", "name_short")) {
                this.type_of_publication.addItem(item);
            }
        } catch (Exception e) {
            // If loading fails, the error is only logged and the combo may stay empty. OK then
            // refuses to save because no type is selected.
            logError(this.getClass().getName(), e);
        }
    }

    public PublicationsItem getPublication()
    {
        return this.publication;
    }

    public void setPublication(PublicationsItem publication)
    {
        this.publication = publication;
        // The record's values go straight into the controls. A null date leaves the date field
        // empty.
        this.theme.setText(publication.getTheme());
        this.publ_date.setValue(publication.getPubl_date());
        this.memo.setText(publication.getMemo());
        // The loop does not stop at the first match, so a later item with the same id wins. If no
        // item matches, the combo keeps its current selection, which after construction is the
        // first loaded type.
        for (int i = 0; i < this.type_of_publication.getItemCount(); i++) {
            if (((extItem) this.type_of_publication.getItemAt(i)).getId() == publication.getType_of_publication()) {
                this.type_of_publication.setSelectedIndex(i);
            }
        }
    }

    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        // Goes through the OK button, so both checks still run.
        this.okButton.doClick();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.jLabel2 = new JLabel();
        this.jLabel3 = new JLabel();
        this.jLabel4 = new JLabel();
        this.theme = new JTextField();
        // The formatter parses and displays the date as two-digit day, two-digit month and
        // four-digit year, separated by dots.
        this.publ_date = new JFormattedTextField(new DateFormatter(new SimpleDateFormat("dd.MM.yyyy")));
        this.publ_dateButt = new JButton();
        this.memo = new JTextField();
        this.type_of_publication = new JComboBox();
        this.okButton = new myButton();
        this.cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("PublicationsEditForm.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);
        this.jLabel1.setText(bundle.getString("PublicationsEditForm.jLabel1.text"));
        this.jLabel2.setText(bundle.getString("PublicationsEditForm.jLabel2.text"));
        this.jLabel3.setText(bundle.getString("PublicationsEditForm.jLabel3.text"));
        this.jLabel4.setText(bundle.getString("PublicationsEditForm.jLabel4.text"));
        this.theme.setBackground(CONST.LIGHT_BACKGROUND);
        this.publ_date.setBackground(CONST.LIGHT_BACKGROUND);
        // The date changes only through the date button.
        this.publ_date.setEditable(false);
        this.memo.setBackground(CONST.LIGHT_BACKGROUND);
        this.type_of_publication.setBackground(CONST.LIGHT_BACKGROUND);
        this.publ_dateButt.setBackground(CONST.HARD_BACKGROUND);
        this.publ_dateButt.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG")));
        this.publ_dateButt.setBorder(BorderFactory.createEtchedBorder());
        this.publ_dateButt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                publ_dateButtActionPerformed(evt);
            } } );
        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("PublicationsEditForm.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("PublicationsEditForm.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            } } );

        GroupLayout l = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(l);
        // Labels form one column and the controls a second. Theme and memo are 400 pixels wide,
        // the date field 90 with the 25-pixel button beside it, and the combo 250. The buttons sit
        // below both columns.
        l.setHorizontalGroup(l.createSequentialGroup().addContainerGap()
                .add(l.createParallelGroup(GroupLayout.LEADING)
                .add(l.createSequentialGroup()
                    .add(l.createParallelGroup(GroupLayout.LEADING).add(this.jLabel1).add(this.jLabel2).add(this.jLabel3).add(this.jLabel4))
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(l.createParallelGroup(GroupLayout.LEADING)
                        .add(this.theme, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                        .add(l.createSequentialGroup().add(this.publ_date, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.RELATED).add(this.publ_dateButt, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                        .add(this.memo, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                        .add(this.type_of_publication, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)))
                .add(l.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap());
        l.setVerticalGroup(l.createSequentialGroup().addContainerGap()
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel1).add(this.theme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(l.createParallelGroup(GroupLayout.CENTER).add(this.jLabel2).add(this.publ_date, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.publ_dateButt))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel3).add(this.memo, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.jLabel4).add(this.type_of_publication, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }

    /**
     * Opens the date selector beside the button, on the field's date or today. Closing it without
     * a choice keeps the field.
     */
    private void publ_dateButtActionPerformed(ActionEvent evt)
    {
        // A null value (empty field) makes the selector open on the current time.
        Date current = (Date) this.publ_date.getValue();
        Date_selector_dialog dsd = new Date_selector_dialog(this, new Navigable_date_selector(
                new Date_selector_panel(current != null ? current : new Date(System.currentTimeMillis()))));
        // Screen coordinates are needed because the popup is its own window. Its top-left corner
        // is put at the button's right edge, level with the button's top.
        Point loc = this.publ_dateButt.getLocationOnScreen();
        dsd.setLocation(loc.x + this.publ_dateButt.getPreferredSize().width, loc.y);
        Date d = dsd.select();
        if (d != null)
            this.publ_date.setValue(d);
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // A whitespace-only theme is rejected, and focus goes back to the theme field.
        if (this.theme.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует тема публикации", "ошибка", JOptionPane.ERROR_MESSAGE);
            this.theme.grabFocus();
            return;
        }
        // The selection is null only when the combo holds no types.
        if (this.type_of_publication.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Не выбран вид публикации", "ошибка", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The theme is stored as typed, without trimming.
        this.publication.setTheme(this.theme.getText());
        Object value = this.publ_date.getValue();
        // Converts to java.sql.Date through the milliseconds value. An empty field stores null.
        this.publication.setPubl_date(value == null ? null : new java.sql.Date(((Date) value).getTime()));
        this.publication.setMemo(this.memo.getText());
        this.publication.setType_of_publication(((extItem) this.type_of_publication.getSelectedItem()).getId());
        // Closes only after all four setters have run.
        doClose(1);
    }
}
