/*
 * Static helpers for a desktop records program: database reads and writes, per-user and shared
 * settings, short-lived named locks, ruble amounts spelled out in Russian words, calendar
 * boundaries, name formatting, plugin class loading and optional error reports. Every database
 * helper calls getConnection(dataSource), which walks the JVM thread tree to find the store thread
 * named CONST.UUID_STORE and asks it for the named data source. Each call opens its own connection
 * and closes it in a finally block, so no connection outlives a call. Settings rows with user_id 0
 * are shared and other user_id values belong to one user. A lock taken with lock() is released by
 * passing the id it returns to unlock().
 */
package org.weldanex.vassaeve.func;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.ResourceBundle;

import org.weldanex.vassaeve.classloader.ClassPathHacker;
import org.weldanex.vassaeve.classloader.ExtendableClassLoader;
import org.weldanex.vassaeve.db.jdo.PatientItem;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.plugins.base.iDS;

public class ext {
    public ext() {
    }

	
	
	/**
	 * Copies the whole file by a channel transfer. The nested finally blocks close the output
	 * channel, then the input channel, even when the transfer throws. FileOutputStream creates the
	 * target or truncates it, so an existing target file is overwritten.
	 */
	public static void copyFileToFile(String fileName1, String fileName2) throws FileNotFoundException, IOException{
		FileChannel ic = new FileInputStream(fileName1).getChannel();
		try {
			FileChannel oc = new FileOutputStream(fileName2).getChannel();
			try {
				oc.transferFrom(ic, 0, ic.size());
			} finally {
				oc.close();
			}
		} finally {
			ic.close();
		}
	}
	
	public static String FIO(PatientItem item){
		return FIO(item.getLast_name(), item.getFirst_name(), item.getMiddle_name());
	}
	
	/**
	 * Installs a JVM-wide default Authenticator that answers every credential request with the
	 * given user and password. It then sets the http.proxy* system properties, so later URL
	 * connections, such as the one in sendError, go through this proxy.
	 */
	public static void initProxy(String server, int port, String user, String passwd){
	   Authenticator.setDefault(
	      new Authenticator() {
	         @Override
	         protected PasswordAuthentication getPasswordAuthentication() {
	            return new PasswordAuthentication(user, passwd.toCharArray());
	         }
	      }
	   );
	    System.setProperty("http.proxyType", "4");
	   System.setProperty("http.proxyPort", Integer.toString(port));
	   System.setProperty("http.proxyHost", server); System.setProperty("http.proxySet", "true");
	   
	}
	
	/**
	 * Posts an error report only when the shared setting SendError is the string "true". The
	 * report text is the program version from the locale bundle, a fixed heading, the message and
	 * the ORG_NAME setting, sent together with the EMAIL setting as a form body.
	 */
	public static void sendError(String message){
		try{
	    	Hashtable settings = getCommonSettings();
	    	// settings comes from getCommonSettings(), so the shared user_id 0 rows decide whether
	    	// a report is sent.
	    	if("true".equals(settings.get("SendError"))){
	    		String org_name = (String)settings.get("ORG_NAME");
	    		String email = (String)settings.get("EMAIL");
	    		ResourceBundle bundle = 
	    			ResourceBundle.getBundle("org/weldanex/vassaeve/locale/bundle");
	    		message = "======== jMedReg "+bundle.getString("AboutForm.ProgrammVersion")+"======== \n"
	    			+"Сообщение об ошибке\n"
	    			+message+"\n"
	    			+"------------------\n"
	    			+"org. name: "+org_name
	    			;
	    		// Builds an application/x-www-form-urlencoded body:
	    		// message=...&contact=...&feedback=1, with every name and value URL-encoded as
	    		// UTF-8.
	    		String data = URLEncoder.encode("message", "UTF-8") + "=" + URLEncoder.encode(message, "UTF-8");
	              
	    		data += "&" + URLEncoder.encode("contact", "UTF-8") + "=" + URLEncoder.encode(email, "UTF-8");
	    		data += "&" + URLEncoder.encode("feedback", "UTF-8") + "=" + URLEncoder.encode("1","UTF-8");
	    		// Send data
	    		URL url = new URL("http://www.feedback.example/?id=feedback");
	    		// setDoOutput(true) must come before getOutputStream(), or the connection refuses
	    		// to hand out an output stream.
	    		URLConnection conn = url.openConnection();
	    		conn.setDoOutput(true);
	    		OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
	    		wr.write(data);
	    		wr.flush();
	    		wr.close();
	    	}
		}
		catch(Exception ex){
			// Every failure here, including a database error while reading settings, is printed
			// and swallowed, so callers never see an exception.
			ex.printStackTrace();
		}
	}
	
