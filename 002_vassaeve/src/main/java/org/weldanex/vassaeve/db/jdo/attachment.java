/*
 * Holds a row of the ATTACHMENT table that links a file name, a real name and a description to a
 * patient_id and a type_of_doc id. Instances are built from an id, a Hashtable or a ResultSet, and
 * are saved with insert or update, each on a new connection from ext that is closed in a finally
 * block. Lock calls go through ext under the "attachment" key.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve.func.ext;

public class attachment extends Item {

    private String fileName = "";
    private String description = "";
    /**
     * Both ids are 0 after the id constructor. The Hashtable constructor sets -1 when a key is
     * missing or its value is not a Long.
     */
    private long patient_id;
    private long type_of_doc;
    private String realName = "";

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public long getType_of_doc() {
        return type_of_doc;
    }

    public void setType_of_doc(long type_of_doc) {
        this.type_of_doc = type_of_doc;
    }

    public long getPatient_id() {
        return patient_id;
    }

    public void setPatient_id(long patient_id) {
        this.patient_id = patient_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public attachment(long id) {
        super(id);
    }

    /**
     * Map keys are lower case, such as "realname" and "filename". A missing text key stores null,
     * because casting null does not throw; only a non-String value falls back to "". A missing id
     * key throws on unboxing, which gives -1.
     */
    public attachment(Hashtable h) throws SQLException {
        super(h);
        try {
            setRealName((String) h.get("realname"));
        } catch (Exception e) {
            setRealName("");
        }
        try {
            setFileName((String) h.get("filename"));
        } catch (Exception e) {
            setFileName("");
        }
        try {
            setDescription((String) h.get("description"));
        } catch (Exception e) {
            setDescription("");
        }
        try {
            setPatient_id((Long) h.get("patient_id"));
        } catch (Exception e) {
            setPatient_id(-1);
        }
        try {
            setType_of_doc((Long) h.get("type_of_doc"));
        } catch (Exception e) {
            setType_of_doc(-1);
        }
    }

    /**
     * Calls ext.lock without storing its result, so the id does not change.
     */
    public void lock() throws SQLException {
        ext.lock("attachment", this.getId());
    }

    public boolean locked() throws SQLException {
        return ext.locked("attachment", getId());
    }

    /**
     * The file name is trimmed and the description printed as is: "scan.pdf " and "x" give
     * "scan.pdf (x)". A missing file name gives " (x)".
     */
    public String toString() {
        return (getFileName() == null ? "" : getFileName().trim()) + " (" + getDescription() + ")";
    }

    attachment() {
    }

    /**
     * Column names match the lower-case map keys. A SQL NULL id becomes 0, and NULL text becomes
     * null.
     */
    public attachment(ResultSet rs) throws SQLException {
        super(rs);
        setFileName(rs.getString("filename"));
        setRealName(rs.getString("realname"));
        setDescription(rs.getString("description"));
        setPatient_id(rs.getLong("patient_id"));
        setType_of_doc(rs.getLong("type_of_doc"));

    }

    /**
     * Placeholders follow the column list: id, patient_id, type_of_doc, filename, description,
     * realname.
     */
    public void insert() throws SQLException {

        String query = "insert into ATTACHMENT (id, patient_id, type_of_doc, filename, description, realname) values (?,?,?,?,?,?)";
        Connection con = ext.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(query);

            ps.setLong(1, this.getId());
            ps.setLong(2, this.getPatient_id());
            ps.setLong(3, this.getType_of_doc());
            ps.setString(4, this.getFileName());
            ps.setString(5, this.getDescription());
            ps.setString(6, this.getRealName());

            ps.executeUpdate();
            ps.close();
        } finally {
            con.close();
        }
    }

    /**
     * Rewrites all five data columns of the row with this id, which is bound last as parameter 6.
     */
    public void update() throws SQLException {
        String query = "update ATTACHMENT set patient_id=?, type_of_doc=?, filename=?, description=?, realname=? where id=?";
        Connection con = ext.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(query);

            ps.setLong(1, this.getPatient_id());
            ps.setLong(2, this.getType_of_doc());
            ps.setString(3, this.getFileName());
            ps.setString(4, this.getDescription());
            ps.setString(5, this.getRealName());
            ps.setLong(6, this.getId());

            ps.executeUpdate();
            ps.close();
        } finally {
            con.close();
        }
    }
}
