/*
 * Modal dialog that edits one PatentsItem. setPatent copies the item's theme and two dates into
 * the widgets. The user edits the text and picks dates in a popup calendar that opens beside each
 * date button. OK validates the input and writes the widget values back into the same item before
 * calling doClose(1), while Cancel calls doClose(0) and leaves the item untouched. The date fields
 * are read-only, so getDate is the only way the user changes them. setPatent has to run before OK
 * is pressed, because okButtonActionPerformed writes straight into the held item.
 */
package org.talraren.med_info.plugins;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.DateFormatter;

import org.talraren.med_info.db.PatentsItem;
import org.jdesktop.layout.GroupLayout;
import org.weldanex.vassaeve.date_selector.Date_selector_dialog;
import org.weldanex.vassaeve.date_selector.Date_selector_panel;
import org.weldanex.vassaeve.date_selector.Navigable_date_selector;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class PatentsEditForm extends BaseEditForm
{
    /**
     * The item being edited. It is modified in place on OK and getPatent returns the same
     * reference, so the caller reads the results from the object it passed in.
     */
    private PatentsItem patent;

    boolean can = false;
    /**
     * Start date field, shown as dd.MM.yyyy. It is read-only, is filled from the item or from the
     * date picker, and is required by checkFields.
     */
    private JFormattedTextField bDate;
    private JButton bDateButt;
    private ButtonGroup buttonGroup1;
    private myButton cancelButton;
    /**
     * End date field with the same format. It is optional, so a null value skips seteDate on save.
     */
    private JFormattedTextField eDate;
    private JButton eDateButt;
    private JLabel jLabel1;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private myButton okButton;
    private JTextField theme;

    public PatentsItem getPatent()
    {
        return this.patent;
    }

    /**
     * Loads the item into the widgets and replaces the placeholder texts set in initComponents. A
     * null date passed to setValue leaves that field with no value, which checkFields later
     * reports for the start date.
     */
    public void setPatent(PatentsItem patent)
    {
        this.patent = patent;
        this.theme.setText(patent.getTheme());
        this.bDate.setValue(patent.getbDate());
        this.eDate.setValue(patent.geteDate());
    }

    /**
     * Routes the keyboard shortcut through doClick, so it runs the same validation and save path
     * as a mouse click on OK.
     */
    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        this.okButton.doClick();
    }

    /**
     * The true argument makes the dialog modal, and all widgets are built before the constructor
     * returns. setPatent must still be called before OK can save anything.
     */
    public PatentsEditForm(Frame parent) {
        super(parent, true);
        initComponents();
    }

    private void initComponents()
    {
        this.buttonGroup1 = new ButtonGroup();
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.okButton = new myButton();
        this.cancelButton = new myButton();
        this.theme = new JTextField();
        this.jLabel6 = new JLabel();
        // Both date fields parse and display day.month.four-digit-year. getValue returns a
        // java.util.Date, which getDate and okButtonActionPerformed cast to Date.
        this.bDate = new JFormattedTextField(new DateFormatter(new SimpleDateFormat("dd.MM.yyyy")));
        this.jLabel7 = new JLabel();
        this.eDate = new JFormattedTextField(new DateFormatter(new SimpleDateFormat("dd.MM.yyyy")));
        this.bDateButt = new JButton();
        this.eDateButt = new JButton();

        // 2 is DISPOSE_ON_CLOSE, so closing from the title bar disposes the window without running
        // either button handler.
        setDefaultCloseOperation(2);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("PatentsEditForm.title"));
        setBackground(CONST.HARD_BACKGROUND);

        this.jPanel1.setBackground(getBackground());

        this.jLabel1.setText(bundle.getString("PatentsEditForm.jLabel1.text"));

        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("PatentsEditForm.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                PatentsEditForm.this.okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("PatentsEditForm.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                PatentsEditForm.this.cancelButtonActionPerformed(evt);
            } } );
        this.theme.setBackground(CONST.LIGHT_BACKGROUND);
        // Placeholder text only; setPatent overwrites it with the item's theme.
        this.theme.setText(bundle.getString("StudentEditForm.last_name.text"));

        this.jLabel6.setText(bundle.getString("PatentsEditForm.jLabel6.text"));

        this.bDate.setBackground(this.theme.getBackground());
        // Read-only, so the value can only come from the picker or from setPatent and never from
        // typed text.
        this.bDate.setEditable(false);
        this.bDate.setText(bundle.getString("StudentEditForm.bDate.text"));

        this.jLabel7.setText(bundle.getString("PatentsEditForm.jLabel7.text"));

        this.eDate.setBackground(this.theme.getBackground());
        this.eDate.setEditable(false);
        this.eDate.setText(bundle.getString("StudentEditForm.eDate.text"));

        this.bDateButt.setBackground(getBackground());
        this.bDateButt.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG")));
        this.bDateButt.setText(bundle.getString("StudentEditForm.bDateButt.text"));
        this.bDateButt.setBorder(BorderFactory.createEtchedBorder());
        this.bDateButt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                PatentsEditForm.this.bDateButtActionPerformed(evt);
            } } );
        this.eDateButt.setBackground(getBackground());
        this.eDateButt.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG")));
        this.eDateButt.setText(bundle.getString("StudentEditForm.eDateButt.text"));
        this.eDateButt.setBorder(BorderFactory.createEtchedBorder());
        this.eDateButt.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                PatentsEditForm.this.eDateButtActionPerformed(evt);
            } } );
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // Horizontal layout in GroupLayout codes: 1 is leading, 2 trailing, -2 preferred size, -1
        // default size, 32767 unbounded and gap 0 related. The theme field is fixed at 426 pixels,
        // and both date fields share one column that prefers 76 pixels.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(this.jLabel1).addPreferredGap(0).add(this.theme, -2, 426, -2)).add(jPanel1Layout.createSequentialGroup().add(this.okButton, -2, 91, -2).addPreferredGap(0).add(this.cancelButton, -2, 88, -2)).add(jPanel1Layout.createSequentialGroup().add(jPanel1Layout.createParallelGroup(1).add(this.jLabel7).add(this.jLabel6)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(1, false).add(2, this.eDate).add(2, this.bDate, -1, 76, 32767)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(1).add(this.bDateButt, -2, 25, -2).add(this.eDateButt, -2, 25, -2)))).addContainerGap(-1, 32767)));

        // Vertical layout in which group 3 aligns each label and field on their baseline.
        // eDateButt is placed by a fixed 32-pixel gap in its own column rather than aligned with
        // the eDate row, so its position does not follow that row's height.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(3).add(this.theme, -2, -1, -2).add(this.jLabel1)).add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(7, 7, 7).add(jPanel1Layout.createParallelGroup(1).add(this.bDateButt).add(jPanel1Layout.createParallelGroup(3).add(this.bDate, -2, -1, -2).add(this.jLabel6))).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(3).add(this.jLabel7).add(this.eDate, -2, -1, -2)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(3).add(this.okButton, -2, 28, -2).add(this.cancelButton, -2, 27, -2))).add(jPanel1Layout.createSequentialGroup().add(32, 32, 32).add(this.eDateButt))).addContainerGap(12, 32767)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(this.jPanel1, -2, -1, -2));

        layout.setVerticalGroup(layout.createParallelGroup(1).add(this.jPanel1, -1, -1, 32767));

        // Sizes the dialog to the preferred sizes computed by the two layouts above.
        pack();
    }

    /**
     * Opens the date picker for whichever date button fired evt and returns what the picker's
     * select call gives back. The picker starts on that field's current date, or on the current
     * time when the field is empty.
     */
    private Date getDate(ActionEvent evt)
    {
        Date result = new Date(System.currentTimeMillis());

        if (evt.getSource() == this.bDateButt)
            result = (Date)this.bDate.getValue();
        else if (evt.getSource() == this.eDateButt) {
            result = (Date)this.eDate.getValue();
        }

        // Covers an empty field: getValue returned null, so the picker opens on the current time
        // instead.
        if (result == null) {
            result = new Date(System.currentTimeMillis());
        }

        Date_selector_panel dsp = new Date_selector_panel(result);

        Navigable_date_selector nds = new Navigable_date_selector(dsp);

        Date_selector_dialog dsd = new Date_selector_dialog(this, nds);

        // Places the picker just right of the button on screen. For example, a button at (300,
        // 200) with a preferred width of 25 opens the picker at (325, 200).
        Point loc = ((JButton)evt.getSource()).getLocationOnScreen();
        Dimension d = ((JButton)evt.getSource()).getPreferredSize();

        dsd.setLocation(loc.x + d.width, loc.y);
        // The callers treat a null result as no choice and keep the old field value.
        return dsd.select();
    }

    /**
     * Validates first; on failure the dialog stays open with focus on the problem control.
     * Otherwise the theme is stored exactly as typed, without trimming, and each date is converted
     * to a java.sql.Date with the same millisecond value before doClose(1).
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        if (!checkFields()) {
            return;
        }
        this.patent.setTheme(this.theme.getText());

        Object value = this.bDate.getValue();
        if (value != null) {
            this.patent.setbDate(new java.sql.Date(((Date)value).getTime()));
        }
        // A null end date leaves the item's previous end date in place rather than clearing it.
        value = this.eDate.getValue();
        if (value != null) {
            this.patent.seteDate(new java.sql.Date(((Date)value).getTime())); } 
        super.doClose(1);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        super.doClose(0);
    }

    /**
     * A null result from the picker keeps the previous start date.
     */
    private void bDateButtActionPerformed(ActionEvent evt) {
        Date d = getDate(evt);
        if (d != null)
            this.bDate.setValue(d);
    }

    private void eDateButtActionPerformed(ActionEvent evt)
    {
        Date d = getDate(evt);
        if (d != null)
            this.eDate.setValue(d);
    }

    /**
     * Checks in a fixed order and stops at the first problem: a blank or whitespace-only theme,
     * then a missing start date. Each failure shows an error dialog (type 0) and focuses the
     * control the user must use. For the start date this is the date button, because the field
     * itself is read-only.
     */
    private boolean checkFields()
    {
        if (this.theme.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Нет Наименования", "ошибка", 0);

            this.theme.grabFocus();
            return false;
        }
        if (this.bDate.getValue() == null) {
            JOptionPane.showMessageDialog(this, "Не указана дата подачи заявки.", "ошибка", 0);

            this.bDateButt.grabFocus();
            return false;
        }
        return true;
    }
}
