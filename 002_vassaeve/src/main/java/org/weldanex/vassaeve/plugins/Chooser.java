/*
 * Shows a dialog that lists database rows in a DBPanel and lets the user pick one of them. The
 * caller loads the rows in one of two ways: it passes a raw query to setSQL(String), or it names a
 * table through setTableName, which looks up that table's query in the bundled chooser.xml.
 * setResultSet can then preselect a row by its chooser_id. The OK button, Ctrl+Enter and the
 * panel's edit event all lead to rowSelected, which copies the selected row into ResultSet and
 * closes with code 1. Cancel and the window's close button close with code 0, and the caller reads
 * the chosen row through getResultSet.
 */
package org.weldanex.vassaeve.plugins;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.weldanex.vassaeve.db.DBPanel;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.event.DBEvent;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class Chooser extends BaseEditForm {
 private static final long serialVersionUID = -995336359971435508L;

 @Override
 public void CTRL_ENTER_PRESSED(ActionEvent e) {
  // doClick fires okButton's action listener, so Ctrl+Enter runs the same rowSelected path as the
  // OK button and does nothing when no row is selected.
  okButton.doClick();
 }
 /**
  * Holds the chosen row as a map keyed by column name. It starts empty and is replaced only by
  * setResultSet or by a confirmed selection, so after a cancel the caller sees the initial empty
  * table or whatever setResultSet stored.
  */
 private Hashtable ResultSet = new Hashtable();

 public Hashtable getResultSet() {
  return ResultSet;
 }

 public void setResultSet(Hashtable rs) {
  ResultSet=rs;
  try {
   // chooser_id must be present and must be a Long. A missing key fails the unboxing with
   // NullPointerException and another type fails the cast; both are caught below and only logged,
   // and ResultSet has already been replaced by then.
   long id=(Long)rs.get("chooser_id");
   // Asks the panel to move its selection to the row with this id, searching whatever query the
   // panel currently holds.
   Diagnosis.findRowById(id);
  } catch (Exception ex) {
   super.logError(this.getClass().getName(), ex);
  }
 }

 public void setSQL(String sSQL) throws SQLException,
         ClassNotFoundException,
         InstantiationException,
         IllegalAccessException {
  // The order matters: the query is set, refresh runs it, and only then is row selection enabled
  // on the resulting table, which rowSelected needs in order to see a selected row.
  Diagnosis.setSQL(sSQL);
  Diagnosis.refresh();
  Diagnosis.getTable().setRowSelectionAllowed(true);
 }
 /**
  * Name of the child element in chooser.xml whose text is the query; setTableName stores it just
  * before setSQL() reads it.
  */
 String tableName="";

 /** Loads the query for the current table name from the bundled chooser.xml. */
 private void setSQL() throws JDOMException,
         IOException,
         SQLException,
         ClassNotFoundException,
         InstantiationException,
         IllegalAccessException {
  org.jdom.Document document;
  Element rootNode;
  // Passing false makes the parser non-validating, so chooser.xml is read without DTD checks.
  SAXBuilder builder = new SAXBuilder(false);
  document = builder.build(getClass().getResourceAsStream("/org/weldanex/vassaeve/config/chooser.xml"));
  rootNode = document.getRootElement();
  // getChildText returns null when the root has no child named tableName, and that null is passed
  // to Diagnosis.setSQL as the query.
  Diagnosis.setSQL(rootNode.getChildText(tableName));
  Diagnosis.refresh();
  Diagnosis.getTable().setRowSelectionAllowed(true);
 }

 /** Creates new form Chooser */
 public Chooser(java.awt.Frame parent, boolean modal) {
  super(parent, modal);
  initComponents();
 }

 /** This method is called from within the constructor to
  * initialize the form.
  */
 private void initComponents() {
  jPanel1 = new JPanel();
  // The panel holds both the query results and the current selection, and all selection and result
  // logic below reads from it.
  Diagnosis = new org.weldanex.vassaeve.db.DBPanel();
  okButton = new org.weldanex.vassaeve.other.myButton();
  cancelButton = new org.weldanex.vassaeve.other.myButton();
  org.jdesktop.layout.GroupLayout jPanel1Layout;
  org.jdesktop.layout.GroupLayout layout;
  ResourceBundle rb= ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle");
  setTitle(rb.getString("Chooser.Title"));
  // Closing the window from its frame goes to closeDialog, which closes with code 0 just like
  // Cancel.
  addWindowListener(new java.awt.event.WindowAdapter() {
   public void windowClosing(java.awt.event.WindowEvent evt) {
    closeDialog(evt);
   }
  });

  jPanel1.setBackground(CONST.HARD_BACKGROUND);
  Diagnosis.setCanContextSearch(true);
  Diagnosis.setToolBarVisible(false);
  // fio, born, phone and address are listed here but get no header in the display-name table
  // below.
  Diagnosis.setVisibleColumns(new String[]{
           "name_short",
           "name_long",
           "notes",
           "fio",
           "born",
           "phone",
           "address",
           "note",
           "name", "code"});
  // Maps column names to header text; name and name_long share the same header.
  Hashtable ht = new Hashtable();
  ht.put("name_short", "Наименование сокр.");
  ht.put("name", "Наименование");
  ht.put("code", "Код");
  ht.put("name_long", "Наименование");
  ht.put("notes", "Примеч.");
  ht.put("note", "Комментарий.");
  Diagnosis.setDisplayName(ht);
  ht=new Hashtable();
  // Size fractions per column: name_short, name_long and notes sum to 1.0 (0.3 + 0.4 + 0.3), and
  // code adds 0.1. Columns with no entry are left to DBPanel.
  ht.put("name_short",new Float(0.3));
  ht.put("name_long",new Float(0.4));
  ht.put("notes",new Float(0.3));
  ht.put("code",new Float(0.1));
  Diagnosis.setColumnsize(ht);
  // Only editSelected does anything among these callbacks, so the panel's edit action works as
  // picking the current row.
  Diagnosis.addDBListener(new org.weldanex.vassaeve.event.DBListener() {
   public void tableClicked(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void printSelected(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void searchSelected(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void editSelected(org.weldanex.vassaeve.event.DBEvent evt) {
    DiagnosisEditSelected(evt);
   }

   public void removeSelected(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void newSelected(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void refreshSelected(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void newGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void treeClicked(org.weldanex.vassaeve.event.DBEvent evt) {
   }

   public void editGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {
   }
  });

  okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/confirm.png")));
  okButton.setText(rb.getString("Chooser.Ok"));
  okButton.setToolTipText(rb.getString("Chooser.okButton.toolTipText"));
  // The layout below overrides these 47x25 sizes: it fixes OK at 85 wide, Cancel at 77 wide, and
  // both at 31 high.
  okButton.setMaximumSize(new java.awt.Dimension(47, 25));
  okButton.setMinimumSize(new java.awt.Dimension(47, 25));
  okButton.setPreferredSize(new java.awt.Dimension(47, 25));
  okButton.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    okButtonActionPerformed(evt);
   }
  });

  cancelButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/cancel.PNG")));
  cancelButton.setText(rb.getString("Chooser.Cancel"));
  cancelButton.setToolTipText(rb.getString("Chooser.cancelButton.toolTipText"));
  cancelButton.setHorizontalAlignment(SwingConstants.LEFT);
  cancelButton.setIconTextGap(0);
  cancelButton.setMaximumSize(new java.awt.Dimension(47, 25));
  cancelButton.setMinimumSize(new java.awt.Dimension(47, 25));
  cancelButton.setPreferredSize(new java.awt.Dimension(47, 25));
  cancelButton.addActionListener(new java.awt.event.ActionListener() {
   public void actionPerformed(java.awt.event.ActionEvent evt) {
    cancelButtonActionPerformed(evt);
   }
  });

  jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
  jPanel1.setLayout(jPanel1Layout);
  // Horizontally: a container gap, OK fixed at 85, a 14-pixel gap, Cancel fixed at 77, then a
  // trailing gap of 369 that can grow without limit and so keeps the buttons at the left. The
  // DBPanel spans the full width, starting from a preferred 555.
  jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(14, 14, 14).add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 77, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(369, Short.MAX_VALUE)).add(Diagnosis, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 555, Short.MAX_VALUE));
  // Vertically the DBPanel grows from a preferred 290, and the two 31-high buttons sit below it on
  // a shared baseline, anchored to the bottom edge.
  jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(Diagnosis, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 290, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap()));
  layout = new org.jdesktop.layout.GroupLayout(getContentPane());
  getContentPane().setLayout(layout);
  layout.setHorizontalGroup(
          layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
  layout.setVerticalGroup(
          layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
  pack();
 }

 private void rowSelected() {
  // getSelectedRow returns -1 when nothing is selected; in that case the dialog stays open and
  // ResultSet is unchanged.
  int index=Diagnosis.getSelectedRow();
  if (index!=-1) {
   ResultSet = Diagnosis.getCurrentRow();
   // Code 1 marks a confirmed choice, as opposed to code 0 from Cancel or from closing the window.
   super.doClose(1);
  }
 }

 private void DiagnosisEditSelected(DBEvent evt) {
  rowSelected();
 }

 private void okButtonActionPerformed(ActionEvent evt) {
  rowSelected();
 }

 private void cancelButtonActionPerformed(ActionEvent evt) {
  super.doClose(0);
 }

 private void closeDialog(WindowEvent evt) {
  super.doClose(0);
 }
 // Variables declaration
 private DBPanel Diagnosis;
 private myButton cancelButton;
 private JPanel jPanel1;
 private myButton okButton;

 /**
  * The name is stored before setSQL() runs because setSQL() reads tableName. Any XML, resource or
  * database error propagates to the caller here rather than being logged.
  */
 public void setTableName(String table) throws JDOMException, IOException, SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
  tableName=table;
  setSQL();
 }
}
