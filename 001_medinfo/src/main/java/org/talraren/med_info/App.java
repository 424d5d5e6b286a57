/*
 * Main window of a desktop records application. The upper table lists users joined with their
 * department, post and institution, and three tabs below list the selected user's NIRs, patent
 * applications and publications. Selecting a user fires a "students" property change on the users
 * panel. propertyChange answers it by storing the id in the shared student_id field, rewriting the
 * three tab queries with that id and refreshing them. Each panel's new, edit, remove and refresh
 * actions go through a DBListener to handlers that open an edit form, call the item's insert or
 * update, or delete by id, and then refresh that panel. Menus open a shared glossary dialog, the
 * options and about dialogs, and spreadsheet reports built from templates, while a timer applies
 * update*.sql scripts found in the working directory.
 */
package org.talraren.med_info;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.TimerTask;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.talraren.med_info.db.NIRItem;
import org.talraren.med_info.db.PatentsItem;
import org.talraren.med_info.db.PublicationsItem;
import org.talraren.med_info.db.StudentItem;
import org.talraren.med_info.plugins.ChooseQuarter;
import org.talraren.med_info.plugins.ChooseYear;
import org.talraren.med_info.plugins.NIREditForm;
import org.talraren.med_info.plugins.PatentsEditForm;
import org.talraren.med_info.plugins.PublicationsEditForm;
import org.talraren.med_info.plugins.StudentEditForm;
import org.talraren.med_info.plugins._1nkReport;
import org.talraren.med_info.plugins.glossary;
import org.talraren.med_info.plugins.quarterReport;
import org.weldanex.vassaeve.db.DBPanel;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.event.CommonLogger;
import org.weldanex.vassaeve.event.DBEvent;
import org.weldanex.vassaeve.event.LogEvent;
import org.weldanex.vassaeve.event.LogListener;
import org.weldanex.vassaeve.func.ext;

/**
 * Registered as a PropertyChangeListener on the students panel only, in initComponents. The
 * LogListener method it implements does nothing with the events it receives.
 */
public class App extends JFrame implements PropertyChangeListener,LogListener {
	/**
	 * Created on first use by openGlossary and then kept, so every glossary menu item reuses one
	 * dialog and only switches its pane.
	 */
	private glossary gloss=null;
	
	/**
	 * Reports a failure twice: the stack trace as text goes to CommonLogger at LOG_ERROR level
	 * under the source name "App", and the trace is also printed to standard error. The handlers
	 * below catch Exception and pass it here, so their errors appear in the log rather than as
	 * dialogs.
	 */
	private final void logError(Exception exception) {
		CommonLogger.LogAlert(new LogEvent(this,"App",ext.printStackTrace(exception),CONST.LOG_ERROR));
		exception.printStackTrace();
	}
	
	/**
	 * Reloads a panel but keeps the user's place. The selected row and column are read before
	 * refresh and passed back to the JTable's changeSelection afterwards, with toggle and extend
	 * both false. The same row index is therefore selected again, even if the data at that index
	 * changed. Any exception is logged and swallowed, so callers never see a failed refresh.
	 */
	private final void DBPanelRefresh(DBPanel db){
		try{
			int row=db.getSelectedRow();
			int col=db.getSelectedColumn();
			db.refresh();
			db.getTable().changeSelection(row,col,false,false);
		}catch(Exception e){
			logError(e);
		}
	}
	/**
	 * Creates new form App
	 */
	public App() {
		// initComponents must run first because it creates the students panel and the tab panels
		// that the following lines and propertyChange use.
		initComponents();
		// The aliases fio, vuz_name, depo_name and post_name are the keys that initComponents uses
		// for display names and column sizes. Because of the comma join with three equality
		// conditions, only users with a matching post, institution and department row are listed.
		// concat puts single spaces between last, first and middle names.
		students.setSQL(" select  concat(u.last_name, ' ', u.first_name, ' ', u.middle_name) as fio, u.*, v.name_short as vuz_name, d.name_short as depo_name, p.name_short as post_name  from users u, post p, vuzs v, departments d  where p.id=u.post_id and v.id=u.vuz_id and d.id=u.department_id");
		try {
			// Loading the users and then calling changeStudentId selects row 0 when there is one.
			// It also fires the first "students" change, which fills the three tabs. If the query
			// fails, the error is logged and the window still opens, with no query set on the
			// tabs.
			students.refresh();
			changeStudentId();
		}catch(Exception e) {
			logError(e);
		}
		
		// every minute look for update*.sql scripts in the working directory
		TimerTask file_change_verifier = new TimerTask() {
			public void run() {checkScripts();}
		};
		// The first check runs at once (delay 0) on the timer's own thread, and then every 60000
		// ms. A java.util.Timer created this way runs on a non-daemon thread, which keeps the JVM
		// alive until System.exit.
		new java.util.Timer().schedule(file_change_verifier,0,60000);
	}
	
