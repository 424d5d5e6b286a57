/*
 * Maps a department row of the departments table to an object that carries the superclass's short
 * and long names plus the vuzs_id it belongs to, and writes it back. An object is built from a
 * ResultSet row, from a Hashtable of values or from a bare id. insert and update each open their
 * own "med_info" connection, bind the fields in placeholder order and close the connection in
 * finally.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.func.ext;

//кафедра
public class Departments
        extends extItem {
    /**
     * Written to the vuzs_id column as is; it is -1 when the Hashtable constructor found no usable
     * value.
     */
    private long vuzsId;

    public Departments() {
    }
    public Departments(Long id) {
        super(id.longValue());
    }
        
   public long getVuzsId() {
        return vuzsId;
    }

    public void setVuzsId(long VuzsId) {
        this.vuzsId = VuzsId;
    }       
        
    public Departments(ResultSet rset) throws SQLException {
        super(rset);
        this.setVuzsId(rset.getLong("vuzs_id"));
    }
    
    public Departments(Hashtable hsh) throws SQLException {
        super(hsh);

        // A missing key yields null, and unboxing null for setVuzsId throws NullPointerException.
        // A value that is not a Long throws ClassCastException. Both land in the catch and store
        // -1.
        try {
            this.setVuzsId((Long) hsh.get("vuzs_id"));
        } catch (Exception e) {
            this.setVuzsId(-1);
        }
    }
    
    public void insert() throws SQLException {
        String sql = "insert into departments (id, name_short, name_long, vuzs_id) values (?,?,?,?)";
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setLong(1, this.getId());
            pstmt.setString(2, this.getName_short());
            pstmt.setString(3, this.getName_long());
            pstmt.setLong(4, this.getVuzsId());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }

    public void update() throws SQLException {
        // The id is the last placeholder, so it is bound fourth, after the three updated columns.
        String sql = "update departments set name_short=?, name_long=?, vuzs_id=? where id=?";
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setString(1, this.getName_short());
            pstmt.setString(2, this.getName_long());
            pstmt.setLong(3, this.getVuzsId());
            pstmt.setLong(4, this.getId());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }

}