	public static String shortFIO(PatientItem item){
		return shortFIO(item.getLast_name(), item.getFirst_name(), item.getMiddle_name());
	}
	
	/**
	 * Ruble words for 0–19, indexed by value, each in the grammatical form the number takes. Entry
	 * 0 is the bare plural word, used when the last digit of the amount is zero (20, 100, 500).
	 */
	private static final String единицы[] = {
		"рублей",		//0
		"один рубль",//1
		"два рубля",//2
		"три рубля",		//3
		"четыре рубля",	//4
		"пять рублей",
		"шесть рублей",	//6
		"семь рублей",	//7
		"восемь рублей",	//8
		"девять рублей",	//9
		"десять рублей",	//10
		"одиннадцать рублей",//11
		"двенадцать рублей",//12
		"тринадцать рублей",//13
		"четырнадцать рублей",//14
		"пятнадцать рублей",//15
		"шестнадцать рублей",//16
		"семнадцать рублей",//17
		"восемнадцать рублей",
		"девятнадцать рублей"		//19
	};
	
	/**
	 * Same layout as единицы for the thousands group. Entry 0 supplies the word alone for groups
	 * such as 100 or 120 thousand.
	 */
	private static final String тысячи[] = {
		"тысяч",		//0
		"одна тысяча",//1
		"две тысячи",//2
		"три тысячи",		//3
		"четыре тысячи",	//4
		"пять тысяч",
		"шесть тысяч",	//6
		"семь тысяч",		//7
		"восемь тысяч",	//8
		"девять тысяч",	//9
		"десять тысяч",			//10
		"одиннадцать тысяч",//11
		"двенадцать тысяч",//12
		"тринадцать тысяч",//13
		"четырнадцать тысяч",//14
		"пятнадцать тысяч",//15
		"шестнадцать тысяч",//16
		"семнадцать тысяч",//17
		"восемнадцать тысяч",
		" девятнадцать тысяч"		//19
	};

	/**
	 * Hundreds words indexed by the hundreds digit of a three-digit group. Entry 0 is empty so
	 * that groups under 100 add nothing.
	 */
	private static final String сотни[] = {
		"",		//0
		"сто",//1
		"двести",//2
		"триста",		//3
		"четыреста",	//4
		"пятьсот",
		"шестьсот",	//6
		"семьсот",		//7
		"восемьсот",	//8
		"девятьсот"	//9
	};

	/**
	 * Tens words indexed by the tens digit. getNumAsString only reaches this table when a group's
	 * last two digits are 0 or above 19, so entry 1 is never used.
	 */
	private static final String десятки[] = {
		"",			//0
		"десять",//10
		"двадцать",//20
		"тридцать",		//30
		"сорок",	//4
		"пятьдесят",
		"шестьдесят",	//6
		"семьдесят",		//7
		"восемьдесят",	//8
		"девяносто"			//90
	};	

