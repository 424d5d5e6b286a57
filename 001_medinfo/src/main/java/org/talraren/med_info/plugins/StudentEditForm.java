/*
 * Edits one StudentItem in a form: the constructor builds the widgets and loads the post, status
 * and vuz reference lists, setUser fills every field and combo box from the record and loads the
 * departments of its vuz, and the OK button validates the input and writes it back into that same
 * StudentItem before closing with code 1. setUser must be called after construction and before the
 * form is used, and it returns false when any reference list or the chosen vuz's department list
 * is empty. The fields vuz_id, department_id and can are shared by setUser, the vuz combo listener
 * and getDepartmentsByVuzId, so picking another vuz reloads the department list from the database.
 * Eleven date fields are read-only and change only through their paired buttons, which open a date
 * selector via getDate.
 */
package org.talraren.med_info.plugins;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import org.weldanex.vassaeve._enum.Sex;
import org.talraren.med_info.db.StudentItem;
import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Extends BaseEditForm, which supplies doClose, the inherited logError used for load failures, and
 * the CTRL_ENTER_PRESSED hook overridden below.
 */
public class StudentEditForm extends BaseEditForm {

    /**
     * The record being edited; setUser stores the caller's object and okButtonActionPerformed
     * writes into that same object, so getUser returns it with the edits applied after a save.
     * Stays null until setUser gets past its first check.
     */
    private StudentItem user;
    /**
     * Id of the vuz whose departments are listed; set from the record in setUser, or to the first
     * vuz when the record has 0, then updated by the vuz combo listener and used in the department
     * query.
     */
    private long vuz_id;
    /**
     * Department id to preselect when the department list is loaded; it comes from the record in
     * setUser and is set to -1 when another vuz is picked, so no row matches and the first added
     * row stays selected.
     */
    private long department_id;
    //список статусов
    private List<extItem> statuses = new ArrayList<extItem>();
    //список должностей
    private List<extItem> post = new ArrayList<extItem>();
    //список вузов для связывания с подразделениями
    private List<extItem> vuzs = new ArrayList<extItem>();
    /**
     * Gate for vuz_nameItemStateChanged: while false the listener ignores selection events.
     * setUser keeps it false while filling vuz_name, because adding items fires item events, and
     * sets it true only once the initial vuz is selected.
     */
    boolean can = false;

    /**
     * Returns the same object passed to setUser, not a copy; after the OK path its fields hold the
     * form's values.
     */
    public StudentItem getUser() {
        return user;
    }

