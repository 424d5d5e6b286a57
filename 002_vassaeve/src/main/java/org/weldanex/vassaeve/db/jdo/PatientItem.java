/*
 * Holds one patient row and moves it between the patient table and Hashtable maps. It is filled
 * from a ResultSet row or a Hashtable and written back with insert or update, each of which opens
 * its own connection from ext and closes it in a finally block. Locking, the lock check and the
 * text form go through ext under the "patient" key. Both constructors read KeyDelete,
 * id_from_access and socialstatus, but neither insert nor update writes them.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve._enum.Sex;
import org.weldanex.vassaeve.func.ext;

public class PatientItem extends Item {

    /**
     * Set to the construction time. Both the ResultSet and Hashtable constructors overwrite it,
     * the latter with null when the map has no date_create key.
     */
    private Date date_create = new Date(System.currentTimeMillis());
    /**
     * Text fields start empty. The Hashtable constructor sets any of them to null when its key is
     * missing, because casting null to String does not throw.
     */
    private String last_name = "";
    private String first_name = "";
    private String middle_name = "";
    private String address = "";
    private String description = "";
    private String phone = "";
    private String nom = "";
    private String seria = "";
    private String give = "";
    private String polis_num = "";
    private String place_of_employment = "";
    private String uid = "";
    /**
     * Date fields default to the epoch instant.
     */
    private Date born = new Date(0);
    private Date org_date = new Date(0);
    private Date doc_date = new Date(0);
    /**
     * Read from the KeyDelete column or the "keydelete" map key, but not written by insert or
     * update.
     */
    private long KeyDelete = 0;
    /**
     * Reference ids default to -1. The ResultSet constructor turns a SQL NULL into 0, because
     * getLong returns 0 for NULL.
     */
    private long document_id = -1;
    private long org_id = -1;
    private long id_from_access = -1;
    /**
     * Int fields keep their default when a map lacks the key, because unboxing null throws and the
     * exception is caught.
     */
    private int resident = 0;
    /**
     * Defaults to the id that Sex.WOMAN reports.
     */
    private int sex = Sex.WOMAN.getSexId();
    private int socialstatus = 0;

    public long getKeyDelete() {
        return KeyDelete;
    }

    public void setKeyDelete(long KeyDelete) {
        this.KeyDelete = KeyDelete;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Date getBorn() {
        return born;
    }

    public void setBorn(Date born) {
        this.born = born;
    }

    public Date getDate_create() {
        return date_create;
    }

    public void setDate_create(Date date_create) {
        this.date_create = date_create;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Date getDoc_date() {
        return doc_date;
    }

    public void setDoc_date(Date doc_date) {
        this.doc_date = doc_date;
    }

    public long getDocument_id() {
        return document_id;
    }

    public void setDocument_id(long document_id) {
        this.document_id = document_id;
    }

    public String getFirst_name() {
        return first_name;
    }

    public void setFirst_name(String first_name) {
        this.first_name = first_name;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public long getId_from_access() {
        return id_from_access;
    }

    public void setId_from_access(long id_from_access) {
        this.id_from_access = id_from_access;
    }

    public String getLast_name() {
        return last_name;
    }

    public void setLast_name(String last_name) {
        this.last_name = last_name;
    }

    public String getMiddle_name() {
        return middle_name;
    }

    public void setMiddle_name(String middle_name) {
        this.middle_name = middle_name;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public Date getOrg_date() {
        return org_date;
    }

    public void setOrg_date(Date org_date) {
        this.org_date = org_date;
    }

    public long getOrg_id() {
        return org_id;
    }

    public void setOrg_id(long org_id) {
        this.org_id = org_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPlace_of_employment() {
        return place_of_employment;
    }

    public void setPlace_of_employment(String place_of_employment) {
        this.place_of_employment = place_of_employment;
    }

    public String getPolis_num() {
        return polis_num;
    }

    public void setPolis_num(String polis_num) {
        this.polis_num = polis_num;
    }

    public int getResident() {
        return resident;
    }

    public void setResident(int resident) {
        this.resident = resident;
    }

    public String getSeria() {
        return seria;
    }

    public void setSeria(String seria) {
        this.seria = seria;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getSocialstatus() {
        return socialstatus;
    }

    public void setSocialstatus(int socialstatus) {
        this.socialstatus = socialstatus;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Creates a patient with the given id and every field at its default.
     */
    public PatientItem(long id) {
        super(id);
    }

    /**
     * After Item reads the id, each field is read by column name, so the row must have every one
     * of these columns or JDBC throws SQLException. SQL NULL replaces the defaults with null for
     * text and dates and with 0 for numbers.
     */
    public PatientItem(ResultSet rs) throws SQLException {
        super(rs);
        setLast_name(rs.getString("last_name"));
        setFirst_name(rs.getString("first_name"));
        setMiddle_name(rs.getString("middle_name"));


        setAddress(rs.getString("address"));
        setDescription(rs.getString("description"));
        setPhone(rs.getString("phone"));

        setNom(rs.getString("nom"));
        setSeria(rs.getString("seria"));
        setGive(rs.getString("give"));

        setPolis_num(rs.getString("polis_num"));
        setPlace_of_employment(rs.getString("place_of_employment"));
        setUid(rs.getString("uid"));

        setBorn(rs.getDate("born"));
        setOrg_date(rs.getDate("org_date"));
        setDoc_date(rs.getDate("doc_date"));
        setDate_create(rs.getDate("date_create"));
        setKeyDelete(rs.getLong("KeyDelete"));
        setDocument_id(rs.getLong("document_id"));
        setOrg_id(rs.getLong("org_id"));
        setId_from_access(rs.getLong("id_from_access"));
        setResident(rs.getInt("resident"));
        setSex(rs.getInt("sex"));


        setSocialstatus(rs.getInt("socialstatus"));


    }

    /**
     * Asks ext.locked about the "patient" entry for this id.
     */
    public boolean locked() throws SQLException {
        return ext.locked("patient", getId());
    }

    /**
     * Takes the display text from ext.shortFIO, passing this patient.
     */
    public String toString() {
        return ext.shortFIO(this);
    }

    /**
     * Binds 21 values in the order of the column list, for example index 9 is document_id and 18
     * is doc_date. A new column needs its own ? and a matching index.
     */
    public void insert() throws SQLException {
        String query = "insert into patient (id, last_name, first_name, middle_name, sex, born, " +
                "date_create, org_date, document_id, org_id, " +
                "nom, phone, address, polis_num, " +
                "description, resident, place_of_employment, doc_date, " +
                "seria, give, uid) " +
                "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
        // Asks ext for the connection named "med_work"; update and the other classes here call
        // ext.getConnection() with no argument.
        Connection con = ext.getConnection("med_work");
        try {
            PreparedStatement ps = con.prepareStatement(query);

            ps.setLong(1, this.getId());
            ps.setString(2, getLast_name());
            ps.setString(3, getFirst_name());
            ps.setString(4, getMiddle_name());
            ps.setInt(5, getSex());
            ps.setDate(6, getBorn());
            ps.setDate(7, getDate_create());
            ps.setDate(8, getOrg_date());
            ps.setLong(9, getDocument_id());
            ps.setLong(10, getOrg_id());


            ps.setString(11, getNom());
            ps.setString(12, getPhone());
            ps.setString(13, getAddress());
            ps.setString(14, getPolis_num());

            ps.setString(15, getDescription());
            ps.setInt(16, getResident());
            ps.setString(17, getPlace_of_employment());
            ps.setDate(18, getDoc_date());

            ps.setString(19, getSeria());
            ps.setString(20, getGive());
            ps.setString(21, getUid());

            ps.executeUpdate();
        } finally {
            con.close();
        }
    }

    /**
     * Rewrites every column that insert sets except id, which is the key. The placeholder order
     * differs from insert, with first_name before last_name and born before sex, so indexes cannot
     * be copied between the two.
     */
    public void update() throws SQLException {
        Connection con = ext.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement("update patient set first_name=?, last_name=?, " +
                    "middle_name=?, born=?, sex=?, " +
                    "date_create=?, org_date=?, phone=?, " +
                    "address=?, nom=?,document_id=?,org_id=?, " +
                    "polis_num=?, description=?, resident=?, " +
                    "place_of_employment =?, doc_date=?, " +
                    "seria=?, give=?, uid=?  where id=?");

            ps.setString(1, getFirst_name());
            ps.setString(2, getLast_name());
            ps.setString(3, getMiddle_name());


            ps.setDate(4, getBorn());
            ps.setInt(5, getSex());
            ps.setDate(6, getDate_create());
            ps.setDate(7, getOrg_date());

            ps.setString(8, getPhone());
            ps.setString(9, getAddress());

            ps.setString(10, getNom());
            ps.setLong(11, getDocument_id());
            ps.setLong(12, getOrg_id());

            ps.setString(13, getPolis_num());
            ps.setString(14, getDescription());
            ps.setInt(15, getResident());

            ps.setString(16, getPlace_of_employment());
            ps.setDate(17, getDoc_date());

            ps.setString(18, getSeria());
            ps.setString(19, getGive());
            ps.setString(20, getUid());


            // The where-clause id comes last, after the 20 set values.
            ps.setLong(21, getId());


            ps.executeUpdate();
            ps.close();
        } finally {
            con.close();
        }
    }

    /**
     * Unlike Document.lock, the value returned by ext.lock is not assigned back, so the id stays
     * unchanged.
     */
    public void lock() throws SQLException {
        ext.lock("patient", this.getId());
    }

    /**
     * Starts from Item's id handling, then copies each key in its own try block so that one bad
     * value does not stop the rest. A value of the wrong type throws ClassCastException and keeps
     * the field's current value. A missing key sets String and Date fields to null, while Long and
     * Integer fields keep their defaults.
     */
    public PatientItem(Hashtable h) throws SQLException {
        super(h);
        try {
            setLast_name((String) h.get("last_name"));
        } catch (Exception e) {
        }

        try {
            setFirst_name((String) h.get("first_name"));
        } catch (Exception e) {
        }


        try {
            setMiddle_name((String) h.get("middle_name"));
        } catch (Exception e) {
        }


        try {
            setAddress((String) h.get("address"));
        } catch (Exception e) {
        }
        try {
            setDescription((String) h.get("description"));
        } catch (Exception e) {
        }
        try {
            setPhone((String) h.get("phone"));
        } catch (Exception e) {
        }


        try {
            setNom((String) h.get("nom"));
        } catch (Exception e) {
        }
        try {
            setSeria((String) h.get("seria"));
        } catch (Exception e) {
        }
        try {
            setGive((String) h.get("give"));
        } catch (Exception e) {
        }


        try {
            setPolis_num((String) h.get("polis_num"));
        } catch (Exception e) {
        }
        try {
            setPlace_of_employment((String) h.get("place_of_employment"));
        } catch (Exception e) {
        }
        try {
            setUid((String) h.get("uid"));
        } catch (Exception e) {
        }

        // Values must be java.sql.Date instances; any other java.util.Date fails the cast and the
        // default epoch value stays.
        try {
            setBorn((Date) h.get("born"));
        } catch (Exception e) {
        }
        try {
            setOrg_date((Date) h.get("org_date"));
        } catch (Exception e) {
        }
        try {
            setDate_create((Date) h.get("date_create"));
        } catch (Exception e) {
        }
        try {
            setDoc_date((Date) h.get("doc_date"));
        } catch (Exception e) {
        }


        // Uses the lower-case key "keydelete", while the ResultSet constructor reads the column
        // "KeyDelete".
        try {
            setKeyDelete((Long) h.get("keydelete"));
        } catch (Exception e) {
        }
        try {
            setDocument_id((Long) h.get("document_id"));
        } catch (Exception e) {
        }
        try {
            setOrg_id((Long) h.get("org_id"));
        } catch (Exception e) {
        }
        try {
            setId_from_access((Long) h.get("id_from_access"));
        } catch (Exception e) {
        }


        // Values must be boxed Integer; a Long under these keys fails the cast and the field keeps
        // 0 or the default sex id.
        try {
            setResident((Integer) h.get("resident"));
        } catch (Exception e) {
        }
        try {
            setSex((Integer) h.get("sex"));
        } catch (Exception e) {
        }
        try {
            setSocialstatus((Integer) h.get("socialstatus"));
        } catch (Exception e) {
        }
    }

    /**
     * Id stays -1 and every field keeps its default.
     */
    PatientItem() {
    }
}
