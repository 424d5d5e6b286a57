/*
 * Checks that rerunning checkDB over a rebuilt med_info recreates a dropped table empty and leaves
 * the other tables and their rows alone; 14 is the table count that fresh() yields.
 */
package org.talraren.med_info.db;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.talraren.med_info.TestDB;

public class checkDBTest {

    @Test
    public void createsOnlyTheMissingTables() throws Exception {
        TestDB.fresh();
        assertEquals(14, TestDB.count("select count(*) from information_schema.tables where table_schema='med_info'"));
        // post gets a row and nirs is dropped, so the second run must restore one table and keep
        // another intact.
        TestDB.exec("insert into post (id, name_short) values (1, 'доцент')", "drop table nirs");
        new checkDB().Execute(null);
        assertEquals(14, TestDB.count("select count(*) from information_schema.tables where table_schema='med_info'"));
        assertEquals(1, TestDB.count("select count(*) from post"));
        assertEquals(0, TestDB.count("select count(*) from nirs"));
    }
}