	// runs each update*.sql file line by line against the database, then deletes it; while the
	// database cannot be reached the file stays for the next look
	private void checkScripts() {
		// Matches regular files whose name starts with "update" exactly as written and ends with
		// ".sql" in any letter case. So "update1.SQL" is taken but "Update1.sql" is not.
		File[] listFiles = new File(".").listFiles(
			new FileFilter() {
				public boolean accept(File pathname) {
					if (pathname.getName().startsWith("update") && pathname.getName().toLowerCase().endsWith(".sql") && pathname.isFile())
						return true;
					else
						return false;
				}
		});
		InputStreamReader in;
		// Each file is handled on its own: a failure in one is logged and the loop moves on to the
		// next.
		for (int i=0;i < listFiles.length;i++) {
			try {
				in = new InputStreamReader(new FileInputStream(listFiles[i]));
				BufferedReader br = new BufferedReader(in);
				String line;
				// The whole file is read into memory and closed before any database work. Each
				// line becomes one statement, so a statement written over several lines is sent in
				// separate pieces.
				Vector<String> sql_code=new Vector<String>();
				while ((line = br.readLine()) != null)
					sql_code.addElement(line);
				br.close();
				Statement stat = null;
				Connection con  = null;
				// A connection failure jumps to the next file and skips the delete below. That is
				// what keeps the file for the next minute's check.
				try {
					con = ext.getConnection("med_info");
					stat = con.createStatement();
				} catch (Exception e) {
					logError(e);
					continue;
				};
				// Each line is printed to standard output and then executed through the same
				// Statement. A failing line is logged and the lines after it still run, so a
				// script with one bad line is partly applied and still deleted afterwards.
				for (int j=0;j < sql_code.size(); j++) {
					try {
						System.out.println(sql_code.get(j));
						stat.execute(sql_code.get(j));
					} catch (SQLException ex) {
						logError(ex);
					}
				}
				if (stat != null) try{stat.close();}catch(SQLException sqlex){};
				if (con != null) try{con.close();}catch(SQLException sqlex){};
			} catch (Exception e) {
				logError(e);
			}	
			// Reached after success, after statement errors and after read errors. Only the
			// continue taken on a connection failure bypasses it.
			listFiles[i].delete();
		}
	}
	/**
	 * Builds every component, gives each panel its display names, column sizes and listeners, puts
	 * the users panel and the tabs into the split pane, and wires the menus. pack() at the end
	 * sizes the frame from all of this.
	 */
	private void initComponents() {
// All window, tab and menu captions come from this bundle. A missing key throws
// MissingResourceException out of the constructor.
java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle("org/talraren/med_info/locale");
		jPanel1 = new javax.swing.JPanel();
		jSplitPane1 = new javax.swing.JSplitPane();
		students = new org.weldanex.vassaeve.db.DBPanel();
		// Display names map the SQL column aliases of the user query to the Russian captions
		// handed to DBPanel.
		Hashtable<String,String> displayName=new Hashtable<String,String>();
		displayName.put("fio","Фамилия Имя Отчество");
		displayName.put("depo_name","Подразделение");
		displayName.put("post_name","Должность");
		displayName.put("vuz_name","ВУЗ");
		students.setDisplayName(displayName);
		// This makes App the listener for the "students" property changes that changeStudentId and
		// studentsNewSelected fire on this panel.
		students.addPropertyChangeListener(this);
		// Column size weights use the same aliases as keys. For the users table they add up to
		// 0.55 + 0.15 + 0.15 + 0.15 = 1.0.
		Hashtable<String,Float> columnsize=new Hashtable<String,Float>();
		columnsize.put("fio",new Float(0.55));
		columnsize.put("depo_name",new Float(0.15));
		columnsize.put("post_name",new Float(0.15));
		columnsize.put("vuz_name",new Float(0.15));
		students.setColumnsize(columnsize);
		jTabbedPane1 = new javax.swing.JTabbedPane();
		Patents = new org.weldanex.vassaeve.db.DBPanel();
		// displayName and columnsize are set to new tables for each panel instead of being
		// cleared. The maps already given to an earlier panel are therefore not changed here.
		displayName=new Hashtable<String,String>();
		displayName.put("theme","Наименование заявки на патент");
		displayName.put("bdate","Дата подачи");
		displayName.put("edate","Дата принятия");
		Patents.setDisplayName(displayName);
		columnsize=new Hashtable<String,Float>();
		columnsize.put("theme",new Float(0.7));
		columnsize.put("bdate",new Float(0.15));
		columnsize.put("edate",new Float(0.15));
		Patents.setColumnsize(columnsize);
		NIRS = new org.weldanex.vassaeve.db.DBPanel();
		displayName=new Hashtable<String,String>();
		displayName.put("theme","Тема НИР");
		displayName.put("bdate","Дата включения");
		displayName.put("edate","Дата окончания");
		NIRS.setDisplayName(displayName);
		columnsize=new Hashtable<String,Float>();
		columnsize.put("theme",new Float(0.7));
		columnsize.put("bdate",new Float(0.15));
		columnsize.put("edate",new Float(0.15));
		NIRS.setColumnsize(columnsize);
		// The Publications keys match the aliases of the query built in propertyChange. memo is
		// the first 50 characters of _memo, and name_short comes from the joined
		// type_of_publications row.
		Publications = new org.weldanex.vassaeve.db.DBPanel();
		displayName=new Hashtable<String,String>();
		displayName.put("theme","Тема");
		displayName.put("publ_date","Дата публикации");
		displayName.put("memo","Выходные данные");
		displayName.put("name_short","Вид");
		Publications.setDisplayName(displayName);
		columnsize=new Hashtable<String,Float>();
		columnsize.put("theme",new Float(0.4));
		columnsize.put("publ_date",new Float(0.1));
		columnsize.put("memo",new Float(0.4));
		columnsize.put("name_short",new Float(0.2));
		Publications.setColumnsize(columnsize);
		jMenuBar1 = new javax.swing.JMenuBar();
		fileMenu = new javax.swing.JMenu();
		optionsMenu = new javax.swing.JMenuItem();
		exitMenu = new javax.swing.JMenuItem();
		printMenu = new javax.swing.JMenu();
		_1nkMenu = new javax.swing.JMenuItem();
		quarterReportMenu = new javax.swing.JMenuItem();
		glossMenu = new javax.swing.JMenu();
		VUZMenu = new javax.swing.JMenuItem();
		POSTMenu = new javax.swing.JMenuItem();
		type_of_nirs_Menu = new javax.swing.JMenuItem();
		PublicationMenu = new javax.swing.JMenuItem();
		statusMenu = new javax.swing.JMenuItem();
		professionsItem = new javax.swing.JMenuItem();
		type_of_fin_Menu = new javax.swing.JMenuItem();
		helpMenu = new javax.swing.JMenu();
		aboutMenu = new javax.swing.JMenuItem();

		setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
		setTitle(bundle.getString("AppTitle"));
		setBackground(org.weldanex.vassaeve.env.CONST.LIGHT_BACKGROUND);
		setName("Form");
		jPanel1.setBackground(org.weldanex.vassaeve.env.CONST.HARD_BACKGROUND);
		jPanel1.setName("jPanel1");
		// Users sit in the upper part of a vertical split with the divider at 310 pixels, and the
		// tabs fill the lower part.
		jSplitPane1.setDividerLocation(310);
		jSplitPane1.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		jSplitPane1.setName("jSplitPane1");
		students.setCanContextSearch(true);
		students.setDbName("med_info");
		students.setName("students");
		students.setPrintButtonVisible(false);
		students.setSearchButtonVisible(false);
		// Only these four aliases are shown. The other users columns from u.* stay in the row
		// data, which is where the id is read from for selection and deletion.
		students.setVisibleColumns(new java.lang.String[] {"vuz_name", "post_name", "fio", "depo_name"});
		// Only table clicks and the edit, remove, new and refresh actions are routed. Print,
		// search, tree and group events are ignored, in line with the print and search buttons
		// being hidden.
		students.addDBListener(new org.weldanex.vassaeve.event.DBListener() {
			public void tableClicked(org.weldanex.vassaeve.event.DBEvent evt) {
				studentsTableClicked(evt);
			}
			public void printSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void searchSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
	
			public void editSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				studentsEditSelected(evt);
			}
	
			public void removeSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				studentsRemoveSelected(evt);
			}
	
			public void newSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				studentsNewSelected(evt);
			}
	
