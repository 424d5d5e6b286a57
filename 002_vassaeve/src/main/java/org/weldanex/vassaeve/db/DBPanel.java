/*
 * Shows rows from a JDBC query in a sortable table. When tree mode is on, a tree of groups loaded
 * by a second query sits beside it, and a toolbar turns clicks into DBEvents for registered
 * DBListeners. A refresh runs connect(), which builds a new JDBCAdapter from dbName,
 * visibleColumns, DisplayName and canEdit and puts it in the TableSorter. Then update() rebuilds
 * the group tree from GroupSQL and runs SQL, filtered by currentParent_id in tree mode; the
 * adapter is closed and column widths are applied. Rows come back as maps keyed by lower-cased
 * column names. Typed characters drive an incremental search through a "context_search" property
 * change the panel listens to itself.
 */
package org.weldanex.vassaeve.db;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;
import org.weldanex.vassaeve.db.jdo.Service;
import org.weldanex.vassaeve.db.jdo.extItemGroup;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.event.DBEvent;
import org.weldanex.vassaeve.event.DBEventMulticaster;
import org.weldanex.vassaeve.event.DBListener;
import org.weldanex.vassaeve.func.ext;

public class DBPanel extends JPanel implements PropertyChangeListener {

	private static final long serialVersionUID = 1892850762976276371L;
	/**
	 * Name of the key column: findRowById puts it in its lookup query's where clause and compares
	 * it against each row map.
	 */
	private String idColumn = "id";
	/**
	 * Column that links a row to its group: update() appends "where <column>=currentParent_id" in
	 * tree mode, and findRowById reads it to learn a row's group.
	 */
	private String parentIdColumn = "parent_id";
	/**
	 * When true, update() rebuilds the tree and filters SQL by the current group; setUseTree also
	 * shows or hides the tree pane to match.
	 */
	private boolean useTree = false;
	/**
	 * Remembered split position, restored by setUseTree(true); setUseTree(false) moves the divider
	 * to 0 without touching this value.
	 */
	private int dividerLocation = 150;
	/**
	 * Remembered divider width; setUseTree(false) shrinks the divider to 0 but keeps this value
	 * for switching the tree back on.
	 */
	private int dividerSize = 3;
	/**
	 * Информация о таблице, которая используется как дерево
	 */
	Service topService = new Service(0L);
	String tableNameDesc;

	/**
	 * Root of the group tree: update() clears and refills its children on every tree-mode refresh
	 * and registers it under key 0 in its id-to-node map.
	 */
	myTreeNode top;
	/**
	 * Head of the listener chain built by DBEventMulticaster. It is null until a listener is
	 * added, and every event method returns early while it is null.
	 */
	private DBListener dbListener;
	private String dbName;
	private String[] visibleColumns;

	private boolean ToolBarVisible;

	private SimpleDateFormat sdfDate;
	private SimpleDateFormat sdfTime;

	/**
	 * Id of the group whose rows the table shows in tree mode, used as the parent-column filter.
	 * It is set from the tree selection, findRowById or setCurrentParent_id, and deleteRow resets
	 * it to 0 when the table becomes empty.
	 */
	private long currentParent_id;
	/**
	 * Запоминаем последнюю выделенную ветку дерева
	 * 
	 */
	private myTreeNode groupSelected;
	/**
	 * Column name to header text map, handed to each new adapter by connect();
	 * setcolumnsize(String, int) finds columns through the header text it gives.
	 */
	private Hashtable<String, String> DisplayName;
	/**
	 * Reset to false at the start of each property change and set true by propertyChange once the
	 * context search finds a matching row.
	 */
	private boolean canMoreSearch;

	/**
	 * Single escape character, compared against typed characters so that Escape never starts or
	 * extends a context search.
	 */
	private static final String ESC = new String(new char[] { 0x1b });

	/**
	 * Local editability flag: connect() passes it to each adapter, getEditable answers from it
	 * before any adapter exists, and newRow moves the selection to the last row only when it is
	 * true.
	 */
	private boolean canEdit;
	/**
	 * Gates the table's keyTyped handler; while false, typing in the table never opens the search
	 * popup.
	 */
	private boolean canContextSearch;
	private JScrollPane ScrollPane;
	private JSplitPane SplitPane;
	private JTree Tree;
	private JButton editButton;
	private JLabel jLabel1;
    private JPanel jPanel1;
    private JToolBar jToolBar1;
    private JButton newButton;
    private JButton newGroupButton;
    private JButton printButton;
    private JButton refreshButton;
    private JButton removeButton;

    private JButton searchButton;
    
    private JScrollPane tableAggregate;
    /**
     * Sorting model under the JTable. The table is built over it once, and connect() swaps the
     * adapter inside it on every refresh.
     */
    private TableSorter sorter;

	/**
	 * Adapter created anew by each connect(). It is null until the first connect or refresh, so
	 * every method that goes through it needs one of those to have run.
	 */
	private JDBCAdapter dataBase;

	private JTable table;

	/**
	 * Query for the tree's groups; each result row becomes an extItemGroup node. Its rows must
	 * list a parent before its children, because update() looks up each parent in a map filled in
	 * result order.
	 */
	private String GroupSQL;
	/**
	 * Base table query. In tree mode update() appends its own where clause and a fixed order by,
	 * so the query must then end where such clauses can follow.
	 */
	private String SQL;
	private String newButtonToolTip;
	private String newGroupButtonToolTip;
	private String editButtonToolTip;
	private String removeButtonToolTip;
	private String searchButtonToolTip;
	private String refreshButtonToolTip;
	private String printButtonToolTip;

	private boolean newButtonVisible;

	private boolean newGroupButtonVisible;

	private boolean editButtonVisible;

	private boolean removeButtonVisible;

	private boolean searchButtonVisible;

	private boolean refreshButtonVisible;

	private boolean printButtonVisible;

	private String _DateFormat;

	private String _TimeFormat;

	private ImageIcon newButtonIcon;

	private ImageIcon newGroupButtonIcon;

	private ImageIcon editButtonIcon;

	private ImageIcon refreshButtonIcon;

	private ImageIcon removeButtonIcon;

	private ImageIcon searchButtonIcon;

	private ImageIcon printButtonIcon;

	/**
	 * Column name to Float fraction of the panel width; setColumnSize applies these after each
	 * successful refresh.
	 */
	private Hashtable columnsize;
	
