/*
 * Holds one user record of the med_info database and moves it between a JDBC row, a Hashtable or
 * the setters on one side and the users table on the other. An instance is filled by one of the
 * constructors or field by field. insert() then writes every field as a new users row plus a roles
 * row, and update() rewrites the users row whose id matches getId(). Each write opens its own
 * connection through ext.getConnection("med_info") and closes it in a finally block, so no
 * connection is kept between calls.
 */
package org.talraren.med_info.db;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

import org.weldanex.vassaeve._enum.Sex;
import org.weldanex.vassaeve.db.jdo.Item;
import org.weldanex.vassaeve.func.ext;

/**
 * The id that keys the users row is held by Item and read through getId(); this class adds only
 * the user's own columns.
 */
public class StudentItem extends   Item{

    /**
     * Set to the moment the object is built, because field initializers run after super(...)
     * returns. The ResultSet and Hashtable constructors then overwrite it; the Hashtable one sets
     * null when the key is absent.
     */
    private Date date_create = new Date(System.currentTimeMillis());

    /**
     * The name, login and password fields start as empty strings rather than null, so toString and
     * the SQL writes see text unless a loader sets null.
     */
    private String last_name ="";

     private String first_name ="";

     private String login ="";

     private String pswd ="";

    /**
     * Like post_id, vuz_id and department_id, this is 0 until something sets it.
     */
    private long status_id;

    

    private String middle_name="";

    /**
     * Stored as the int id taken from Sex, with Sex.MAN's id as the default. A constructor
     * replaces it only when its source supplies a usable int.
     */
    private int sex = Sex.MAN.getSexId();

    private long post_id;

    /**
     * Every date field starts null and is passed to setDate unchanged by insert() and update().
     */
    private Date born = null;

    /**
     * The date fields come in pairs (bDate/eDate and the i_, o_, a_ and w_ pairs). Each pair is
     * read, copied and written together, and the database columns carry the same names.
     */
    private Date bDate= null;
    private Date eDate= null;
    private long vuz_id;
    private long department_id;
    private Date i_bDate= null;
    private Date i_eDate= null;
    private Date o_bDate= null;
    private Date o_eDate= null;
    private Date a_bDate= null;
    private Date a_eDate= null;
    private Date w_bDate= null;
    private Date w_eDate= null;

   public Date getDate_create (){return date_create;}

       public void   setDate_create(Date date_create ){ this.date_create = date_create; }


    public String getFirst_name () {  return first_name ; }

public void   setFirst_name(String first_name) { this.first_name = first_name; }

 public String getLast_name () {  return last_name ; }

public void   setLast_name(String last_name) { this.last_name = last_name; }



    public String getMiddle_name () {  return middle_name ; }

    public void   setMiddle_name(String middle_name) { this.middle_name = middle_name; }

      public int getSex () {  return sex ; }

    public void   setSex(int sex) { this.sex = sex; }

    /**
     * Creates an empty record for a known id. The setSex call repeats the field's own default.
     */
    public StudentItem(long id) {

        super(id);
 setSex(Sex.MAN.getSexId() );

    }

    public Date getA_bDate() {
        return a_bDate;
    }

    public void setA_bDate(Date a_bDate) {
        this.a_bDate = a_bDate;
    }

    public Date getbDate() {
        return bDate;
    }

    public void setbDate(Date bDate) {
        this.bDate = bDate;
    }

    public long getDepartment_id() {
        return department_id;
    }

    public void setDepartment_id(long department_id) {
        this.department_id = department_id;
    }

    public Date geteDate() {
        return eDate;
    }

    public void seteDate(Date eDate) {
        this.eDate = eDate;
    }

    public Date getI_bDate() {
        return i_bDate;
    }

    public void setI_bDate(Date i_bDate) {
        this.i_bDate = i_bDate;
    }

    public Date getI_eDate() {
        return i_eDate;
    }

    public void setI_eDate(Date i_eDate) {
        this.i_eDate = i_eDate;
    }

    public long getPost_id() {
        return post_id;
    }

    public void setPost_id(long post_id) {
        this.post_id = post_id;
    }

    public Date getW_bDate() {
        return w_bDate;
    }

    public void setW_bDate(Date w_bDate) {
        this.w_bDate = w_bDate;
    }

    public Date getW_eDate() {
        return w_eDate;
    }

    public void setW_eDate(Date w_eDate) {
        this.w_eDate = w_eDate;
    }

    public Date getA_eDate() {
        return a_eDate;
    }

    public void setA_eDate(Date a_eDate) {
        this.a_eDate = a_eDate;
    }

   public Date getBorn() {        return born;    }

    public void setBorn(Date born) {        this.born = born;    }

    public long getVuz_id() {
        return vuz_id;
    }

    public void setVuz_id(long vuz_id) {
        this.vuz_id = vuz_id;
    }

