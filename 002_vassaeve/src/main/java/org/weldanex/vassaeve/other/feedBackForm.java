/*
 * Modal dialog that sends a feedback message as a URL-encoded form to a fixed web address, and
 * lets the user set up a proxy before sending. initComponents builds the widgets and wires the
 * send, cancel, close-box and proxy buttons to their handlers. The send handler joins the typed
 * text with the organisation name and email from ext.getCommonSettings, posts the result and reads
 * the response, and only then passes 1 to doClose. Cancel and the close box pass 0. The proxy
 * button opens ProxySettings and, when it returns 1, reloads updater.ini and applies its values
 * through ext.initProxy.
 */
package org.weldanex.vassaeve.other;

public class feedBackForm extends org.weldanex.vassaeve.plugins.base.BaseEditForm {

    private static final long serialVersionUID = -6904006359258431739L;

    public feedBackForm(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }
private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        sendButton = new org.weldanex.vassaeve.other.myButton();
        cancelButton = new org.weldanex.vassaeve.other.myButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        Contact = new javax.swing.JTextField();
        myButton1 = new org.weldanex.vassaeve.other.myButton();
        jScrollPane1 = new javax.swing.JScrollPane();
        Message = new javax.swing.JTextArea();

        // Title, captions, label texts and the starting text of Contact all come from this one
        // bundle, so a missing key makes the constructor throw.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle");
        setTitle(bundle.getString("feedBackForm.title")); // NOI18N
        // Closing through the title bar goes through closeDialog, so it ends the same way as
        // Cancel, with 0.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                closeDialog(evt);
            }
        });

        jPanel1.setBackground(org.weldanex.vassaeve.env.CONST.HARD_BACKGROUND);

        // Resource lookups match the path exactly, including the upper-case extension of the
        // cancel icon, so the images must sit on the classpath under these names.
        sendButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/confirm.png"))); // NOI18N
        sendButton.setText(bundle.getString("feedBackForm.sendButton.text")); // NOI18N
        sendButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sendButtonActionPerformed(evt);
            }
        });

        cancelButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG"))); // NOI18N
        cancelButton.setText(bundle.getString("feedBackForm.cancelButton.text")); // NOI18N
        cancelButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                doClose(0);
            }
        });

        jLabel1.setText(bundle.getString("feedBackForm.jLabel1.text")); // NOI18N

        jLabel2.setText(bundle.getString("feedBackForm.jLabel2.text")); // NOI18N

        Contact.setBackground(org.weldanex.vassaeve.env.CONST.LIGHT_BACKGROUND);
        // Contact starts with the bundle text, and whatever is left in it is sent as the contact
        // field.
        Contact.setText(bundle.getString("feedBackForm.Contact.text")); // NOI18N

        myButton1.setText(bundle.getString("feedBackForm.myButton1.text")); // NOI18N
        myButton1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                myButton1ActionPerformed(evt);
            }
        });

        // Twenty columns and five rows are only a preferred size: the layout below stretches the
        // area sideways and fixes its height at 133.
        Message.setColumns(20);
        Message.setFont(new java.awt.Font("Tahoma", 0, 12));
        Message.setRows(5);
        jScrollPane1.setViewportView(Message);

        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Across, label and Contact share the top row, with Contact taking spare width from 274
        // up. Send (87) and cancel (83) sit at the left, and the proxy button (86) sits at the
        // right after a gap that starts at 118 and grows. The message pane is indented 20 and is
        // at least 370 wide.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel1Layout.createSequentialGroup()
                                .add(jLabel1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                                .add(Contact, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 274, Short.MAX_VALUE))
                            .add(jLabel2)))
                    .add(jPanel1Layout.createSequentialGroup()
                        .addContainerGap()
                        .add(sendButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 87, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 83, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 118, Short.MAX_VALUE)
                        .add(myButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 86, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel1Layout.createSequentialGroup()
                        .add(20, 20, 20)
                        .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 370, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Down, the contact row, the second label, the 133-high message pane and the button row
        // stack with standard gaps. The buttons share a row height that starts at 29.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(Contact, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(jLabel2)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jScrollPane1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 133, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(myButton1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)
                    .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, cancelButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, sendButton, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 29, Short.MAX_VALUE)))
                .addContainerGap())
        );

        // jPanel1 fills the content pane in both directions, so its background colour covers the
        // whole dialog.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the dialog to the preferred sizes above; the constructor does not make it
        // visible.
        pack();
    }

    private void closeDialog(java.awt.event.WindowEvent evt) {
        doClose(0);
    }

    private void myButton1ActionPerformed(java.awt.event.ActionEvent evt) {

        // The owner is the Frame passed to this dialog's constructor, which is why the cast to
        // Frame holds. The proxy dialog is modal, so setVisible blocks and getReturnStatus reads
        // the final choice.
        ProxySettings dialog = new ProxySettings(
                (java.awt.Frame) getParent(), true);
        dialog.setLocationRelativeTo(this);
        dialog.pack();
        dialog.setVisible(true);
        int returnStatus = dialog.getReturnStatus();
        if (returnStatus == 1) {
            try {
                java.util.Properties props = new java.util.Properties();
                // The relative path is resolved against the working directory. An empty file is
                // created when absent, and then every property falls back to its default.
                java.io.File f = new java.io.File("updater.ini");
                if (!f.exists()) {
                    f.createNewFile();
                }
                java.io.FileInputStream in = new java.io.FileInputStream(f);
                props.load(in);
                in.close();
                // use must read true, in any case, for initProxy to run, so a new empty file
                // leaves the proxy untouched. A non-numeric proxyport makes parseInt throw; that
                // is only logged, and initProxy is skipped.
                String host = props.getProperty("proxyhost", "proxy.host");
                int port = Integer.parseInt(props.getProperty("proxyport",
                        "3128"));
                String username = props.getProperty("username", "username");
                String pwd = props.getProperty("password", "password");
                boolean use = props.getProperty("use", "false").equalsIgnoreCase("true");
                if (use) {
                    org.weldanex.vassaeve.func.ext.initProxy(host, port, username, pwd);
                }
            } catch (Exception ex) {
                logError(getClass().getName(), ex);
            }
        }

    }

    private void sendButtonActionPerformed(java.awt.event.ActionEvent evt) {
        try {
              java.net.URL url;
  java.net.URLConnection urlConn;

          // Hashtable.get returns null for a missing ORG_NAME or EMAIL, and string concatenation
          // then writes the word null into the message.
          java.util.Hashtable<String,String> commonsettings=org.weldanex.vassaeve.func.ext.getCommonSettings();
          String org_name= commonsettings.get("ORG_NAME");
          String email=commonsettings.get("EMAIL");
    
        java.util.ResourceBundle rb=java.util.ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle");
        // Example: text "Hi", org "Clinic" and email "a@b" give five lines: the header with the
        // version from the bundle, "Hi", the dash rule, "org. name: Clinic" and "email: a@b".
        String message="";
        message+="======== jMedReg "+rb.getString("AboutForm.ProgrammVersion")+"======== \n"+
        Message.getText()+ "\n"+
        "------------------\n"+
        "org. name: "+org_name+"\n"+
        "email: "+email;
   // Each name and value is URL-encoded as UTF-8, so spaces become + and non-ASCII letters become
   // %XX bytes. The body reads message=...&contact=...&feedback=1.
   String data = java.net.URLEncoder.encode("message", "UTF-8") + "=" + java.net.URLEncoder.encode(message, "UTF-8");
    data += "&" + java.net.URLEncoder.encode("contact", "UTF-8") + "=" + java.net.URLEncoder.encode(Contact.getText(), "UTF-8");
    data += "&" + java.net.URLEncoder.encode("feedback", "UTF-8") + "=" + java.net.URLEncoder.encode("1", "UTF-8");
    url = new java.net.URL("http://www.feedback-site.example/?id=feedback");
    urlConn = url.openConnection();
    // setDoOutput(true) makes an HTTP connection send the written body as a POST.
    urlConn.setDoOutput(true);
    java.io.OutputStreamWriter wr = new java.io.OutputStreamWriter(urlConn.getOutputStream());
    wr.write(data);
    wr.flush();
    wr.close();
    // The request goes out, and an HTTP error throws, only when the response is read.
    urlConn.getInputStream().close();
   // Reached only after the write and the response both succeed. Any exception goes to the catch,
   // is logged, and leaves the dialog open with the typed text intact.
   doClose(1);
      } catch (Exception ex) {
          logError(getClass().getName(), ex);
      }
    }

    // Variables declaration - do not modify
    private javax.swing.JTextField Contact;
    /**
     * Message holds the free text, which becomes the lines between the header and the dash rule.
     */
    private javax.swing.JTextArea Message;
    private org.weldanex.vassaeve.other.myButton cancelButton;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private org.weldanex.vassaeve.other.myButton myButton1;
    private org.weldanex.vassaeve.other.myButton sendButton;
    // End of variables declaration
}
