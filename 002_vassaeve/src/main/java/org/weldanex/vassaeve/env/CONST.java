/*
 * Holds application-wide constants: default times and minutes, form and return codes, log and
 * error codes, colour sets for cell states, a shared number format, database and plugin names, and
 * the setting keys that Conf reads and writes. Every member is static; the private constructor and
 * the eager INSTANCE make getInstance return one object that has no state of its own.
 */
package org.weldanex.vassaeve.env;

import java.awt.Color;
import java.text.NumberFormat;

public class CONST {

   private static final CONST INSTANCE = new CONST();

   public static final synchronized CONST getInstance() {
      return INSTANCE;
   }

   private CONST() {
   }
   /**
    * Fallback for Conf.getDEFMIN when the defMin setting is missing or not an integer.
    */
   public static final int DEFMIN = 60;
   /**
    * Fallbacks for Conf.getB_TIME and getE_TIME when bTime or eTime is unset; they are kept as
    * text and never parsed here.
    */
   public static final String B_TIME = "9:00";
   public static final String E_TIME = "20:00";



   public static final String MED_INFO = "med_info";
   public static final String FEED_BACK_ADDRESS = "http://www.clinic-soft.example/?id=feedback";
   public static final String UUID_STORE = "F63D6371-8712-47D9-82FA-728FB86A5DF7";
   public static final String END_DATE_CHANGED = "END_DATE_CHANGED";
   public static final String START_DATE_CHANGED = "START_DATE_CHANGED";
   public static final int EDIT_FORM = 5555;
   public static final int VIEW_FORM = 4444;
   public static final int SELECTION = 11111;
   public static final int CHOICE = 22222;
   public static final int RET_CANCEL = 0;
   public static final int RET_OK = 1;

   /**
    * Log levels use 1001 to 1006 and the JDBC adapter errors start at 2001, so the two families
    * never overlap.
    */
   public static final int LOG_DEBUG = 1001;
   public static final int LOG_ERROR = 1002;
   public static final int LOG_FATAL = 1003;
   public static final int LOG_INFO = 1004;
   public static final int LOG_TRACE = 1005;
   public static final int LOG_WARN = 1006;
   public static final int JDBCADAPTER_CANT_CREATE_STATEMENT = 2001;
   public static final int JDBCADAPTER_CLASS_NOT_FOUND = 2002;
   public static final String DATE_CHANGED = "Date changed";
   public static final String ROW_CHANGED = "Row changed";

   /**
    * Every cell state (dinner, free, rest day, empty, busy) has a base colour, a selected colour
    * and a selected-and-focused colour.
    */
   public static final Color DINNER = Color.ORANGE;
   public static final Color DINNER_SELECTED = Color.YELLOW;

   public static final Color DINNER_SELECTED_FOCUSED = new Color(200, 204, 255);

   public static final Color FREE = Color.LIGHT_GRAY;
   public static final Color FREE_SELECTED = new Color(92, 102, 175);
   public static final Color FREE_SELECTED_FOCUSED = new Color(80, 90, 255);

   public static final Color REST_DAY_SELECTED = Color.MAGENTA;
   public static final Color REST_DAY_SELECTED_FOCUSED = new Color(218, 96, 255);

   public static final Color REST_DAY = Color.PINK;

   /**
    * All three EMPTY colours are white, so selecting or focusing an empty cell leaves its colour
    * unchanged.
    */
   public static final Color EMPTY = Color.WHITE;
   public static final Color EMPTY_SELECTED = Color.WHITE;
   public static final Color EMPTY_SELECTED_FOCUSED = Color.WHITE;

   public static final Color BUSY = new Color(100, 10, 10);
   public static final Color BUSY_SELECTED = new Color(100, 10, 100);
   public static final Color BUSY_SELECTED_FOCUSED = new Color(255, 100, 255);

   public static final Color HARD_BACKGROUND = new Color(212, 193, 127);
   public static final Color LIGHT_BACKGROUND = new Color(255, 255, 225);

   public static final Color TABLE_HEADER = new Color(212, 205, 127);
   public static final Color SELECTED_FOCUSED = Color.blue;


   public static final String CONFIG_CHANGED = "Config changed";

   /**
    * One mutable formatter for the default locale, shared by all callers; NumberFormat is not
    * synchronized, so callers on several threads must synchronize. The static block makes 5 format
    * with two decimals and lets parse accept fractional input. The field is not final and can be
    * replaced.
    */
   public static java.text.NumberFormat coast =
           java.text.NumberFormat.getNumberInstance();

   static {
      coast.setMinimumFractionDigits(2);
      coast.setParseIntegerOnly(false);
   }

