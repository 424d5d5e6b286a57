/*
 * Shows a dialog with the application title in a 16-point font, a version line and a close button,
 * all filled from resource bundles. The constructor passes the modal flag to BaseEditForm and then
 * runs initComponents once. That method creates the widgets, sets their text, stacks them in a
 * centred column on a panel and packs the window to fit. The only action is the close button,
 * which ends the dialog with status 0.
 */
package org.talraren.med_info;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

/**
 * The program's title and version, with a close button.
 */
public class About extends BaseEditForm
{
    private JPanel jPanel1;
    private JLabel title;
    private JLabel version;
    private myButton closeButton;

    public About(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.title = new JLabel();
        this.version = new JLabel();
        this.closeButton = new myButton();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("About.title"));
        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);
        this.title.setFont(this.title.getFont().deriveFont(16f));
        this.title.setText(bundle.getString("AppTitle"));
        // The label text comes from this module's locale bundle and the number from the shared
        // vassaeve bundle, joined by one space.
        this.version.setText(bundle.getString("About.version") + " "
                + ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle").getString("AboutForm.ProgrammVersion"));
        // The leading slash makes getResource look up the icon from the classpath root rather than
        // from this class's package.
        this.closeButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.closeButton.setText(bundle.getString("About.closeButton.text"));
        this.closeButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                // Status 0 is the value the other dialogs in this package use for cancel.
                doClose(0);
            } } );

        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // The CENTER parallel group keeps title, version and button on one vertical axis. The
        // button is fixed at 100 pixels because its minimum, preferred and maximum all resolve to
        // that width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.CENTER).add(this.title).add(this.version)
                .add(this.closeButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                .addContainerGap());
        // Title and version sit a related gap apart, with the wider unrelated gap before the
        // 28-pixel-high button.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createSequentialGroup().addContainerGap()
                .add(this.title).addPreferredGap(LayoutStyle.RELATED).add(this.version).addPreferredGap(LayoutStyle.UNRELATED)
                .add(this.closeButton, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE).addContainerGap());

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The content pane holds only the panel, which may grow to Short.MAX_VALUE so its
        // background fills the window when it is resized.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(this.jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        pack();
    }
}
