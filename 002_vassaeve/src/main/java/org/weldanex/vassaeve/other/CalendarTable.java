/*
 * Shows schedule entries in a grid with one column per distinct employee string and one row per
 * weekday (type 1) or per time slot between startTime and endTime (type 2). setSchedules copies
 * the entries and calls setModel_, which groups them into scheduleCellPanel cells, installs a
 * read-only model backed by that grid, and gives every column a renderer and an editor. setModel_
 * uses cal and startDate, so setDate must have run first, as repaint does. The row labels are a
 * JList placed in the enclosing JScrollPane's row header. repaint resets startDate through setDate
 * and builds that header once the table has a parent and rows.
 */
package org.weldanex.vassaeve.other;

import java.awt.Component;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import javax.swing.AbstractListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.weldanex.vassaeve.env.CONST;

public class CalendarTable extends JTable {

	private static final long serialVersionUID = 160175351236476336L;
	// JList на замену заголовку строки
	private JList rowHeader = null;
	/**
	 * Column titles: the distinct employee strings, in HashSet iteration order, so column order is
	 * not fixed.
	 */
	String[] employeers = new String[0];
	Vector<scheduleCellInfo> sched = new Vector<scheduleCellInfo>();
	/**
	 * Cells indexed [row][column], read by the model's getValueAt and rebuilt on each
	 * setSchedules.
	 */
	scheduleCellPanel[][] schedPanel = null;
	private boolean visibleRowHeader = true;
	private Date startDate = null;
	/**
	 * Times of the form "H:MM", split on ':' into hours and minutes; a part that is not an integer
	 * makes parseInt throw.
	 */
	private String startTime = "8:00", endTime = "20:00";
	/**
	 * Slot length in minutes for type 2; zero makes the row-count division throw.
	 */
	private int сетка = CONST.DEFMIN;
	int type = 1;
	Calendar cal = null;
	/**
	 * Short names from the default locale; Weekdays is indexed by Calendar.DAY_OF_WEEK, which
	 * starts at 1.
	 */
	String[] Months = (new DateFormatSymbols()).getShortMonths();
	String[] Weekdays = (new DateFormatSymbols()).getShortWeekdays();
	/**
	 * Row header width and row height in pixels, reapplied on every repaint.
	 */
	int ШиринаЗаголовкаСтроки = 85, ВысотаСтрок = 50;

