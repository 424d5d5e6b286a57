/*
 * Holds one patent-application record of the patents table: the owner user_id, start and end dates
 * and a title kept in theme. It is built from an id, a ResultSet row or a Hashtable and saved by
 * insert or update. Each of those uses its own "med_info" connection and closes it in finally.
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

public class PatentsItem extends Item {

    private long user_id = -1;
    private Date bDate = null;
    private Date eDate = null;
    /**
     * This placeholder title stays until a row or Hashtable replaces it, and insert writes it as
     * is.
     */
    private String theme = "наименование заявки на патент";

    public PatentsItem(long id) {
        super(id);
    }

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

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * getLong gives 0 for a SQL NULL user_id, while getDate and getString give null.
     */
    public PatentsItem(ResultSet rset) throws SQLException {
        super(rset);
        setUser_id(rset.getLong("user_id"));
        setbDate(rset.getDate("bDate"));
        seteDate(rset.getDate("eDate"));
        setTheme(rset.getString("theme"));
    }
    
    public String toString(){
        return theme+ " " + bDate;
    }
    
    /**
     * Five placeholders are bound in column-list order with the id first; user_id goes in as -1 if
     * it was never set.
     */
    public void insert() throws SQLException {
        String sql = "insert into patents (id, user_id, bDate, eDate, theme) values (?,?,?,?,?)";
        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setLong(1, this.getId());
            pstmt.setLong(2, this.getUser_id());
            pstmt.setDate(3, this.getbDate());
            pstmt.setDate(4, this.geteDate());
            pstmt.setString(5, this.getTheme());

            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }
    
    /**
     * Only the dates and the theme change; user_id keeps its inserted value. The id is the fourth
     * placeholder.
     */
    public void update() throws SQLException{
        Connection conn = ext.getConnection("med_info");
        try {
        
            PreparedStatement pstmt= conn.prepareStatement(
               " update patents set"+
                " bDate=?, eDate=?, theme=? "+
                " where id=?");
        
            pstmt.setDate(1, this.getbDate());
            pstmt.setDate(2, this.geteDate());
            pstmt.setString(3, this.getTheme());
            pstmt.setLong(4,this.getId());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }

    /**
     * Each key has its own try. A missing user_id unboxes null and throws, so -1 stays. A missing
     * theme, bdate or edate is stored as null. The date keys are lower-case, unlike the row
     * columns.
     */
    public PatentsItem(Hashtable hsh) throws SQLException {
        super(hsh);

        try {
            this.setTheme((String) hsh.get("theme"));
        } catch (Exception e) {
        }

        try {
            this.setUser_id((Long) hsh.get("user_id"));
        } catch (Exception e) {
        }

        try {
            this.setbDate((Date) hsh.get("bdate"));
        } catch (Exception e) {
        }

        try {
            this.seteDate((Date) hsh.get("edate"));
        } catch (Exception e) {
        }

    }

    PatentsItem() {
    }
}
