package org.talraren.med_info.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.FileInputStream;
import java.sql.Connection;
import java.util.Hashtable;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.talraren.med_info.TestDB;
import org.weldanex.vassaeve.UI;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;

public class DSDaemonTest {

    @Test
    public void theDaemonServesConnectionsToMedInfo() throws Exception {
        DSDaemon daemon = TestDB.daemon();
        assertTrue(daemon.isAlive());
        assertTrue(daemon.test());
        // The name is passed in upper case, yet the catalog is expected in lower case.
        Connection c = ext.getConnection("MED_INFO");
        assertEquals("med_info", c.getCatalog());
        c.close();
        // Identity, not equality: repeated lookups must return one and the same data source
        // object.
        assertTrue(daemon.getDataSource("med_info") == daemon.getDataSource("med_info"));
    }

    @Test
    public void settingsEnteredInTheDialogReachTheFileAndTheDataSources() throws Exception {
        final DSDaemon daemon = TestDB.daemon();
        ExecutorService runner = Executors.newSingleThreadExecutor();
        // showDBParam(true) blocks until the modal dialog closes, so it runs on its own thread
        // while this thread finds and drives the dialog through UI.
        Future<Hashtable<String, String>> shown = runner.submit(new Callable<Hashtable<String, String>>() {
            public Hashtable<String, String> call() {
                return daemon.showDBParam(true);
            }
        });
        dbConnSett dialog = UI.waitFor(dbConnSett.class);
        UI.type(dialog, 0, "127.0.0.1:1");
        UI.press(dialog, "OK");
        // The returned table holds the entered host; the file keeps username root, and with port 1
        // test() must fail.
        assertEquals("127.0.0.1:1", shown.get().get("host"));
        Properties saved = new Properties();
        saved.load(new FileInputStream(CONST.DBConnSettFileName));
        assertEquals("127.0.0.1:1", saved.getProperty("host"));
        assertEquals("root", saved.getProperty("username"));
        assertFalse(daemon.test());

        shown = runner.submit(new Callable<Hashtable<String, String>>() {
            public Hashtable<String, String> call() {
                return daemon.showDBParam(true);
            }
        });
        dialog = UI.waitFor(dbConnSett.class);
        // Cancel makes showDBParam return null.
        UI.press(dialog, "Отмена");
        assertNull(shown.get());

        shown = runner.submit(new Callable<Hashtable<String, String>>() {
            public Hashtable<String, String> call() {
                return daemon.showDBParam(true);
            }
        });
        dialog = UI.waitFor(dbConnSett.class);
        // The dialog opens with the last saved host; 3306 is entered again so that later tests
        // reach the server.
        assertEquals("127.0.0.1:1", UI.fields(dialog).get(0).getText());
        UI.type(dialog, 0, "127.0.0.1:3306");
        UI.press(dialog, "OK");
        shown.get();
        assertTrue(daemon.test());
        runner.shutdown();
    }
}