	private void setModel_() {
		// Duplicate employee strings collapse into one column.
		Set set = new HashSet();
		if (sched != null) {

			Enumeration enu = sched.elements();
			while (enu.hasMoreElements()) {
				set.add(((scheduleCellInfo) enu.nextElement()).getСотрудник());
			}
			// For type 2 with 8:00 to 20:00 and сетка 30, rows are (1200 - 480) / 30 = 24; a final
			// partial slot is dropped by integer division.
			int rrowcount = 7;
			if (type == 1)
				rrowcount = 7;
			else if (type == 2) {
				String[] starttime = startTime.split(":");
				String[] endtime = endTime.split(":");
				int s = Integer.parseInt(starttime[0]) * 60 + Integer.parseInt(starttime[1]);
				int e = Integer.parseInt(endtime[0]) * 60 + Integer.parseInt(endtime[1]);
				rrowcount = (e - s) / сетка;
			} else
				rrowcount = 9;
			// Every cell starts as an empty panel, so empty slots still render.
			schedPanel = new scheduleCellPanel[rrowcount][set.size()];
			cal.setTime(startDate);
			for (int i = 0; i < rrowcount; i++)
				for (int j = 0; j < set.size(); j++)
					schedPanel[i][j] = new scheduleCellPanel(null);
			employeers = new String[set.size()];
			// With no entries the grid has no columns and the new model shows an empty table.
			if (set.size() != 0) {
				int k_ = 0;
				for (Iterator iter = set.iterator(); iter.hasNext();) {
					employeers[k_] = (String) iter.next();
					k_++;
				}
				for (int i = 0; i < sched.size(); i++) {
					scheduleCellInfo obj = sched.get(i);
					Date dd = obj.getДата();
					String o = obj.getСотрудник();
					int column = 0, row = 0;
					// Linear search for the entry's column; employeers came from these same
					// entries, so a match exists.
					for (column = 0; column < employeers.length && !employeers[column].equalsIgnoreCase(o); column++)
						;
					if (type == 1) {
						cal.setTime(dd);
						// The row is the offset from Monday, the first row of the weekly view in any
						// locale. For example, Wednesday (4) gives row 2, and Sunday (1) wraps round
						// to row 6. Several entries on one day are added to the same panel.
						int day = (cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7;
						obj.paintTime();
						schedPanel[day][column].addInfo(obj);
					} else if (type == 2) {
						cal.setTime(dd);
						// Minutes since midnight, e.g. 9:45 gives 585.
						int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
						String[] starttime = startTime.split(":");
						String[] endtime = endTime.split(":");
						int s = Integer.parseInt(starttime[0]) * 60 + Integer.parseInt(starttime[1]);
						int e = Integer.parseInt(endtime[0]) * 60 + Integer.parseInt(endtime[1]);
						// With start 480, сетка 30 and time 585, s steps to 600 and row to 4;
						// since 585 is not on the grid, row drops to 3, the 9:30 slot. A time of
						// exactly 540 stops at row 2. A time before the start or at or after the
						// end never enters the loop, so it ends with row -1, unless it equals the
						// start.
						while (s < time && time < e) {
							s += сетка;
							row++;
						}
						if (time != s) {
							row--;
							obj.paintTime();
						}
						// An entry outside the shown hours has no row and is not shown.
						if (row < 0 || row >= rrowcount)
							continue;
						// The daily view keeps one entry per cell; a later entry in the same slot
						// replaces the earlier panel.
						schedPanel[row][column] = new scheduleCellPanel(obj);
					}
				}
				// Отобразить runs only after every entry has been placed.
				for (int i = 0; i < rrowcount; i++) {
					for (int j = 0; j < employeers.length; j++) {
						schedPanel[i][j].Отобразить();
					}
				}
			}
			// The model reads the fields live, so getRowCount follows later changes to type or
			// times while the grid does not. Listeners are not kept, so a new model is installed
			// instead of firing events.
			setModel(new TableModel() {
				Calendar calendar = new GregorianCalendar();

				public int getRowCount() {
					if (type == 1)
						return 7;
					else if (type == 2) {
						String[] starttime = startTime.split(":");
						String[] endtime = endTime.split(":");
						int s = Integer.parseInt(starttime[0]) * 60 + Integer.parseInt(starttime[1]);
						int e = Integer.parseInt(endtime[0]) * 60 + Integer.parseInt(endtime[1]);
						return (e - s) / сетка;
					} else
						return 7;
				}

				public int getColumnCount() {
					return employeers.length;
				}

				public String getColumnName(int col) {
					return employeers[col];
				}

				public Class<?> getColumnClass(int arg0) {
					return String.class;
				}

				public boolean isCellEditable(int arg0, int arg1) {
					return false;
				}

				// An index outside the grid gives a fresh empty panel instead of an exception.
				public Object getValueAt(int row, int col) {

					try {
						return schedPanel[row][col];
					} catch (Exception e) {
						return new scheduleCellPanel();
					}

				}

				public void setValueAt(Object arg0, int row, int col) {

				}

				public void addTableModelListener(TableModelListener arg0) {
				}

				public void removeTableModelListener(TableModelListener arg0) {
				}
			});
			// The renderer returns the stored panel itself, marked by the selection flag, so each
			// cell draws its own component.
			for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
				TableColumn col = getColumnModel().getColumn(i);
				col.setCellRenderer(new TableCellRenderer() {

					public Component getTableCellRendererComponent(JTable arg0, Object arg1, boolean arg2, boolean arg3, int arg4,
							int arg5) {
						scheduleCellPanel lab = (scheduleCellPanel) arg1;
						if (arg2) {
							lab.setSelected(true);
						} else {
							lab.setSelected(false);
						}
						return lab;
					}
				});
				// Each column gets its own editor, and the same editor class is also registered as
				// the default for scheduleCellPanel values.
				MyTableCellEditor lab = new MyTableCellEditor();
				lab.setToolTipText("tool tip");
				col.setCellEditor(lab);
			}
			setDefaultEditor(scheduleCellPanel.class, new MyTableCellEditor());
			setRowHeight(ВысотаСтрок);
		}
	}

