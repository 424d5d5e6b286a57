/*
 * Maps a row of type_of_fin, which has only id, name_short and name_long, onto the fields held by
 * extItem. Every constructor hands its source (ResultSet, Hashtable, id or nothing) straight to
 * extItem. insert() and update() each open a med_info connection, write those three columns with a
 * prepared statement, and close the connection in a finally block.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.db.jdo.extItem;
import org.weldanex.vassaeve.func.ext;

public class TypeOfFIN  extends extItem {

    protected TypeOfFIN(ResultSet ri) throws SQLException {
        super(ri);
    }

    public TypeOfFIN() {
        super();
    }

    /**
     * Unboxes id, so a null Long throws NullPointerException before extItem is reached.
     */
    public TypeOfFIN(Long id) {
        super(id.longValue());
    }

    public TypeOfFIN(Hashtable h_data) throws SQLException {
    super (h_data);
}
    @Override
    public void insert() throws SQLException {
        final String sql = "insert into type_of_fin (id, name_short, name_long) values (?,?,?)";
        Connection conn = ext.getConnection ("med_info");
        try {
            PreparedStatement st = conn.prepareStatement(sql );

            st.setLong (1, this.getId() );
            st.setString (2, this.getName_short());
            st.setString (3, this.getName_long());


            st.executeUpdate();

            st.close();
        } finally {
            conn.close();
        }
    }

    @Override
    public void update() throws SQLException {


      // id goes last as the WHERE key; an id with no row updates nothing.
      final String sql = "update type_of_fin set name_short=?, name_long=? where id=?";
        Connection conn = ext.getConnection ("med_info");
        try {
            PreparedStatement st = conn.prepareStatement(sql );

            st.setString (1, this.getName_short());
            st.setString (2, this.getName_long());
            st.setLong (3, this.getId() );


            st.executeUpdate();

            st.close();
        } finally {
            conn.close();
        }

    }
}
