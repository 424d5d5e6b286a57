/*
 * Holds a service row whose parent is another row of the same service table. Besides the names,
 * parent id and group it uses from extItemGroup, it carries notes, a unit id, a cost, a code, a
 * length and a material. insert and update both call initCode first: initCode asks getParent for
 * the parent row and builds the dotted _code_ path before the statement runs. Each database call
 * opens its own connection from ext and closes it in a finally block.
 */
package org.weldanex.vassaeve.db.jdo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import org.weldanex.vassaeve.func.ext;

public class Service extends extItemGroup {

    private String notes;
    private long unit_id;
    private double coast;
    private String code;
    /**
     * Defaults to 30 here and in the no-argument constructor. The Hashtable constructor sets it to
     * 0 when "len" is missing or is not an Integer.
     */
    private int len = 30;
    private long material_id = 0;
    private String material;

    public String getMaterial() {
        return material;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public long getMaterial_id() {
        return material_id;
    }

    public void setMaterial_id(long material_id) {
        this.material_id = material_id;
    }

    public Service(long id) {
        super(id);
    }

    /**
     * Each key is read in its own try block, and a missing or wrongly typed numeric key falls back
     * to 0. A missing String key stores null without throwing; getNotes and getCode turn that null
     * into "", but getMaterial returns it as null.
     */
    public Service(Hashtable h) throws SQLException {
        super(h);
        try {
            setMaterial_id((Long) h.get("material_id"));
        } catch (Exception e) {
            setMaterial_id(0);
        }
        try {
            setUnit_id((Long) h.get("unit_id"));
        } catch (Exception e) {
            setUnit_id(0);
        }
        try {
            setMaterial((String) h.get("material"));
        } catch (Exception e) {
            setMaterial("");
        }
        try {
            setNotes((String) h.get("notes"));
        } catch (Exception e) {
            setNotes("");
        }
        try {
            setCoast((Double) h.get("coast"));
        } catch (Exception e) {
            setCoast(0);
        }
        try {
            setLen((Integer) h.get("len"));
        } catch (Exception e) {
            setLen(0);
        }
        try {
            setCode((String) h.get("code"));
        } catch (Exception e) {
            setCode("");
        }
    }

    /**
     * Calls ext.lock under the "service" key without storing its result.
     */
    public void lock() throws SQLException {
        ext.lock("service", this.getId());
    }

    public boolean locked() throws SQLException {
        return ext.locked("service", getId());
    }

    public String toString() {
        return getName_short().trim().length() == 0 ? getName_long() : getName_short();
    }

    Service() {
        len = 30;
    }

    /**
     * Reads the service columns after the parent class has read its own; SQL NULL in coast, len,
     * unit_id or material_id becomes 0.
     */
    public Service(ResultSet rs) throws SQLException {
        super(rs);
        setNotes(rs.getString("notes"));
        setCoast(rs.getDouble("coast"));
        setLen(rs.getInt("len"));
        setCode(rs.getString("code"));
        setUnit_id(rs.getLong("unit_id"));
        setMaterial_id(rs.getLong("material_id"));
        setMaterial(rs.getString("material"));
    }

    /**
     * Null notes read as an empty string, so insert and update write "" instead of NULL.
     */
    public String getNotes() {
        return notes == null ? "" : notes;

    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public long getUnit_id() {
        return unit_id;
    }

    public void setUnit_id(long unit_id) {
        this.unit_id = unit_id;
    }

    public double getCoast() {
        return coast;
    }

    public void setCoast(double coast) {
        this.coast = coast;
    }

    public String getCode() {
        return code == null ? "" : code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getLen() {
        return len;
    }

    public void setLen(int len) {
        this.len = len;
    }

    /**
     * When super.getParent() returns null, loads the service row whose id equals parent_id and
     * builds an extItemGroup from it, returning null if no row matches. As a side effect it sets
     * this _code_ to that row's _code_ column, a dot and this id, so "1.5" with id 12 gives
     * "1.5.12".
     */
    @Override
    public extItemGroup getParent() throws SQLException {
        if (super.getParent() == null) {
            extItemGroup group = null;
            Connection con = ext.getConnection();
            try {
                Statement st = con.createStatement();
                ResultSet rs = st.executeQuery("select * from service where id= " + this.getParent_id());
                if (rs.next()) {
                    set_code_(rs.getString("_code_") + "." + this.getId());
                    group = new extItemGroup(rs);
                }
                rs.close();
                st.close();
            } finally {
                con.close();
            }
            return group;
        } else {
            return super.getParent();
        }
    }

    /**
     * initCode runs before the connection opens so that _code_ is current. Only insert writes
     * parent_id and group_; update leaves them alone.
     */
    public void insert() throws SQLException {
        String query = "insert into service (id, name_short, name_long, notes, unit_id, coast, len, code,parent_id,group_, material, _code_, material_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?)";
        initCode();
        Connection con = ext.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(query);

            ps.setLong(1, this.getId());
            ps.setString(2, this.getName_short());
            ps.setString(3, this.getName_long());
            ps.setString(4, this.getNotes());
            ps.setLong(5, this.getUnit_id());
            ps.setDouble(6, this.getCoast());
            ps.setInt(7, this.getLen());
            ps.setString(8, this.getCode());
            ps.setLong(9, this.getParent_id());
            ps.setInt(10, getGroup());
            ps.setString(11, getMaterial());
            ps.setString(12, get_code_());
            ps.setLong(13, getMaterial_id());


            ps.executeUpdate();
            ps.close();
        } finally {
            con.close();
        }
    }

    /**
     * When no parent row is found, the path is parent_id, a dot and this id, so parent_id 5 with
     * id 12 gives "5.12". Otherwise it is the parent's get_code_() followed by a dot and the id,
     * which replaces any value getParent has just set.
     */
    private void initCode() throws SQLException {
        extItemGroup parent = getParent();
        if (parent == null) {
            set_code_(this.getParent_id() + "." + this.getId());
        } else {
            set_code_(parent.get_code_() + "." + this.getId());
        }
    }

    /**
     * Recomputes _code_ first, then rewrites the editable columns of the row with this id;
     * parent_id and group_ stay as stored.
     */
    public void update() throws SQLException {
        String query = "update service set name_short=?, name_long=?, notes=?, unit_id=?, coast=?, len=?, code=?, material = ?, _code_ = ?, material_id = ? where id=?";
        initCode();
        Connection con = ext.getConnection();
        try {
            PreparedStatement ps = con.prepareStatement(query);

            ps.setString(1, this.getName_short());
            ps.setString(2, this.getName_long());
            ps.setString(3, this.getNotes());
            ps.setLong(4, this.getUnit_id());
            ps.setDouble(5, this.getCoast());
            ps.setInt(6, this.getLen());
            ps.setString(7, this.getCode());
            ps.setString(8, getMaterial());
            ps.setString(9, get_code_());
            ps.setLong(10, getMaterial_id());
            ps.setLong(11, this.getId());
            ps.executeUpdate();
            ps.close();
        } finally {
            con.close();
        }
    }
}
