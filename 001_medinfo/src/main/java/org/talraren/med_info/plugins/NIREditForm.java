/*
 * Edits the fields of one research-work record. The constructor builds the widgets and fills both
 * type combos from the type_of_nir and type_of_fin tables; setNIR then copies the item's values
 * into the widgets. Each date field changes only through its button, which opens a date selector
 * beside it. OK rejects a blank theme, otherwise writes every widget back into the same NIRItem
 * and closes with status 1. Cancel closes with status 0 and leaves the item as it was.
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
import org.talraren.med_info.db.NIRItem;
import org.weldanex.vassaeve.date_selector.Date_selector_dialog;
import org.weldanex.vassaeve.date_selector.Date_selector_panel;
import org.weldanex.vassaeve.date_selector.Navigable_date_selector;
import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Modal dialog that edits one NIRItem in place: theme, begin and end dates, planned and actual
 * protection dates, research-work type and financing type. setNIR must be called before the dialog
 * is shown, because saving writes into that item.
 */
public class NIREditForm extends BaseEditForm
{
    private NIRItem nir;
    private JPanel jPanel1;
    /**
     * labels[0] belongs to the theme, labels[1] to labels[4] to the four dates in order, and
     * labels[5] and labels[6] to the two type combos. Their texts come from bundle keys jLabel1 to
     * jLabel7, and the layout pairs each label with its widget by these indexes.
     */
    private JLabel[] labels = new JLabel[7];
    private JTextField theme;
    /** begin, end, planned protection and protection date, in that order */
    private JFormattedTextField[] dates = new JFormattedTextField[4];
    /**
     * dateButtons[i] opens the selector for dates[i].
     */
    private JButton[] dateButtons = new JButton[4];
    private JComboBox type_of_nir;
    private JComboBox type_of_fin;
    private myButton okButton;
    private myButton cancelButton;

    public NIREditForm(Frame parent)
    {
        super(parent, true);
        initComponents();
        try {
            // If a load throws, the error is logged and any combo not yet filled stays empty.
            // Saving then leaves that type id on the item untouched.
            for (extItem item : ext.getAllRecords(CONST.MED_INFO, "type_of_nir", "name_short")) {
                this.type_of_nir.addItem(item);
            }
            for (extItem item : ext.getAllRecords(CONST.MED_INFO, "type_of_fin", "name_short")) {
                this.type_of_fin.addItem(item);
            }
        } catch (Exception e) {
            logError(this.getClass().getName(), e);
        }
    }

    public NIRItem getNIR()
    {
        return this.nir;
    }

    public void setNIR(NIRItem nir)
    {
        // Precondition: nir is not null. A null date shows as an empty field, and others show as
        // dd.MM.yyyy.
        this.nir = nir;
        this.theme.setText(nir.getTheme());
        this.dates[0].setValue(nir.getbDate());
        this.dates[1].setValue(nir.geteDate());
        this.dates[2].setValue(nir.getPlannedprotection());
        this.dates[3].setValue(nir.getProtectiondate());
        // This must follow the constructor's loading, because matching only sees items already in
        // the list.
        select(this.type_of_nir, nir.getType_of_nir());
        select(this.type_of_fin, nir.getType_of_fin());
    }

