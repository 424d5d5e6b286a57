/*
 * Plugin step that creates missing database tables from the bundled CreateDatabase.xml resource.
 * Each child of the XML root names a database, opened through ext.getConnection under the
 * upper-cased element name. The children of that database's TABLES element name tables and hold
 * their SQL as text. Tables the connection's metadata already reports are left alone, and the SQL
 * for the remaining ones runs in document order; any exception is logged and ends the whole run.
 */
package org.talraren.med_info.db;

import java.awt.Frame;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.event.CommonLogger;
import org.weldanex.vassaeve.event.LogEvent;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.plugins.base.iPluginFunc;

public class checkDB implements iPluginFunc {


 

    /**
     * Upper-cases each child element name so it matches the upper-cased metadata table names; a
     * null element yields an empty list.
     */
    private Vector<String> getChilderns(Element ltables) {
        Vector<String> res= new Vector<String>();
         if (ltables !=null)
         for (Iterator it=ltables.getChildren().iterator();it.hasNext();){
         Element table = ((Element)it.next());
         res.add(table.getName().toUpperCase()); }
        return res;
    }


    public boolean Execute(Map<String,Object> mess) {

        try {

            SAXBuilder Builder;
            Builder = new SAXBuilder(false);

            Document Doc = Builder.build(this.getClass().getResourceAsStream("/org/talraren/med_info/config/CreateDatabase.xml") );
            Element rootBase = Doc.getRootElement();
            for (Iterator itDB=rootBase.getChildren().iterator();itDB.hasNext();){
                Element lDatabase = ((Element)itDB.next());
                String sDB= lDatabase.getName().toUpperCase();
                Element ltables = lDatabase.getChild("TABLES");
                Vector CHIL_TABLES =  getChilderns(ltables);

                Connection conn = ext.getConnection (sDB);
                try {
                    ResultSet allTables = conn.getMetaData().getTables(null, null, null, new String[] {"TABLE"});
                
                    // drop every table that already exists; the rest get created below
                    for (boolean first = allTables.first(); first; first = allTables.next()) {
                    
                        // Removing a name that already exists leaves only tables absent from the
                        // database queued for creation; nothing is dropped here.
                        String T_name = allTables.getString("TABLE_NAME").toUpperCase();
                    
                        if (CHIL_TABLES.contains(T_name)  ){
                            CHIL_TABLES.remove(T_name);
                        }
                    }
                        allTables.close();

                        Statement st = conn.createStatement();
                    
                        // One Statement runs the remaining SQL texts one after another, in the
                        // order the tables appear in the XML.
                        for (int i=0;i < CHIL_TABLES.size();i++){
                            String query = ltables.getChild((String) CHIL_TABLES.get(i)).getText();
                            if (query!=null ) st.execute(query);

                        }
                        st.close();

                } finally {
                    conn.close();
                }
            }
            
        } catch (Exception e) {logError(e);}

        // Returns true even after an exception was logged, so callers cannot tell success from
        // failure by the result.
        return true;
    }

      /**
       * Sends the stack trace to the common logger at error level and also prints it to standard
       * error.
       */
      private final void logError(Exception e)
    {
        CommonLogger.LogAlert(new LogEvent(this, "checkDB", org.weldanex.vassaeve.func.ext.printStackTrace(e), CONST.LOG_ERROR));
        e.printStackTrace();
    }

  public String getCaption() {  return ""; }

    public boolean hasOptions() {   return false;  }

    public void openOptionDialog(Frame owner) {      }

    public Hashtable<String,Object> getOptions() {        return null;  }

    public void setTrace(boolean trace)   {     throw new UnsupportedOperationException("Not supported yet.");   }

}
