/*
 * Modal dialog that edits the short name of one Post. setPost copies the name into a text field.
 * OK rejects a blank name and otherwise writes the text back into the same Post before doClose(1),
 * while Cancel calls doClose(0) without touching it. setPost must run before OK, because the save
 * step writes straight into the held object.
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

import org.talraren.med_info.db.Post;
import org.jdesktop.layout.GroupLayout;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class PostEditForm extends BaseEditForm
{
    /**
     * The object edited in place. getPost returns this same reference, so the caller sees the new
     * name on it after OK.
     */
    private Post post;
    private myButton cancelButton;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JTextField name_short;
    private myButton okButton;

    public Post getPost()
    {
        return this.post;
    }

    /**
     * Replaces the placeholder text from initComponents with the post's current short name.
     */
    public void setPost(Post Post)
    {
        this.post = Post;
        this.name_short.setText(Post.getName_short());
    }

    public PostEditForm(Frame parent)
    {
        super(parent, true);
        initComponents();
    }

    /**
     * Runs the OK button through doClick, so the shortcut gets the same validation and save path
     * as a click.
     */
    public void CTRL_ENTER_PRESSED(ActionEvent e)
    {
        this.okButton.doClick();
    }

    private void initComponents()
    {
        this.jPanel1 = new JPanel();
        this.jLabel1 = new JLabel();
        this.name_short = new JTextField();
        this.okButton = new myButton();
        this.cancelButton = new myButton();

        // 2 is DISPOSE_ON_CLOSE, so closing from the title bar bypasses both button handlers.
        setDefaultCloseOperation(2);
        ResourceBundle bundle = ResourceBundle.getBundle("org/talraren/med_info/locale");
        setTitle(bundle.getString("PostEditForm.title"));

        this.jPanel1.setBackground(CONST.HARD_BACKGROUND);

        this.jLabel1.setText(bundle.getString("PostEditForm.jLabel1.text"));

        this.name_short.setBackground(CONST.LIGHT_BACKGROUND);
        this.name_short.setText(bundle.getString("PostEditForm.name_short.text"));

        this.okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/save.PNG")));
        this.okButton.setText(bundle.getString("PostEditForm.okButton.text"));
        this.okButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                PostEditForm.this.okButtonActionPerformed(evt);
            } } );
        this.cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
        this.cancelButton.setText(bundle.getString("PostEditForm.cancelButton.text"));
        this.cancelButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt) {
                PostEditForm.this.cancelButtonActionPerformed(evt);
            } } );
        GroupLayout jPanel1Layout = new GroupLayout(this.jPanel1);
        this.jPanel1.setLayout(jPanel1Layout);
        // The name field prefers 272 pixels and may grow without limit (32767), while the OK and
        // Cancel buttons keep fixed widths of 91 and 88 pixels.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().add(this.jLabel1).addPreferredGap(0).add(this.name_short, -1, 272, 32767)).add(jPanel1Layout.createSequentialGroup().add(this.okButton, -2, 91, -2).addPreferredGap(0).add(this.cancelButton, -2, 88, -2))).addContainerGap()));

        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(1).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(jPanel1Layout.createParallelGroup(3).add(this.jLabel1).add(this.name_short, -2, -1, -2)).addPreferredGap(0).add(jPanel1Layout.createParallelGroup(3).add(this.okButton, -2, 28, -2).add(this.cancelButton, -2, 27, -2)).addContainerGap(-1, 32767)));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The panel stretches horizontally with the window but keeps its preferred height.
        layout.setHorizontalGroup(layout.createParallelGroup(1).add(this.jPanel1, -1, -1, 32767));

        layout.setVerticalGroup(layout.createParallelGroup(1).add(this.jPanel1, -2, -1, -2));





        pack();
    }

    /**
     * Stores the text as typed, including any surrounding spaces; only the emptiness check trims
     * it.
     */
    private void okButtonActionPerformed(ActionEvent evt)
    {
        if (!checkFields()) {
            return;
        }
        this.post.setName_short(this.name_short.getText());
        super.doClose(1);
    }

    private void cancelButtonActionPerformed(ActionEvent evt) {
        super.doClose(0);
    }

    private boolean checkFields()
    {
        // A name made only of spaces counts as missing. The error dialog (type 0) is shown and
        // focus returns to the field, which leaves the dialog open for another try.
        if (this.name_short.getText().trim().length() == 0) {
            JOptionPane.showMessageDialog(this, "Отсутствует наименование должности", "ошибка", 0);

            this.name_short.grabFocus();
            return false;
        }
        return true;
    }
}
