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
 * The tests' own data source daemon, as a calling program hands one in: every database name is
 * served by the MariaDB server at 127.0.0.1:3306 (user root, empty password).
 */
public class TestDS extends Thread implements iDS {

    private final Hashtable<String, BasicDataSource> sources = new Hashtable<String, BasicDataSource>();

    private TestDS() {
        super(CONST.UUID_STORE);
        setDaemon(true);
    }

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
            st.execute(sql);
        }
        c.close();
    }

    @Override
    public void run() {
        try {
            Thread.sleep(Long.MAX_VALUE);
        } catch (InterruptedException e) {
        }
    }

    public synchronized BasicDataSource getDataSource(String name) {
        BasicDataSource ds = sources.get(name);
        if (ds == null) {
            ds = new BasicDataSource();
            ds.setDriverClassName(CONST.MySQLdrivername);
            ds.setUrl("jdbc:mysql://127.0.0.1:3306/" + name + "?useUnicode=true&characterEncoding=UTF-8&createDatabaseIfNotExist=true&useSSL=false");
            ds.setUsername("root");
            ds.setPassword("");
            sources.put(name, ds);
        }
        return ds;
    }

    public Hashtable<String, String> showDBParam(boolean full) {
        return null;
    }

    public boolean test() {
        return true;
    }
}
