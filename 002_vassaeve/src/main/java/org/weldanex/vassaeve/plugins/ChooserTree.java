/*
 * Shows a chooser dialog over a DBPanel in tree mode, where each row is either a group or an item
 * and the user moves down into groups before picking an item. The caller loads rows either with a
 * raw query through setSQL(String) or by naming a table through setTableName, which reads that
 * table's query from the bundled chooser.xml. setGroupSql passes a second query to the panel. The
 * OK button, Ctrl+Enter and the panel's edit event go to rowSelected. A row whose group flag is 1
 * becomes the panel's current parent and the table reloads, while any other row is copied into
 * ResultSet and the dialog closes with code 1. After each load the code reinstalls a column-0
 * renderer that draws a folder icon for groups; a Double renderer blanks the values of group rows
 * and right-aligns numbers.
 */
package org.weldanex.vassaeve.plugins;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;
import org.weldanex.vassaeve.db.DBPanel;
import org.weldanex.vassaeve.db.jdo.extItemGroup;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.event.DBEvent;
import org.weldanex.vassaeve.other.myButton;
import org.weldanex.vassaeve.plugins.base.BaseEditForm;

public class ChooserTree extends BaseEditForm {
 private static final long serialVersionUID = 7825390436668186643L;

 @Override
 public void CTRL_ENTER_PRESSED(ActionEvent e) {
  // Ctrl+Enter clicks OK, so on a group row it moves down into that group instead of closing the
  // dialog.
  okButton.doClick();
 }
 /**
  * Chosen row as a column-name map. It starts empty and is replaced only by setResultSet or by
  * picking an item row, never by moving into a group.
  */
 private Hashtable ResultSet = new Hashtable();

 public Hashtable getResultSet() {
  return ResultSet;
 }

 public void setGroupSql(String sSQL) {
  // Passes sSQL straight to the panel's setGroupSQL without refreshing the table.
  Diagnosis.setGroupSQL(sSQL);
 }

 public void setResultSet(Hashtable rs) {
  ResultSet=rs;
  // This unboxing sits outside the try block. A missing chooser_id throws NullPointerException,
  // and a non-Long value throws ClassCastException, out to the caller after ResultSet has already
  // been replaced.
  long id=(Long)rs.get("chooser_id");
  try {
   // Only failures of the lookup itself are caught and logged.
   Diagnosis.findRowById(id);
  } catch (Exception ex) {
   super.logError(this.getClass().getName(), ex);
  }
 }

 public void setSQL(String sSQL) throws SQLException,
         ClassNotFoundException,
         InstantiationException,
         IllegalAccessException {
  Diagnosis.setSQL(sSQL);
  Diagnosis.refresh();
  Diagnosis.getTable().setRowSelectionAllowed(true);
 }
 /**
  * Name of the child element in chooser.xml whose text is the query; setTableName stores it just
  * before setSQL() reads it.
  */
 String tableName="";

 /** Loads the query for the current table name from the bundled chooser.xml and installs the renderers. */
 private void setSQL() throws JDOMException,
         IOException,
         SQLException,
         ClassNotFoundException,
         InstantiationException,
         IllegalAccessException {
  org.jdom.Document document;
  Element rootNode;
  SAXBuilder builder = new SAXBuilder(false);
  document = builder.build(getClass().getResourceAsStream("/org/weldanex/vassaeve/config/chooser.xml"));
  rootNode = document.getRootElement();
  // getChildText returns null when the root has no child named tableName, and that null is passed
  // on as the query.
  Diagnosis.setSQL(rootNode.getChildText(tableName));
  Diagnosis.refresh();
  Diagnosis.getTable().setRowSelectionAllowed(true);
  // setDefaultRenderer applies only to columns whose column class is Double. Column 0 gets its own
  // renderer on the next line, and that renderer takes precedence over any default for that
  // column.
  Diagnosis.getTable().setDefaultRenderer(Double.class, new DiagnosisTableCellRenderer());
  // This is installed after refresh so that it lands on the column model present once the query
  // has run; the same step is repeated after every later refresh in this class.
  Diagnosis.getTable().getColumnModel().getColumn(0).setCellRenderer(new GroupCellRenderer());
 }