   //
   // DBConnectionSettings constants
   //
   public static final String AdminUserName = "sa";
   public static final String AdminUserPswd = "";
   public static final String HsqlDBdrivername = "org.hsqldb.jdbcDriver";
   public static final String MySQLdrivername = "com.mysql.jdbc.Driver";


   public static final String ICD10 = "icd10";
   public static final String MED_WORK = "med_work";
   public static final String MED_ALGO = "med_algo";
   public static final String DBConnSettFileName = "dbconn.properties";
   /**
    * HSQLDB file-mode URL prefix whose path is resolved against the process working directory.
    */
   public static final String embeddedURL = "jdbc:hsqldb:file:data/";

   public static final long LOCK_WAIT = 120000;

   public static final int SHED_COLUMN_WIDTH = 55;

   /**
    * Read once from the system properties when the class initialises.
    */
   public static final String FileSeparator = System.getProperties().getProperty("file.separator");
   public static final String PathSeparator = System.getProperties().getProperty("path.separator");

   // Classes

   public static final String CONN_SETTINGS_CLASS = "org.weldanex.vassaeve.plugins.db.DSDaemon";
   /**
    * Not final, so unlike the other jar names it can be reassigned at runtime.
    */
   public static String DBURL_JAR = "med_dbConn.jar";

   /**
    * Shared entries built from id -1 and the text "отсутствует" (absent).
    */
   public static final Fields NO_DOCUMENT = new Fields(-1L, "отсутствует");
   public static final Fields NO_INSURANCE = new Fields(-1L, "отсутствует");

   public static final String PLUGINS_DIR_NAME = "plugins";
   public static final String REPORTS_DIR_NAME = "reports";
   public static final String STORE_DIR_NAME = "store";

   public static final String CONTRACT_MAIN_CLASS = "org.weldanex.vassaeve.plugins.contract.contract";


   public static final String CONTRACT_FACTURA_CLASS = "org.weldanex.vassaeve.plugins.contract.factura";
   public static final String CONTRACT_ACT_CLASS = "org.weldanex.vassaeve.plugins.contract.act";

   public static final String CONTRACT_JAR = "contract.jar";

   public static final String AMBULANCE_JAR = "med_amb.jar";

   public static final String AMBULANCE_CLASS = "org.weldanex.vassaeve.reports.ambulance.amb";


   public static final String ADDRESS_JAR = "address.jar";

   public static final String ADDRESS_CLASS = "org.weldanex.vassaeve.plugins.address.AddressEditForm";

   public static final String CHECKDB_MAIN_CLASS = "org.weldanex.vassaeve.plugins.db.checkDB";

   public static final String CHECKDB_JAR = "checkDB.jar";

   public static final String EXP_MAIN_CLASS = "org.weldanex.vassaeve.plugins.exp_imp.exp";

   public static final String IMP_MAIN_CLASS = "org.weldanex.vassaeve.plugins.exp_imp.imp";
   public static final String EXPIMP_JAR = "exp_imp.jar";

   public static final String CHEQUES_MAIN_CLASS = "org.weldanex.vassaeve.plugins.cheques.chequejrnl";
   public static final String CHEQUES_JOURNAL_PRINT_CLASS = "org.weldanex.vassaeve.plugins.cheques.Printer";
   public static final String CHEQUES_STATISTIC_PRINT_CLASS = "org.weldanex.vassaeve.plugins.cheques.allPrinter";
   public static final String CHEQUES_JAR = "med_cheques.jar";


   // FIELDS NAMES

   public static final String FIELD_CHANGED = "field changed";
   /**
    * Keys under which Conf stores organisation details in its common settings table; renaming a
    * key stops lookups of values stored under the old name.
    */
   public static final String SHORT_ORG_FIELD_NAME = "SHORT_ORG_NAME";
   public static final String ORG_FIELD_NAME = "ORG_NAME";
   public static final String OKPO_FIELD_NAME = "OKPO";
   public static final String EMAIL_FIELD_NAME = "EMAIL";
   public static final String INN_FIELD_NAME = "INN";
   public static final String BANK_FIELD_NAME = "BANK";
   public static final String KPP_FIELD_NAME = "KPP";
   public static final String OKUD_FIELD_NAME = "OKUD";
   public static final String DIRECTOR_FIELD_NAME = "DIRECTOR";
   public static final String MANAGER_FIELD_NAME = "MANAGER";
   public static final String DIRECTOR_POST_FIELD_NAME = "DIRECTOR_POST";
   public static final String BUHGALTER_FIELD_NAME = "BUHGALTER";


   //defaults
   public static final String DEFAdminUserPswd = "";
   public static final String DEFAdminUserName = "sa";
   public static final int BUTTON_DELAY = 200;

   /**
    * Labels meaning Yes and No, in an Object array that any caller can modify.
    */
   public static final Object[] YES_NO = {"Да", "Нет"};
}