	/**
	 * Selects and scrolls to the table row whose id column equals id; -1 does nothing. In tree
	 * mode it first queries SQL for that id to learn the row's parent. It then calls
	 * setCurrentParent_id, which selects the group and reloads the table before the scan below
	 * runs.
	 */
	public void findRowById(long id) throws SQLException, Exception {
		if (id==-1) return;
		if (useTree) {
			Connection conn = ext.getConnection(getDbName());
			try {
				Statement ps = conn.createStatement();
				// The id is appended as a number. Example: with SQL "select * from items" and id
				// 42 the query is "select * from items where id=42", so SQL must not carry a where
				// clause of its own.
				String sql = SQL + " where " + getIdColumn() + "=" + id;
				ResultSet rs = ps.executeQuery(sql);
				if (rs.next()) {
				
					// setCurrentParent_id also selects the group in the tree and runs a full
					// refresh, so the table holds that group's rows before the search loop.
					currentParent_id = rs.getLong(getParentIdColumn());
					setCurrentParent_id(currentParent_id);
				}
				rs.close();
			} finally {
				// The connection is closed in finally, so it is released even when the query or
				// the nested refresh throws.
				conn.close();
			}
		}

		// The long id is boxed to a Long before equals, so a row matches only if the adapter holds
		// that column as a Long; an Integer 42 does not equal Long 42.
		for (int i = 0; i < table.getRowCount(); i++) {
			if (getFieldByName(i, getIdColumn()).equals(id)) {

				// Both flags false make this the only selected row, replacing any earlier
				// selection.
				table.changeSelection(i, 0, false, false);

				table.scrollRectToVisible(table.getCellRect(i, 0, true));
				break;
			}
		}

		

	}

	public String getIdColumn() {
		return idColumn;
	}

	/**
	 * Runs one refresh with the given SQL and restores the previous SQL after refresh returns or
	 * fails.
	 */
	public void refresh(String sql) throws NullPointerException, SQLException, SQLException,
			ClassNotFoundException, InstantiationException, IllegalAccessException {
		String old = this.SQL;
		this.SQL = sql;
		try {
			refresh();
		} finally {
			this.SQL = old;
		}

	}

	/**
	 * Название колонки, содержащей Id Важно при использовании как дерево, т.к. родитель всегда ссылается на Id,
	 * остальные настраиваются
	 * 
	 * @param idColumn
	 */
	public void setIdColumn(String idColumn) {
		this.idColumn = idColumn;
	}

	public String getParentIdColumn() {
		return parentIdColumn;
	}

	/**
	 * Важно при использовании как дерево, т.к. родитель всегда ссылается на Id, остальные настраиваются
	 * 
	 * @param parent_idColumn
	 */
	public void setParentIdColumn(String parent_idColumn) {
		this.parentIdColumn = parent_idColumn;
	}

	public boolean isUseTree() {
		return useTree;
	}

	/**
	 * Размер разделителя между деревом и таблицей
	 * 
	 * @return Размер разделителя между деревом и таблицей
	 */
	public int getDividerSize() {
		return dividerSize;
	}

	public void setDividerSize(int dividerSize) {
		this.dividerSize = dividerSize;
		SplitPane.setDividerSize(dividerSize);
	}

	public int getDividerLocation() {

		return dividerLocation;
	}

	public void setDividerLocation(int dividerLocation) {
		this.dividerLocation = dividerLocation;
		SplitPane.setDividerLocation(dividerLocation);
	}

	/**
	 * Использовать таблицу как базу для дерева
	 * 
	 * @param useTree
	 */

	public void setUseTree(boolean useTree) {
		// With the tree off, divider location and size drop to 0 so the table pane takes the full
		// width; the stored values stay for a later setUseTree(true).
		this.useTree = useTree;
		ScrollPane.setVisible(useTree);
		Tree.setVisible(useTree);
		SplitPane.setDividerLocation(useTree?dividerLocation:0);
		SplitPane.setDividerSize( useTree?dividerSize :0);

	}

	
	public String getTableNameDesc() {
		return tableNameDesc;
	}

	public void setTableNameDesc(String tableNameDesc) {
		// Renames the root node: the new short name goes into topService, which is set back on the
		// root, and reload makes the tree repaint its label. Tree must already exist, which the
		// constructor guarantees.
		this.tableNameDesc = tableNameDesc;
		this.topService.setName_short(tableNameDesc);
		DefaultTreeModel tm = (DefaultTreeModel) Tree.getModel();
		top.setUserObject(this.topService);
		tm.reload(top);
		Tree.setModel(tm);

	}

	/**
	 * Value of column key, given in lower case, from model row row. Any exception, such as a
	 * missing adapter or a bad row index, yields null, and so does an unknown key; an SQL NULL
	 * yields "" because getRowByNum stores it that way.
	 */
	public Object getFieldByName(int row, String key) {
		try {
			return getRowByNum(row).get(key);
		} catch (Exception e2) {
			return null;

		}
	}

	/**
	 * Same lookup for the selected row. With nothing selected getCurrentRow returns an empty map,
	 * so the result is null.
	 */
	public Object getFieldByName(String key) {
		try {
			return getCurrentRow().get(key);
		} catch (Exception e2) {
			return null;

		}
	}

	/**
	 * DBEventMulticaster chains listeners into one. Synchronized with removeDBListener so that a
	 * concurrent add and remove cannot drop a listener.
	 */
	public synchronized void addDBListener(DBListener dbListener) {
		this.dbListener = DBEventMulticaster.add(this.dbListener, dbListener);

	}

	public synchronized void removeDBListener(DBListener dbListener) {

		this.dbListener = DBEventMulticaster.remove(this.dbListener, dbListener);
	}

	public String getSQL() {

		return this.SQL;
	}

	public void setSQL(String SQL) {
		this.SQL = SQL;

	}

	/**
	 * The order matters: tooltips, visibility flags, icons and the columnsize map must be set
	 * before initComponents reads them, and the root node must exist before the JTree is built on
	 * it. The final setUseTree hides the tree pane, because useTree starts false.
	 */
	public DBPanel() {
		topService.setName_short("Дерево");
		this.tableNameDesc = "Дерево";
		top = new myTreeNode(topService);
		this.dbName = "";

		this.ToolBarVisible = true;
		this.currentParent_id = 0;

		// A detached copy of the root, so groupSelected is never null before the first tree load.
		this.groupSelected = (myTreeNode) top.clone();
		this.canMoreSearch = false;
		this.canEdit = false;
		this.canContextSearch = false;
		this.GroupSQL = "";
		this.SQL = "";
		this.newButtonToolTip = "Новая строка";
		this.newGroupButtonToolTip = "Новая группа";
		this.editButtonToolTip = "Редактировать";
		this.removeButtonToolTip = "Удалить";
		this.searchButtonToolTip = "Поиск/фильтр";
		this.refreshButtonToolTip = "Обновить";
		this.printButtonToolTip = "Печать";

		this.newButtonVisible = true;

		this.newGroupButtonVisible = false;

		this.editButtonVisible = true;

		this.removeButtonVisible = true;

		this.searchButtonVisible = true;

		this.refreshButtonVisible = true;

		this.printButtonVisible = true;
		this._DateFormat = "dd.MM.yyyy HH:mm";
		this._TimeFormat = "HH:mm";
		// Each image must be present on the classpath: getResource returns null otherwise, and
		// building the ImageIcon then fails inside the constructor.
		this.newButtonIcon = new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/new.PNG"));
		this.newGroupButtonIcon = new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/newgroup.PNG"));
		this.editButtonIcon = new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/edit.PNG"));
		this.refreshButtonIcon = new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/refresh.PNG"));
		this.removeButtonIcon = new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/remove.PNG"));
		this.searchButtonIcon = new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/search.PNG"));
		this.printButtonIcon = new ImageIcon(getClass().getResource("/org/weldanex/vassaeve/images/print.PNG"));

		columnsize = new Hashtable();

		initComponents();
		// The panel listens to its own "context_search" property, which search() and its popup
		// field fire, to move the table selection.
		addPropertyChangeListener("context_search", this);
		setUseTree(this.useTree);

		
	}

