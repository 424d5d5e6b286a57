/*
 * Holds one row of the type_of_docs table, adding a default_prog string to the base item. insert
 * and update write the row through a connection taken from ext, and lock and locked pass the table
 * name and this item's id to ext.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.func.ext;

public class type_of_docs extends extItem {

   private String default_prog;

   public String getDefault_prog() {
      return default_prog;
   }

   public void setDefault_prog(String default_prog) {
      this.default_prog = default_prog;
   }

   public type_of_docs(long l) {
      super(l);
   }

   public type_of_docs(Hashtable ht) throws SQLException {
      super(ht);
      try {
         // A missing key gives null without an exception and leaves default_prog null; only a
         // non-String value reaches the catch and becomes an empty string.
         default_prog = (String) ht.get("default_prog");
         setDefault_prog(default_prog);
      } catch (Exception e) {
         setDefault_prog("");
      }
   }

   public void lock() throws SQLException {
      ext.lock("type_of_docs", getId());
   }

   public boolean locked() throws SQLException {
      return ext.locked("type_of_docs", getId());
   }

   type_of_docs() {
   }

   public type_of_docs(ResultSet rs) throws SQLException {
      super(rs);
      // The name columns are read here by name, in addition to what the superclass constructor
      // reads from the row.
      setName_short(rs.getString("name_short"));
      setName_long(rs.getString("name_long"));
      setDefault_prog(rs.getString("default_prog"));

   }

   public void insert() throws SQLException {
      String sStat;
      sStat = "insert into type_of_docs (id, name_short, name_long, default_prog) " +
              "values (?,?,?,?)";
      Connection conn = ext.getConnection();
      try {
          PreparedStatement prepStmt = conn.prepareStatement(sStat);
          // par_ advances after each bind, so the setter order must match the column list in the
          // statement: id, name_short, name_long, default_prog.
          int par_ = 1;
          prepStmt.setLong(par_++, getId());
          prepStmt.setString(par_++, getName_short());
          prepStmt.setString(par_++, getName_long());
          prepStmt.setString(par_++, getDefault_prog());

          prepStmt.executeUpdate();
          prepStmt.close();
      } finally {
          // Runs in finally, so the connection is closed even when prepare or execute throws.
          conn.close();
      }
   }

   public void update() throws SQLException {
      String sStat;
      sStat = "update type_of_docs set name_short=?, name_long=?, default_prog=? where id=?";
      Connection conn = ext.getConnection();
      try {
          PreparedStatement prepStmt = conn.prepareStatement(sStat);
          int par_ = 1;
          prepStmt.setString(par_++, getName_short());
          prepStmt.setString(par_++, getName_long());
          prepStmt.setString(par_++, getDefault_prog());
          // The id is bound last because it fills the WHERE placeholder that follows the three SET
          // values.
          prepStmt.setLong(par_++, getId());
          prepStmt.executeUpdate();
          prepStmt.close();
      } finally {
          conn.close();
      }
   }
}
