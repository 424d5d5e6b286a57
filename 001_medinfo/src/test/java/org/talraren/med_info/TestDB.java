/*
 * Test helper around the shared MariaDB server. daemon() starts the program's data source daemon
 * at most once per JVM, fresh() empties and rebuilds med_info, and exec() and count() run raw SQL,
 * each on a connection of its own. Every test that touches tables calls fresh() first, directly or
 * from a @Before, and fresh() also starts the daemon, so exec() and count() rely on it having run.
 */
package org.talraren.med_info;

import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import org.talraren.med_info.db.checkDB;
import org.talraren.med_info.plugins.DSDaemon;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;

/**
 * Points the program at the MariaDB server at 127.0.0.1:3306 (root, empty password), starts its
 * data source daemon once and gives each test an empty med_info database.
 */
public class TestDB {

    public static final String SETTINGS = "host=127.0.0.1\\:3306\nusername=root\npassword=\n";

    /**
     * Synchronized so two threads can't both miss the registered daemon and start a second one;
     * the settings file is written only when no daemon is registered yet.
     */
    public static synchronized DSDaemon daemon() throws IOException {
        DSDaemon daemon = (DSDaemon) ext.findDaemonByUUID(CONST.UUID_STORE);
        if (daemon == null) {
            FileWriter w = new FileWriter(CONST.DBConnSettFileName);
            w.write(SETTINGS);
            w.close();
            daemon = new DSDaemon();
            daemon.start();
        }
        return daemon;
    }

    /** Drops every table of med_info, then lets checkDB create them as the start does. */
    public static void fresh() throws Exception {
        daemon();
        Connection c = ext.getConnection(CONST.MED_INFO);
        Statement st = c.createStatement();
        // Table names are collected into a list before any drop, because executing another
        // statement on st closes the open ResultSet.
        ResultSet rs = st.executeQuery("show tables");
        List<String> tables = new ArrayList<String>();
        while (rs.next()) {
            tables.add(rs.getString(1));
        }
        for (String table : tables) {
            st.execute("drop table " + table);
        }
        c.close();
        new checkDB().Execute(null);
    }

    public static void exec(String... sqls) throws SQLException {
        Connection c = ext.getConnection(CONST.MED_INFO);
        Statement st = c.createStatement();
        for (String sql : sqls) {
            st.execute(sql);
        }
        c.close();
    }

    /**
     * Returns column 1 of the first row, so the query must return at least one row; count(*)
     * always does.
     */
    public static long count(String sql) throws SQLException {
        Connection c = ext.getConnection(CONST.MED_INFO);
        ResultSet rs = c.createStatement().executeQuery(sql);
        rs.next();
        long n = rs.getLong(1);
        c.close();
        return n;
    }
}
