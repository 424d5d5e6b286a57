/*
 * Adds a legacy id_from_access and a KeyDelete integer to the base item, fills them from a
 * ResultSet row, a Hashtable or defaults, and copies them in clone.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class extItem_1 extends extItem {
   /**
    * Stays -1 for the no-argument and id constructors, while the Hashtable constructor falls back
    * to 0.
    */
   private long id_from_access = -1;

   /**
    * @param difid определяется отдельно или определен в наследнике
    */
   public extItem_1(long difid) {
      super(difid);
   }

   public extItem_1(ResultSet rs) throws SQLException {
      super(rs);
      setId_from_access(rs.getLong("id_from_access"));
      setKeyDelete(rs.getInt("KeyDelete"));
   }

   public extItem_1(Hashtable ht) throws SQLException {
      super(ht);
      long aId_from_access = 0;
      try {
         aId_from_access = (Long) ht.get("id_from_access");
         setId_from_access(aId_from_access);
      } catch (Exception e) {

         setId_from_access(0);
      }
      int aKeyDelete = 0;
      try {
         // The lowercase key "keydelete" differs from the "KeyDelete" column read from a
         // ResultSet, and Hashtable keys are case-sensitive, so only this exact spelling is found.
         aKeyDelete = (Integer) ht.get("keydelete");
         setKeyDelete(aKeyDelete);
      } catch (Exception e) {

         setKeyDelete(0);
      }
   }

   public long getId_from_access() {
      return id_from_access;
   }

   public void setId_from_access(long id_from_access) {
      this.id_from_access = id_from_access;
   }


   @Override
   public extItem_1 clone() {
      extItem_1 item = (extItem_1) super.clone();
      item.setId_from_access(id_from_access);
      item.setKeyDelete(KeyDelete);
      return item;
   }

   private int KeyDelete = 0;


   public int getKeyDelete() {
      return KeyDelete;
   }

   public void setKeyDelete(int keyDelete) {
      KeyDelete = keyDelete;
   }



   @Override
   public String toString(){
      // Returns the short name unless it is blank after trimming; a short name of "  " falls back
      // to the long name.
      return getName_short().trim().length() == 0?getName_long():getName_short();
   }
   public extItem_1() {
      super();
   }



}