    /**
     * Selects the item whose id equals the given id; with no break, a later duplicate id wins.
     * When nothing matches, the selection stays where it was, which after loading is the first
     * item, so saving would then store that item's id.
     */
    private static void select(JComboBox box, long id)
    {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (((extItem) box.getItemAt(i)).getId() == id) {
                box.setSelectedIndex(i);
            }
        }
    }

    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        // Pressing the button programmatically runs the same validation and save as a click on OK.
        this.okButton.doClick();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.theme = new JTextField();
        this.type_of_nir = new JComboBox();
        this.type_of_fin = new JComboBox();
        this.okButton = new myButton();
        this.cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("NIREditForm.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);
        for (int i = 0; i < this.labels.length; i++) {
            this.labels[i] = new JLabel(bundle.getString("NIREditForm.jLabel" + (i + 1) + ".text"));
        }
        this.theme.setBackground(CONST.LIGHT_BACKGROUND);
        for (int i = 0; i < this.dates.length; i++) {
            // Each field gets its own SimpleDateFormat, so no formatter is shared between fields.
            this.dates[i] = new JFormattedTextField(new DateFormatter(new SimpleDateFormat("dd.MM.yyyy")));
            this.dates[i].setBackground(CONST.LIGHT_BACKGROUND);
            // The dates change only through the date buttons.
            this.dates[i].setEditable(false);
            // The final copy lets the listener below reach this index's field after the loop has
            // moved on.
            final JFormattedTextField field = this.dates[i];
            this.dateButtons[i] = new JButton();
            this.dateButtons[i].setBackground(CONST.HARD_BACKGROUND);
            this.dateButtons[i].setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG")));
            this.dateButtons[i].setBorder(BorderFactory.createEtchedBorder());
            this.dateButtons[i].addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent evt) {
                    // The field's current date seeds the selector. A null return keeps the old
                    // value, so once a date is set it cannot be cleared from this form.
                    Date d = getDate((JButton) evt.getSource(), (Date) field.getValue());
                    if (d != null)
                        field.setValue(d);
                } } );
        }
        this.type_of_nir.setBackground(CONST.LIGHT_BACKGROUND);
        this.type_of_fin.setBackground(CONST.LIGHT_BACKGROUND);
        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("NIREditForm.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("NIREditForm.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            } } );

        GroupLayout l = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(l);
        // The horizontal layout has two columns, all labels on the left and their widgets on the
        // right. The theme field is fixed at 400 pixels.
        GroupLayout.ParallelGroup labelColumn = l.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.ParallelGroup fieldColumn = l.createParallelGroup(GroupLayout.LEADING)
                .add(this.theme, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE);
        // rows is the vertical group, built top to bottom in label order so that each label lines
        // up with its widget.
        GroupLayout.SequentialGroup rows = l.createSequentialGroup().addContainerGap()
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.labels[0]).add(this.theme, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        for (JLabel label : this.labels) {
            labelColumn.add(label);
        }
        // Each date is 90 pixels wide with a 25-pixel button after it. Date rows align on CENTER
        // rather than BASELINE because they mix a text field with an icon button.
        for (int i = 0; i < this.dates.length; i++) {
            fieldColumn.add(l.createSequentialGroup().add(this.dates[i], GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED).add(this.dateButtons[i], GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE));
            rows.addPreferredGap(LayoutStyle.RELATED).add(l.createParallelGroup(GroupLayout.CENTER).add(this.labels[i + 1])
                    .add(this.dates[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).add(this.dateButtons[i]));
        }
        fieldColumn.add(this.type_of_nir, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE)
                .add(this.type_of_fin, GroupLayout.PREFERRED_SIZE, 250, GroupLayout.PREFERRED_SIZE);
        // The type rows for labels 5 and 6 follow, then an unrelated gap, the 28-pixel buttons and
        // a stretchable bottom gap.
        rows.addPreferredGap(LayoutStyle.RELATED)
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.labels[5]).add(this.type_of_nir, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.labels[6]).add(this.type_of_fin, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.UNRELATED)
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(this.okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        // The button row spans under both columns at widths of 110 and 100 pixels.
        l.setHorizontalGroup(l.createSequentialGroup().addContainerGap()
                .add(l.createParallelGroup(GroupLayout.LEADING)
                .add(l.createSequentialGroup().add(labelColumn).addPreferredGap(LayoutStyle.RELATED).add(fieldColumn))
                .add(l.createSequentialGroup().add(this.okButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(this.cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap());
        l.setVerticalGroup(rows);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }

    /**
     * Opens the date selector beside the button, on the field's date or today; null when the user
     * closes it without a choice.
     */
    private Date getDate(JButton button, Date current)
    {
        Date_selector_dialog dsd = new Date_selector_dialog(this, new Navigable_date_selector(
                new Date_selector_panel(current != null ? current : new Date(System.currentTimeMillis()))));
        // getLocationOnScreen needs the button to be showing, which holds because this runs from
        // that button's own click.
        Point loc = button.getLocationOnScreen();
        // Places the selector just right of the button, level with its top edge.
        dsd.setLocation(loc.x + button.getPreferredSize().width, loc.y);
        return dsd.select();
    }

    private static java.sql.Date sqlDate(Object value)
    {
        // Keeps the millisecond value of the field's java.util.Date in a java.sql.Date; null stays
        // null, so unset dates are stored as null.
        return value == null ? null : new java.sql.Date(((Date) value).getTime());
    }

    private void okButtonActionPerformed(ActionEvent evt)
    {
        // The blank check trims the text, but the theme stored below keeps any leading or trailing
        // spaces.
        if (this.theme.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует тема НИР", "ошибка", JOptionPane.ERROR_MESSAGE);
            this.theme.grabFocus();
            return;
        }
        // Writing starts only after validation, so a rejected OK leaves the item unchanged.
        this.nir.setTheme(this.theme.getText());
        this.nir.setbDate(sqlDate(this.dates[0].getValue()));
        this.nir.seteDate(sqlDate(this.dates[1].getValue()));
        this.nir.setPlannedprotection(sqlDate(this.dates[2].getValue()));
        this.nir.setProtectiondate(sqlDate(this.dates[3].getValue()));
        // When the list is empty there is no selection, and the item keeps its previous type id.
        if (this.type_of_nir.getSelectedItem() != null)
            this.nir.setType_of_nir(((extItem) this.type_of_nir.getSelectedItem()).getId());
        if (this.type_of_fin.getSelectedItem() != null)
            this.nir.setType_of_fin(((extItem) this.type_of_fin.getSelectedItem()).getId());
        doClose(1);
    }
}
