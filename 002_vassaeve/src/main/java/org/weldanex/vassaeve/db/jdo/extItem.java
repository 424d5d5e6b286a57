/*
 * Adds a short and a long name to Item, read from the name_short and name_long columns or map
 * keys. Its text form prefers the short name and falls back to the long one.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class extItem extends Item {

    private String name_short = "";
    private String name_long = "";

    public extItem(long id) {
        super(id);
    }

    public extItem(ResultSet rs) throws SQLException {
        super(rs);
        setName_long(rs.getString("name_long"));
        setName_short(rs.getString("name_short"));
    }

    /**
     * A missing name key stores null without throwing; only a non-String value falls back to "".
     */
    public extItem(Hashtable h) throws SQLException {
        super(h);
        try {
            setName_long((String) h.get("name_long"));
        } catch (Exception e) {
            setName_long("");
        }
        try {
            setName_short((String) h.get("name_short"));
        } catch (Exception e) {
            setName_short("");
        }
    }

    public String getName_long() {
        return name_long;
    }

    /**
     * Builds a new extItem through the public no-argument constructor, then copies the id and both
     * names.
     */
    public extItem clone() {
        extItem ret = new extItem();
        ret.setId(this.getId());
        ret.setName_long(this.name_long);
        ret.setName_short(this.name_short);

        return ret;
    }

    /**
     * A null short name gives "", and a blank one gives name_long, which may itself be null;
     * otherwise the short name is returned.
     */
    @Override
    public String toString() {
        if (name_short == null) {
            return "";
        }

        return name_short.trim().length() == 0 ? name_long : name_short;
    }

    public void setName_long(String name_long) {
        this.name_long = name_long;
    }

    /**
     * Null reads as an empty string, although toString still checks the raw field.
     */
    public String getName_short() {
        return name_short == null ? "" : name_short;
    }

    public void setName_short(String name_short) {
        this.name_short = name_short;
    }

    public extItem() {
    }
}
