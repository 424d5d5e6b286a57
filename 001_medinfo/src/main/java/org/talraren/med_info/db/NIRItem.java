/*
 * Holds one research-work record of the nirs table: the owner user_id, start and end dates, theme,
 * type and funding codes, and planned and actual protection dates. It is filled from a ResultSet
 * row or a Hashtable and saved with insert or update. Each of those opens a "med_info" connection,
 * binds the fields by position and closes the connection in finally. Numeric codes start at -1 and
 * the theme starts as placeholder text until something sets them.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.db.jdo.Item;
import org.weldanex.vassaeve.func.ext;

public class NIRItem extends Item{

    /**
     * -1 marks an owner not yet set; insert writes whatever value is here.
     */
    private long user_id = -1;
    private Date bDate = null;
    private Date eDate = null;

    public Date getbDate() {
        return bDate;
    }

    public void setbDate(Date bDate) {
        this.bDate = bDate;
    }

    public Date geteDate() {
        return eDate;
    }

    public void seteDate(Date eDate) {
        this.eDate = eDate;
    }

    private Date plannedprotection = null;
    private Date protectiondate = null;
    private long type_of_fin = -1;
    private long type_of_nir = -1;
    /**
     * This default reaches toString and insert when neither a row nor a Hashtable supplied a
     * theme.
     */
    private String theme = "тема НИР";

    public NIRItem(long id) {
        super(id);
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public Date getPlannedprotection() {
        return plannedprotection;
    }

    public void setPlannedprotection(Date plannedprotection) {
        this.plannedprotection = plannedprotection;
    }

    public Date getProtectiondate() {
        return protectiondate;
    }

    public void setProtectiondate(Date protectiondate) {
        this.protectiondate = protectiondate;
    }

    public long getType_of_fin() {
        return type_of_fin;
    }

    public void setType_of_fin(long type_of_fin) {
        this.type_of_fin = type_of_fin;
    }

    public long getType_of_nir() {
        return type_of_nir;
    }

    public void setType_of_nir(long type_of_nir) {
        this.type_of_nir = type_of_nir;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Column names must exist in the query that produced rset. getLong returns 0 for SQL NULL, so
     * a null user_id or code reads as 0, not -1.
     */
    public NIRItem(ResultSet rset) throws SQLException {
        super(rset);
        setUser_id(rset.getLong("user_id"));
        setType_of_nir(rset.getLong("type_of_nir"));
        setType_of_fin(rset.getLong("type_of_fin"));
        setbDate(rset.getDate("bDate"));
        seteDate(rset.getDate("eDate"));
        setTheme(rset.getString("theme"));
        setPlannedprotection(rset.getDate("plannedprotection"));
        setProtectiondate(rset.getDate("protectiondate"));
    }
    
    /**
     * Gives the theme, a space and the start date; an unset date prints as the word null.
     */
    public String toString(){
        return theme+ " " + bDate;
    }
    
    /**
     * Nine placeholders are bound in the order of the column list, with the id first and the
     * funding type last.
     */
    public void insert() throws SQLException{
        String sql ="insert into nirs "+
                " (id, user_id, bDate, eDate, theme, type_of_nir, plannedprotection, protectiondate, type_of_fin) values (?,?,?,?,?,?,?,?,?)";

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setLong(1, this.getId());
            pstmt.setLong(2, this.getUser_id());
            pstmt.setDate(3, this.getbDate());
            pstmt.setDate(4, this.geteDate());
            pstmt.setString(5, this.getTheme());
            pstmt.setLong(6, this.getType_of_nir());
            pstmt.setDate(7,this.getPlannedprotection());
            pstmt.setDate(8, this.getProtectiondate());
            pstmt.setLong(9, this.getType_of_fin());

            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }
    
    /**
     * user_id is absent from the set list, so the owner keeps the value written by insert. The id
     * is bound eighth to match the where clause.
     */
    public void update() throws SQLException{
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt= conn.prepareStatement(
               " update nirs set"+
                " bDate=?, eDate=?, theme=?, type_of_nir=?,"+
                " plannedprotection=?, protectiondate=?, type_of_fin=? "+
                " where id=?");
        
            pstmt.setDate(1, this.getbDate());
            pstmt.setDate(2, this.geteDate());
            pstmt.setString(3, this.getTheme());
            pstmt.setLong(4, this.getType_of_nir());
            pstmt.setDate(5, this.getPlannedprotection());
            pstmt.setDate(6, this.getProtectiondate());
            pstmt.setLong(7, this.getType_of_fin());
            pstmt.setLong(8,this.getId());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }

    /**
     * Each key is read in its own try, so one bad value does not stop the rest. For Long keys, a
     * missing entry unboxes null, throws, and is swallowed, so the -1 default stays. For String
     * and Date keys, a missing entry is stored as null, which replaces the default theme. The date
     * keys here are lower-case bdate and edate, unlike the column names read from a row.
     */
    public NIRItem(Hashtable hsh) throws SQLException {
        super(hsh);
        
        try {
        this.setTheme((String)hsh.get("theme"));
        } catch (Exception e) {
        }

        try {
        this.setUser_id((Long)hsh.get("user_id"));
        } catch (Exception e) {
        }
        try {
        this.setType_of_nir((Long)hsh.get("type_of_nir"));
        } catch (Exception e) {
        }
        try {
        this.setType_of_fin((Long)hsh.get("type_of_fin"));
        } catch (Exception e) {
        }

        try {
        this.setbDate((Date)hsh.get("bdate"));
        } catch (Exception e) {
        }

        try {
        this.seteDate((Date)hsh.get("edate"));
        } catch (Exception e) {
        }

        try {
        this.setPlannedprotection((Date)hsh.get("plannedprotection"));
        } catch (Exception e) {
        }

        try {
        this.setProtectiondate((Date)hsh.get("protectiondate"));
        } catch (Exception e) {
        }
        
    }

    /**
     * This package-private constructor leaves every field at its declared default.
     */
    NIRItem() {
    }
}
