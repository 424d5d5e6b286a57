/*
 * Maps a vuzs row, adding a free-text description to the id and names kept in extItem. Objects are
 * built from an id, a ResultSet row or a Hashtable, can be copied with clone(), and are written
 * back by insert() or update(). Each write runs over its own med_info connection, closed in a
 * finally block.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.func.ext;

public class Vuzs extends extItem {

      /**
       * Starts as "***" for objects made by id or by the no-argument constructor; the ResultSet
       * and Hashtable constructors replace it.
       */
      private String description="***";

     public void setDescription(String description) {
        this.description = description;
    }

     public Vuzs(long id)
    {
         super(id);

    }

public Vuzs(ResultSet rs) throws SQLException  {
        super (rs);
    setDescription(rs.getString("description")) ;

}


    public Vuzs(Hashtable param1) throws SQLException  {
        super (param1);

            // A non-String value throws ClassCastException and is replaced by an empty string. An
            // absent key does not throw and stores null.
            try {  setDescription ( (String) param1.get("description"));
         } catch (Exception e) {
                 setDescription ("");
         }
}

   public String getDescription() {
        return description;
    }

    @Override
    public Vuzs clone() {
        // Builds a new object through the id constructor instead of calling super.clone(), then
        // copies both names and the description.
        Vuzs v = new Vuzs(getId());
        v.setName_short(getName_short());
        v.setName_long(getName_long());
        v.setDescription(this.description);
        return v;
    }

    public String toString() {
        // Shows the short name unless it is blank after trimming; for example, "  " falls back to
        // name_long. A null short name throws NullPointerException here.
        if  ( this.getName_short().trim().length() == 0 ) return this.getName_long();
        return this.getName_short();
    }

       public Vuzs() {
    }


    public void insert() throws SQLException {
        final String sql = "insert into vuzs (id, name_short, name_long,description) values (?,?,?,?)";
        Connection conn = ext.getConnection ("med_info");
        try {
            PreparedStatement st = conn.prepareStatement(sql );

            st.setLong (1, this.getId() );
            st.setString (2, this.getName_short());
            st.setString (3, this.getName_long());
            st.setString(4, this.getDescription());

            st.executeUpdate();

            st.close();
        } finally {
            conn.close();
        }
    }

    @Override
    public void update() throws SQLException {


      final String sql = "update vuzs set name_short=?, name_long=?, description=? where id=?";
        Connection conn = ext.getConnection ("med_info");
        try {
            PreparedStatement st = conn.prepareStatement(sql );

            st.setString (1, this.getName_short());
            st.setString (2, this.getName_long());
            st.setString(3, this.getDescription());
            st.setLong (4, this.getId() );

        

            st.executeUpdate();

            st.close();
        } finally {
            conn.close();
        }

    }

}
