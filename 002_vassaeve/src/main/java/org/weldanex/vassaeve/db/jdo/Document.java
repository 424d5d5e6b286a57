/*
 * Saves a named record to the document table. Instances are built from an id, a ResultSet row or a
 * Hashtable through extItem_1, then written with insert or update. Locking goes through ext under
 * the "document" key. Each write opens its own connection from ext.getConnection and closes it in
 * a finally block.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.func.ext;

public class Document extends extItem_1 {

    /**
     * The id is overwritten with whatever ext.lock returns for the "document" key.
     */
    public void lock() throws SQLException {
        setId(ext.lock("document", getId()));
    }

    /**
     * Asks ext.locked about the "document" entry for this id.
     */
    public boolean locked() throws SQLException {
        return ext.locked("document", getId());
    }

    /**
     * Shows the short name unless it is blank after trimming, in which case it shows the long
     * name; a short name of "  " gives the long name.
     */
    public String toString() {
        return getName_short().trim().length() == 0 ? getName_long() : getName_short();
    }

    Document() {
    }

    public Document(long id) {
        super(id);
    }

    public Document(ResultSet rs) throws SQLException {
        super(rs);
    }

    public Document(Hashtable onbj) throws SQLException {
        super(onbj);
    }

    /**
     * Placeholder indexes follow the column list, with id first.
     */
    public void insert() throws SQLException {
        String query = "insert into document (id, name_short, name_long) values (?,?,?)";
        Connection con = ext.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(query);

            ps.setLong(1, this.getId());
            ps.setString(2, this.getName_short());
            ps.setString(3, this.getName_long());
            ps.executeUpdate();
            ps.close();
        } finally {
            con.close();
        }
    }

    public void update() throws SQLException {
        String query = "update document set name_short=?, name_long=? where id=?";
        Connection con = ext.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(query);

            ps.setString(1, this.getName_short());
            ps.setString(2, this.getName_long());
            ps.setLong(3, this.getId());
            ps.executeUpdate();
            ps.close();
        } finally {
            con.close();
        }

    }
}
