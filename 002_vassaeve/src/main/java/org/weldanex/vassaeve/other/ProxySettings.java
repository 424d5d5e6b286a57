/*
 * Shows a dialog that loads the proxy properties file into four fields and a checkbox, using
 * defaults when the file or a key is missing. OK copies the fields back into the same Properties
 * object and rewrites the whole file. Cancel closes with 0 and does not write. The layout is built
 * with swing-layout's GroupLayout as a label column and a field column, with one baseline row per
 * pair. CTRL_ENTER_PRESSED presses OK.
 */
package org.weldanex.vassaeve.other;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * Edits the proxy kept in updater.ini in the working directory (proxyhost, proxyport, username,
 * password, use), which feedBackForm reads back. OK writes the file and closes with 1.
 */
public class ProxySettings extends BaseEditForm {

    private static final long serialVersionUID = 1L;
    private static final String FILE = "updater.ini";
    /**
     * Holds every key that was read, not only the five edited here, and store writes all of them
     * back, so keys this dialog does not show survive a save.
     */
    private final Properties props = new Properties();
    private JPanel jPanel1;
    /**
     * Parallel to the fields array in initComponents: label i reads bundle key
     * ProxySettings.jLabel(i+1).text and sits beside fields[i].
     */
    private JLabel[] labels = new JLabel[4];
    private JTextField proxyhost;
    private JTextField proxyport;
    private JTextField username;
    private JPasswordField password;
    private JCheckBox use;
    private myButton okButton;
    private myButton cancelButton;

    public ProxySettings(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        try {
            // If the file is missing, only defaults are used; if loading fails, the error is
            // logged and each field falls back to its default.
            if (new File(FILE).exists()) {
                FileInputStream in = new FileInputStream(FILE);
                props.load(in);
                in.close();
            }
        } catch (Exception ex) {
            logError(getClass().getName(), ex);
        }
        proxyhost.setText(props.getProperty("proxyhost", ""));
        // The port shows 3128 when the key is absent.
        proxyport.setText(props.getProperty("proxyport", "3128"));
        username.setText(props.getProperty("username", ""));
        password.setText(props.getProperty("password", ""));
        // The box is selected only for "true" in any letter case; any other value leaves it
        // unselected.
        use.setSelected(props.getProperty("use", "false").equalsIgnoreCase("true"));
    }

    /**
     * Goes through doClick, so the shortcut takes the same save-and-close path as a mouse click on
     * OK.
     */
    public void CTRL_ENTER_PRESSED(ActionEvent e) {
        okButton.doClick();
    }

    private void initComponents() {
        jPanel1 = new JPanel();
        proxyhost = new JTextField();
        proxyport = new JTextField();
        username = new JTextField();
        password = new JPasswordField();
        use = new JCheckBox();
        okButton = new myButton();
        cancelButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle");
        setTitle(bundle.getString("ProxySettings.title"));
        jPanel1.setBackground(CONST.HARD_BACKGROUND);
        // JPasswordField is a JTextField, so it fits this array; the order must match the label
        // keys 1 to 4.
        JTextField[] fields = {proxyhost, proxyport, username, password};
        for (int i = 0; i < labels.length; i++) {
            labels[i] = new JLabel(bundle.getString("ProxySettings.jLabel" + (i + 1) + ".text"));
            fields[i].setBackground(CONST.LIGHT_BACKGROUND);
        }
        use.setBackground(CONST.HARD_BACKGROUND);
        use.setText(bundle.getString("ProxySettings.use.text"));
        okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        okButton.setText(bundle.getString("ProxySettings.okButton.text"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                okButtonActionPerformed(evt);
            }
        });
        cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        cancelButton.setText(bundle.getString("ProxySettings.cancelButton.text"));
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                doClose(0);
            }
        });

        GroupLayout l = new GroupLayout(jPanel1);
        jPanel1.setLayout(l);
        GroupLayout.ParallelGroup labelColumn = l.createParallelGroup(GroupLayout.LEADING);
        GroupLayout.ParallelGroup fieldColumn = l.createParallelGroup(GroupLayout.LEADING);
        // The vertical group gets one baseline row per label and field, each followed by a small
        // related gap.
        GroupLayout.SequentialGroup rows = l.createSequentialGroup().addContainerGap();
        for (int i = 0; i < labels.length; i++) {
            labelColumn.add(labels[i]);
            // Every field is fixed at 200 pixels wide.
            fieldColumn.add(fields[i], GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE);
            rows.add(l.createParallelGroup(GroupLayout.BASELINE).add(labels[i])
                    .add(fields[i], GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addPreferredGap(LayoutStyle.RELATED);
        }
        // The checkbox comes next, then a larger gap, then both buttons at a fixed height of 28.
        // The trailing gap may stretch when the dialog grows.
        rows.add(use).addPreferredGap(LayoutStyle.UNRELATED)
                .add(l.createParallelGroup(GroupLayout.BASELINE).add(okButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).add(cancelButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE);
        // Horizontally the label column and field column sit side by side. The checkbox and the
        // buttons (110 and 100 wide) align to the left edge below them.
        l.setHorizontalGroup(l.createSequentialGroup().addContainerGap()
                .add(l.createParallelGroup(GroupLayout.LEADING)
                .add(l.createSequentialGroup().add(labelColumn).addPreferredGap(LayoutStyle.RELATED).add(fieldColumn))
                .add(use)
                .add(l.createSequentialGroup().add(okButton, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(cancelButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap());
        l.setVerticalGroup(rows);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }

    private void okButtonActionPerformed(ActionEvent evt) {
        // Host and port are trimmed; username and password are kept exactly as typed.
        props.setProperty("proxyhost", proxyhost.getText().trim());
        props.setProperty("proxyport", proxyport.getText().trim());
        props.setProperty("username", username.getText());
        props.setProperty("password", new String(password.getPassword()));
        props.setProperty("use", Boolean.toString(use.isSelected()));
        try {
            // If writing fails, the error is logged and the method returns early, so the dialog
            // stays open and no close code is set.
            FileOutputStream out = new FileOutputStream(FILE);
            props.store(out, null);
            out.close();
        } catch (Exception ex) {
            logError(getClass().getName(), ex);
            return;
        }
        // Code 1 is reached only after the file has been written; Cancel closes with 0.
        doClose(1);
    }
}
