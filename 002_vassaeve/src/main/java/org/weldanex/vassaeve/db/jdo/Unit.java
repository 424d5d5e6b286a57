/*
 * Built from a ResultSet row; prints its short name, or its long name when the short one is blank
 * after trimming.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Unit extends extItem_1 {

    public String toString() {
        return getName_short().trim().length() == 0 ? getName_long() : getName_short();
    }

    public Unit(ResultSet rs) throws SQLException {
        super(rs);
    }
}