	/**
	 * Builds a fresh adapter for dbName on each call and gives it the visible columns, display
	 * names and edit flag. setDbName and setVisibleColumns must therefore come first. Setting the
	 * adapter as the sorter's model makes the existing table show it.
	 */
	public void connect() throws SQLException, ClassNotFoundException, InstantiationException, IllegalAccessException,
			NullPointerException {

		this.dataBase = new JDBCAdapter(this.dbName);
		this.dataBase.setVisible_columns_by_name(this.visibleColumns);
		this.dataBase.setDisplayName(this.DisplayName);
		this.dataBase.setEditable(this.canEdit);
		
		sorter.setModel(this.dataBase);
	}

	
	/**
	 * index is a view column index in the table's column model, so hidden columns do not count.
	 */
	public void setcolumnsize(int index, int size) {
		getTable().getColumnModel().getColumn(index).setPreferredWidth(size);
	}

	/**
	 * Finds the first column whose header equals the adapter's display name for ColumnName and
	 * gives it the width. A name missing from the display-name map matches no column, so nothing
	 * changes.
	 */
	public void setcolumnsize(String ColumnName, int newsize) {
		if (getTable().getColumnCount() > 0) {
			for (int i = 0; i < getTable().getColumnModel().getColumnCount(); i++) {
				TableColumn column = getTable().getColumnModel().getColumn(i);
				if (column.getHeaderValue().equals(this.dataBase.getDisplayName().get(ColumnName))) {
					column.setPreferredWidth(newsize);
					break;
				}
			}
		}
	}

	/**
	 * Returns the map of the selected view row, or an empty map when getSelectedRow is -1.
	 */
	public Hashtable getCurrentRow() {

		Hashtable Result = new Hashtable();
		int row;
		row = this.table.getSelectedRow();

		if (row >-1) {
			Result = getRowByNum(row);
		}
		return Result;
	}

	/**
	 * Does nothing when SQL is null or empty. In tree mode it takes the group id from the tree
	 * selection, rebuilds the tree from GroupSQL, reselects the remembered group, then limits SQL
	 * to that group's rows with a fixed order. Either way the adapter runs the final query.
	 */
	public void update() throws SQLException {
		if (getSQL() != null && getSQL().length() != 0) {
			String _SQL = getSQL();
			
			if (this.useTree) {
				extItemGroup cg=null;
				if (Tree.getSelectionPath()!=null) {
					TreePath currentSelection = Tree.getSelectionPath();
					cg =	(extItemGroup) ((myTreeNode) (currentSelection.getLastPathComponent())).getUserObject();
					Tree.expandPath(currentSelection);
				}
				// With no tree selection the previous currentParent_id stays, for example one just
				// set by setCurrentParent_id or findRowById.
				if (cg!=null)
					this.currentParent_id = cg.getId();
				// The old children are dropped before GroupSQL runs, so a failing group query
				// leaves the tree with only its root.
				this.top.removeAllChildren();

				Connection conn = ext.getConnection(this.dbName);
				try {
					Statement ps;

					// Maps group id to node, with the root under 0, so groups whose parent id is 0
					// hang from the root. A group whose parent has not appeared yet finds no node,
					// and the add below throws.
					Hashtable h = new Hashtable();
					h.put(new Long(0L), this.top);

					ps = conn.createStatement();
					ResultSet rs = ps.executeQuery(this.GroupSQL);

					while (rs.next()) {
						extItemGroup cgroup = new extItemGroup(rs);
						myTreeNode groupNode = new myTreeNode(cgroup);
						h.put(cgroup.getId(), groupNode);
						((myTreeNode) h.get(cgroup.getParent_id())).add(groupNode);
						if (cg!=null) {
							// A compareTo result of 0 marks the rebuilt node as the group selected
							// before the reload, so the same group is reselected after it.
							if (cgroup.compareTo(cg)==0) {
							
								this.groupSelected = groupNode;
							}
						}
					}
					// A new model over the refilled root replaces the old one, so the tree drops
					// every node from the previous load.
					DefaultTreeModel tm = new DefaultTreeModel(this.top);
					Tree.setModel(tm);
					rs.close();
				} finally {
					conn.close();
				}
				// Selecting and showing groupSelected makes the tree selection match the group
				// whose rows are loaded next.
				TreePath tp = new TreePath(this.groupSelected.getPath());
				Tree.scrollPathToVisible(tp);
				Tree.setSelectionPath(tp);

				// Example: parentIdColumn "parent_id", currentParent_id 12 and SQL "select * from
				// items" give "select * from items where parent_id=12 order by group_ desc, code
				// asc, name_short asc". The queried table must therefore have group_, code and
				// name_short columns.
				_SQL += " where " + this.parentIdColumn + "=" + this.currentParent_id + " order by group_ desc, code asc, name_short asc";
			}
			this.dataBase.executeQuery(_SQL);
			
		}
	}

	

	public long getCurrentParent_id() {
		return currentParent_id;
	}

	private void scrollToPath(myTreeNode node) {
		TreePath tp = new TreePath(node.getPath());
		Tree.scrollPathToVisible(tp);
		Tree.setSelectionPath(tp);
	}
	/**
	 * Depth-first walk from node, looking for the group whose id equals currentParent_id. On a
	 * match it selects and scrolls to that node and stores it in groupSelected. Every node's user
	 * object must be an extItemGroup, the root included, or the cast fails.
	 */
	private boolean _search2(myTreeNode node) {
		boolean Result=false;
		if (((extItemGroup)node.getUserObject()).getId()==this.currentParent_id) {
			scrollToPath(node);
			groupSelected=node;
			return true;
		} else {
			for (int i=0;i<node.getChildCount()&&!Result;i++) {
				myTreeNode n1=(myTreeNode)node.getChildAt(i);
				if (((extItemGroup)n1.getUserObject()).getId()==this.currentParent_id) {
					scrollToPath(n1);
					groupSelected=n1;
					return Result;
				} else {
					if (_search2(n1)) return true;
				}
			}
		}
		
		return Result;
	}
	/**
	 * Sets the group filter, selects the matching tree node, then reloads everything. update()
	 * takes the id from the tree selection again, so when no node has this id the old selection
	 * stays and its id replaces the one set here.
	 */
	public void setCurrentParent_id(long id) throws Exception {
		this.currentParent_id = id;
		_search2(top);

		refresh();
	}

	public String getColumnName(int columnindex) {
		return this.dataBase.getColumnName(columnindex);
	}

