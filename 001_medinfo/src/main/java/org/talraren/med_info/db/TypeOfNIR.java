/*
 * Maps a type_of_nir row: id and names live in extItem, and this class adds a dissertation flag
 * that the table stores as an int. insert() and update() each open a med_info connection, write
 * the flag as 1 or 0 next to the names, and close the connection in a finally block.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.func.ext;

public class TypeOfNIR extends extItem {

    private boolean isdissertation;

    /**
     * Only extItem reads from ri. The isdissertation column is not read here, so objects built
     * this way keep the flag false.
     */
    protected TypeOfNIR(ResultSet ri) throws SQLException {
        super(ri);
    }

    public TypeOfNIR() {
        super();
    }

    public TypeOfNIR(Long id) {
        super(id.longValue());
    }

    public TypeOfNIR(Hashtable h_data) throws SQLException {
    super (h_data);

    // Only an Integer equal to 1 sets the flag; 0 or any other number clears it. A missing key or
    // a non-Integer value throws into the empty catch, leaving false.
    try { setDissertation ( 1 == (Integer) h_data.get("isdissertation") );
} catch (Exception e) {}



}

    public boolean isDissertation() {
        return isdissertation;
    }

    public void setDissertation(boolean isdissertation) {
        this.isdissertation = isdissertation;
    }

    public void insert() throws SQLException {
        final String sql = "insert into type_of_nir (id, name_short, name_long, isdissertation) values (?,?,?,?)";
        Connection conn = ext.getConnection ("med_info");
        try {
            PreparedStatement st = conn.prepareStatement(sql );

            st.setLong (1, this.getId() );
            st.setString (2, this.getName_short());
            st.setString (3, this.getName_long());
            // The boolean is written as 1 or 0, the same encoding the Hashtable constructor reads
            // back.
            st.setInt (4, isDissertation() ? 1 : 0 );

            st.executeUpdate();

            st.close();
        } finally {
            conn.close();
        }
    }

    @Override
    public void update() throws SQLException {


      final String sql = "update type_of_nir set name_short=?, name_long=?, isdissertation=? where id=?";
        Connection conn = ext.getConnection ("med_info");
        try {
            PreparedStatement st = conn.prepareStatement(sql );

            st.setString (1, this.getName_short());
            st.setString (2, this.getName_long());
            st.setInt (3, isDissertation() ? 1 : 0 );
            st.setLong (4, this.getId() );


            st.executeUpdate();

            st.close();
        } finally {
            conn.close();
        }

    }
}
