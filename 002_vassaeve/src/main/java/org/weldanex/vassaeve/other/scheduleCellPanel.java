/*
 * Shows schedule entries as a borderless two-row table in a scroll pane with both scroll bars
 * hidden. There is one column per entry, or one blank column when there are none. Row 0 holds
 * Пациент, prefixed with the time when the panel has several entries or its single entry asked for
 * it; row 1 holds Услуга. The model reads info live but never fires events, so entries added with
 * addInfo show only after Отобразить installs a fresh model.
 */
package org.weldanex.vassaeve.other;

import java.awt.Color;
import java.awt.Component;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class scheduleCellPanel extends javax.swing.JPanel {

  Vector<scheduleCellInfo> info = new Vector<scheduleCellInfo>();
  /**
   * One Calendar shared by all getValueAt calls, used only to split a date into hour and minute in
   * the default time zone.
   */
  Calendar cal = Calendar.getInstance();

  public Vector<scheduleCellInfo> getInfo() {
    return info;
  }

  public scheduleCellPanel(scheduleCellInfo in) {
    initComponents();
    if (in != null) {
      info.add(in);
    }
    Отобразить();
  }

  /**
   * Only appends; the new column appears after the next Отобразить.
   */
  public void addInfo(scheduleCellInfo in) {
    info.add(in);
  }

  public scheduleCellPanel() {
    initComponents();
    Отобразить();
  }

  /**
   * The renderer clears its own colour, so unselected cells that are not pink show this table
   * background.
   */
  void setSelected(boolean is) {
    table.setBackground(is ? Color.lightGray : Color.white);
  }

  private void initComponents() {


    scroll = new javax.swing.JScrollPane();
    table = new javax.swing.JTable(new MyTableModel());



    scroll.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));

    scroll.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    scroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_NEVER);

    table.setBorder(javax.swing.BorderFactory.createEmptyBorder(1,1,1,1));
    scroll.setViewportView(table);

    org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(scroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
        layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(scroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 46, Short.MAX_VALUE)
    );


  }

  /**
   * A fresh model makes the table rebuild its columns from the current size of info. The renderer
   * is registered for String, the only class getColumnClass returns.
   */
  protected void Отобразить() {
    table.setTableHeader(null);
      scroll.setColumnHeaderView(null);
    table.setModel(new MyTableModel());
    table.setDefaultRenderer(String.class, new MyRenderer());
    table.repaint();
    scroll.repaint();
  }

  class MyRenderer extends DefaultTableCellRenderer
      implements javax.swing.table.TableCellRenderer {
    public Component getTableCellRendererComponent(JTable table, Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus, int row,
                                                   int column) {


      // The renderer is shared by every cell and setBackground also keeps the colour for unselected
      // cells, so it is cleared first; only entries with the flag set then come out pink.
      setBackground(null);
      Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);


      try {
        // With no entries, the lookup fails and the exception is ignored.
        if (info.get(column).isУслугаОказана()) {
          c.setBackground(Color.PINK);
        }
      } catch (Exception e) {}

      return c;
    }
  }

  class MyTableModel
      implements TableModel {
    MyTableModel() {
    }

    public int getRowCount() {
      return 2;
    }

    public int getColumnCount() {
      if (info.size() == 0) {
        return 1;
      }
      return info.size();
    }

    public String getColumnName(int columnIndex) {
      return "";
    }

    public Class<?> getColumnClass(int columnIndex) {
      return String.class;
    }

    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return true;
    }

    /**
     * Any failure, such as no entry at this index or a null date in cal.setTime, leaves the cell
     * as "".
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

      String result = "";
      try {
        scheduleCellInfo get_info = info.get(columnIndex);

        if (info.size() == 1) {
          String time_str = "";
          if (get_info.isPaintTime()) {
            cal.setTime(get_info.getДата());
            int hour = cal.get(Calendar.HOUR_OF_DAY);
            int minute = cal.get(Calendar.MINUTE);
            // Hours are not padded but minutes are: 9:05 gives "9:05 ", and 14:30 gives "14:30 ".
            time_str = "" + hour + ":" + (minute < 10 ? ("0" + minute) : minute) +
                " ";

          }
          result = rowIndex == 0 ? time_str + get_info.getПациент() :
              get_info.getУслуга();

        }
        else {
          cal.setTime(get_info.getДата());
          int hour = cal.get(Calendar.HOUR_OF_DAY);
          int minute = cal.get(Calendar.MINUTE);
          result = rowIndex == 0 ?
              "" + hour + ":" + (minute < 10 ? ("0" + minute) : minute) + " " +
              get_info.getПациент() : get_info.getУслуга();

        }
      } catch (Exception e) {}

      return result;

    }

    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
    }

    public void addTableModelListener(TableModelListener l) {
    }

    public void removeTableModelListener(TableModelListener l) {
    }

  }

  private javax.swing.JTable table;
  private javax.swing.JScrollPane scroll;
}
