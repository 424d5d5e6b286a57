/*
 * Base row object that holds a long id, which is -1 until set. It can be built from an id, a
 * Hashtable entry or a ResultSet's "id" column, and its ordering, text and copy depend only on
 * that id. Its own insert and update throw UnsupportedOperationException.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class Item implements Comparable, Cloneable {

    private long id = -1;

    protected Item(long id) {
        this.id = id;
    }

    protected Item() {
    }

    /**
     * A missing "id" key unboxes null, and a non-Long value fails the cast; either exception is
     * caught and leaves id at -1.
     */
    public Item(Hashtable h) throws SQLException {
        try {
            this.id = (Long) h.get("id");
        } catch (Exception e) {
            this.id = -1;
        }
    }

    /**
     * Reads the "id" column; SQL NULL gives 0.
     */
    protected Item(ResultSet rs) throws SQLException {
        this.setId(rs.getLong("id"));
    }

    @Override
    public String toString() {
        return id + "";
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Orders by id descending: with this id 3 and the other id 7 the result is 1, so larger ids
     * come first. Comparing with a non-Item throws UnsupportedOperationException.
     */
    @Override
    public int compareTo(Object anotherObject) {
        if (!(anotherObject instanceof Item)) {
            throw new UnsupportedOperationException("Not supported yet.");
        }
        Item tmp = (Item) anotherObject;
        if (tmp.getId() == this.getId()) {
            return 0;
        } else if (tmp.getId() > this.getId()) {
            return 1;
        } else if (tmp.getId() < this.getId()) {
            return -1;
        }
        return 0;

    }

    public void insert() throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void update() throws SQLException {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns a plain Item that carries only the id.
     */
    public Item clone() {
        Item ret = new Item();
        ret.setId(this.id);
        return ret;
    }
}