			public void refreshSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				studentsRefreshSelected(evt);
			}
	
			public void newGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void treeClicked(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void editGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
		});
		// In a vertical split the left component is the top one and the right component is the
		// bottom one.
		jSplitPane1.setLeftComponent(students);
		jTabbedPane1.setFont(new java.awt.Font("Tahoma", 1, 11));
		jTabbedPane1.setName("jTabbedPane1");
		Patents.setCanContextSearch(true);
		Patents.setDbName("med_info");
		Patents.setName("Patents");
		Patents.setPrintButtonVisible(false);
		Patents.setSearchButtonVisible(false);
		Patents.setVisibleColumns(new java.lang.String[] {"theme", "bdate", "edate"});
		// The three tab listeners follow one pattern. Edit, remove and refresh act on the tab's
		// own panel, while new rows are tied to the current student_id.
		Patents.addDBListener(new org.weldanex.vassaeve.event.DBListener() {
			public void tableClicked(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void printSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void searchSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
	
			public void editSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PatentsEditSelected(evt);
			}
	
			public void removeSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PatentsRemoveSelected(evt);
			}
	
			public void newSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PatentsNewSelected(evt);
			}
	
			public void refreshSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PatentsRefreshSelected(evt);
			}
	
			public void newGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void treeClicked(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void editGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
		});
		jTabbedPane1.addTab(bundle.getString("App.Patents.TabConstraints.tabTitle"), Patents);
		NIRS.setCanContextSearch(true);
		// NIRS takes the users panel's database name, which setDbName above set to "med_info".
		// This line must therefore stay after that call.
		NIRS.setDbName(students.getDbName());
		NIRS.setName("NIRS");
		NIRS.setPrintButtonVisible(false);
		NIRS.setSearchButtonVisible(false);
		NIRS.setVisibleColumns(new java.lang.String[] {"theme", "bdate", "edate"});
		NIRS.addDBListener(new org.weldanex.vassaeve.event.DBListener() {
			public void tableClicked(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void printSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void searchSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
	
			public void editSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				NIRSEditSelected(evt);
			}
	
			public void removeSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				NIRSRemoveSelected(evt);
			}
	
			public void newSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				NIRSNewSelected(evt);
			}
	
			public void refreshSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				NIRSRefreshSelected(evt);
			}
	
			public void newGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void treeClicked(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void editGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
		});
		jTabbedPane1.addTab(bundle.getString("App.NIRS.TabConstraints.tabTitle"), NIRS);
		Publications.setDbName("med_info");
		Publications.setName("Publications");
		Publications.setPrintButtonVisible(false);
		Publications.setSearchButtonVisible(false);
		Publications.setVisibleColumns(new java.lang.String[] {"theme", "publ_date", "name_short", "memo"});
		Publications.addDBListener(new org.weldanex.vassaeve.event.DBListener() {
			public void tableClicked(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void printSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void searchSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
	
			public void editSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PublicationsEditSelected(evt);
			}
	
			public void removeSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PublicationsRemoveSelected(evt);
			}
	
			public void newSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PublicationsNewSelected(evt);
			}
	
			public void refreshSelected(org.weldanex.vassaeve.event.DBEvent evt) {
				PublicationsRefreshSelected(evt);
			}
	
			public void newGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void treeClicked(org.weldanex.vassaeve.event.DBEvent evt) {}
			public void editGroupSelected(org.weldanex.vassaeve.event.DBEvent evt) {}
		});
		jTabbedPane1.addTab(bundle.getString("App.Publications.TabConstraints.tabTitle"), Publications);
		jSplitPane1.setRightComponent(jTabbedPane1);
		// The split pane starts at a preferred size of 778 by 572 and can grow up to
		// Short.MAX_VALUE in both directions.
		org.jdesktop.layout.GroupLayout jPanelLayout = new org.jdesktop.layout.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanelLayout);
		jPanelLayout.setHorizontalGroup(
			jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 778, Short.MAX_VALUE) 
		);
		jPanelLayout.setVerticalGroup(
			jPanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(org.jdesktop.layout.GroupLayout.TRAILING, jSplitPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 572, Short.MAX_VALUE) 
		);
		jMenuBar1.setName("jMenuBar1");
		fileMenu.setText(bundle.getString("App.fileMenu.text"));
		fileMenu.setName("fileMenu");
		optionsMenu.setText(bundle.getString("App.optionsMenu.text"));
		optionsMenu.setName("optionsMenu");
		optionsMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				optionsMenuActionPerformed(evt);
			}
		});
		fileMenu.add(optionsMenu);
		// Alt+X triggers exit, and F1 below opens the about dialog.
		exitMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.event.InputEvent.ALT_MASK));
		exitMenu.setText(bundle.getString("App.exitMenu.text"));
		exitMenu.setName("exitMenu");
		exitMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				exitMenuActionPerformed(evt);
			}
		});
		fileMenu.add(exitMenu);
		jMenuBar1.add(fileMenu);
		printMenu.setText(bundle.getString("App.printMenu.text"));
		printMenu.setName("printMenu");
		_1nkMenu.setText(bundle.getString("App._1nkMenu.text"));
		_1nkMenu.setName("_1nkMenu");
		_1nkMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				_1nkMenuActionPerformed(evt);
			}
		});
		printMenu.add(_1nkMenu);
		quarterReportMenu.setText(bundle.getString("App.quarterReportMenu.text"));
		quarterReportMenu.setName("quarterReportMenu");
		quarterReportMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				quarterReportMenuActionPerformed(evt);
			}
		});
		printMenu.add(quarterReportMenu);
		jMenuBar1.add(printMenu);
		glossMenu.setText(bundle.getString("App.glossMenu.text"));
		glossMenu.setName("glossMenu");
		VUZMenu.setText(bundle.getString("App.VUZMenu.text"));
		VUZMenu.setName("VUZMenu");
		VUZMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				VUZMenuActionPerformed(evt);
			}
		});
		glossMenu.add(VUZMenu);
		POSTMenu.setText(bundle.getString("App.POSTMenu.text"));
		POSTMenu.setName("POSTMenu");
		POSTMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				POSTMenuActionPerformed(evt);
			}
		});
		glossMenu.add(POSTMenu);
		type_of_nirs_Menu.setText(bundle.getString("App.type_of_nirs_Menu.text"));
		type_of_nirs_Menu.setName("type_of_nirs_Menu");
		type_of_nirs_Menu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				type_of_nirs_MenuActionPerformed(evt);
			}
		});
		glossMenu.add(type_of_nirs_Menu);
		PublicationMenu.setText(bundle.getString("App.PublicationMenu.text"));
		PublicationMenu.setName("PublicationMenu");
		PublicationMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				PublicationMenuActionPerformed(evt);
			}
		});
		glossMenu.add(PublicationMenu);
		statusMenu.setText(bundle.getString("App.statusMenu.text"));
		statusMenu.setName("statusMenu");
		statusMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				statusMenuActionPerformed(evt);
			}
		});
		glossMenu.add(statusMenu);
		professionsItem.setText(bundle.getString("App.professionsItem.text"));
		professionsItem.setName("professionsItem");
		professionsItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				professionsItemActionPerformed(evt);
			}
		});
		glossMenu.add(professionsItem);
		type_of_fin_Menu.setText(bundle.getString("App.type_of_fin_Menu.text"));
		type_of_fin_Menu.setName("type_of_fin_Menu");
		type_of_fin_Menu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				type_of_fin_MenuActionPerformed(evt);
			}
		});
		glossMenu.add(type_of_fin_Menu);
		jMenuBar1.add(glossMenu);
		helpMenu.setText(bundle.getString("App.helpMenu.text"));
		helpMenu.setName("helpMenu");
		aboutMenu.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0));
		aboutMenu.setText(bundle.getString("App.aboutMenu.text"));
		aboutMenu.setName("aboutMenu");
		aboutMenu.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				aboutMenuActionPerformed(evt);
			}
		});
		helpMenu.add(aboutMenu);
		jMenuBar1.add(helpMenu);
		setJMenuBar(jMenuBar1);
		// The content pane holds only jPanel1, which stretches to fill it.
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
		// The frame is sized here but not shown; main calls setVisible after construction.
		pack();
	}
	private org.weldanex.vassaeve.db.DBPanel NIRS;
	private org.weldanex.vassaeve.db.DBPanel Patents;
	private org.weldanex.vassaeve.db.DBPanel Publications;
	private javax.swing.JMenuItem PublicationMenu;
	private javax.swing.JMenuItem POSTMenu;
	private javax.swing.JMenuItem VUZMenu;
	private javax.swing.JMenuItem _1nkMenu;
	private javax.swing.JMenuItem aboutMenu;
	private javax.swing.JMenuItem exitMenu;
	private javax.swing.JMenu fileMenu;
	private javax.swing.JMenu glossMenu;
	private javax.swing.JMenu helpMenu;
	private javax.swing.JMenuBar jMenuBar1;
	private javax.swing.JPanel jPanel1;
	private javax.swing.JSplitPane jSplitPane1;
	private javax.swing.JTabbedPane jTabbedPane1;
	private javax.swing.JMenuItem optionsMenu;
	private javax.swing.JMenu printMenu;
	private javax.swing.JMenuItem professionsItem;
	private javax.swing.JMenuItem quarterReportMenu;
	private javax.swing.JMenuItem statusMenu;
	private org.weldanex.vassaeve.db.DBPanel students;
	private javax.swing.JMenuItem type_of_fin_Menu;
	private javax.swing.JMenuItem type_of_nirs_Menu;

	/**
	 * System.exit is needed after dispose because the script timer's non-daemon thread would
	 * otherwise keep the process running.
	 */
	private void exitMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_exitMenuActionPerformed
		dispose();
		System.exit(0);
	}//GEN-LAST:event_exitMenuActionPerformed
	private void aboutMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_aboutMenuActionPerformed
		About about=new About(this,true);
		about.setLocationRelativeTo(this);
		about.pack();
		about.setVisible(true);
	}//GEN-LAST:event_aboutMenuActionPerformed
	/**
	 * DBPanelRefresh already logs its own errors, so this outer catch only sees what gets past it.
	 */
	private void studentsRefreshSelected(DBEvent evt) {//GEN-FIRST:event_studentsRefreshSelected
		try{
			DBPanelRefresh(students);
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_studentsRefreshSelected
	/**
	 * The first call creates the dialog, places it over the main window and packs it. Later calls
	 * only switch the pane and bring the existing dialog to the front, so its position and size
	 * are kept. Panes by menu item: 0 VUZMenu, 1 POSTMenu, 2 type_of_nirs_Menu, 3 PublicationMenu,
	 * 4 statusMenu, 5 professionsItem, 6 type_of_fin_Menu.
	 */
	private void openGlossary(int pane){
		if (gloss==null){
			gloss=new glossary(this,false);
			gloss.setPane(pane);
			gloss.setLocationRelativeTo(this);
			gloss.pack();
			gloss.setVisible(true);
		}
		else{
			gloss.setPane(pane);
			gloss.setVisible(true);
			gloss.toFront();
		}
	}
	private void VUZMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_VUZMenuActionPerformed
		openGlossary(0);
	}//GEN-LAST:event_VUZMenuActionPerformed

	/**
	 * The id comes from getNextID before the form opens, and the method returns without showing
	 * anything if setUser refuses the item. On return status 1 the user is inserted and the panel
	 * refreshed. A "students" change from id-1 to id is then fired so that propertyChange points
	 * the tabs at the new user. For a new id 42 the event carries 41 to 42. The two values always
	 * differ, so the event is never dropped.
	 */
	private void studentsNewSelected(DBEvent evt) {//GEN-FIRST:event_studentsNewSelected
		try{
			StudentEditForm edit=new StudentEditForm(this);
			StudentItem item=new StudentItem(ext.getNextID("med_info","users"));
			long oldID=item.getId();
			if (!edit.setUser(item)) return;
			edit.setLocationRelativeTo(this);
			edit.pack();
			edit.setVisible(true);
			if (edit.getReturnStatus()==1) {
				edit.getUser().insert();
				studentsRefreshSelected(new DBEvent(students, DBEvent.REFRESH_SELECTED));
				students.firePropertyChange("students",oldID-1,oldID);
				// Selects column 1 of the last row after the refresh, so the highlight moves to
				// the bottom row.
				students.getTable().changeSelection(students.getRowCount()-1,1,false,false);
			}
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_studentsNewSelected

	/**
	 * Works on an item built from the selected row's values. The database is written only when the
	 * form returns status 1, and then a refresh restores the selected position.
	 */
	private void studentsEditSelected(DBEvent evt) {//GEN-FIRST:event_studentsEditSelected
		if(students.getSelectedRow()!=-1){
			try{
				Hashtable cur=students.getCurrentRow();
				StudentItem item=new StudentItem(cur);
				StudentEditForm edit=new StudentEditForm(this);
				if (!edit.setUser(item)) return;
				edit.pack();
				edit.setLocationRelativeTo(this);
				edit.setVisible(true);
				if (edit.getReturnStatus()==1) {
					edit.getUser().update();
					studentsRefreshSelected(new DBEvent(students, DBEvent.REFRESH_SELECTED));
				}
			}catch(Exception e){
				logError(e);
			}
		}
	}//GEN-LAST:event_studentsEditSelected

	private void POSTMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_POSTMenuActionPerformed
		openGlossary(1);
	}//GEN-LAST:event_POSTMenuActionPerformed
	/**
	 * Picks the user the tabs should follow. It takes the selected row's id; if nothing is
	 * selected but rows exist, it takes row 0's id and selects row 0. An empty table leaves -1 and
	 * fires nothing. student_id is passed as the old value, and Component.firePropertyChange drops
	 * events whose old and new values are equal. So choosing the same user again does not reload
	 * the tabs.
	 */
	private void changeStudentId() {
		Long student_new_id = new Long(-1);
		if (students.getTable().getSelectedRow() != -1)
			student_new_id = (Long)students.getCurrentRow().get("id");
		else if (students.getTable().getRowCount() != 0) {
			student_new_id = (Long)students.getRowByNum(0).get("id");
			students.getTable().changeSelection(0,0,false,false);
		}
		if (student_new_id >= 0) students.firePropertyChange("students",student_id,student_new_id.longValue());
	}
	/**
	 * Every click checks the selection again, but the tabs reload only when the chosen id differs
	 * from student_id.
	 */
	private void studentsTableClicked(DBEvent evt){
		changeStudentId();
	}
	
	/**
	 * Id of the user whose rows the tabs show. It is set only in propertyChange and stays -1 until
	 * the first "students" change. New NIR, patent and publication items get this id, and
	 * changeStudentId passes it as the old value of each change.
	 */
	private long student_id = -1;
	
	private void NIRSRefreshSelected(DBEvent evt) {//GEN-FIRST:event_NIRSRefreshSelected
		DBPanelRefresh(NIRS);
	}//GEN-LAST:event_NIRSRefreshSelected

	/**
	 * A new NIR is allowed only while a user row is selected. It gets student_id, the user the
	 * tabs currently follow, instead of an id read from the selection.
	 */
	private void NIRSNewSelected(DBEvent evt) {//GEN-FIRST:event_NIRSNewSelected
		if(students.getSelectedRow()==-1) return;
		try{
			NIREditForm edit=new NIREditForm(this);
			// The item's id comes from getNextID on the nirs table before the form opens. Nothing
			// is written unless the form returns status 1.
			NIRItem item=new NIRItem(ext.getNextID("med_info","nirs"));
			item.setUser_id(student_id);
			edit.setNIR(item);
			edit.setLocationRelativeTo(this);
			edit.pack();
			edit.setVisible(true);
			if (edit.getReturnStatus()==1){
				edit.getNIR().insert();
				DBPanelRefresh(NIRS);
			}
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_NIRSNewSelected

	/**
	 * Edits check the NIRS selection, not the users one.
	 */
	private void NIRSEditSelected(DBEvent evt) {//GEN-FIRST:event_NIRSEditSelected
		if(NIRS.getSelectedRow()==-1) return;
		try{
			Hashtable cur=NIRS.getCurrentRow();
			NIRItem item=new NIRItem(cur);
			NIREditForm edit=new NIREditForm(this);
			edit.setNIR(item);
			edit.pack();
			edit.setLocationRelativeTo(this);
			edit.setVisible(true);
			if (edit.getReturnStatus()==1){
				edit.getNIR().update();
				DBPanelRefresh(NIRS);
			}
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_NIRSEditSelected

	private void type_of_nirs_MenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_type_of_nirs_MenuActionPerformed
		openGlossary(2);
	}//GEN-LAST:event_type_of_nirs_MenuActionPerformed

	private void PublicationMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_TypeOfPublicationsMenuActionPerformed
		openGlossary(3);
	}//GEN-LAST:event_TypeOfPublicationsMenuActionPerformed

	private void statusMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statusMenuActionPerformed
		openGlossary(4);
	}//GEN-LAST:event_statusMenuActionPerformed

	private void optionsMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_optionsMenuActionPerformed
		OptionsDLG opt=new OptionsDLG(this);
		opt.pack();
		opt.setLocationRelativeTo(this);
		opt.setVisible(true);
	}//GEN-LAST:event_optionsMenuActionPerformed

	/**
	 * Asks for a quarter and an institution and copies the kvr.xls template into the reports
	 * folder under a name built from both. quarterReport then fills the report, and the result is
	 * opened with the program from the xlsProgName setting. With quarter "2" and institution name
	 * "ABC" the file is reports/kvr_2_ABC.xls under the working directory. Any return status other
	 * than 1 cancels before the cursor changes.
	 */
	private void quarterReportMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_quarterReportMenuActionPerformed
		ChooseQuarter dlg = new ChooseQuarter(this);
		dlg.setLocationRelativeTo(this);
		dlg.pack();
		dlg.setVisible(true);
		if (dlg.getReturnStatus() != 1) return;
		// The finally block below restores the default cursor, so it is reset even when copying or
		// building the report throws.
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		String quarter = dlg.getQuarter();
		long vuz_id = dlg.getVuz_id();
		String vuz_Name = dlg.getVuz_Name();

		// new File("").getAbsolutePath() is the process working directory. Templates and reports
		// are therefore found relative to where the program was started.
		String currentDir=(new File("")).getAbsolutePath()+CONST.FileSeparator;
		String inName = currentDir+"mould"+CONST.FileSeparator+"kvr.xls";
		String destName=currentDir+"reports"+
			CONST.FileSeparator+"kvr_"+
			quarter+"_"+vuz_Name+".xls";
		try{
			// The template in mould is copied first, and quarterReport gets the copy's path as
			// destName along with the quarter and the institution id.
			ext.copyFileToFile(inName,destName);
			Hashtable<String,String> params=new Hashtable<String,String>();
			params.put("quarter",quarter);
			params.put("destName",destName);
			params.put("vuz_id",vuz_id+"");
			(new quarterReport()).createReports(params);
        	
			// The command is passed as a two-element array, so the report path reaches the program
			// as one argument even if it contains spaces. If xlsProgName is unset or empty, an
			// error dialog is shown instead, after the report has already been built.
			Runtime run=Runtime.getRuntime();
			String[] exec_array=new String[2];
			String prog=(String)ext.getCommonSettings("med_info").get("xlsProgName");
			if (prog==null || "".equalsIgnoreCase(prog)) {
				JOptionPane.showMessageDialog(this,
					"<html>Невозможно открыть файл отчета. <br>Укажите строку запуска xls-файлов в настройках.</html>",
					"ошибка",JOptionPane.ERROR_MESSAGE);
			}
			else{
				String[] a={prog,destName};
				System.arraycopy(a,0,exec_array,0,2);
				run.exec(exec_array);
			}
		}catch(Exception e){
			logError(e);
		}finally{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}//GEN-LAST:event_quarterReportMenuActionPerformed

	/**
	 * Follows the quarterly report's flow with the 1nk.xls template and only the chosen year in
	 * the file name: year "Y" gives reports/1nk_Y.xls. The params map passed to _1nkReport holds
	 * only destName, with no separate year entry.
	 */
	private void _1nkMenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_1nkMenuActionPerformed
		ChooseYear dlg = new ChooseYear(this);
		dlg.setLocationRelativeTo(this);
		dlg.pack();
		dlg.setVisible(true);
		if (dlg.getReturnStatus() != 1) return;

		try{
			// Here the wait cursor is set inside the try, and the finally block restores it.
			setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			String year = dlg.getYear();
			String currentDir=(new File("")).getAbsolutePath()+CONST.FileSeparator;
			String inName=currentDir+"mould"+CONST.FileSeparator+"1nk.xls";
			String destName=currentDir+"reports"+
				CONST.FileSeparator+"1nk_"+
				year+".xls";
			ext.copyFileToFile(inName,destName);
			Hashtable<String,String> params=new Hashtable<String,String>();
			params.put("destName",destName);
			(new _1nkReport()).createReports(params);
			Runtime run=Runtime.getRuntime();
			String[] exec_array=new String[2];		
			String prog=(String)ext.getCommonSettings("med_info").get("xlsProgName");
			if (prog==null || "".equalsIgnoreCase(prog)) {
				JOptionPane.showMessageDialog(this,
					"<html>Невозможно открыть файл отчета. <br>Укажите строку запуска xls-файлов в настройках.</html>",
					"ошибка",JOptionPane.ERROR_MESSAGE);
			}
			else{
				String[] a={prog,destName};
				System.arraycopy(a,0,exec_array,0,2);
				run.exec(exec_array);
			}
		}catch(Exception e){
			logError(e);
		}finally{
			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		}
	}//GEN-LAST:event_1nkMenuActionPerformed

	private void PatentsRefreshSelected(DBEvent evt) {//GEN-FIRST:event_PatentsRefreshSelected
		DBPanelRefresh(Patents);
	}//GEN-LAST:event_PatentsRefreshSelected

	/**
	 * Works like NIRSEditSelected for the selected patent row: update on status 1, then a refresh
	 * that keeps the selected position.
	 */
	private void PatentsEditSelected(DBEvent evt) {//GEN-FIRST:event_PatentsEditSelected
		if(Patents.getSelectedRow()==-1) return;
		try{
			Hashtable cur=Patents.getCurrentRow();
			PatentsItem item=new PatentsItem(cur);
			PatentsEditForm edit=new PatentsEditForm(this);
			edit.setPatent(item);
			edit.pack();
			edit.setLocationRelativeTo(this);
			edit.setVisible(true);
			if (edit.getReturnStatus()==1){
				edit.getPatent().update();
				DBPanelRefresh(Patents);
			}
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_PatentsEditSelected

	/**
	 * Same rules as NIRSNewSelected: a user row must be selected, and the new patent gets
	 * student_id.
	 */
	private void PatentsNewSelected(DBEvent evt) {//GEN-FIRST:event_PatentsNewSelected
		if(students.getSelectedRow()==-1) return;
		try{
			PatentsEditForm edit=new PatentsEditForm(this);
			PatentsItem item=new PatentsItem(ext.getNextID("med_info","patents"));
			item.setUser_id(student_id);
			edit.setPatent(item);
			edit.setLocationRelativeTo(this);
			edit.pack();
			edit.setVisible(true);
			if (edit.getReturnStatus()==1){
				edit.getPatent().insert();
				DBPanelRefresh(Patents);
			}
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_PatentsNewSelected

	private void type_of_fin_MenuActionPerformed(ActionEvent evt) {//GEN-FIRST:event_type_of_fin_MenuActionPerformed
		openGlossary(6);
	}//GEN-LAST:event_type_of_fin_MenuActionPerformed

	private void professionsItemActionPerformed(ActionEvent evt) {//GEN-FIRST:event_professionsItemActionPerformed
		openGlossary(5);
	}//GEN-LAST:event_professionsItemActionPerformed

	/**
	 * Deletes the selected user after a Yes/No/Cancel prompt where only the first option (index 0)
	 * goes ahead. propertyChange filters the NIRS, Patents and Publications panels by student_id,
	 * so their row counts stand for the user's related records. Any non-zero count blocks the
	 * deletion and shows a message with that count.
	 */
	private void studentsRemoveSelected(DBEvent evt) {//GEN-FIRST:event_studentsRemoveSelected
		try{
			int row = students.getSelectedRow();
			if (row==-1) return;
			if (JOptionPane.showOptionDialog(this,
				"Вы действительно хотите удалить текущую строку? ","===",
				JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,
				null,CONST.YES_NO,CONST.YES_NO[0])!=0) return;
			Long id=(Long)(students.getFieldByName("id"));
			// The connection is opened before the checks, so each early return closes it by hand.
			// After the checks, the finally around the delete closes it.
			Connection con=ext.getConnection("med_info");
			// a user with registered NIRs, patents or publications cannot be deleted
			int canDelCount=NIRS.getRowCount();
			if (canDelCount!=0){
				JOptionPane.showMessageDialog(this,
					new StringBuilder()
					.append("<html>У выбранного для удаления пользователя есть зарегистрированные НИР (")
					.append(canDelCount).append(").")
					.append("<br>Удаление не возможно.</html>").toString()
					,"",JOptionPane.INFORMATION_MESSAGE);
				con.close();
				return;
			}
			canDelCount=Patents.getRowCount();
			if (canDelCount!=0){
				JOptionPane.showMessageDialog(this,
					new StringBuilder()
					.append("<html>У выбранного для удаления пользователя есть зарегистрированные заявки на патенты (")
					.append(canDelCount).append(").")
					.append("<br>Удаление не возможно.</html>").toString()
					,"",JOptionPane.INFORMATION_MESSAGE);
				con.close();
				return;
			}
			canDelCount=Publications.getRowCount();
			if (canDelCount!=0){
				JOptionPane.showMessageDialog(this,
					new StringBuilder()
					.append("<html>У выбранного для удаления пользователя есть зарегистрированные публикации (")
					.append(canDelCount).append(").")
					.append("<br>Удаление не возможно.</html>").toString()
					,"",JOptionPane.INFORMATION_MESSAGE);
				con.close();
				return;
			}
			try{
				PreparedStatement pstmt=con.prepareStatement("delete from users where id=?");
				pstmt.setLong(1,id.longValue());
				pstmt.executeUpdate();
				pstmt.close();
			}finally{
				con.close();
			}
			// The row is removed from the panel without a reload. changeStudentId then follows
			// whatever row the table now selects, or row 0 if none is selected.
			students.removeRows(new int[]{row});
			changeStudentId();
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_studentsRemoveSelected

	/**
	 * Asks for confirmation, then deletes the row's id with a parameterised statement and closes
	 * the connection in finally. Only after that is the row removed from the panel. If the delete
	 * throws, the row stays and the error is logged.
	 */
	private void PatentsRemoveSelected(DBEvent evt) {//GEN-FIRST:event_PatentsRemoveSelected
		try{
			int row = Patents.getSelectedRow();
			if (row==-1) return;
			if (JOptionPane.showOptionDialog(this,
				"Вы действительно хотите удалить текущую строку? ","===",
				JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,
				null,CONST.YES_NO,CONST.YES_NO[0])!=0) return;
			Long id=(Long)(Patents.getFieldByName("id"));
			Connection con=ext.getConnection("med_info");
			try{
				PreparedStatement pstmt=con.prepareStatement("delete from patents where id=?");
				pstmt.setLong(1,id.longValue());
				pstmt.executeUpdate();
				pstmt.close();
			}finally{
				con.close();
			}
			Patents.removeRows(new int[]{row});
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_PatentsRemoveSelected

	/**
	 * Same sequence as PatentsRemoveSelected, run against the nirs table.
	 */
	private void NIRSRemoveSelected(DBEvent evt) {//GEN-FIRST:event_NIRSRemoveSelected
		try{
			int row = NIRS.getSelectedRow();
			if (row==-1) return;
			if (JOptionPane.showOptionDialog(this,
				"Вы действительно хотите удалить текущую строку? ","===",
				JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,
				null,CONST.YES_NO,CONST.YES_NO[0])!=0) return;
			Long id=(Long)(NIRS.getFieldByName("id"));
			Connection con=ext.getConnection("med_info");
			try{
				PreparedStatement pstmt=con.prepareStatement("delete from nirs where id=?");
				pstmt.setLong(1,id.longValue());
				pstmt.executeUpdate();
				pstmt.close();
			}finally{
				con.close();
			}
			NIRS.removeRows(new int[]{row});
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_NIRSRemoveSelected

	private void PublicationsRefreshSelected(DBEvent evt) {//GEN-FIRST:event_PublicationsRefreshSelected
		DBPanelRefresh(Publications);
	}//GEN-LAST:event_PublicationsRefreshSelected

	/**
	 * Same rules as NIRSNewSelected: a user row must be selected, and the new publication gets
	 * student_id.
	 */
	private void PublicationsNewSelected(DBEvent evt) {//GEN-FIRST:event_PublicationsNewSelected
		if(students.getSelectedRow()==-1) return;
		try{
			PublicationsEditForm edit=new PublicationsEditForm(this);
			PublicationsItem item=new PublicationsItem(ext.getNextID("med_info","publications"));
			item.setUser_id(student_id);
			edit.setPublication(item);
			edit.setLocationRelativeTo(this);
			edit.pack();
			edit.setVisible(true);
			if (edit.getReturnStatus()==1){
				edit.getPublication().insert();
				DBPanelRefresh(Publications);
			}
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_PublicationsNewSelected

	private void PublicationsEditSelected(DBEvent evt) {//GEN-FIRST:event_PublicationsEditSelected
		if(Publications.getSelectedRow()==-1) return;
		try{
			Hashtable cur=Publications.getCurrentRow();
			PublicationsItem item=new PublicationsItem(cur);
			PublicationsEditForm edit=new PublicationsEditForm(this);
			edit.setPublication(item);
			edit.pack();
			edit.setLocationRelativeTo(this);
			edit.setVisible(true);
			if (edit.getReturnStatus()==1){
				edit.getPublication().update();
				DBPanelRefresh(Publications);
			}
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_PublicationsEditSelected

	/**
	 * Same sequence as PatentsRemoveSelected, run against the publications table.
	 */
	private void PublicationsRemoveSelected(DBEvent evt) {//GEN-FIRST:event_PublicationsRemoveSelected
		try{
			int row = Publications.getSelectedRow();
			if (row==-1) return;
			if (JOptionPane.showOptionDialog(this,
				"Вы действительно хотите удалить текущую строку? ","===",
				JOptionPane.YES_NO_CANCEL_OPTION,JOptionPane.QUESTION_MESSAGE,
				null,CONST.YES_NO,CONST.YES_NO[0])!=0) return;
			Long id=(Long)(Publications.getFieldByName("id"));
			Connection con=ext.getConnection("med_info");
			try{
				PreparedStatement pstmt=con.prepareStatement("delete from publications where id=?");
				pstmt.setLong(1,id.longValue());
				pstmt.executeUpdate();
				pstmt.close();
			}finally{
				con.close();
			}
			Publications.removeRows(new int[]{row});
		}catch(Exception e){
			logError(e);
		}
	}//GEN-LAST:event_PublicationsRemoveSelected

	/**
	 * Ignores every property change except "students", in any letter case, because a Swing
	 * component also reports its ordinary properties to registered listeners. The new value, a
	 * Long, becomes student_id and is concatenated into the three tab queries, each followed by a
	 * refresh. For student_id 7 the NIRS query reads select * from nirs where user_id = 7.
	 */
	public void propertyChange(PropertyChangeEvent event) {
		if (event.getPropertyName().equalsIgnoreCase("students")) {
			student_id = (Long)event.getNewValue();
			
			NIRS.setSQL( "select * from nirs where user_id = " + student_id);
			NIRSRefreshSelected(new DBEvent(NIRS, DBEvent.REFRESH_SELECTED));
			
			Patents.setSQL( "select * from patents where user_id = " + student_id);
			PatentsRefreshSelected(new DBEvent(Patents, DBEvent.REFRESH_SELECTED));
			
			// Publications are joined to their type to get name_short. memo holds the first 50
			// characters of _memo for the table, while _memo keeps the full text.
			// PublicationsRefreshSelected does not read the event passed to it.
			Publications.setSQL( "SELECT  p.id, p.theme, p.publ_date, p.type_of_publication, p.user_id,  Substring(p._memo,1,50) as memo, p._memo as _memo,  tp.name_short  FROM publications p, type_of_publications tp  where tp.id=p.type_of_publication and p.user_id = " + student_id);
			PublicationsRefreshSelected(new DBEvent(Patents, DBEvent.REFRESH_SELECTED));
		}
	}
	
	/**
	 * Starts DSDaemon and asks for database parameters again until its test passes; a null from
	 * showDBParam ends the program. checkDB's Execute runs and the reports directory is created
	 * before the window is built, so the constructor's first queries come after that step.
	 */
	public static void main(String[] args) {
		org.talraren.med_info.plugins.DSDaemon daemon = new org.talraren.med_info.plugins.DSDaemon();
		daemon.start();
		while (!daemon.test()) {
			if (daemon.showDBParam(true) == null) System.exit(0);
		}
		new org.talraren.med_info.db.checkDB().Execute(null);
		ext.createReportsDir();
		new App().setVisible(true);
	}
	//~ Implementation of LogListener ============================================

	public void LogAlert(LogEvent le) {
	}
}