	/**
	 * Keeps a copy, so later changes to the caller's array have no effect; the columns take effect
	 * at the next connect(). A null array throws.
	 */
	public void setVisibleColumns(String[] value) {
		this.visibleColumns = value.clone();

	}

	public void turnOffColumn(int index) {
		this.dataBase.turnOffColumn(index);
	}

	public Hashtable getDisplayName() {
		return DisplayName;
	}

	public void setDisplayName(Hashtable DisplayName) {
		this.DisplayName = DisplayName;
	}

	/**
	 * Delegates to the current adapter, so connect() or refresh() must have run first.
	 */
	public Connection getConnection() throws ClassNotFoundException,InstantiationException, SQLException, IllegalAccessException {
			return this.dataBase.getConnection();
	}

	public String getNewGroupButtonToolTip() {
		return newGroupButtonToolTip;
	}
	
	/**
	 * Fires TABLE_CLICKED; single mouse presses and navigation keys on a selected row call this.
	 */
	private void tableClick() {

		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.TABLE_CLICKED);
		dbListener.tableClicked(e);
	}

	/**
	 * Opens a one-field popup under the selected cell, puts the typed key in it and fires
	 * "context_search" so propertyChange jumps to the first matching row. Later keys in the field
	 * fire the field's text plus the new character, because key listeners run before the field
	 * inserts that character.
	 */
	private void search(char key) {

		int currentcolumn = this.table.getSelectedColumn();
		int currentrow = this.table.getSelectedRow();

		Rectangle r = this.table.getCellRect(currentrow, currentcolumn, true);
		JPopupMenu jpm = new JPopupMenu();
		jpm.setBorderPainted(false);
		jpm.setOpaque(true);

		JTextField jtf = new JTextField();
		jtf.setColumns(10);
		jtf.setOpaque(true);
		jpm.add(jtf);

		int x = r.x;
		// The popup's top-left corner is the cell's bottom-left corner, so the field sits just
		// under the selected cell.
		int y = r.y + r.height;

		jpm.show(this.table, x, y);
		jpm.grabFocus();
		jtf.grabFocus();

		jtf.addKeyListener(new KeyListener() {

			public void keyPressed(KeyEvent arg0) {

			}

			public void keyReleased(KeyEvent arg0) {

			}

			public void keyTyped(KeyEvent arg0) {
				String s = new String(new char[] { arg0.getKeyChar() });

				// Only whitespace is dropped here, since "\\S" matches every other character.
				// Escape counts as non-whitespace, hence the separate check below.
				if (!s.matches("\\d") && !s.matches("\\S") && !s.matches("\\w")) {
					return;
				}
				if (s.equals(DBPanel.ESC)) {
					return;
				}

				firePropertyChange("context_search", "", ((JTextField) arg0.getSource()).getText() + s);

			}

		});

		// The first key both seeds the field and searches at once, so typing one character already
		// moves the selection.
		String s = new String(new char[] { key });
		jtf.setText(s);
		firePropertyChange("context_search", "", s);
	}
	/**
	 * Builds the JTable over a new TableSorter, wires the key and mouse handlers and the time
	 * renderers, and wraps the table in a scroll pane. The table lives as long as the panel; later
	 * refreshes only swap the sorter's model.
	 */
	public JScrollPane createTable() {
		KeyListener kl = new KeyListener() {

			public void keyReleased(KeyEvent e) {
				// Runs on release, after the table has moved its selection on the press, so
				// listeners of TABLE_CLICKED see the newly selected row.
				int keyCode = e.getKeyCode();

				if (DBPanel.this.table.getSelectedRow() != -1) {
					if (keyCode == KeyEvent.VK_UP || keyCode == KeyEvent.VK_DOWN || keyCode == KeyEvent.VK_LEFT
							|| keyCode == KeyEvent.VK_RIGHT || keyCode == KeyEvent.VK_KP_UP
							|| keyCode == KeyEvent.VK_KP_DOWN || keyCode == KeyEvent.VK_KP_LEFT
							|| keyCode == KeyEvent.VK_KP_RIGHT
							|| keyCode == KeyEvent.VK_PAGE_DOWN || keyCode == KeyEvent.VK_PAGE_UP) {

						DBPanel.this.tableClick();
					}
				}

			}

			public void keyPressed(KeyEvent e) {
				int keyCode = e.getKeyCode();
				// Only Shift alone blocks these keys; another mix still acts, so Ctrl+Delete
				// deletes, while Shift+Delete does nothing.
				if (!(e.getModifiers() == java.awt.Event.SHIFT_MASK)) {
					if (DBPanel.this.table.getSelectedRow() != -1) {
						if (keyCode == KeyEvent.VK_ENTER) {
							editRow();
						} else if (keyCode == KeyEvent.VK_INSERT) {
							newRow();
						} else if (keyCode== KeyEvent.VK_DELETE) {
							deleteRow();
						}
					}
				}
			}

			public void keyTyped(KeyEvent e) {
				if (!DBPanel.this.canContextSearch)
					return;
				String s = new String(new char[] { e.getKeyChar() });
				char c = e.getKeyChar();
				// Same filter as in the search popup: whitespace returns here, and Escape is
				// caught by the next check.
				if (!s.matches("\\d") && !s.matches("\\S") && !s.matches("\\w")) {
					return;
				}
				if (s.equals(DBPanel.ESC)) {
					return;
				}

				// Delete and Insert can also arrive as typed characters with the same codes; this
				// keeps those keys from opening a search popup on top of their delete or new
				// action.
				if (c == KeyEvent.VK_DELETE || c == KeyEvent.VK_INSERT)
					return;
				search(e.getKeyChar());

			}

		};
		MouseAdapter ma = new MouseAdapter() {

			// A double click fires TABLE_CLICKED on its first press, where the click count is 1,
			// and then opens the edit on the second press.
			public void mousePressed(MouseEvent e) {
				if (DBPanel.this.table.getSelectedRow() != -1) {

					if (e.getClickCount() == 1) {
						DBPanel.this.tableClick();
					}
					if (e.getClickCount() ==2) {
						editRow();
					}
				}
			}

		};

		sorter = new TableSorter(); 

	    this.table = new JTable(sorter); 
	    
		this.table.setAutoscrolls(true);
		// Header clicks are routed to the sorter, which re-sorts the view.
		sorter.addMouseListenerToHeaderInTable(this.table); 
		this.table.addMouseListener(ma);
		this.table.addKeyListener(kl);
		this.table.getTableHeader().setBackground(CONST.TABLE_HEADER);
		// Called from the constructor, both formatters are still null here, so the default
		// patterns apply; setDateFormat and setTimeFormat replace them later.
		if (sdfDate == null)
			sdfDate = new SimpleDateFormat(_DateFormat);
		if (sdfTime == null)
			sdfTime = new SimpleDateFormat(_TimeFormat);
		// Timestamp cells use the date-and-time formatter and Time cells the time formatter; other
		// column types keep the table's default rendering.
		table.setDefaultRenderer(Timestamp.class, new TimestampTableCellRenderer());
		table.setDefaultRenderer(Time.class, new TimeTableCellRenderer());
		
		JScrollPane scrollPaneTable = new JScrollPane(this.table);

		// The same adapter also listens on the scroll pane and the panel, but it acts only while a
		// table row is selected.
		scrollPaneTable.addMouseListener(ma);
		this.addMouseListener(ma);
		return scrollPaneTable;
	
	}

	/**
	 * Builds the toolbar, the table pane and the tree and places them in a split pane, tree on the
	 * left. Each toolbar button gets the same 38x32 size and a flat border that turns etched on
	 * hover. Each action button forwards its click to a listener event or to the row methods.
	 */
	private void initComponents() {

		
		SplitPane = new JSplitPane();
		jPanel1 = new JPanel();
		jToolBar1 = new JToolBar();
		newButton = new JButton();
		newGroupButton = new JButton();
		editButton = new JButton();
		removeButton = new JButton();
		searchButton = new JButton();
		jLabel1 = new JLabel();
		refreshButton = new JButton();
		printButton = new JButton();
		// The table pane must exist before jPanel1's layout below, which places it under the
		// toolbar.
		tableAggregate = createTable();
		
		ScrollPane = new JScrollPane();
		Tree = new JTree(top);

		
		
		setBackground(CONST.LIGHT_BACKGROUND);
		setDoubleBuffered(false);
		setPreferredSize(new java.awt.Dimension(100, 100));

		SplitPane.setBackground(CONST.LIGHT_BACKGROUND);
		// This fixed 150 is overridden by the setUseTree call that ends the constructor.
		SplitPane.setDividerLocation(150);

		jPanel1.setBackground(CONST.LIGHT_BACKGROUND);

		jToolBar1.setBackground(CONST.LIGHT_BACKGROUND);

		newButton.setBackground(CONST.LIGHT_BACKGROUND);
		newButton.setIcon(getNewButtonIcon());

		newButton.setToolTipText(getNewButtonToolTip());
		newButton.setBorder(BorderFactory.createCompoundBorder());
		newButton.setDefaultCapable(false);
		newButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		newButton.setMaximumSize(new java.awt.Dimension(38, 32));
		newButton.setMinimumSize(new java.awt.Dimension(38, 32));
		newButton.setPreferredSize(new java.awt.Dimension(38, 32));
		newButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				newButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				newButtonMouseExited(evt);
			}
		});
		newButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(newButton);

		newGroupButton.setBackground(CONST.LIGHT_BACKGROUND);
		newGroupButton.setIcon(getNewGroupButtonIcon());
		newGroupButton.setToolTipText(getNewGroupButtonToolTip());
		newGroupButton.setBorder(BorderFactory.createCompoundBorder());
		newGroupButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		newGroupButton.setMaximumSize(new java.awt.Dimension(38, 32));
		newGroupButton.setMinimumSize(new java.awt.Dimension(38, 32));
		newGroupButton.setPreferredSize(new java.awt.Dimension(38, 32));
		newGroupButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				newGroupButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				newGroupButtonMouseExited(evt);
			}
		});
		newGroupButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				newGroupButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(newGroupButton);

		editButton.setBackground(CONST.LIGHT_BACKGROUND);
		editButton.setIcon(getEditButtonIcon());
		editButton.setToolTipText(getEditButtonToolTip());
		editButton.setBorder(BorderFactory.createCompoundBorder());
		editButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		editButton.setMaximumSize(new java.awt.Dimension(38, 32));
		editButton.setMinimumSize(new java.awt.Dimension(38, 32));
		editButton.setPreferredSize(new java.awt.Dimension(38, 32));
		editButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				editButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				editButtonMouseExited(evt);
			}
		});
		editButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				editButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(editButton);

		removeButton.setBackground(CONST.LIGHT_BACKGROUND);
		removeButton.setIcon(getRemoveButtonIcon());
		removeButton.setToolTipText(getRemoveButtonToolTip());
		removeButton.setBorder(BorderFactory.createCompoundBorder());
		removeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		removeButton.setMaximumSize(new java.awt.Dimension(38, 32));
		removeButton.setMinimumSize(new java.awt.Dimension(38, 32));
		removeButton.setPreferredSize(new java.awt.Dimension(38, 32));
		removeButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				removeButtonActionPerformed(evt);
			}
		});
		removeButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				removeButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				removeButtonMouseExited(evt);
			}
		});
		jToolBar1.add(removeButton);

		searchButton.setBackground(CONST.LIGHT_BACKGROUND);
		searchButton.setIcon(getSearchButtonIcon());
		searchButton.setToolTipText(getSearchButtonToolTip());
		searchButton.setBorder(BorderFactory.createCompoundBorder());
		searchButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		searchButton.setMaximumSize(new java.awt.Dimension(38, 32));
		searchButton.setMinimumSize(new java.awt.Dimension(38, 32));
		searchButton.setPreferredSize(new java.awt.Dimension(38, 32));
		searchButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				searchButtonActionPerformed(evt);
			}
		});
		searchButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				searchButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				searchButtonMouseExited(evt);
			}
		});
		jToolBar1.add(searchButton);

		// Blank label used as a spacer between the search button and the refresh button.
		jLabel1.setText("            ");
		jToolBar1.add(jLabel1);

		refreshButton.setBackground(CONST.LIGHT_BACKGROUND);
		refreshButton.setIcon(getRefreshButtonIcon());
		refreshButton.setToolTipText(getRefreshButtonToolTip());
		refreshButton.setBorder(BorderFactory.createCompoundBorder());
		refreshButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		refreshButton.setMaximumSize(new java.awt.Dimension(38, 32));
		refreshButton.setMinimumSize(new java.awt.Dimension(38, 32));
		refreshButton.setPreferredSize(new java.awt.Dimension(38, 32));
		refreshButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				refreshButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				refreshButtonMouseExited(evt);
			}
		});
		refreshButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				refreshButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(refreshButton);

		printButton.setBackground(CONST.LIGHT_BACKGROUND);
		printButton.setIcon(getPrintButtonIcon());
		printButton.setToolTipText(getPrintButtonToolTip());
		printButton.setBorder(BorderFactory.createCompoundBorder());
		printButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
		printButton.setMaximumSize(new java.awt.Dimension(38, 32));
		printButton.setMinimumSize(new java.awt.Dimension(38, 32));
		printButton.setPreferredSize(new java.awt.Dimension(38, 32));

		// Applies the visibility flags set in the constructor; of these, only the new-group button
		// starts hidden.
		newButton.setVisible(this.newButtonVisible);
		editButton.setVisible(this.editButtonVisible);
		removeButton.setVisible(this.removeButtonVisible);
		searchButton.setVisible(this.searchButtonVisible);
		refreshButton.setVisible(this.refreshButtonVisible);
		printButton.setVisible(this.printButtonVisible);
		newGroupButton.setVisible(this.newGroupButtonVisible);

		printButton.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				printButtonMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				printButtonMouseExited(evt);
			}
		});
		printButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				printButtonActionPerformed(evt);
			}
		});
		jToolBar1.add(printButton);

		tableAggregate.setMinimumSize(new Dimension(0, 0));
		tableAggregate.setPreferredSize(new Dimension(100, 100));

		GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
				jToolBar1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(tableAggregate,
				GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE));
		jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.LEADING).add(
				jPanel1Layout.createSequentialGroup().add(jToolBar1, GroupLayout.PREFERRED_SIZE,
						GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.RELATED).add(tableAggregate, GroupLayout.DEFAULT_SIZE, 58,
						Short.MAX_VALUE)));

		SplitPane.setRightComponent(jPanel1);

		Tree.setAutoscrolls(true);
		// Three clicks expand or collapse a node, which leaves a double click free for
		// TreeMouseClicked to pick the group.
		Tree.setToggleClickCount(3);
		Tree.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				TreeMouseClicked(evt);
			}
		});
		Tree.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyReleased(java.awt.event.KeyEvent evt) {
				TreeKeyReleased(evt);
			}
		});

		ScrollPane.setViewportView(Tree);

		SplitPane.setLeftComponent(ScrollPane);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(SplitPane,
				GroupLayout.DEFAULT_SIZE, 343, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(SplitPane,
				GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE));

		this.getAccessibleContext().setAccessibleParent(this);
	}

	/**
	 * Print, search, refresh and new-group buttons only notify listeners; the listener does the
	 * actual work.
	 */
	private void printButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.PRINT_SELECTED);
		dbListener.printSelected(e);

	}

	private void printButtonMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited(this.printButton);

	}

	private void printButtonMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered(this.printButton);
	}

	private void refreshButtonMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited(this.refreshButton);

	}

	private void refreshButtonMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered(this.refreshButton);
	}

	private void searchButtonMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited(this.searchButton);

	}

	private void searchButtonMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered(this.searchButton);
	}

	private void removeButtonMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited(this.removeButton);

	}

	private void removeButtonMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered(this.removeButton);
	}

	private void editButtonMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited(this.editButton);

	}

	private void editButtonMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered(this.editButton);

	}

	private void newButtonMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited(this.newButton);

	}

	private void newButtonMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered(this.newButton);

	}

	private void searchButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.SEARCH_SELECTED);
		dbListener.searchSelected(e);

	}

	/**
	 * Hover draws an etched border; mouseExited restores an empty compound border, which draws
	 * nothing.
	 */
	private void mouseEntered(JButton b) {
		b.setBorder(BorderFactory.createEtchedBorder());
	}

	private void mouseExited(JButton b) {
		b.setBorder(BorderFactory.createCompoundBorder());
	}

	private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {

		editRow();
	}

	/**
	 * Remembers the selected row, fires EDIT_SELECTED, then selects the same row index again. The
	 * index is restored even when the listener has reloaded the rows.
	 */
	private void editRow() {
		int c=this.table.getSelectedRow();
		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.EDIT_SELECTED);
		dbListener.editSelected(e);
		this.table.changeSelection(c, this.table.getSelectedColumn(), false, false);
	}
	/**
	 * Fires REMOVE_SELECTED, then keeps the selection at the same index, or on the new last row
	 * when the last row went. Example: 5 rows with row 4 selected; after removal k is 4, equal to
	 * c, so row 3 is selected. With no row removed, row 4 stays selected; an empty table resets
	 * currentParent_id to 0.
	 */
	private void deleteRow() {
		int c=this.table.getSelectedRow();
		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.REMOVE_SELECTED);
		dbListener.removeSelected(e);
		int k=this.table.getRowCount();
		if (k!=0) {
			if (k==c) {
				this.table.changeSelection(k-1, this.table.getSelectedColumn(), false, false);
			} else {
				this.table.changeSelection(c, this.table.getSelectedColumn(), false, false);
			}
		} else {
			this.currentParent_id=0;
		}
	}
	/**
	 * Fires NEW_SELECTED. In editable mode it then selects the last row, where addRow appends. An
	 * exception from that selection, such as on an empty table, is swallowed.
	 */
	private void newRow() {
		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.NEW_SELECTED);
		dbListener.newSelected(e);
		if (this.canEdit) {
			int row=this.table.getRowCount()-1;
			try {
				this.table.changeSelection(row, 0, false, false);
			} catch (Exception e1) {
			}
		}
		
	}
	private void newButtonActionPerformed(java.awt.event.ActionEvent evt) {
		newRow();
	}

	/**
	 * Builds a map over every real column of model row rownum, hidden ones included, keyed by
	 * lower-cased column name. Nulls become "" because Hashtable rejects null values. Example: a
	 * null in column "Name_Short" is stored as "name_short" → "".
	 */
	public Hashtable getRowByNum(int rownum) {

		Hashtable Result;

		Result = new Hashtable();
		int cc = this.dataBase.getRealColumnCount();
		for (int i = 0; i < cc; i++) {

			String colName = this.dataBase.getRealColumnName(i).toLowerCase();

			Object value = this.dataBase.getRealValueAt(rownum, i);

			try {
				if (value == null)
					Result.put(colName, "");
				else
					Result.put(colName, value);
			} catch (Exception e) {
				Result.put(colName, "");
			}

		}
		return Result;
	}

	/**
	 * Before the first connect the local flag answers; after it, the adapter's own flag answers.
	 */
	public boolean getEditable() {

		if (this.dataBase != null) {
			return this.dataBase.getEditable();

		} else {

			return this.canEdit;

		}

	}

	/**
	 * Needs an adapter, so it must be called after connect() or refresh(). Disabling the table
	 * also stops mouse selection in it.
	 */
	public void setEditable(boolean value) {
		this.canEdit = value;
		this.dataBase.setEditable(value);
		this.table.setEnabled(value);

	}

	private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {
		deleteRow();

	}
		/**
		 * One full reload: a new adapter, then the tree and the query, then the adapter is closed
		 * in finally even when update throws. Column widths are applied only after a successful
		 * update.
		 */
		public void refresh() throws SQLException, ClassNotFoundException, InstantiationException,
			IllegalAccessException, NullPointerException {
		connect();
		try {
			update();
		} finally {
			this.dataBase.close();
		}
		// Runs after the query, because it resizes columns by their header names and the new
		// model's columns only exist now.
		setColumnSize();

	}

	public JToolBar getToolBar() {
		return jToolBar1;
	}

	private void refreshButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.REFRESH_SELECTED);
		dbListener.refreshSelected(e);
	}

	private void newGroupButtonMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered(this.newGroupButton);
	}

	private void newGroupButtonMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited(this.newGroupButton);

	}

	private void newGroupButtonActionPerformed(java.awt.event.ActionEvent evt) {
		if (dbListener == null)
			return;
		DBEvent e = new DBEvent(this, DBEvent.NEW_GROUP_SELECTED);
		dbListener.newGroupSelected(e);

	}

	/**
	 * A double click makes the selected group current and fires TREE_CLICKED. The table is not
	 * reloaded here; that happens when a listener or caller runs refresh. The id is changed even
	 * with no listener registered.
	 */
	private void TreeMouseClicked(java.awt.event.MouseEvent evt) {
		if (evt.getClickCount()==2) {
				extItemGroup cg=null;
				if (Tree.getSelectionPath()!=null) {
					cg =	(extItemGroup) ((myTreeNode) (Tree.getSelectionPath().getLastPathComponent())).getUserObject();
				}
				if (cg!=null)
					this.currentParent_id = cg.getId();

				if (dbListener == null)
					return;
				DBEvent e = new DBEvent(this, DBEvent.TREE_CLICKED);
				dbListener.treeClicked(e);
			}


	}

	/**
	 * Enter on the tree acts like a double click: the selected group becomes current and
	 * TREE_CLICKED fires.
	 */
	private void TreeKeyReleased(java.awt.event.KeyEvent evt) {
		int keyCode = evt.getKeyCode();
		if (keyCode ==KeyEvent.VK_ENTER) {
			extItemGroup cg=null;
			if (Tree.getSelectionPath()!=null) {
				cg =	(extItemGroup) ((myTreeNode) (Tree.getSelectionPath().getLastPathComponent())).getUserObject();
			}
			if (cg!=null)
				this.currentParent_id = cg.getId();

			if (dbListener == null)
				return;
			DBEvent e = new DBEvent(this, DBEvent.TREE_CLICKED);
			dbListener.treeClicked(e);
		}
	}

	public String getGroupSQL() {
		return GroupSQL;
	}

	public void setGroupSQL(String GroupSQL) {
		this.GroupSQL = GroupSQL;

	}

	public int getRowCount() {
		return this.table.getRowCount();
	}

	public JTable getTable() {
		return this.table;
	}

	public ImageIcon getNewButtonIcon() {
		return newButtonIcon;
	}

	public void setNewButtonIcon(ImageIcon newButtonIcon) {
		this.newButtonIcon = newButtonIcon;
		this.newButton.setIcon(newButtonIcon);
	}

	public ImageIcon getNewGroupButtonIcon() {
		return newGroupButtonIcon;
	}

	public void setNewGroupButtonIcon(ImageIcon newGroupButtonIcon) {
		this.newGroupButtonIcon = newGroupButtonIcon;
		this.newGroupButton.setIcon(newGroupButtonIcon);
	}

	public ImageIcon getEditButtonIcon() {
		return editButtonIcon;
	}

	public void setEditButtonIcon(ImageIcon editButtonIcon) {
		this.editButtonIcon = editButtonIcon;
		this.editButton.setIcon(editButtonIcon);

	}

	public ImageIcon getRemoveButtonIcon() {
		return removeButtonIcon;
	}

	public void setRemoveButtonIcon(ImageIcon removeButtonIcon) {
		this.removeButtonIcon = removeButtonIcon;
		this.removeButton.setIcon(removeButtonIcon);
	}

	public ImageIcon getSearchButtonIcon() {
		return searchButtonIcon;
	}

	public void setSearchButtonIcon(ImageIcon searchButtonIcon) {
		this.searchButtonIcon = searchButtonIcon;
		this.searchButton.setIcon(searchButtonIcon);
	}

	public ImageIcon getRefreshButtonIcon() {
		return refreshButtonIcon;
	}

	public void setRefreshButtonIcon(ImageIcon refreshButtonIcon) {
		this.refreshButtonIcon = refreshButtonIcon;
		this.refreshButton.setIcon(refreshButtonIcon);
	}

	public ImageIcon getPrintButtonIcon() {
		return printButtonIcon;
	}

	public void setPrintButtonIcon(ImageIcon printButtonIcon) {
		this.printButtonIcon = printButtonIcon;
		this.printButton.setIcon(printButtonIcon);
	}

	public void removeRows(int[] rowKeys) {
		this.dataBase.removeRows(rowKeys);

	}
	
	/**
	 * Writes each entry of newRow into model row rowNum, at the column index the adapter finds for
	 * each key.
	 */
	public void updateRow(int rowNum, Hashtable newRow) {
		Enumeration en= newRow.keys();
		while (en.hasMoreElements()) {
			String key=(String)en.nextElement();
			Object value=newRow.get(key);
			this.dataBase._setValueAt(value, rowNum, this.dataBase.getColumnNumByName(key));
		}

	}
	public void addRow(Vector rowData) {
		this.dataBase.addRow(rowData);

	}

	public void addRow(Hashtable rowData) {
		this.dataBase.addRow(rowData);

	}
	
	/**
	 * Gives each configured column its fraction of the panel width less 25 px. Example: a 625 px
	 * panel leaves 600, and a fraction of 0.25f gives that column 150 px. Keys must be Strings and
	 * values Floats, or the casts throw.
	 */
	private void setColumnSize() {
		int width = getWidth()-25;
		Enumeration en = columnsize.keys();
		while (en.hasMoreElements()) {
			String key = (String) en.nextElement();
			Float size = (Float) columnsize.get(key);
			int newsize = (int) (width * size.floatValue());
			setcolumnsize(key, newsize);
		}

	}

	public Hashtable getColumnsize() {
		return columnsize;
	}

	public void setColumnsize(Hashtable columnsize) {
		this.columnsize = columnsize;
	}

	public String getNewButtonToolTip() {
		return newButtonToolTip;
	}

	public void setNewButtonToolTip(String newButtonToolTip) {
		this.newButtonToolTip = newButtonToolTip;
		this.newButton.setToolTipText(newButtonToolTip);
	}

	public String getEditButtonToolTip() {
		return editButtonToolTip;
	}

	public void setEditButtonToolTip(String editButtonToolTip) {
		this.editButtonToolTip = editButtonToolTip;
		this.editButton.setToolTipText(editButtonToolTip);
	}

	public String getRemoveButtonToolTip() {
		return removeButtonToolTip;
	}
	
	public int getSelectedRow() {
		return this.table.getSelectedRow();
		
	}

	public int[] getSelectedRows() {
		return this.table.getSelectedRows();
	}

	public void setRemoveButtonToolTip(String removeButtonToolTip) {
		this.removeButtonToolTip = removeButtonToolTip;
		this.removeButton.setToolTipText(removeButtonToolTip);
	}

	public String getSearchButtonToolTip() {
		return searchButtonToolTip;
	}

	public void setSearchButtonToolTip(String searchButtonToolTip) {
		this.searchButtonToolTip = searchButtonToolTip;
		this.searchButton.setToolTipText(searchButtonToolTip);
	}

	public String getRefreshButtonToolTip() {
		return refreshButtonToolTip;
	}

	public void setRefreshButtonToolTip(String refreshButtonToolTip) {
		this.refreshButtonToolTip = refreshButtonToolTip;
		this.refreshButton.setToolTipText(refreshButtonToolTip);
	}

	public int getSelectedColumn() {
		return this.table.getSelectedColumn();

	}

	/**
	 * Appends a row holding one null for each real column, hidden ones included.
	 */
	public void addRow() {
		Vector data = new Vector(this.dataBase.getRealColumnCount());
		for (int i = 0; i < this.dataBase.getRealColumnCount(); i++)
			data.add(null);
		this.dataBase.addRow(data);
	}

	public boolean isToolBarVisible() {
		return ToolBarVisible;
	}

	public void setToolBarVisible(boolean visible) {
		this.ToolBarVisible = visible;
		jToolBar1.setVisible(visible);
	}

	public boolean isNewButtonVisible() {
		return newButtonVisible;
	}

	public void setNewButtonVisible(boolean newButtonVisible) {
		this.newButtonVisible = newButtonVisible;
		this.newButton.setVisible(newButtonVisible);
	}

	public boolean isEditButtonVisible() {
		return editButtonVisible;
	}

	public void setEditButtonVisible(boolean editButtonVisible) {
		this.editButtonVisible = editButtonVisible;
		this.editButton.setVisible(editButtonVisible);
	}

	public boolean isRemoveButtonVisible() {
		return removeButtonVisible;
	}

	public void setRemoveButtonVisible(boolean removeButtonVisible) {
		this.removeButtonVisible = removeButtonVisible;
		this.removeButton.setVisible(removeButtonVisible);
	}

	public boolean isSearchButtonVisible() {
		return searchButtonVisible;
	}

	public void setSearchButtonVisible(boolean searchButtonVisible) {
		this.searchButtonVisible = searchButtonVisible;
		this.searchButton.setVisible(searchButtonVisible);
	}

	public boolean isNewGroupButtonVisible() {
		return newGroupButtonVisible;
	}

	public void setNewGroupButtonVisible(boolean newGroupButtonVisible) {
		this.newGroupButtonVisible = newGroupButtonVisible;
		this.newGroupButton.setVisible(newGroupButtonVisible);

	}

	public boolean isRefreshButtonVisible() {
		return refreshButtonVisible;
	}

	public void setRefreshButtonVisible(boolean refreshButtonVisible) {
		this.refreshButtonVisible = refreshButtonVisible;
		this.refreshButton.setVisible(refreshButtonVisible);
	}

	public boolean isPrintButtonVisible() {
		return printButtonVisible;
	}

	public void setPrintButtonVisible(boolean printButtonVisible) {
		this.printButtonVisible = printButtonVisible;
		this.printButton.setVisible(printButtonVisible);
	}

	public String getPrintButtonToolTip() {
		return printButtonToolTip;
	}

	public void setPrintButtonToolTip(String printButtonToolTip) {
		this.printButtonToolTip = printButtonToolTip;
		this.printButton.setToolTipText(printButtonToolTip);
	}

	public boolean isCanContextSearch() {
		return this.canContextSearch;
	}

	public void setCanContextSearch(boolean value) {
		this.canContextSearch = value;

	}

	/**
	 * Acts only on "context_search": scans the selected column from the top and selects and
	 * scrolls to the first cell whose text starts with the typed text, case ignored. java.sql.Date
	 * cells are compared in their dd.MM.yyyy form, other values through toString, and nulls as "".
	 * With no selected column the loop never runs.
	 */
	public void propertyChange(PropertyChangeEvent em) {

		String property = em.getPropertyName();

		String newValue = em.getNewValue().toString();
		this.canMoreSearch = false;
		if (property.equals("context_search")) {

			int currentcolumn = this.table.getSelectedColumn();
			for (int i = 0; currentcolumn >= 0 && i < this.table.getRowCount(); i++) {

				Object o = this.table.getValueAt(i, currentcolumn);
				String value = "";

				if (o instanceof Date) {

					SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
					java.util.Date d = new java.util.Date(((Date) o).getTime());
					value = sdf.format(d);

				} else if (o != null) {
					value = o.toString();
				}
				// Checking both lower and upper case lets a match succeed where a character's case
				// mapping differs one way but not the other.
				if (value.toLowerCase().startsWith(newValue.toLowerCase())
						|| value.toUpperCase().startsWith(newValue.toUpperCase())) {

					this.table.scrollRectToVisible(this.table.getCellRect(i, currentcolumn, true));
					this.table.changeSelection(i, currentcolumn, false, false);
					this.canMoreSearch = true;
					break;
				}
			}
		}
	}

	public void removeRows(List<Long> ids) {
		this.dataBase.removeRows(ids);
	}
	public String getTimeFormat() {
		return this._TimeFormat;
	}

	/**
	 * Формат отображения времени
	 */
	public void setTimeFormat(String timeFormat) {
		this._TimeFormat = timeFormat;
		this.sdfTime = new SimpleDateFormat(timeFormat);

	}

	public String getDateFormat() {
		return this._DateFormat;
	}

	/**
	 * Формат отображения даты
	 */
	public void setDateFormat(String DateFormat) {
		this._DateFormat = DateFormat;
		this.sdfDate = new SimpleDateFormat(DateFormat);
	}

	/**
	 * @return the dbName
	 */
	public String getDbName() {
		return this.dbName;
	}

	/**
	 * @param dbName
	 *            the dbName to set
	 */
	public void setDbName(String dbName) {
		this.dbName = dbName;
	}

	/**
	 * Draws every tree node with the one icon given to it, in place of the usual leaf and folder
	 * icons.
	 */
	private class MyTreeRenderer extends DefaultTreeCellRenderer {
	
		private static final long serialVersionUID = -6974713462570946603L;
		Icon icon;
	
		public MyTreeRenderer(Icon icon) {
			this.icon = icon;
		}
	
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean hasFocus) {
	
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			setIcon(this.icon);
	
			return this;
		}
	}

	/**
	 * The default renderer sets colors and border first, then the text is replaced with sdfTime's
	 * output. Null cells keep the default text, and the value must be a Time, which holds because
	 * it is registered for Time.class.
	 */
	class TimeTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		private static final long serialVersionUID = -293491124L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			Time dt = (Time) value;
			if (dt != null) {
				java.util.Date d = new java.util.Date(dt.getTime());

				((DefaultTableCellRenderer) c).setText(DBPanel.this.sdfTime.format(d));
			}

			return c;
		}
	};

	/**
	 * Same as the time renderer but with sdfDate. Its default pattern "dd.MM.yyyy HH:mm" shows
	 * each timestamp as day, month, year, hour and minute.
	 */
	class TimestampTableCellRenderer extends DefaultTableCellRenderer implements TableCellRenderer {
		private static final long serialVersionUID = -2934919L;

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
				boolean hasFocus, int row, int column) {

			Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			Timestamp dt = (Timestamp) value;
			if (dt != null) {
				java.util.Date d = new java.util.Date(dt.getTime());

				((DefaultTableCellRenderer) c).setText(DBPanel.this.sdfDate.format(d));
			}

			return c;
		}
	};

}