	/**
	 * Vector.clone is shallow: the list is copied, but the entries are shared and paintTime marks
	 * them.
	 */
	public void setSchedules(Vector<scheduleCellInfo> s) {
		sched = (Vector<scheduleCellInfo>) s.clone();
		setModel_();
	}

	public int getВысотаСтрок() {
		return ВысотаСтрок;
	}

	public void setВысотаСтрок(int ВысотаСтрок) {
		this.ВысотаСтрок = ВысотаСтрок;
	}

	public int getШиринаЗаголовкаСтроки() {
		return ШиринаЗаголовкаСтроки;
	}

	public void setШиринаЗаголовкаСтроки(int ШиринаЗаголовкаСтроки) {
		this.ШиринаЗаголовкаСтроки = ШиринаЗаголовкаСтроки;
	}

	/**
	 * Устанавливает заголовок для строк
	 * 
	 * @param mod
	 *            модель с подписями строк
	 */
	public void setRowHeader(ListModel mod) {
		// Colours and row height come from the table, so setRowHeight must already have been
		// applied for the rows to line up.
		this.rowHeader = new JList(mod);
		this.rowHeader.setForeground(this.getTableHeader().getForeground());
		this.rowHeader.setBackground(this.getTableHeader().getBackground());
		this.rowHeader.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.rowHeader.setAutoscrolls(false);
		this.rowHeader.setFixedCellHeight(this.getRowHeight());
		if (getRowCount() == 0) {
			this.rowHeader.setFixedCellWidth(ШиринаЗаголовкаСтроки);
		}
		rowHeader.setCellRenderer(new RowHeaderRenderer(this));

		// Вставить заголовок строки
		((JScrollPane) this.getParent().getParent()).setRowHeaderView(this.rowHeader);

		// Measures the last label; narrower than 25 pixels, the header is forced to
		// ШиринаЗаголовкаСтроки. An empty model would ask for index -1, which is why repaint only
		// calls this with rows present.
		if (this.rowHeader
				.getCellRenderer()
				.getListCellRendererComponent(rowHeader, mod.getElementAt(mod.getSize() - 1), mod.getSize() - 1, false, false)
				.getPreferredSize().getWidth() < 25)
			this.rowHeader.setFixedCellWidth(ШиринаЗаголовкаСтроки);
	}

	public JList getRowHeader() {
		return rowHeader;
	}

	/**
	 * True with no header lets repaint build one; false detaches the list from the scroll pane but
	 * keeps it.
	 */
	public void setVisibleRowHeader(boolean isVis) {
		visibleRowHeader = isVis;
		if (isVis) {
			if (rowHeader == null)
				this.repaint();
			else
				((JScrollPane) this.getParent().getParent()).setRowHeaderView(this.rowHeader);
		} else {

			((JScrollPane) this.getParent().getParent()).setRowHeaderView(null);
		}
	}

	/**
	 * Dropping the list lets the next repaint build a new header with current labels.
	 */
	public void removeRowHeader() {
		((JScrollPane) this.getParent().getParent()).setRowHeaderView(null);
		rowHeader = null;
	}

	private void initComponents() {
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getСетка() {
		return сетка;
	}

	public void setСетка(int сетка) {
		this.сетка = сетка;
	}

	/**
	 * Типы отображений календаря:
	 * <ul>
	 * <li>1 - неделя</li>
	 * <li>2 - день</li>
	 * </ul>
	 */
	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;

	}

	/**
	 * Null means now. The weekly view moves to Monday of the calendar's week, which depends on the
	 * locale's first day of week; the time of day is kept.
	 */
	public void setDate(Date dd) {
		if (dd == null)
			dd = new Date();
		if (cal == null)
			cal = new GregorianCalendar();
		cal.setTime(dd);
		if (type == 1)
			cal.set(GregorianCalendar.DAY_OF_WEEK, 2);
		startDate = cal.getTime();
	}

	public Date getDate() {
		return startDate;
	}

