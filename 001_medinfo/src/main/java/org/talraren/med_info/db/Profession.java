/*
 * Reference entry of the professions table: the superclass's short and long names plus a code
 * string. It is built from a Long id, a Hashtable or a ResultSet, and saved through insert or
 * update. Each of those opens a "med_info" connection, binds by position and closes the connection
 * in finally.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.func.ext;

public class Profession 
        extends extItem{
    
    /**
     * Kept as text, not a number, and written to the code column unchanged.
     */
    private String code;
    
    public String getCode(){
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    
    public Profession(){
    }
    
    public Profession(Long id) {
        super(id.longValue());
    }
    
    public Profession(Hashtable hst) throws SQLException {
        super(hst);
        // A missing key gives null, which the cast accepts and stores. A non-String value throws
        // ClassCastException, which is swallowed, leaving code null.
        try {
        this.setCode((String)hst.get("code"));
        } catch (Exception e) {
        }
    }
       
    protected Profession(ResultSet rset) throws SQLException{
        super(rset);
        this.setCode(rset.getString("code"));
    }

    public void insert() throws SQLException {
        String sql = "insert into professions (id, name_short, name_long, code) values (?,?,?,?)";
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setLong(1, this.getId());
            pstmt.setString(2, this.getName_short());
            pstmt.setString(3, this.getName_long());
            pstmt.setString(4, this.getCode());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }

    public void update() throws SQLException {
        // The code is updated with the names; the id is bound fourth, last, for the where clause.
        String sql = "update professions set name_short=?, name_long=?, code=? where id=?";
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setString(1, this.getName_short());
            pstmt.setString(2, this.getName_long());
            pstmt.setString(3, this.getCode());
            pstmt.setLong(4, this.getId());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }
}
