/*
 * Built from a ResultSet row; shows its short name, or its long name when the short one is blank
 * after trimming.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.ResultSet;
import java.sql.SQLException;

public class Materials extends extItem_1 {

    public String toString() {
        return getName_short().trim().length() == 0 ? getName_long() : getName_short();
    }

    public Materials(ResultSet rs) throws SQLException {
        super(rs);
    }
}