	/**
	 * Same layout as единицы for the millions group.
	 */
	private static final String миллионы[] = {
		"миллионов",		//0
		"один миллион",//1
		"два миллиона",//2
		"три миллиона",		//3
		"четыре миллиона",	//4
		"пять миллионов",
		"шесть миллионов",	//6
		"семь миллионов",		//7
		"восемь миллионов",	//8
		"девять миллионов",	//9
		"десять миллионов",			//10
		"одиннадцать миллионов",//11
		"двенадцать миллионов",//12
		"тринадцать миллионов",//13
		"четырнадцать миллионов",//14
		"пятнадцать миллионов",//15
		"шестнадцать миллионов",//16
		"семнадцать миллионов",//17
		"восемнадцать миллионов",
		"девятнадцать миллионов"		//19
	};
	/**
	 * Same layout as единицы for the billions group, the highest group getNumAsString spells out.
	 */
	private static final String миллиарды[] = {
		"миллиардов",		//0
		"один миллиард",//1
		"два миллиарда",//2
		"три миллиарда",		//3
		"четыре миллиарда",	//4
		"пять миллиардов",
		"шесть миллиардов",	//6
		"семь миллиардов",		//7
		"восемь миллиардов",	//8
		"девять миллиардов",	//9
		"десять миллиардов",			//10
		"одиннадцать миллиардов",
		"двенадцать миллиардов",
		"тринадцать миллиардов",
		"четырнадцать миллиардов",
		"пятнадцать миллиардов",//15
		"шестнадцать миллиардов",//16
		"семнадцать миллиардов",//17
		"восемнадцать миллиардов",
		"девятнадцать миллиардов"		//19
	};
	/**
	 * Both wrapper overloads narrow to float before spelling, so amounts keep only float
	 * precision, about seven significant digits.
	 */
	public static final String getNumAsString(Double _num){
		return getNumAsString(_num.floatValue());
	}
	public static final String getNumAsString(double _num){
		return getNumAsString((float)_num);
	}
	/**
	 * Reads every row of table unit from the default data source and wraps each one in a Unit
	 * built from the current ResultSet row.
	 */
	public static java.util.List<org.weldanex.vassaeve.db.jdo.Unit> getAllUnits() throws SQLException{
		java.util.List<org.weldanex.vassaeve.db.jdo.Unit> items = new java.util.ArrayList<org.weldanex.vassaeve.db.jdo.Unit>();
		Connection connection = getConnection();
		try {
			Statement statement = connection.createStatement();
			ResultSet result = statement.executeQuery("select * from unit");
			while(result.next()){
				items.add(new org.weldanex.vassaeve.db.jdo.Unit(result));
			}
			result.close();
		} finally {
			connection.close();
		}
		return items;	
	}
	/**
	 * Spells an amount as Russian words plus kopecks, working through three-digit groups from
	 * units upward. rang is 1 for rubles, 2 for thousands, 3 for millions and 4 for billions.
	 * Example 1234.5: kopecks 123450 gives "50 коп.". Group 1 is 234, and 34 splits into
	 * "тридцать" and "четыре рубля", with "двести" in front. Group 2 is 1, giving "одна тысяча".
	 * The result is "одна тысяча двести тридцать четыре рубля 50 коп.". Zero gives " 0 коп.".
	 */
	public static final String getNumAsString(float _num){
		// Rounds to whole kopecks first, so the ruble part and the kopeck part come from the same
		// rounded value.
		long kopecks = Math.round((double)_num*100);
		String strKop = kopecks%100+" коп.";
		// The ruble part is cast to int, which limits it to the int range.
		int iNum = (int)(kopecks/100);
		int rang = 1;
		String strNum = "";
		while(iNum>=1) {
			int iPart = iNum%100;
			String strKoncovka = "";
			String strValue = "";
			
			// Last two digits 1–19 use one table entry that already carries the rank word. In the
			// ruble group, 0 also uses entry 0, which yields the bare "рублей".
			if((iPart<=19)&&((iPart!=0)||(rang==1))) {

				if(rang==1){
					strNum=единицы[iPart]+" "+strNum;
	
				}
				else if(rang==2){
					strNum=тысячи[iPart]+" "+strNum;
				}
				else if(rang==3){
					strNum=миллионы[iPart]+" "+strNum;
				}	
				else if(rang==4){
					strNum=миллиарды[iPart]+" "+strNum;
				}	
			}	
			else {
				// Splits 20–99, or a zero pair above the ruble group, into a tens word and a units
				// word with the rank ending. Example 47 thousand: _d=4 gives "сорок" and _e=7
				// gives "семь тысяч".
				int _d = iPart/10;
				int _e = iPart%10;
				
				if(rang==1){
					strKoncovka=единицы[_e];

				}
				else if(rang==2){
					strKoncovka=тысячи[_e];
				}
				else if(rang==3){
					strKoncovka=миллионы[_e];
				}
				else if(rang==4){
					strKoncovka=миллиарды[_e];
				}
				strValue = десятки[_d];
			}		
			
			// Hundreds digit of the current three-digit group. iPart only held its last two
			// digits.
			int _s = (iNum/100)%10;
			// hundreds, then tens and the rank word of the current group
			if((_s!=0)||(rang==1)||(iPart>19)) {
				strNum = сотни[_s]+" "+strValue+" "+strKoncovka+" "+strNum;
			}
			// Drops the whole three-digit group, the two digits of iPart plus the hundreds digit,
			// to move to the next rank.
			iNum = (iNum/100)/10;
			rang++;
		}
		strNum = strNum+" "+strKop;
		// The empty table entries leave runs of spaces. Each pair of spaces becomes one in a
		// single pass.
		strNum = strNum.replaceAll("  ", " ");
		return strNum;
	}

