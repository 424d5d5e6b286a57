/*
 * Holds one publication record: the owner user_id, a type code, the publication date, a theme and
 * a free-text memo. It is filled from a ResultSet row or a Hashtable and saved to the publications
 * table by insert or update. Each of those opens a "med_info" connection, binds fields by position
 * and closes the connection in finally. The owner and type start at -1, and the theme starts as
 * placeholder text.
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

public class PublicationsItem extends Item {

    /**
     * Free-text note that maps to the _memo column in every read and write here; it is null until
     * a row or Hashtable supplies it.
     */
    private String _memo;


    private long user_id = -1;

    /**
     * -1 until set, and insert writes it as is.
     */
    private long type_of_publication = -1;

    private Date publ_date = null;

    private String theme = "тема публикации";

    public PublicationsItem(long id) {
        super(id);
    }

    public String getMemo() {
        return _memo;
    }

    public void setMemo(String memo) {
        _memo = memo;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getType_of_publication() {
        return type_of_publication;
    }

    public void setType_of_publication(long type_of_publication) {
        this.type_of_publication = type_of_publication;
    }

    public Date getPubl_date() {
        return publ_date;
    }

    public void setPubl_date(Date publ_date) {
        this.publ_date = publ_date;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * getLong returns 0 for a SQL NULL user_id or type, not the -1 default.
     */
    public PublicationsItem(ResultSet rset) throws SQLException {
        super(rset);
        setUser_id(rset.getLong("user_id"));
        setType_of_publication(rset.getLong("type_of_publication"));
        setPubl_date(rset.getDate("publ_date"));
        setTheme(rset.getString("theme"));
        setMemo(rset.getString("_memo"));
    }
    
    /**
     * Shows the theme, a space and the publication date, with null printed for an unset date.
     */
    public String toString(){
        return theme+ " " + publ_date;
    }
    
    public void insert() throws SQLException{
        // Six placeholders are bound in column-list order: id, owner, date, theme, memo, type.
        String sql ="insert into publications (id, user_id, publ_date, theme, _memo, type_of_publication) values (?,?,?,?,?,?)";

        Connection conn = ext.getConnection("med_info");
        try {
            PreparedStatement pstmt = conn.prepareStatement(sql);

            pstmt.setLong(1, this.getId());
            pstmt.setLong(2, this.getUser_id());
            pstmt.setDate(3, this.getPubl_date());
            pstmt.setString(4, this.getTheme());
            pstmt.setString(5, this.getMemo());
            pstmt.setLong(6, this.getType_of_publication());

            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }
    
    /**
     * user_id is not in the set list, so the owner stays as inserted. The id is the fifth
     * placeholder.
     */
    public void update() throws SQLException{
        Connection conn = ext.getConnection("med_info");
        try {
        
            PreparedStatement pstmt= conn.prepareStatement(
               " update publications set"+
                " publ_date=?, theme=?, _memo=?, type_of_publication=? "+
                " where id=?");
        
            pstmt.setDate(1, this.getPubl_date());
            pstmt.setString(2, this.getTheme());
            pstmt.setString(3, this.getMemo());
            pstmt.setLong(4, this.getType_of_publication());
            pstmt.setLong(5,this.getId());
            pstmt.executeUpdate();
            pstmt.close();
        } finally {
            conn.close();
        }
    }

    /**
     * Each key is read in its own try. Missing Long keys throw on unboxing, so -1 stays. A missing
     * theme, publ_date or _memo is stored as null.
     */
    public PublicationsItem(Hashtable hsh) throws SQLException {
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
            this.setType_of_publication((Long) hsh.get("type_of_publication"));
        } catch (Exception e) {
        }
        try {
            this.setPubl_date((Date) hsh.get("publ_date"));
        } catch (Exception e) {
        }
        try {
            this.setMemo((String) hsh.get("_memo"));
        } catch (Exception e) {
        }

    }

    PublicationsItem() {
    }
}
