/*
 * Tests item classes against a freshly rebuilt med_info: rows read from SQL and then updated, a
 * cloned university, and repeated inserts under an id that is already taken. The @Before rebuild
 * means each test starts with empty tables, so ids such as 1 are free at its start.
 */
package org.talraren.med_info.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.Before;
import org.junit.Test;
import org.talraren.med_info.TestDB;
import org.weldanex.vassaeve.db.jdo.Item;
import org.weldanex.vassaeve.env.CONST;
import org.weldanex.vassaeve.func.ext;

public class ItemsTest {

    @Before
    public void emptyDatabase() throws Exception {
        TestDB.fresh();
    }

    /**
     * Leaves the result set on its first row, so the query must return one; the caller keeps c
     * open while the item is built and updated.
     */
    private static ResultSet row(Connection c, String sql) throws SQLException {
        ResultSet rs = c.createStatement().executeQuery(sql);
        rs.next();
        return rs;
    }

    @Test
    public void worksReadFromARowKeepTheirTypesThroughAnUpdate() throws Exception {
        // The type columns are set only here and never through the items, so the final counts show
        // that update() wrote them back unchanged.
        TestDB.exec("insert into nirs (id, user_id, theme, type_of_nir, type_of_fin) values (1, 1, 'Раны', 3, 2)",
                "insert into publications (id, user_id, theme, type_of_publication) values (1, 1, 'О ранах', 4)");
        Connection c = ext.getConnection(CONST.MED_INFO);
        NIRItem nir = new NIRItem(row(c, "select * from nirs"));
        nir.setTheme("Ожоги");
        nir.update();
        PublicationsItem publication = new PublicationsItem(row(c, "select * from publications"));
        publication.setTheme("Об ожогах");
        publication.update();
        c.close();
        assertEquals(1, TestDB.count("select count(*) from nirs where theme = 'Ожоги' and type_of_nir = 3 and type_of_fin = 2"));
        assertEquals(1, TestDB.count("select count(*) from publications where theme = 'Об ожогах' and type_of_publication = 4"));
    }

    @Test
    public void aCopyOfAUniversityKeepsItsNamesAndDescription() {
        Vuzs vuz = new Vuzs(1);
        vuz.setName_short("МГУ");
        vuz.setName_long("Московский университет");
        vuz.setDescription("Москва");
        Vuzs copy = vuz.clone();
        assertEquals(1, copy.getId());
        // toString() is expected to give the short name.
        assertEquals("МГУ", copy.toString());
        assertEquals("Московский университет", copy.getName_long());
        assertEquals("Москва", copy.getDescription());
    }

    /**
     * Each item is inserted ten times: once successfully, then nine times where each attempt must
     * throw SQLException because id 1 is taken. The 20-second timeout bounds the test if the later
     * rounds are left waiting for connections.
     */
    @Test(timeout = 20000)
    public void insertsRefusedForATakenIdGiveTheirConnectionsBack() throws Exception {
        Item[] items = {new StudentItem(1), new NIRItem(1), new PatentsItem(1), new PublicationsItem(1),
                new Departments(1L), new Post(1L), new Status(1L), new Vuzs(1), new TypeOfFIN(1L), new TypeOfNIR(1L),
                new type_of_publications(1L), new Profession(1L)};
        for (Item item : items) {
            item.insert();
        }
        for (int i = 0; i < 9; i++) {
            for (Item item : items) {
                try {
                    item.insert();
                    fail(item.getClass().getName());
                } catch (SQLException e) {
                }
            }
        }
        // Expects a single users row, the one from the first round.
        assertEquals(1, TestDB.count("select count(*) from users"));
    }
}