	/**
	 * Runs setDate on every repaint, so startDate stays snapped to Monday in the weekly view; the
	 * header is created at most once until removeRowHeader.
	 */
	public void repaint() {
		setDate(startDate);
		if ((getParent() != null) && (rowHeader == null) && (getRowCount() > 0) && this.visibleRowHeader) {
			setRowHeader(new AbstractListModel() {

				public int getSize() {
					return getRowCount();
				}

				public Object getElementAt(int index) {

					if (startDate == null)
						return new Integer(index + 1);
					cal.setTime(startDate);
					if (type == 1) {
						// Weekly label: day of month, short month, short weekday, counted from
						// startDate.
						cal.add(GregorianCalendar.DATE, index);
						return "" + cal.get(GregorianCalendar.DATE) + " " + Months[cal.get(GregorianCalendar.MONTH)] + " "
								+ Weekdays[cal.get(GregorianCalendar.DAY_OF_WEEK)];
					} else if (type == 2) {
						String[] starttime = startTime.split(":");
						// With start 8:00 and сетка 30, index 3 gives 570, "9:30"; the last of 24
						// rows gets its end appended, "19:30 - 20:00".
						int cur = Integer.parseInt(starttime[0]) * 60 + Integer.parseInt(starttime[1]) + index * сетка;
						int min = cur % 60;
						String suf = "";
						if (index + 1 == getRowCount()) {
							int end = cur + сетка, mindd = end % 60;
							if (mindd < 10) {
								suf = " - " + (end / 60) + ":0" + (end % 60);
							} else
								suf = " - " + (end / 60) + ":" + mindd;
						}
						if (min < 10)
							return "" + (cur / 60) + ":0" + (cur % 60) + suf;
						else
							return "" + (cur / 60) + ":" + min + suf;
					} else
						return "";
				}
			});

		}

		// Width and height are reset on every repaint to follow the current field values.
		if (rowHeader != null) {
			rowHeader.setFixedCellWidth(ШиринаЗаголовкаСтроки);
			rowHeader.setFixedCellHeight(ВысотаСтрок);

			rowHeader.revalidate();
			rowHeader.repaint();
		}
		super.repaint();
	}

	/**
	 * One JLabel styled like the table header is reused for every row label; building it also
	 * turns off column reordering on the table.
	 */
	class RowHeaderRenderer extends JLabel implements ListCellRenderer {

		private static final long serialVersionUID = -8291256807655338669L;

		private JTable table = null;

		public RowHeaderRenderer(JTable table) {
			this.table = table;

			JTableHeader header = table.getTableHeader();
			header.setReorderingAllowed(false);
			setOpaque(true);
			setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			setHorizontalAlignment(CENTER);
			setForeground(header.getForeground());
			setBackground(header.getBackground());
			setFont(header.getFont());
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			setText((value == null) ? "" : value.toString());

			// When a label is drawn selected and focused, it selects that table row, scrolls to it
			// and moves focus to the table.
			if (isSelected && cellHasFocus) {
				table.setColumnSelectionAllowed(false);
				table.setRowSelectionInterval(index, index);
				table.scrollRectToVisible(table.getCellRect(index, 0, false));
				table.requestFocus();
			} else {
				setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			}
			return this;
		}
	} // class RowHeaderRenderer extends JLabel

	
	/**
	 * Hands back the cell's own panel as the editor component. Stopping always succeeds, and no
	 * listeners are kept. getCellEditorValue returns the panel given to the constructor, or null
	 * with the no-argument constructor.
	 */
	class MyTableCellEditor extends scheduleCellPanel implements TableCellEditor {

		scheduleCellPanel obj = null;

		public MyTableCellEditor(scheduleCellPanel obj) {
			this.obj = obj;
		}

		public MyTableCellEditor() {
			
		}

		public Component getTableCellEditorComponent(JTable type, Object obj, boolean selected, final int row, final int col) {
			return (scheduleCellPanel) obj;
		}

		public Object getCellEditorValue() {
			return obj;
		}

		public boolean isCellEditable(EventObject e) {
			return true;
		}

		/** срабатывает на выделение */
		public boolean shouldSelectCell(EventObject e) {
			// Prints the class name of the event source to standard output.
			System.out.println(e.getSource().getClass().getName());
			return true;
		}

		/**
		 * Остановка редактирования и принятие значений
		 * 
		 * @see #cancelCellEditing
		 */
		public boolean stopCellEditing() {
			return true;
		}

		/**
		 * Отмена редактирования
		 * 
		 * @see #stopCellEditing
		 */
		public void cancelCellEditing() {
		}

		public void addCellEditorListener(CellEditorListener l) {
		}

		public void removeCellEditorListener(CellEditorListener l) {
		}

	}; // MyTableCellEditor

} // CalendarTable