	/**
	 * Reads every row of the given table from the default data source as extItem_1 objects, using
	 * a scrollable read-only statement.
	 */
	public static java.util.List<org.weldanex.vassaeve.db.jdo.extItem_1> getAllRecords1(String tableName) throws SQLException{
		java.util.List<org.weldanex.vassaeve.db.jdo.extItem_1> records = new java.util.ArrayList<org.weldanex.vassaeve.db.jdo.extItem_1>();
		Connection connection = getConnection();
		try {
			Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY); 
			ResultSet result = statement.executeQuery("select * from "+tableName);
			while(result.next()){
				records.add(new org.weldanex.vassaeve.db.jdo.extItem_1(result));
			}
			result.close();
		} finally {
			connection.close();
		}
		return records;
	}

	
	public static java.util.List<org.weldanex.vassaeve.db.jdo.type_of_docs> getAllTypes() throws SQLException{
		java.util.List<org.weldanex.vassaeve.db.jdo.type_of_docs> records = new java.util.ArrayList<org.weldanex.vassaeve.db.jdo.type_of_docs>();
		Connection connection = getConnection();
		try {
			Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY); 
			ResultSet result = statement.executeQuery("select * from type_of_docs");
			while(result.next()){
				records.add(new org.weldanex.vassaeve.db.jdo.type_of_docs(result));
			}
			result.close();
		} finally {
			connection.close();
		}
		return records;
	}
	/**
	 * Reads every row of tableName from the chosen data source as extItem objects. tableName and
	 * orderBy are pasted into the SQL text as given.
	 */
	public static java.util.List<org.weldanex.vassaeve.db.jdo.extItem> getAllRecords(String dataSource, String tableName, String orderBy) throws SQLException{
		java.util.List<org.weldanex.vassaeve.db.jdo.extItem> records = new java.util.ArrayList<org.weldanex.vassaeve.db.jdo.extItem>();
		// A null orderBy leaves the query unordered. Any other value, even an empty one, adds an
		// order by clause.
		String sql = orderBy==null?"select * from "+tableName:"select * from "+tableName+" order by "+orderBy;
		Connection connection = getConnection(dataSource);
		try {
			Statement statement = connection.createStatement(ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY); 
			ResultSet result = statement.executeQuery(sql);
			while(result.next()){
				records.add(new org.weldanex.vassaeve.db.jdo.extItem(result));
			}
			result.close();
		} finally {
			connection.close();
		}
		return records;
	}
	
	public static java.util.List<org.weldanex.vassaeve.db.jdo.extItem> getAllRecords(String tableName) throws SQLException{
		return getAllRecords("med_work", tableName, null);
	}

	public static java.util.List<org.weldanex.vassaeve.db.jdo.extItem> getAllRecords(String tableName, String orderBy) throws SQLException{
		return getAllRecords("med_work", tableName, orderBy);
	}
	
	/**
	 * Counts calendar-day steps from date1 until reaching or passing date2, so a partial day
	 * counts as a whole day. Example: Monday 10:00 to Tuesday 09:00 gives 1. Null dates, date1
	 * after date2, or equal dates give 0.
	 */
	public static long getDisparity(Date date1, Date date2){
		if((date1==null)||(date2==null))return 0;
		if(date1.after(date2))return 0;
		long disparity = 0;
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date1);
		Date _date = calendar.getTime();
		// Adding DAY_OF_YEAR on the calendar, not fixed milliseconds, keeps each step one calendar
		// day even across daylight-saving changes.
		while(_date.compareTo(date2)<0){
			calendar.add(Calendar.DAY_OF_YEAR, 1);
			_date = calendar.getTime();
			disparity++;
		}
		return disparity;
	}
	
	
	/**
	 * Loads a user's _key/value rows into a map, then adds the user's name from users under the
	 * key "username". That entry overwrites any settings row with the same key.
	 */
	public static Hashtable<String, Object> getUserSettings(long user_id) throws SQLException{ 
		Hashtable<String, Object> settings = new Hashtable<String, Object>(); 
		Connection connection = getConnection();
		try {
			Statement statement = connection.createStatement();ResultSet settings_rs = statement.executeQuery("select * from settings where user_id="+user_id);
			while(settings_rs.next()){
				settings.put(settings_rs.getString("_key"),settings_rs.getString("value"));
			}
			ResultSet user_rs = connection.createStatement().executeQuery("select * from users where id="+user_id);
			if(user_rs.next()){
				settings.put("username", user_rs.getString("name"));
			}
			settings_rs.close();
			user_rs.close();
		} finally {
			connection.close();
		}
		return settings;
	}
	
	/**
	 * Removes every occurrence of org_icd, every "|" and every "/" from value, then trims. This
	 * leaves the descriptive text when value is a combined code-and-text string.
	 */
	public static String removeICD10Code(String value, String org_icd) {
		return value.replace(org_icd, ""
				).replace("|", ""
				).replaceAll("/", ""
				).trim();
	}
	
	/**
	 * Returns the text before the first " | ", cut again at the first "/" and trimmed. Example:
	 * "A1/B2 | text" gives "A1". An input with neither separator matches itself, so the result is
	 * "".
	 */
	public static String getICD10Code(String org_icd) {
		String icd_code = org_icd.split(java.util.regex.Pattern.quote(" | "))[0];
		icd_code = icd_code.split("/")[0].trim();
		if(icd_code.equalsIgnoreCase(org_icd.trim()))icd_code="";
		return icd_code;
	}
	
	
	/**
	 * Stores each entry for this user by deleting the key's row and then inserting it, so a key
	 * never has two rows. Every key and value must be a String, or the casts throw
	 * ClassCastException.
	 */
	public static void saveUserSettings(Hashtable settings, long user_id) throws SQLException{ 
		Connection connection = getConnection();
		try {
			PreparedStatement delete_st = connection.prepareStatement("delete from settings where _key=? and user_id="+user_id);
			PreparedStatement insert_st = connection.prepareStatement("insert into settings (_key, value, user_id) values (?,?,?)");
			java.util.Enumeration keys = settings.keys();
			while(keys.hasMoreElements()){
				String key = (String)keys.nextElement();
				String value = (String)settings.get(key);
				delete_st.setString(1, key);
				delete_st.executeUpdate();
				insert_st.setString(1, key);
				insert_st.setString(2, value);
				insert_st.setLong(3, user_id);
				insert_st.executeUpdate();
			}
			delete_st.close();
			insert_st.close();
		} finally {
			connection.close();
		}
	}
	
	/**
	 * Upper-cases only the first character and leaves the rest as is. Null and empty strings come
	 * back unchanged.
	 */
	public static String toUpper(String oldTxt){
		if((oldTxt!=null)&&(oldTxt.length()>1)){
			return (oldTxt.substring(0,1)).toUpperCase()+oldTxt.substring(1);
		}
		else if((oldTxt!=null)&&(oldTxt.length()==1)){
			return oldTxt.toUpperCase();
		}
		else return oldTxt;
	}
	
	/**
	 * Sets the weekday field within the date's week and keeps the time of day. The week boundaries
	 * come from the default locale's Calendar settings, and the same holds for КонецНедели.
	 */
	public static final Date НачалоНедели(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
		return calendar.getTime();
	}
	public static final Date КонецНедели(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
		return calendar.getTime();
	}
	/**
	 * Moves to day 1 of the same month and keeps the time of day.
	 */
	public static final Date НачалоМесяца(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTime();
	}
	
	/**
	 * Moves to January 1 of the same year (MONTH 0 is January) and keeps the time of day.
	 */
	public static final Date НачалоГода(Date date) {
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.MONTH, 0);
		return calendar.getTime();
	}
	
	/**
	 * Builds the exception message followed by one tab-indented line per stack frame. A null
	 * message yields the text "null" at the start. Causes are not included.
	 */
	public static String printStackTrace(Exception ex){
		StackTraceElement[] st = ex.getStackTrace();
		String txt = ex.getMessage();
		for(int j=0; j<st.length; j++){
			txt+="\n\t"+st[j].toString();
		}
		return txt;
	}

	public static String printStackTrace(Throwable ex){
		StackTraceElement[] st = ex.getStackTrace();
		String txt = ex.getMessage();
		for(int j=0; j<st.length; j++){
			txt+="\n\t"+st[j].toString();
		}
		return txt;
	}
	
	public static Connection getConnection() throws SQLException{
		return getConnection("med_work");
	}
	
	/**
	 * Joins last, first and middle name with single spaces. A null part appears as "null".
	 */
	public static String FIO(String last_name, String first_name, String middle_name){
		return last_name+' '+first_name+' '+middle_name;
	}
	
	/**
	 * Builds the last name followed by initials. Example: ("Last", "First", "Middle") gives "Last
	 * F. M.". Null or empty first or middle names are skipped.
	 */
	public static String shortFIO(String last_name, String first_name, String middle_name){
		String txt = last_name;
		if((first_name!=null)&&(!first_name.isEmpty()))
			txt += ' '+(first_name.substring(0, 1))+'.';
		if((middle_name!=null)&&(!middle_name.isEmpty()))
			txt += ' '+(middle_name.substring(0, 1))+'.';
		return txt;
	}
	
	/**
	 * period has the form "<quarter>_<year>", with quarter 1–4. Quarter 2 gives month index 3,
	 * April, on day 1. The time of day is the current time, because the calendar starts from now.
	 */
	public static java.sql.Date НачалоКвартала(String period){
		Calendar cal = Calendar.getInstance();
		String str[] = period.split("_");
		// MONTH is zero-based, so quarter q starts at month index (q-1)*3.
		int month = (Integer.parseInt(str[0])-1)*3;
		int year = Integer.parseInt(str[1]);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		return new java.sql.Date(cal.getTimeInMillis());
	}
	/**
	 * Uses the third month of the quarter, index (q-1)*3+2. Example: quarter 1 gives index 2,
	 * March.
	 */
	public static java.sql.Date КонецКвартала(String period){
		Calendar cal = Calendar.getInstance();
		String str[] = period.split("_");
		int month = ((Integer.parseInt(str[0])-1)*3)+2;
		int year = Integer.parseInt(str[1]);
		cal.set(Calendar.MONTH, month);
		cal.set(Calendar.YEAR, year);
		cal.set(Calendar.DAY_OF_MONTH, 1);
		// Rolling day 1 back wraps within the same month to its last day (March 1 becomes March
		// 31), without changing the month.
		cal.roll(Calendar.DAY_OF_MONTH, false);
		return new java.sql.Date(cal.getTimeInMillis());
	}
	
	/**
	 * Writes one X per ten, then the numeral for the units digit. Example: 24 gives "XX"+"IV" =
	 * "XXIV". A units digit of 0 adds nothing.
	 */
	public String getRomeFromArabe(int digit) {
		String txt = "";
		String ed = "";
		int d_key = digit/10;
		int ed_key = digit%10;
		for(int i=1; i<=d_key; i++){
			txt+="X";
		}
		switch(ed_key){
			case 1: ed="I"; break;
			case 2: ed="II"; break;
			case 3: ed="III"; break;
			case 4: ed="IV"; break;
			case 5: ed="V"; break;
			case 6: ed="VI"; break;
			case 7: ed="VII"; break;
			case 8: ed="VIII"; break;
			case 9: ed="IX"; break;
			case 0: ed="";
		}
		txt+=ed;
		return txt;
	}
	
	/**
	 * Climbs to the root ThreadGroup, then searches the whole tree for a thread named uuid.
	 */
	public static iDS findDaemonByUUID(String uuid) {
		ThreadGroup currGroup = Thread.currentThread().getThreadGroup();
		ThreadGroup parentGroup = currGroup.getParent();
		// Stops at the group whose parent is null, which is the root group.
		while(parentGroup.getParent()!=null) {
			parentGroup=parentGroup.getParent();
		}
		return findDaemonByUUID(parentGroup, uuid);
	}
	/**
	 * Searches this group's own threads, then recurses into each direct subgroup. It returns the
	 * first match found, or null.
	 */
	private static iDS findDaemonByUUID(ThreadGroup group, String uuid) {
		// activeCount is only an estimate, so the array gets twice that room to hold threads
		// started after the count.
		Thread threads[] = new Thread[group.activeCount()*2];
		int count = group.enumerate(threads, false);
		for(int i=0; i<count; i++) {
			Thread th = threads[i];
			// The name comparison ignores case. A matching thread is cast to iDS.
			if(th.getName().equalsIgnoreCase(uuid))return (iDS)th;
		}
		ThreadGroup groups[] = new ThreadGroup[group.activeGroupCount()*2];
		count = group.enumerate(groups, false);
		for(int i=0; i<count; i++) {
			iDS daemon = findDaemonByUUID(groups[i], uuid);
			if(daemon!=null)return daemon;
		}
		return null;
	}
	
	/**
	 * Every database helper in this class goes through here. The store thread must already be
	 * running, or daemon is null.
	 */
	public  static Connection getConnection(String dataSource) throws SQLException{
		iDS daemon = findDaemonByUUID(CONST.UUID_STORE);
		// A null or blank name falls back to "med_work". The name is lower-cased before lookup.
		if(dataSource==null)dataSource="med_work";
		if(dataSource.trim().equals(""))dataSource="med_work";
		return daemon.getDataSource(dataSource.toLowerCase()).getConnection();
	}

	/**
	 * System.out and System.err change only after both files open. If either file cannot be
	 * opened, both original streams stay in place.
	 */
	public static void redirectErr_out(String out_name, String err_name){
		try {
			PrintStream out = new PrintStream(new FileOutputStream(out_name));
			PrintStream err = new PrintStream(new FileOutputStream(err_name));
			System.setOut(out);
			System.setErr(err);
		} catch (FileNotFoundException e) {
		}
	}
	
	/**
	 * Reads the shared settings, the rows with user_id 0, from the given data source into a
	 * key-to-value map.
	 */
	public static Hashtable getCommonSettings(String dataSource) throws SQLException{
		Hashtable settings = new Hashtable(); 
		Connection connection = getConnection(dataSource);
		try {
			Statement statement = connection.createStatement();
			ResultSet settings_rs = statement.executeQuery("select * from settings where user_id=0");
			while(settings_rs.next()){
				settings.put(settings_rs.getString("_key"),settings_rs.getString("value"));
			}
			settings_rs.close();
		} finally {
			connection.close();
		}
		return settings;
	}
	public static Hashtable getCommonSettings()throws SQLException{
		return getCommonSettings("med_work");
	}
	
	/**
	 * Shared counterpart of saveUserSettings: delete, then insert each key with user_id 0. Values
	 * must be Strings.
	 */
	public static void saveCommonSettings(String dataSource, Hashtable settings) throws SQLException{ 
		Connection connection = getConnection(dataSource);
		try {
			PreparedStatement delete_st = connection.prepareStatement("delete from settings where _key=? and user_id=0");
			PreparedStatement insert_st = connection.prepareStatement("insert into settings (_key, value, user_id) values (?,?,0)");
			java.util.Enumeration keys = settings.keys();
			while(keys.hasMoreElements()){
				String key = (String)keys.nextElement();
				String value = (String)settings.get(key);
				delete_st.setString(1, key);
				delete_st.executeUpdate();
				insert_st.setString(1, key);
				insert_st.setString(2, value);
				insert_st.executeUpdate();
			}
			delete_st.close();
			insert_st.close();
		} finally {
			connection.close();
		}
	}
	
	public static void saveCommonSettings(Hashtable settings) throws SQLException{ 
		saveCommonSettings("med_work", settings);
	}
	
	/**
	 * Resolves jarFile under the plugins directory and adds it both through ClassPathHacker.addURL
	 * and to the shared loader from getEcl(). It then loads and initializes className through that
	 * loader.
	 */
	public static Class getClassFromJar(String className, String jarFile) throws MalformedURLException, IOException, ClassNotFoundException{
        jarFile="plugins"+CONST.FileSeparator+jarFile;
        File file = new File(jarFile);
        new ClassPathHacker();
        ClassPathHacker.addURL(file.toURI().toURL());
        getEcl().addClassPath(jarFile);
        return Class.forName(className, true, getEcl());
	}

	/**
	 * Creates reports in the working directory if absent. Returns false only when mkdir fails, and
	 * true when the path already exists.
	 */
	public static boolean createReportsDir(){
		if(!(new File("reports")).exists()){
			if(!(new File("reports")).mkdir()){
				return false;
			}
		}
		return true;
	}

	public static boolean createStoreDir(){
		if(!(new File("store")).exists()){
			if(!(new File("store")).mkdir()){
				return false;
			}
		}
		return true;
	}
	
	
	/*этот метод только захватывает блокировку, при одновременном вызове из нескольких потоков
	 * возможна коллизия.
	 */
	public static long lock(String name, long id) throws SQLException{
		return lock("med_work", name, id);
	}
	
	/**
	 * Takes the first free id at or above the requested one, pausing a random 0–49 ms between
	 * checks. The returned id, not the argument, is the one to pass to unlock.
	 */
	public static long lock(String dataSource, String name, long id) throws SQLException{
		while(locked(dataSource, name, id)){
			id++;
			try{
				java.lang.Thread.sleep((long)(50*Math.random()));
			}
			catch(Exception ex){};
		}
		// Any old row for this name and id is deleted before the insert, so the lock table holds
		// at most one row per pair from this method.
		Connection connection = getConnection(dataSource);
		try {
			PreparedStatement delete_st = connection.prepareStatement("delete from lock where name=? and id="+id);
			delete_st.setString(1, name);
			delete_st.executeUpdate();
			delete_st.close();
			PreparedStatement insert_st = connection.prepareStatement("insert into lock (name, id) values (?,"+id+")");
			insert_st.setString(1, name);
			insert_st.executeUpdate();
			insert_st.close();
		} finally {
			connection.close();
		}
		return id;
	}
	
	public static void unlock(String name, long id) throws SQLException{
		unlock("med_work", name, id);
	}
	
	/**
	 * Deletes this lock row, then purges every row of any name older than 120000 ms. locked() also
	 * ignores rows of that age.
	 */
	public static void unlock(String dataSource, String name, long id) throws SQLException{
		Connection connection = getConnection(dataSource);
		try {
			PreparedStatement delete_st = connection.prepareStatement("delete from lock where name=? and id="+id);
			delete_st.setString(1, name);
			delete_st.executeUpdate();
			connection.createStatement().executeUpdate("delete from lock where DATEDIFF('ms', locked, current_time)>120000");
		} finally {
			connection.close();
		}
	}
	
	public static boolean locked(String name, long id) throws SQLException{
		return locked("med_work", name, id);
	}
	
	/**
	 * Counts rows for this name and id whose locked timestamp is under 120000 ms old. An older row
	 * counts as free.
	 */
	public static boolean locked(String dataSource, String name, long id) throws SQLException{
		Connection connection = getConnection(dataSource);
		try {
			PreparedStatement statement = connection.prepareStatement("select count(*) from lock where name=? "
					+"and id="+id+" "
					+"and DATEDIFF('ms', locked, current_time)<"+120000L,
					ResultSet.TYPE_SCROLL_SENSITIVE, ResultSet.CONCUR_READ_ONLY);
			statement.setString(1, name);
			ResultSet result = statement.executeQuery();
			// first() needs the scrollable statement type requested above.
			if(result.first()){
				if(result.getInt(1)>0){
					result.close();
					return true;
				}
			}
			result.close();
		} finally {
			connection.close();
		}
		return false;
	}
	
	public static long getNextID(String tableName) throws SQLException{
		return getNextID("med_work", tableName);
	}
	/**
	 * Runs an arbitrary query and returns its first column plus one, or 0 when there are no rows.
	 */
	public static long getFieldByCond(String query) throws SQLException{
		return getFieldByCond("med_work", query);
	}
	
	public static long getFieldByCond(String dataSource, String query) throws SQLException{
		Connection connection = getConnection(dataSource);
		long id = 0;
		try {
			ResultSet result = connection.createStatement().executeQuery(query);
			if(result.next()){
				id = result.getLong(1)+1;
			}
			result.close();
		} finally {
			connection.close();
		}
		return id;
	}
	
	/**
	 * Returns max(id)+1 for the table. On an empty table, max is SQL NULL, getLong reads it as 0,
	 * and the result is 1.
	 */
	public static long getNextID(String dataSource, String tableName) throws SQLException{
		Connection connection = getConnection(dataSource);
		long id = 0;
		try {
			String query = "select max(id) from "+tableName;
			ResultSet result = connection.createStatement().executeQuery(query);
			if(result.next()){
				id = result.getLong(1)+1;
			}
			result.close();
		} finally {
			connection.close();
		}
		return id;
	}
	
	public static boolean createPluginsDir(){
		if(!(new File("plugins")).exists()){
			if(!(new File("plugins")).mkdir()){
				return false;
			}
		}
		return true;
	}

	/**
	 * Creates the shared class loader on first use and calls setCurrentThreadClassLoader on it
	 * once. Later calls return the same instance.
	 */
	public static ExtendableClassLoader getEcl() {
		if(ecl==null){
			ecl = new ExtendableClassLoader();
			ecl.setCurrentThreadClassLoader();
		}
		return ecl;
	}

	/**
	 * Shared plugin class loader. getEcl() creates it lazily, and getClassFromJar adds each jar to
	 * it.
	 */
	private static ExtendableClassLoader ecl = null;
}
