/*
 * Reference entry of the status table with just the superclass's short and long names. It is built
 * from a Long id, a Hashtable or a ResultSet, and saved through insert or update. Each of those
 * opens a "med_info" connection and closes it in finally.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.func.ext;

public class Status 
extends extItem{
    
    public Status(){
    }
    /**
     * longValue() throws NullPointerException when id is null.
     */
    public Status(Long id) {
        super(id.longValue());
    }

   public Status(Hashtable hst) throws SQLException {
        super(hst);
    }
       
   protected Status(ResultSet rset) throws SQLException{
       super(rset);
   }

    public void insert() throws SQLException {
        String sql = "insert into status (id, name_short, name_long) values (?,?,?)";
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setLong(1, this.getId());
            pstmt.setString(2, this.getName_short());
            pstmt.setString(3, this.getName_long());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }

    public void update() throws SQLException {
        // The id is bound third, after the two names, for the where clause.
        String sql = "update status set name_short=?, name_long=? where id=?";
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setString(1, this.getName_short());
            pstmt.setString(2, this.getName_long());
            pstmt.setLong(3, this.getId());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }
}