    public Date getO_bDate() {
        return o_bDate;
    }

    public void setO_bDate(Date o_bDate) {
        this.o_bDate = o_bDate;
    }

    public Date getO_eDate() {
        return o_eDate;
    }

    public void setO_eDate(Date o_eDate) {
        this.o_eDate = o_eDate;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPswd() {
        return pswd;
    }

    public void setPswd(String pswd) {
        this.pswd = pswd;
    }

    public long getStatus_id() {
        return status_id;
    }

    public void setStatus_id(long status_id) {
        this.status_id = status_id;
    }

    /**
     * Fills the user columns by name after super(rs) has run; the cursor must already sit on the
     * row. Per JDBC, a SQL NULL becomes 0 for the long and int columns and null for the string and
     * date columns.
     */
    public StudentItem(ResultSet rs) throws SQLException {
        super(rs);
        setLogin(rs.getString("login"));
        setPswd(rs.getString("pswd"));
        setStatus_id(rs.getLong("status_id"));

       setLast_name(rs.getString("last_name")) ;
    setFirst_name(rs.getString("first_name"));
    setMiddle_name(rs.getString("middle_name"));
        setSex(rs.getInt("sex"));
        setBorn(rs.getDate("born"));
        setDate_create(rs.getDate("date_create"));
        setPost_id(rs.getLong("post_id"));
        setVuz_id(rs.getLong("vuz_id"));
        setDepartment_id(rs.getLong("department_id"));
        setbDate(rs.getDate("bDate"));
        seteDate(rs.getDate("eDate"));
        setI_bDate(rs.getDate("i_bDate"));
        setI_eDate(rs.getDate("i_eDate"));
        setO_bDate(rs.getDate("o_bDate"));
        setO_eDate(rs.getDate("o_eDate"));
        setA_bDate(rs.getDate("a_bDate"));
        setA_eDate(rs.getDate("a_eDate"));
        setW_bDate(rs.getDate("w_bDate"));
        setW_eDate(rs.getDate("w_eDate"));
}

 /**
  * Joins last, first and middle name with single spaces; for example "A", "B" and "" give "A B "
  * with a trailing space.
  */
 public String toString() { return last_name +" "+ first_name+" "+ middle_name; }


    @Override
    public void insert() throws SQLException {

         // The users row and its roles row are written over this single connection. Auto-commit is
         // not changed here, so whether the two rows commit together depends on the connection's
         // own setting.
         Connection conn = ext.getConnection ("med_info");
         try {

            // Parameter indexes follow this column list exactly. After department_id come bDate,
            // eDate, then the i_, a_, w_ and o_ pairs, so any new column must be added both here
            // and as a setX call at the matching index.
            final String sql = "insert into users (id, last_name, first_name, middle_name, sex, born, date_create, post_id, vuz_id, department_id, bDate, eDate, i_bDate, i_eDate, a_bDate, a_eDate, w_bDate, w_eDate, o_bDate, o_eDate, login, pswd, status_id) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            PreparedStatement st = conn.prepareStatement(sql );

            st.setLong   (1, this.getId() );
            st.setString (2, this.getLast_name());
            st.setString (3, this.getFirst_name());
            st.setString (4, this.getMiddle_name());
            st.setInt    (5, this.getSex());
            st.setDate   (6, this.getBorn());
            st.setDate   (7, this.getDate_create());
            st.setLong   (8, this.getPost_id());
            st.setLong   (9, this.getVuz_id());
            st.setLong   (10, this.getDepartment_id());
            st.setDate   (11, this.getbDate());
            st.setDate   (12, this.geteDate());
            st.setDate   (13, this.getI_bDate());
            st.setDate   (14, this.getI_eDate());
            st.setDate   (15, this.getA_bDate());
            st.setDate   (16, this.getA_eDate());
            st.setDate   (17, this.getW_bDate());
            st.setDate   (18, this.getW_eDate());
            st.setDate   (19, this.getO_bDate());
            st.setDate   (20, this.getO_eDate());
            st.setString (21, this.getLogin());
            st.setString (22, this.getPswd());
            st.setLong   (23, this.getStatus_id() );

        // Runs before the roles insert, so if it throws, no role row is written.
        st.executeUpdate();

            st.close();

             // Gives the new login the fixed role name "science". The row is keyed by login, not
             // id, and update() changes users.login without touching roles.
             st = (conn.prepareStatement("insert into roles ( login, role_name) values (?,?)"));


            st.setString (1, this.getLogin());
            st.setString (2, "science");
            st.executeUpdate();
            st.close();

         } finally {
             // Runs even when a statement throws; the SQLException still reaches the caller.
             conn.close();
         }
    }

    @Override
    public void update() throws SQLException {

           Connection conn = ext.getConnection ("med_info");
           try {


            // Uses the same columns as insert() but with id moved into the WHERE clause. As a
            // result id is parameter 23 and every other index is one less than in insert(); an id
            // with no row updates nothing and raises no error.
            final String sql = "update users set last_name=?, first_name=?, middle_name=?, sex=?, born=?, date_create=?, post_id=?, vuz_id=?, department_id=?, bDate=?, eDate=?, i_bDate=?, i_eDate=?, a_bDate=?, a_eDate=?, w_bDate=?, w_eDate=?, o_bDate=?, o_eDate=?, login=?, pswd=?, status_id=?  where id=?" ;
            PreparedStatement st = conn.prepareStatement(sql );

            st.setString (1, this.getLast_name());
            st.setString (2, this.getFirst_name());
            st.setString (3, this.getMiddle_name());
            st.setInt    (4, this.getSex());
            st.setDate   (5, this.getBorn());
            st.setDate   (6, this.getDate_create());
            st.setLong   (7, this.getPost_id());
            st.setLong   (8, this.getVuz_id());
            st.setLong   (9, this.getDepartment_id());
            st.setDate   (10, this.getbDate());
            st.setDate   (11, this.geteDate());
            st.setDate   (12, this.getI_bDate());
            st.setDate   (13, this.getI_eDate());
            st.setDate   (14, this.getA_bDate());
            st.setDate   (15, this.getA_eDate());
            st.setDate   (16, this.getW_bDate());
            st.setDate   (17, this.getW_eDate());
            st.setDate   (18, this.getO_bDate());
            st.setDate   (19, this.getO_eDate());
            st.setString (20, this.getLogin());
            st.setString (21, this.getPswd());
            st.setLong   (22, this.getStatus_id() );
            st.setLong   (23, this.getId() );

        st.executeUpdate();

            st.close();
           } finally {
               conn.close();
           }
    
    }

    /**
     * Each field is copied in its own try block. A wrong type (ClassCastException) or an absent
     * key for a boxed number (NullPointerException on unboxing) is swallowed, and that field keeps
     * its default: no "vuz_id" key leaves 0, and no "sex" key leaves the Sex.MAN id. Absent string
     * or date keys do not throw; they set the field to null.
     */
    public StudentItem(Hashtable ht) throws SQLException  {
        super (ht);

    try {  setLast_name ( (String)ht.get("last_name"));
         } catch (Exception e) {}
            try {  setFirst_name( (String)ht.get("first_name"));
         } catch (Exception e) {}
            try {  setMiddle_name( (String)ht.get("middle_name"));
         } catch (Exception e) {}
            try {  setBorn ( (Date)    ht.get("born"));
         } catch (Exception e) {}
            try {  setDate_create ((Date) ht.get("date_create"));
        } catch (Exception e) {}

            try {  setSex ((Integer)ht.get("sex") );
         } catch (Exception e) {}


            // The id fields need Long values; an Integer such as 5 fails the cast, is skipped, and
            // leaves the field at 0. sex, by contrast, needs an Integer.
            try {  setPost_id ( (Long) ht.get("post_id"));
         } catch (Exception e) {}
            try {  setVuz_id ((Long) ht.get("vuz_id"));
         } catch (Exception e) {}
            try {  setDepartment_id ( (Long) ht.get("department_id"));
         } catch (Exception e) {}
                // The date keys are all lower case ("bdate", "i_edate", ...), unlike the
                // mixed-case column names the ResultSet constructor reads, and Hashtable lookups
                // are case-sensitive.
                try {  setbDate ( (Date) ht.get("bdate"));
         } catch (Exception e) {}
                try {  seteDate ( (Date) ht.get("edate"));
         } catch (Exception e) {}
                try {  setI_bDate ( (Date) ht.get("i_bdate"));
         } catch (Exception e) {}
                try {  setI_eDate ( (Date) ht.get("i_edate"));
         } catch (Exception e) {}
                try {  setO_bDate ( (Date) ht.get("o_bdate"));
         } catch (Exception e) {}
                try {  setO_eDate ( (Date) ht.get("o_edate"));
         } catch (Exception e) {}
                try {  setA_bDate ( (Date) ht.get("a_bdate"));
         } catch (Exception e) {}
                try {  setA_eDate ( (Date) ht.get("a_edate"));
         } catch (Exception e) {}
                try {  setW_bDate ( (Date) ht.get("w_bdate"));
         } catch (Exception e) {}
                try {  setW_eDate ( (Date) ht.get("w_edate"));
         } catch (Exception e) {}

  try { setLogin((String) ht.get("login")); } catch (Exception e) {}
  try { setPswd((String) ht.get("pswd")); } catch (Exception e) {}
  try { setStatus_id ((Long) ht.get("status_id")); } catch (Exception e) {}


}

    /**
     * Package-private; it leaves the id to Item's no-argument constructor and sets only the sex
     * default.
     */
    StudentItem() {

    setSex(Sex.MAN.getSexId());

    }



}