 /** Creates new form ChooserTree */
 public ChooserTree(java.awt.Frame parent, boolean modal) {
  super(parent, modal);
  initComponents();
 }

 /** This method is called from within the constructor to
  * initialize the form.
  */
 private void initComponents() {
  jPanel1 = new JPanel();
  Diagnosis = new org.weldanex.vassaeve.db.DBPanel();
  okButton = new org.weldanex.vassaeve.other.myButton();
  cancelButton = new org.weldanex.vassaeve.other.myButton();
  org.jdesktop.layout.GroupLayout jPanel1Layout;
  org.jdesktop.layout.GroupLayout layout;
  ResourceBundle rb = ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle");
  setTitle(rb.getString("Chooser.Title"));
  addWindowListener(new java.awt.event.WindowAdapter() {
   public void windowClosing(java.awt.event.WindowEvent evt) {
    closeDialog(evt);
   }
  });

  jPanel1.setBackground(CONST.HARD_BACKGROUND);
  Diagnosis.setCanContextSearch(true);
  Diagnosis.setDividerLocation(230);
  Diagnosis.setToolBarVisible(false);
  Diagnosis.setUseTree(true);
  // group_ gets a header of a single space and the smallest size share. The four shares sum to 1.0
  // (0.7 + 0.15 + 0.05 + 0.1).
  Diagnosis.setVisibleColumns(new String[]{
           "name_long",
           "coast",
           "code",
           "group_"});
  Hashtable ht=new Hashtable();
  ht.put("name_long", "Наименование");
  ht.put("code", "Код.");
  ht.put("group_", " ");
  ht.put("coast", "Цена.");
  Diagnosis.setDisplayName(ht);
  ht=new Hashtable();
  ht.put("name_long", new Float(0.7));
  ht.put("code", new Float(0.15));
  ht.put("group_", new Float(0.05));
  ht.put("coast", new Float(0.1));
  Diagnosis.setColumnsize(ht);
  // Three callbacks act here: editSelected picks an item or moves into a group, treeClicked
  // reloads the table, and editGroupSelected moves into the selected group. The rest are empty.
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
    DiagnosisTreeClicked(evt);
   }

