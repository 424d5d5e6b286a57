/*
 * Idles as a daemon thread and holds the connection settings plus a cache of commons-dbcp pools.
 * The constructor copies the properties file into the settings map, and getDataSource builds a
 * pool per name on first use and reuses it afterwards. showDBParam lets the user edit the
 * settings, writes them back to the file, then closes and drops every cached pool so later calls
 * rebuild them with the new values. test reports whether a connection to the MED_INFO database
 * opens.
 */
package org.talraren.med_info.plugins;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Properties;

import org.apache.commons.dbcp.BasicDataSource;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.event.CommonLogger;
import org.weldanex.vassaeve.event.LogEvent;
import org.weldanex.vassaeve.func.ext;
import org.weldanex.vassaeve.plugins.base.iDS;

/**
 * The data source daemon: a thread named CONST.UUID_STORE that ext.getConnection finds. It keeps
 * one pool per database, built from host, username and password in dbconn.properties.
 */
public class DSDaemon extends Thread implements iDS {

    /**
     * Maps a database name to its pool. Pools are added only in getDataSource and removed only in
     * showDBParam, both under this object's lock.
     */
    private final Hashtable<String, BasicDataSource> sources = new Hashtable<String, BasicDataSource>();
    /**
     * Replaced as a whole by showDBParam and never edited in place.
     */
    private Hashtable<String, String> settings = new Hashtable<String, String>();

    public DSDaemon() {
        super(CONST.UUID_STORE);
        // As a daemon thread it does not keep the JVM running on its own.
        setDaemon(true);
        Properties p = new Properties();
        try {
            FileInputStream in = new FileInputStream(CONST.DBConnSettFileName);
            p.load(in);
            in.close();
        } catch (IOException e) {
            // no settings yet: the first start asks for them
        }
        for (String key : p.stringPropertyNames()) {
            settings.put(key, p.getProperty(key));
        }
    }

    @Override
    public void run() {
        try {
            while (true) {
                // Sleeping for Long.MAX_VALUE keeps the thread alive without work. The loop sleeps
                // again if it ever wakes normally, and only an interrupt ends run.
                Thread.sleep(Long.MAX_VALUE);
            }
        } catch (InterruptedException e) {
        }
    }

    public synchronized BasicDataSource getDataSource(String name) {
        BasicDataSource ds = sources.get(name);
        if (ds == null) {
            ds = new BasicDataSource();
            ds.setDriverClassName(CONST.MySQLdrivername);
            ds.setUrl("jdbc:mysql://" + settings.get("host") + "/" + name
                    + "?useUnicode=true&characterEncoding=UTF-8&createDatabaseIfNotExist=true&useSSL=false");
            ds.setUsername(settings.get("username"));
            ds.setPassword(settings.get("password"));
            sources.put(name, ds);
        }
        return ds;
    }

    public Hashtable<String, String> showDBParam(boolean full) {
        dbConnSett dialog = new dbConnSett(null, true);
        // The dialog gets a copy, so its edits reach the live settings only once they are accepted
        // below.
        dialog.setSettings(new Hashtable<String, String>(settings));
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        // Any status other than 1 leaves the file, settings and pools unchanged.
        if (dialog.getReturnStatus() != 1) {
            return null;
        }
        Hashtable<String, String> result = dialog.getSettings();
        Properties p = new Properties();
        p.putAll(result);
        try {
            FileOutputStream out = new FileOutputStream(CONST.DBConnSettFileName);
            p.store(out, null);
            out.close();
        } catch (IOException e) {
            // A failed write is only logged; the new settings still take effect for this run.
            CommonLogger.LogAlert(new LogEvent(this, "DSDaemon", ext.printStackTrace(e), CONST.LOG_ERROR));
        }
        // Swapping the settings and clearing the pools in one locked block means no getDataSource
        // call can rebuild a pool from the old settings after this point.
        synchronized (this) {
            settings = result;
            for (BasicDataSource ds : sources.values()) {
                try {
                    ds.close();
                } catch (SQLException e) {
                }
            }
            sources.clear();
        }
        return result;
    }

    public boolean test() {
        try {
            // Any SQLException, such as wrong credentials or an unreachable host, makes the result
            // false.
            Connection connection = getDataSource(CONST.MED_INFO).getConnection();
            connection.close();
            return true;
        } catch (SQLException e) {
            return false;
        }
    }
}
