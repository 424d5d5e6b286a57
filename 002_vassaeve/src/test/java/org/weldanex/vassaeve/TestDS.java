/*
 * Starts one endless daemon thread named CONST.UUID_STORE that serves as an iDS and hands out a
 * pooled data source for each database name. serve() starts the thread only if
 * ext.findDaemonByUUID finds none. exec connects through ext.getConnection after calling serve().
 * medWork rebuilds the med_work tables with exec, so each test can begin from empty tables.
 */
package org.weldanex.vassaeve;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;

import org.apache.commons.dbcp.BasicDataSource;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.plugins.base.iDS;

/**
 * The tests' own data source daemon, as a calling program hands one in: med_work is an in-memory
 * HSQLDB database, the embedded kind the library's own SQL (locks) is written for; every other
 * name is served by the MariaDB server at 127.0.0.1:3306 (user root, empty password).
 */
public class TestDS extends Thread implements iDS {

    /**
     * One pool per database name, created on first request and then reused; getDataSource is
     * synchronized because callers on different threads may ask at once.
     */
    private final Hashtable<String, BasicDataSource> sources = new Hashtable<String, BasicDataSource>();

    private TestDS() {
        // The thread name is the UUID that serve() searches for.
        super(CONST.UUID_STORE);
        // Being a daemon, the thread does not keep the JVM alive after the tests finish, even
        // though run() never returns on its own.
        setDaemon(true);
    }

    /**
     * synchronized, so two concurrent calls cannot both find no daemon and start two threads.
     */
    public static synchronized void serve() {
        if (ext.findDaemonByUUID(CONST.UUID_STORE) == null) {
            new TestDS().start();
        }
    }

    /** Runs each statement against database db, ignoring none of the errors. */
    public static void exec(String db, String... sqls) throws SQLException {
        serve();
        Connection c = ext.getConnection(db);
        Statement st = c.createStatement();
        for (String sql : sqls) {
            // The first statement that throws stops the loop, so later statements in the call are
            // not run.
            st.execute(sql);
        }
        c.close();
    }

    /** The med_work tables the library's records, settings and locks use. */
    public static void medWork() throws SQLException {
        // Each table is dropped if it exists before it is recreated, so repeated calls start from
        // empty tables.
        exec(CONST.MED_WORK,
                "drop table settings if exists", "drop table users if exists", "drop table lock if exists",
                "drop table unit if exists", "drop table service if exists", "drop table patient if exists",
                "create table settings (_key varchar(100), value varchar(255), user_id bigint)",
                "create table users (id bigint, name varchar(100))",
                "create table lock (name varchar(50), id bigint, locked timestamp default current_timestamp)",
                "create table unit (id bigint, name_short varchar(50), name_long varchar(100))",
                "create table service (id bigint, group_ int, name_short varchar(100), name_long varchar(200),"
                        + " notes varchar(200), unit_id bigint, coast double, len int, code varchar(20), parent_id bigint,"
                        + " material varchar(100), _code_ varchar(50), material_id bigint, id_from_access bigint, KeyDelete int)",
                "create table patient (id bigint, last_name varchar(50), first_name varchar(50), middle_name varchar(50),"
                        + " sex int, born date, date_create date, org_date date, document_id bigint, org_id bigint,"
                        + " nom varchar(20), phone varchar(20), address varchar(100), polis_num varchar(20),"
                        + " description varchar(100), resident int, place_of_employment varchar(100), doc_date date,"
                        + " seria varchar(20), give varchar(100), uid varchar(50), KeyDelete bigint, id_from_access bigint,"
                        + " socialstatus int)");
    }

    @Override
    public void run() {
        try {
            // Keeps the thread alive as a lookup target; an interrupt ends run().
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException e) {
        }
    }

    public synchronized BasicDataSource getDataSource(String name) {
        BasicDataSource ds = sources.get(name);
        if (ds == null) {
            ds = new BasicDataSource();
            // Only med_work is in memory, and that database lasts as long as the JVM.
            // createDatabaseIfNotExist on the other URL gives every other name its own database on
            // first connect.
            if (name.equals(CONST.MED_WORK)) {
                ds.setDriverClassName(CONST.HsqlDBdrivername);
                ds.setUrl("jdbc:hsqldb:mem:" + name);
                ds.setUsername(CONST.AdminUserName);
                ds.setPassword(CONST.AdminUserPswd);
            } else {
                ds.setDriverClassName(CONST.MySQLdrivername);
                ds.setUrl("jdbc:mysql://127.0.0.1:3306/" + name + "?useUnicode=true&characterEncoding=UTF-8&createDatabaseIfNotExist=true&useSSL=false");
                ds.setUsername("root");
                ds.setPassword("");
            }
            sources.put(name, ds);
        }
        return ds;
    }

    public Hashtable<String, String> showDBParam(boolean full) {
        // No parameters are reported, and test() always succeeds.
        return null;
    }

    public boolean test() {
        return true;
    }
}