    /**
     * Fills the form from the given record and returns true only when every reference list was
     * loaded by the constructor and at least one department exists for the chosen vuz. On false
     * the caller should not show the form. Items are appended to POST, status_name and vuz_name
     * without clearing them first, so each call adds the full lists again.
     */
    public boolean setUser(StudentItem user) {
        // Any empty list means the constructor stopped early on an empty table or a failed load,
        // so the form has no valid choices; the record is not stored in that case and no field is
        // touched.
        if (post.isEmpty() || statuses.isEmpty() || vuzs.isEmpty()) {
            return false;
        }
        // Stored before the fields are filled; if the department check further down fails, the
        // record is still kept here and the fields are already filled.
        this.user = user;
        this.login.setText(user.getLogin());
        this.pswd.setText(user.getPswd());
        this.last_name.setText(user.getLast_name());
        this.first_name.setText(user.getFirst_name());
        this.middle_name.setText(user.getMiddle_name());
        // The date fields accept Date values and show them with the day.month.four-digit-year
        // pattern set up in initComponents; a null value from the record leaves that field without
        // a value.
        this.bornDate.setValue(user.getBorn());
        this.bDate.setValue(user.getbDate());
        this.eDate.setValue(user.geteDate());

        this.a_bDate.setValue(user.getA_bDate());
        this.a_eDate.setValue(user.getA_eDate());
        this.o_bDate.setValue(user.getO_bDate());
        this.o_eDate.setValue(user.getO_eDate());
        this.i_bDate.setValue(user.getI_bDate());
        this.i_eDate.setValue(user.getI_eDate());
        this.w_bDate.setValue(user.getW_bDate());
        this.w_eDate.setValue(user.getW_eDate());

        // Only the MAN id selects male; any other value, including one that matches no Sex
        // constant, selects female, so one of the two is always selected.
        if (user.getSex() == Sex.MAN.getSexId().intValue()) {
            this.male.setSelected(true);
        } else {
            this.female.setSelected(true);
        }
        // Adds every post and selects the one whose id equals the record's post id; if none
        // matches, the combo keeps the first added item, which a default JComboBox selects on the
        // first add. Example: posts with ids 3, 4 and 9 and a post id of 4 select the second
        // entry.
        long p = user.getPost_id();
        for (extItem z : post) {
            this.POST.addItem(z);
            if (z.getId() == p) {
                this.POST.setSelectedItem(z);
            }
        }
        // Reuses p for the status id; statuses follow the same add-and-match rule as posts.
        p = user.getStatus_id();
        for (extItem z : statuses) {
            this.status_name.addItem(z);
            if (z.getId() == p) {
                this.status_name.setSelectedItem(z);
            }
        }
        // Blocks the vuz listener while vuz_name is filled: the first addItem selects that item
        // and fires an item event, which would otherwise query departments before vuz_id and
        // department_id are final.
        can = false;
        // Read from the record before the loop, since the loop may replace a 0 vuz id and the
        // department query below reads both fields.
        vuz_id = user.getVuz_id();
        department_id = user.getDepartment_id();
        for (extItem z : vuzs) {
            // A record with vuz id 0 gets the first vuz in the list as its default. Example: vuzs
            // with ids 5 and 7 and a vuz id of 0 make vuz_id 5, so item 5 is selected; from the
            // second pass on vuz_id is no longer 0 unless the first id was itself 0.
            if (vuz_id == 0) {
                vuz_id = z.getId();
            }
            this.vuz_name.addItem(z);
            if (z.getId() == vuz_id) {
                this.vuz_name.setSelectedItem(z);
            }
        }
        // From here on a user's choice in vuz_name reloads the departments through the listener.
        can = true;
        // Departments are loaded explicitly because the listener was gated while the vuz was
        // selected; false means no department rows for this vuz or a load error, and the warning
        // names the empty department list.
        if (!getDepartmentsByVuzId()) {
            JOptionPane.showMessageDialog(this, "Не заполнен справочник \"подразделений\" для выбранного ВУЗа", "предупреждение", JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;

    }

    /**
     * Keyboard shortcut hook from BaseEditForm; doClick fires okButton's action listener, so the
     * same validation and save run as for a mouse click.
     */
    @Override
    public void CTRL_ENTER_PRESSED(ActionEvent evt) {
        this.okButton.doClick();
    }

    /**
     * Creates new form StudentEditForm
     */
    public StudentEditForm(Frame parent) {
        // Widgets are built before any data loads, so the form exists as a dialog parent even when
        // loading stops early below.
        super(parent, true);
        initComponents();
        // Loads three reference lists in order: posts, statuses, vuzs. The first empty list shows
        // a warning naming it and any exception is logged; either way the constructor returns at
        // once, leaving that list and all later ones empty, which makes setUser return false.
        try {
            // The first argument is the same name later passed to ext.getConnection, the second
            // the table; each returned extItem offers getId and is put straight into a combo box,
            // which shows its toString.
            List<extItem> postd = ext.getAllRecords("med_info", "post", "name_short");
            if (postd.size() == 0) {
                JOptionPane.showMessageDialog(this, "Не заполнен справочник \"Должности\"", "предупреждение", JOptionPane.WARNING_MESSAGE);
                return;
            } else {
                // Copied into the field list; setUser adds these items to the combo box later, not
                // here.
                post.addAll(postd);
            }
        } catch (Exception ex) {
            // Load failures are only logged, with no dialog, so the caller learns of them only
            // through setUser returning false.
            logError(this.getClass().getName(), ex);
            return;
        }
        try {
            // Reached only when posts loaded; statuses load next under the same empty-or-error
            // rules.
            List<extItem> statusesd = ext.getAllRecords("med_info", "status", "name_short");
            if (statusesd.size() == 0) {
                JOptionPane.showMessageDialog(this, "Не заполнен справочник \"Статусы\"", "предупреждение", JOptionPane.WARNING_MESSAGE);
                return;
            } else {
                statuses.addAll(statusesd);
            }
        } catch (Exception ex) {
            logError(this.getClass().getName(), ex);
            return;
        }
        try {
            // Vuzs load last; an empty result here still leaves posts and statuses loaded, but
            // setUser checks all three lists.
            List<extItem> vuzsd = ext.getAllRecords("med_info", "vuzs", "name_short");
            if (vuzsd.size() == 0) {
                JOptionPane.showMessageDialog(this, "Не заполнен справочник \"ВУЗов\"", "предупреждение", JOptionPane.WARNING_MESSAGE);
                return;
            } else {
                vuzs.addAll(vuzsd);
            }
        } catch (Exception ex) {
            logError(this.getClass().getName(), ex);
            return;
        }

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        // Widgets are created first and configured afterwards; the layout code at the end of this
        // method needs all of them to exist.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanel1 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        okButton = new myButton();
        cancelButton = new myButton();
        last_name = new javax.swing.JTextField();
        first_name = new javax.swing.JTextField();
        middle_name = new javax.swing.JTextField();
        male = new javax.swing.JRadioButton();
        jLabel4 = new javax.swing.JLabel();
        female = new javax.swing.JRadioButton();
        jLabel5 = new javax.swing.JLabel();
        POST = new javax.swing.JComboBox<>();
        jLabel6 = new javax.swing.JLabel();
        // Each date field gets its own DateFormatter with the day.month.four-digit-year pattern,
        // so getValue returns a java.util.Date or null and setValue accepts a Date.
        bDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        jLabel7 = new javax.swing.JLabel();
        eDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        bDateButt = new javax.swing.JButton();
        eDateButt = new javax.swing.JButton();
        jLabel8 = new javax.swing.JLabel();
        i_bDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        i_bDateButt = new javax.swing.JButton();
        jLabel9 = new javax.swing.JLabel();
        i_eDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        i_eDateButt = new javax.swing.JButton();
        o_eDate =new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        o_bDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        o_bDateButt = new javax.swing.JButton();
        jLabel10 = new javax.swing.JLabel();
        o_eDateButt = new javax.swing.JButton();
        jLabel11 = new javax.swing.JLabel();
        w_bDateButt = new javax.swing.JButton();
        w_bDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        w_eDateButt = new javax.swing.JButton();
        jLabel12 = new javax.swing.JLabel();
        jLabel13 = new javax.swing.JLabel();
        w_eDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        jLabel14 = new javax.swing.JLabel();
        jLabel15 = new javax.swing.JLabel();
        a_eDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        a_bDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        jLabel16 = new javax.swing.JLabel();
        a_eDateButt = new javax.swing.JButton();
        jLabel17 = new javax.swing.JLabel();
        a_bDateButt = new javax.swing.JButton();
        vuz_name = new javax.swing.JComboBox<>();
        department_name = new javax.swing.JComboBox<>();
        jLabel18 = new javax.swing.JLabel();
        bornDate = new javax.swing.JFormattedTextField(new  javax.swing.text.DateFormatter(new java.text.SimpleDateFormat("dd.MM.yyyy")));
        bornDateButt = new javax.swing.JButton();
        jLabel19 = new javax.swing.JLabel();
        status_name = new javax.swing.JComboBox<>();
        jLabel20 = new javax.swing.JLabel();
        login = new javax.swing.JTextField();
        jLabel21 = new javax.swing.JLabel();
        pswd = new javax.swing.JTextField();

        // Closing the window disposes it instead of only hiding it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // All titles and labels come from this bundle, while the validation and warning messages
        // are written in the code; a missing bundle or key throws MissingResourceException while
        // the form is built.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("StudentEditForm.title")); // NOI18N
        setBackground(org.weldanex.vassaeve.env.CONST.HARD_BACKGROUND);

        jPanel1.setBackground(getBackground());

        jLabel1.setText(bundle.getString("StudentEditForm.jLabel1.text")); // NOI18N

        jLabel2.setText(bundle.getString("StudentEditForm.jLabel2.text")); // NOI18N

        jLabel3.setText(bundle.getString("StudentEditForm.jLabel3.text")); // NOI18N

        // Icons load from the classpath; getResource returns null for a missing file, and
        // ImageIcon then throws while the form is built.
        okButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG"))); // NOI18N
        okButton.setText(bundle.getString("StudentEditForm.okButton.text")); // NOI18N
        // The anonymous listeners only forward to the private handlers below.
        okButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG"))); // NOI18N
        cancelButton.setText(bundle.getString("StudentEditForm.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cancelButtonActionPerformed(evt);
            }
        });

        // Only last_name reads the light background constant; the other edit fields and combo
        // boxes copy last_name's colour, so changing it here changes them all.
        last_name.setBackground(org.weldanex.vassaeve.env.CONST.LIGHT_BACKGROUND);
        last_name.setText(bundle.getString("StudentEditForm.last_name.text")); // NOI18N

        first_name.setBackground(last_name.getBackground());
        first_name.setText(bundle.getString("StudentEditForm.first_name.text")); // NOI18N

        middle_name.setBackground(last_name.getBackground());
        middle_name.setText(bundle.getString("StudentEditForm.middle_name.text")); // NOI18N

        male.setBackground(getBackground());
        // male and female share buttonGroup1, so selecting one deselects the other.
        buttonGroup1.add(male);
        male.setText(bundle.getString("StudentEditForm.male.text")); // NOI18N

        jLabel4.setText(bundle.getString("StudentEditForm.jLabel4.text")); // NOI18N

        female.setBackground(getBackground());
        buttonGroup1.add(female);
        female.setText(bundle.getString("StudentEditForm.female.text")); // NOI18N

        jLabel5.setText(bundle.getString("StudentEditForm.jLabel5.text")); // NOI18N

        POST.setBackground(last_name.getBackground());

        jLabel6.setText(bundle.getString("StudentEditForm.jLabel6.text")); // NOI18N

        bDate.setBackground(last_name.getBackground());
        // Date fields are read-only; their values change only through the date button handlers,
        // which keeps every value a Date parsed by the formatter.
        bDate.setEditable(false);
        bDate.setText(bundle.getString("StudentEditForm.bDate.text")); // NOI18N

        jLabel7.setText(bundle.getString("StudentEditForm.jLabel7.text")); // NOI18N

        eDate.setBackground(last_name.getBackground());
        eDate.setEditable(false);
        eDate.setText(bundle.getString("StudentEditForm.eDate.text")); // NOI18N

        bDateButt.setBackground(getBackground());
        // Every date button uses the same icon and etched border and forwards to a handler that
        // opens the selector for its own field.
        bDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        bDateButt.setText(bundle.getString("StudentEditForm.bDateButt.text")); // NOI18N
        bDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        bDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bDateButtActionPerformed(evt);
            }
        });

        eDateButt.setBackground(getBackground());
        eDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        eDateButt.setText(bundle.getString("StudentEditForm.eDateButt.text")); // NOI18N
        eDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        eDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                eDateButtActionPerformed(evt);
            }
        });

        jLabel8.setText(bundle.getString("StudentEditForm.jLabel8.text")); // NOI18N

        i_bDate.setBackground(last_name.getBackground());
        i_bDate.setEditable(false);
        i_bDate.setText(bundle.getString("StudentEditForm.i_bDate.text")); // NOI18N

        i_bDateButt.setBackground(getBackground());
        i_bDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        i_bDateButt.setText(bundle.getString("StudentEditForm.i_bDateButt.text")); // NOI18N
        i_bDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        i_bDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                i_bDateButtActionPerformed(evt);
            }
        });

        jLabel9.setText(bundle.getString("StudentEditForm.jLabel9.text")); // NOI18N

        i_eDate.setBackground(last_name.getBackground());
        i_eDate.setEditable(false);
        i_eDate.setText(bundle.getString("StudentEditForm.i_eDate.text")); // NOI18N

        i_eDateButt.setBackground(getBackground());
        i_eDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        i_eDateButt.setText(bundle.getString("StudentEditForm.i_eDateButt.text")); // NOI18N
        i_eDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        i_eDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                i_eDateButtActionPerformed(evt);
            }
        });

        o_eDate.setBackground(last_name.getBackground());
        o_eDate.setEditable(false);
        o_eDate.setText(bundle.getString("StudentEditForm.o_eDate.text")); // NOI18N

        o_bDate.setBackground(last_name.getBackground());
        o_bDate.setEditable(false);
        o_bDate.setText(bundle.getString("StudentEditForm.o_bDate.text")); // NOI18N

        o_bDateButt.setBackground(getBackground());
        o_bDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        o_bDateButt.setText(bundle.getString("StudentEditForm.o_bDateButt.text")); // NOI18N
        o_bDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        o_bDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                o_bDateButtActionPerformed(evt);
            }
        });

        jLabel10.setText(bundle.getString("StudentEditForm.jLabel10.text")); // NOI18N

        o_eDateButt.setBackground(getBackground());
        o_eDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        o_eDateButt.setText(bundle.getString("StudentEditForm.o_eDateButt.text")); // NOI18N
        o_eDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        o_eDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                o_eDateButtActionPerformed(evt);
            }
        });

        jLabel11.setText(bundle.getString("StudentEditForm.jLabel11.text")); // NOI18N

        w_bDateButt.setBackground(getBackground());
        w_bDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        w_bDateButt.setText(bundle.getString("StudentEditForm.w_bDateButt.text")); // NOI18N
        w_bDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        w_bDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                w_bDateButtActionPerformed(evt);
            }
        });

        w_bDate.setBackground(last_name.getBackground());
        w_bDate.setEditable(false);
        w_bDate.setText(bundle.getString("StudentEditForm.w_bDate.text")); // NOI18N

        w_eDateButt.setBackground(getBackground());
        w_eDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        w_eDateButt.setText(bundle.getString("StudentEditForm.w_eDateButt.text")); // NOI18N
        w_eDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        w_eDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                w_eDateButtActionPerformed(evt);
            }
        });

        jLabel12.setText(bundle.getString("StudentEditForm.jLabel12.text")); // NOI18N

        jLabel13.setText(bundle.getString("StudentEditForm.jLabel13.text")); // NOI18N

        w_eDate.setBackground(last_name.getBackground());
        w_eDate.setEditable(false);
        w_eDate.setText(bundle.getString("StudentEditForm.w_eDate.text")); // NOI18N

        jLabel14.setText(bundle.getString("StudentEditForm.jLabel14.text")); // NOI18N

        jLabel15.setText(bundle.getString("StudentEditForm.jLabel15.text")); // NOI18N

        a_eDate.setBackground(last_name.getBackground());
        a_eDate.setEditable(false);
        a_eDate.setText(bundle.getString("StudentEditForm.a_eDate.text")); // NOI18N

        a_bDate.setBackground(last_name.getBackground());
        a_bDate.setEditable(false);
        a_bDate.setText(bundle.getString("StudentEditForm.a_bDate.text")); // NOI18N

        jLabel16.setText(bundle.getString("StudentEditForm.jLabel16.text")); // NOI18N

        a_eDateButt.setBackground(getBackground());
        a_eDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        a_eDateButt.setText(bundle.getString("StudentEditForm.a_eDateButt.text")); // NOI18N
        a_eDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        a_eDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                a_eDateButtActionPerformed(evt);
            }
        });

        jLabel17.setText(bundle.getString("StudentEditForm.jLabel17.text")); // NOI18N

        a_bDateButt.setBackground(getBackground());
        a_bDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        a_bDateButt.setText(bundle.getString("StudentEditForm.a_bDateButt.text")); // NOI18N
        a_bDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        a_bDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                a_bDateButtActionPerformed(evt);
            }
        });

        // vuz_name drives the department list: selection changes go to vuz_nameItemStateChanged,
        // which acts only when can is true.
        vuz_name.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                vuz_nameItemStateChanged(evt);
            }
        });

        jLabel18.setText(bundle.getString("StudentEditForm.jLabel18.text")); // NOI18N

        bornDate.setBackground(last_name.getBackground());
        bornDate.setEditable(false);
        bornDate.setText(bundle.getString("StudentEditForm.bornDate.text")); // NOI18N

        bornDateButt.setBackground(getBackground());
        bornDateButt.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/date.PNG"))); // NOI18N
        bornDateButt.setText(bundle.getString("StudentEditForm.bornDateButt.text")); // NOI18N
        bornDateButt.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        bornDateButt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                bornDateButtActionPerformed(evt);
            }
        });

        jLabel19.setText(bundle.getString("StudentEditForm.jLabel19.text")); // NOI18N

        jLabel20.setText(bundle.getString("StudentEditForm.jLabel20.text")); // NOI18N

        login.setBackground(last_name.getBackground());
        login.setText(bundle.getString("StudentEditForm.login.text")); // NOI18N

        jLabel21.setText(bundle.getString("StudentEditForm.jLabel21.text")); // NOI18N

        pswd.setBackground(last_name.getBackground());
        pswd.setText(bundle.getString("StudentEditForm.pswd.text")); // NOI18N

        // The inner panel holds every widget in a swing-layout GroupLayout; horizontally each row
        // is a sequential group inside one parallel group, with fixed pixel widths for most
        // fields, for example 77 for login, 109 for the password and 193 for vuz_name.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel20)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(login, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 77, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel21)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(pswd, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 109, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel10)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel16)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel12)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel8, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jLabel6))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 12, Short.MAX_VALUE)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(POST, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 135, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, w_bDate)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, a_bDate)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, o_bDate)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, i_bDate)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, bDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 76, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(bDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(i_bDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(o_bDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(a_bDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(w_bDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jLabel7)
                                    .add(jLabel9)
                                    .add(jLabel11)
                                    .add(jLabel17)
                                    .add(jLabel13))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(i_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(o_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(a_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(w_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(eDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(i_eDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(o_eDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(a_eDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                    .add(w_eDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, department_name, 0, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .add(org.jdesktop.layout.GroupLayout.LEADING, vuz_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 193, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel19)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(status_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 119, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .add(9, 9, 9))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel5)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 459, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 91, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 88, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 335, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel14, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 40, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 480, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jLabel15)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 436, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jLabel1)
                            .add(jLabel4))
                        .add(4, 4, 4)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false)
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                .add(male)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(female)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .add(jLabel18))
                            .add(org.jdesktop.layout.GroupLayout.LEADING, jPanel1Layout.createSequentialGroup()
                                .add(last_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 118, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel2)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(first_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 113, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel3)))
                        .add(4, 4, 4)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(bornDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(bornDateButt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(middle_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 126, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically the rows run top to bottom: login and password, the name fields, sex with
        // birth date, vuz with status, department, post, then the begin-date column with OK and
        // Cancel under it beside the column of end dates.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel20)
                    .add(login, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel21)
                    .add(pswd, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .add(18, 18, 18)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(middle_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(last_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel2)
                            .add(first_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(jLabel3))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(bornDateButt)
                            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(male)
                                .add(female)
                                .add(jLabel4)
                                .add(jLabel18))
                            .add(bornDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel14)
                    .add(vuz_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jLabel19)
                    .add(status_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel15)
                    .add(department_name, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel5)
                    .add(POST, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel6)
                            .add(bDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .add(7, 7, 7)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel8)
                            .add(i_bDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel10)
                            .add(o_bDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel16)
                            .add(a_bDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(jLabel12)
                            .add(w_bDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 28, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 27, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(bDateButt)
                            .add(jLabel7)
                            .add(eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(eDateButt))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(i_bDateButt)
                            .add(jLabel9)
                            .add(i_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(i_eDateButt))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                                .add(jLabel11)
                                .add(o_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(o_eDateButt))
                            .add(o_bDateButt))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(a_bDateButt)
                            .add(jLabel17)
                            .add(a_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(a_eDateButt))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                            .add(w_bDateButt)
                            .add(jLabel13)
                            .add(w_eDate, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(w_eDateButt))))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The content pane holds only jPanel1, at its preferred width and stretched vertically.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the preferred sizes computed by both layouts.
        pack();
    }
    /**
     * Opens the date selector for the button that fired evt and returns the chosen date, which the
     * callers treat as unset when null. The selector starts at the field's current value, or at
     * the current time when the field is empty or the source is none of the eleven date buttons.
     */
    private Date getDate(ActionEvent evt) {
        // Default start date; replaced below when the source matches a known button.
        Date date = new Date(System.currentTimeMillis());
        // Maps each button to its field by identity; a new date button must be added to this chain
        // or its selector will start at the current time.
        if (evt.getSource() == bDateButt) {
            date = (Date) bDate.getValue();
        } else if (evt.getSource() == eDateButt) {
            date = (Date) eDate.getValue();
        } else if (evt.getSource() == i_eDateButt) {
            date = (Date) i_eDate.getValue();
        } else if (evt.getSource() == w_eDateButt) {
            date = (Date) w_eDate.getValue();
        } else if (evt.getSource() == a_eDateButt) {
            date = (Date) a_eDate.getValue();
        } else if (evt.getSource() == o_eDateButt) {
            date = (Date) o_eDate.getValue();
        } else if (evt.getSource() == bornDateButt) {
            date = (Date) bornDate.getValue();
        } else if (evt.getSource() == i_bDateButt) {
            date = (Date) i_bDate.getValue();
        } else if (evt.getSource() == w_bDateButt) {
            date = (Date) w_bDate.getValue();
        } else if (evt.getSource() == a_bDateButt) {
            date = (Date) a_bDate.getValue();
        } else if (evt.getSource() == o_bDateButt) {
            date = (Date) o_bDate.getValue();
        }
        // A field without a value gives null here, so the selector falls back to the current time.
        if (date == null) {
            date = new Date(System.currentTimeMillis());
        }
        // Builds the selector panel around the start date, wraps it in the navigable selector and
        // shows it in a dialog owned by this form.
        org.weldanex.vassaeve.date_selector.Date_selector_panel dsp = new org.weldanex.vassaeve.date_selector.Date_selector_panel(date);
        org.weldanex.vassaeve.date_selector.Navigable_date_selector nds = new org.weldanex.vassaeve.date_selector.Navigable_date_selector(dsp);
        org.weldanex.vassaeve.date_selector.Date_selector_dialog dse = new org.weldanex.vassaeve.date_selector.Date_selector_dialog(this, nds);
        // Places the dialog to the right of the button: the button's screen x plus its preferred
        // width, same y. Example: a button at screen point 400, 300 that is 25 wide puts the
        // dialog at 425, 300. getLocationOnScreen requires the button to be showing.
        Point p = ((JButton) evt.getSource()).getLocationOnScreen();
        Dimension d = ((JButton) evt.getSource()).getPreferredSize();
        dse.setLocation(p.x + d.width, p.y);
        // The selector dialog supplies the result; every handler checks it for null before
        // storing, so a null result leaves the field unchanged.
        return dse.select();
    }
    /**
     * Saves only after checkFields passes: every field is copied into user and the dialog closes
     * with code 1. On a failed check the dialog stays open with focus on the offending control.
     * Requires setUser to have stored a record first.
     */
    private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_okButtonActionPerformed
        if (checkFields()) {
            user.setLast_name(last_name.getText());
            user.setFirst_name(first_name.getText());
            user.setMiddle_name(middle_name.getText());
            // The casts rely on every combo item being an extItem, which holds because only
            // extItem objects are added to POST, status_name, vuz_name and department_name.
            user.setPost_id(((extItem) POST.getSelectedItem()).getId());
            user.setSex((male.isSelected() ? Sex.MAN.getSexId() : Sex.WOMAN.getSexId()));
            user.setVuz_id(((extItem) vuz_name.getSelectedItem()).getId());
            // checkFields has ensured a department is selected; POST, vuz_name and status_name
            // have a selection because setUser filled them from non-empty lists.
            user.setDepartment_id(((extItem) department_name.getSelectedItem()).getId());
            // The birth date is required by checkFields; the java.util.Date from the field becomes
            // a java.sql.Date with the same millisecond value.
            user.setBorn(new java.sql.Date(((Date) bornDate.getValue()).getTime()));

            // Optional dates are copied only when set: a field without a value leaves the record's
            // existing value as it was rather than clearing it.
            Object o = a_bDate.getValue();
            if (o != null) {
                user.setA_bDate(new java.sql.Date(((Date) o).getTime()));
            }

            o = a_eDate.getValue();
            if (o != null) {
                user.setA_eDate(new java.sql.Date(((Date) a_eDate.getValue()).getTime()));
            }
            o = bDate.getValue();
            if (o != null) {
                user.setbDate(new java.sql.Date(((Date) bDate.getValue()).getTime()));
            }

            o = eDate.getValue();
            if (o != null) {
                user.seteDate(new java.sql.Date(((Date) eDate.getValue()).getTime()));
            }

            o = i_bDate.getValue();
            if (o != null) {
                user.setI_bDate(new java.sql.Date(((Date) i_bDate.getValue()).getTime()));
            }

            o = i_eDate.getValue();
            if (o != null) {
                user.setI_eDate(new java.sql.Date(((Date) i_eDate.getValue()).getTime()));
            }

            o = o_bDate.getValue();
            if (o != null) {
                user.setO_bDate(new java.sql.Date(((Date) o_bDate.getValue()).getTime()));
            }

            o = o_eDate.getValue();
            if (o != null) {
                user.setO_eDate(new java.sql.Date(((Date) o_eDate.getValue()).getTime()));
            }

            o = w_bDate.getValue();
            if (o != null) {
                user.setW_bDate(new java.sql.Date(((Date) w_bDate.getValue()).getTime()));
            }

            o = w_eDate.getValue();
            if (o != null) {
                user.setW_eDate(new java.sql.Date(((Date) w_eDate.getValue()).getTime()));
            }
            // Copied as typed; checkFields only rejected them when blank after trimming, so
            // surrounding spaces are kept.
            user.setLogin(login.getText());
            user.setPswd(pswd.getText());
            user.setStatus_id(((extItem) status_name.getSelectedItem()).getId());

            // Code 1 goes to BaseEditForm.doClose after a save; the cancel handler passes 0.
            super.doClose(1);
        }
    }//GEN-LAST:event_okButtonActionPerformed

    /**
     * Closes with code 0 and leaves the record as setUser received it, since nothing from the
     * fields is copied.
     */
    private void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cancelButtonActionPerformed
        super.doClose(0);
    }//GEN-LAST:event_cancelButtonActionPerformed

    /**
     * Each date handler stores the selector's result in its own field only when it is not null.
     */
    private void bDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            bDate.setValue(date);
        }
    }//GEN-LAST:event_bDateButtActionPerformed

    private void eDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_eDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            eDate.setValue(date);
        }
    }//GEN-LAST:event_eDateButtActionPerformed

    private void i_bDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_i_bDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            i_bDate.setValue(date);
        }
    }//GEN-LAST:event_i_bDateButtActionPerformed

    private void i_eDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_i_eDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            i_eDate.setValue(date);
        }
    }//GEN-LAST:event_i_eDateButtActionPerformed

    private void o_bDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_o_bDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            o_bDate.setValue(date);
        }
    }//GEN-LAST:event_o_bDateButtActionPerformed

    private void o_eDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_o_eDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            o_eDate.setValue(date);
        }
    }//GEN-LAST:event_o_eDateButtActionPerformed

    private void w_bDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_w_bDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            w_bDate.setValue(date);
        }
    }//GEN-LAST:event_w_bDateButtActionPerformed

    private void w_eDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_w_eDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            w_eDate.setValue(date);
        }
    }//GEN-LAST:event_w_eDateButtActionPerformed

    private void a_eDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_a_eDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            a_eDate.setValue(date);
        }
    }//GEN-LAST:event_a_eDateButtActionPerformed

    private void a_bDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_a_bDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            a_bDate.setValue(date);
        }
    }//GEN-LAST:event_a_bDateButtActionPerformed

    /**
     * Reacts to vuz changes once can is true. One selection change can deliver both a deselect and
     * a select event; comparing with vuz_id makes the repeated one a no-op, so departments load
     * once per change. department_id becomes -1 so none of the new rows is preselected.
     */
    private void vuz_nameItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_vuz_nameItemStateChanged
        if (can) {
            extItem z = (extItem) vuz_name.getSelectedItem();
            if (vuz_id != z.getId()) {
                vuz_id = z.getId();
                department_id = -1;
                // The result is ignored here; when the new vuz has no departments the list stays
                // empty and checkFields blocks the save.
                getDepartmentsByVuzId();
            }
        }
    }//GEN-LAST:event_vuz_nameItemStateChanged

    private void bornDateButtActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_bornDateButtActionPerformed
        Date date = getDate(evt);
        if (date != null) {
            bornDate.setValue(date);
        }
    }//GEN-LAST:event_bornDateButtActionPerformed

    /**
     * Checks run in a fixed order and stop at the first failure, which shows an error dialog and
     * focuses the related control and returns false. Text fields fail when empty after trimming,
     * so a value of only spaces counts as missing.
     */
    private boolean checkFields() {
        if (login.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует Login пользователя", "ошибка", JOptionPane.ERROR_MESSAGE);
            login.grabFocus();
            return false;
        }
        if (pswd.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Не указан пароль пользователя", "ошибка", JOptionPane.ERROR_MESSAGE);
            pswd.grabFocus();
            return false;
        }

        if (last_name.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Нет фамилии", "ошибка", JOptionPane.ERROR_MESSAGE);
            last_name.grabFocus();
            return false;
        }
        if (first_name.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует имя пользователя", "ошибка", JOptionPane.ERROR_MESSAGE);
            first_name.grabFocus();
            return false;
        }

        if (middle_name.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Не указано отчество пользователя", "ошибка", JOptionPane.ERROR_MESSAGE);
            middle_name.grabFocus();
            return false;
        }

        if (bornDate.getValue() == null) {
            JOptionPane.showMessageDialog(this, "Не указана дата рождения пользователя", "ошибка", JOptionPane.ERROR_MESSAGE);
            // Focus goes to the button because the birth date field itself is not editable.
            bornDateButt.grabFocus();
            return false;
        }
        // A null selection means getDepartmentsByVuzId found no rows or failed for the chosen vuz;
        // focus moves to vuz_name so another vuz can be picked.
        if (department_name.getSelectedItem() == null) {
            JOptionPane.showMessageDialog(this, "Не заполнен справочник \"подразделений\" для выбранного ВУЗа", "ошибка", JOptionPane.ERROR_MESSAGE);
            vuz_name.grabFocus();
            return false;
        }

        return true;
    }

    /**
     * Clears department_name, reloads it with every department row of vuz_id and selects the row
     * whose id equals department_id; returns true when at least one row was added, false for no
     * rows or for any exception, which is logged. Example: vuz_id 5 with departments 11 and 12 and
     * department_id 12 adds both and selects 12; with department_id -1 the first added, 11, stays
     * selected.
     */
    private boolean getDepartmentsByVuzId() {
        try {
            // Cleared before connecting, so after a failed query the combo stays empty, which
            // checkFields reports when saving.
            this.department_name.removeAllItems();
            Connection c = ext.getConnection("med_info");
            boolean good=false;
            try {
                // Only forward iteration with next is used; each extItem is built from the current
                // row of r.
                ResultSet r = c.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY).executeQuery("select * from departments where vuzs_id="+vuz_id);
                while (r.next()) {
                    extItem z = new extItem(r);
                    this.department_name.addItem(z);
                    if (z.getId() == department_id) {
                        this.department_name.setSelectedItem(z);
                    }
                    good=true;
                }
                r.close();
            } finally {
                c.close();
            }
            // good is set inside the loop, so it is true exactly when at least one row was added.
            if (good) {
                return true;
            } else {
                return false;
            }
        } catch (Exception ex) {
            logError(this.getClass().getName(), ex);
        }
        return false;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox POST;
    /**
     * Each date field has a button named by adding Butt; getDate and the handlers rely on this
     * one-to-one pairing.
     */
    private javax.swing.JFormattedTextField a_bDate;
    private javax.swing.JButton a_bDateButt;
    private javax.swing.JFormattedTextField a_eDate;
    private javax.swing.JButton a_eDateButt;
    private javax.swing.JFormattedTextField bDate;
    private javax.swing.JButton bDateButt;
    private javax.swing.JFormattedTextField bornDate;
    private javax.swing.JButton bornDateButt;
    /**
     * Groups male and female so only one can be selected.
     */
    private javax.swing.ButtonGroup buttonGroup1;
    private org.weldanex.vassaeve.other.myButton cancelButton;
    /**
     * Refilled by getDepartmentsByVuzId on each vuz change; empty when the chosen vuz has no
     * departments or the load failed.
     */
    private javax.swing.JComboBox department_name;
    private javax.swing.JFormattedTextField eDate;
    private javax.swing.JButton eDateButt;
    private javax.swing.JRadioButton female;
    private javax.swing.JTextField first_name;
    private javax.swing.JFormattedTextField i_bDate;
    private javax.swing.JButton i_bDateButt;
    private javax.swing.JFormattedTextField i_eDate;
    private javax.swing.JButton i_eDateButt;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel18;
    private javax.swing.JLabel jLabel19;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel20;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JLabel jLabel7;
    private javax.swing.JLabel jLabel8;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField last_name;
    private javax.swing.JTextField login;
    private javax.swing.JRadioButton male;
    private javax.swing.JTextField middle_name;
    private javax.swing.JFormattedTextField o_bDate;
    private javax.swing.JButton o_bDateButt;
    private javax.swing.JFormattedTextField o_eDate;
    private javax.swing.JButton o_eDateButt;
    /**
     * Also clicked from code by CTRL_ENTER_PRESSED.
     */
    private myButton okButton;
    private javax.swing.JTextField pswd;
    private javax.swing.JComboBox status_name;
    /**
     * Filled once by setUser; its selection drives vuz_id and the department list.
     */
    private javax.swing.JComboBox vuz_name;
    private javax.swing.JFormattedTextField w_bDate;
    private javax.swing.JButton w_bDateButt;
    private javax.swing.JFormattedTextField w_eDate;
    private javax.swing.JButton w_eDateButt;
    // End of variables declaration//GEN-END:variables

}