   public void editGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {
    DiagnosisEditGroupSelected(evt);
   }
  });

  okButton.setIcon(new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/confirm.png")));
  okButton.setText(rb.getString("Chooser.Ok"));
  okButton.setToolTipText(rb.getString("ChooserTree.okButton.toolTipText"));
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
  cancelButton.setToolTipText(rb.getString("ChooserTree.cancelButton.toolTipText"));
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
  // Horizontally: OK fixed at 85, a 14-pixel gap, Cancel fixed at 77, then a trailing gap of 622
  // that can grow and so keeps the buttons at the left. The DBPanel spans the full width, starting
  // from a preferred 808.
  jPanel1Layout.setHorizontalGroup(
          jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1Layout.createSequentialGroup().addContainerGap().add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 85, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(14, 14, 14).add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 77, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addContainerGap(622, Short.MAX_VALUE)).add(Diagnosis, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 808, Short.MAX_VALUE));
  // Vertically the DBPanel grows from a preferred 494, and the 31-high buttons sit below it on a
  // shared baseline at the bottom.
  jPanel1Layout.setVerticalGroup(
          jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup().add(Diagnosis, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 494, Short.MAX_VALUE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(cancelButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(okButton, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 31, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap()));
  layout = new org.jdesktop.layout.GroupLayout(getContentPane());
  getContentPane().setLayout(layout);
  layout.setHorizontalGroup(
          layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
  layout.setVerticalGroup(
          layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
  pack();
 }

 /** Opens a selected group, or returns the selected item and closes the dialog. */
 private void rowSelected() throws SQLException {
  // A value of -1 means nothing is selected; then nothing happens and the dialog stays open.
  int index=Diagnosis.getSelectedRow();
  if (index!=-1) {
   // Wraps the current row to read its group flag: 1 marks a group, and any other value is treated
   // as an item.
   extItemGroup q=new extItemGroup(Diagnosis.getCurrentRow());
   // A group goes straight to DiagnosisEditGroupSelected with a synthetic EDIT_GROUP_SELECTED
   // event, not through the listener, and the dialog stays open on the group's contents.
   if (q.getGroup()==1)
    DiagnosisEditGroupSelected(new DBEvent(Diagnosis, DBEvent.EDIT_GROUP_SELECTED));
   else {
    // Only an item row gets here; its map becomes the result, and code 1 closes the dialog.
    ResultSet = Diagnosis.getCurrentRow();
    super.doClose(1);
   }
  }
 }

 private void DiagnosisEditSelected(DBEvent evt) {
  // rowSelected can throw SQLException, so both of its callers catch and log any failure, and the
  // dialog stays open.
  try {
   rowSelected();
  } catch (Exception ex) {
   super.logError(this.getClass().getName(), ex);
  }
 }

 private void okButtonActionPerformed(ActionEvent evt) {
  try {
   rowSelected();
  } catch (Exception ex) {
   super.logError(this.getClass().getName(), ex);
  }
 }

 private void cancelButtonActionPerformed(ActionEvent evt) {
  super.doClose(0);
 }

 private void closeDialog(WindowEvent evt) {
  super.doClose(0);
 }

 private void DiagnosisTreeClicked(DBEvent evt) {
  try {
   // A tree click reloads the table using the panel's current state, then reinstalls the folder
   // renderer on column 0.
   Diagnosis.refresh();
   Diagnosis.getTable().getColumnModel().getColumn(0).setCellRenderer(new GroupCellRenderer());
  } catch (Exception ex) {
   super.logError(this.getClass().getName(), ex);
  }
 }

 /** Descends into the selected group. */
 private void DiagnosisEditGroupSelected(DBEvent evt) {
  int index=Diagnosis.getSelectedRow();
  if (index!=-1) {
   // The selected row's id column must hold a Long. This cast runs before the try block, so any
   // other type escapes this method.
   Long id=(Long)Diagnosis.getFieldByName(Diagnosis.getIdColumn());
   try {
    // Setting the selected group's id as the current parent and then refreshing reloads the table
    // for that parent, which moves the user one level down.
    Diagnosis.setCurrentParent_id(id);
    Diagnosis.refresh();
    Diagnosis.getTable().getColumnModel().getColumn(0).setCellRenderer(new GroupCellRenderer());
   } catch (Exception ex) {
    super.logError(this.getClass().getName(), ex);
   }
  }
 }
 /**
  * One icon, loaded when the dialog is built, is shared by every group cell the renderer paints.
  */
 private ImageIcon folderIcon = new ImageIcon(this.getClass().getResource("/org/weldanex/vassaeve/images/folder.png"));

 /** Shows a folder icon instead of text for group rows. */
 class GroupCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
  private static final long serialVersionUID = -2642474144870552581L;

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
   // Reads group_ for the painted row from the panel, so every row must carry a non-null Integer
   // group_; otherwise the cast or the unboxing fails while painting.
   int group = (Integer) Diagnosis.getFieldByName(row, "group_");
   JLabel x = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
   // The text is always blanked, so this column shows only the icon, or nothing at all for items.
   x.setText("");
   // The else branch clears the icon because DefaultTableCellRenderer returns the same label for
   // every cell it paints. Without it, a folder icon set for a group row would stay on the next
   // item row.
   if (group == 1)
    x.setIcon(folderIcon);
   else
    x.setIcon(null);
   return x;
  }
 }

 /** Hides values for group rows and right-aligns numbers. */
 class DiagnosisTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
  private static final long serialVersionUID = -647360138346833785L;

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
   int group = (Integer) Diagnosis.getFieldByName(row, "group_");
   JLabel x = (JLabel) super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
   // super has just set this cell's text, so blanking it affects only this cell; group rows
   // therefore show no Double values, such as a price.
   if (group == 1) {
    x.setText("");
   }
   if (value instanceof Double)
    x.setHorizontalAlignment(RIGHT);
   return x;
  }
 }
 // Variables declaration
 private DBPanel Diagnosis;
 private myButton cancelButton;
 private JPanel jPanel1;
 private myButton okButton;

 public void setTableName(String table) throws JDOMException, IOException, SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException {
  tableName=table;
  setSQL();
 }
}
