/*
 * Tests the record classes PatientItem, Service, attachment and extItem_1 against the med_work
 * database that TestDS.medWork prepares. Records are written through their own insert and update.
 * They are then rebuilt from a ResultSet row read straight from the table, or from a DBPanel row
 * hashtable, to check what was stored.
 */
package org.weldanex.vassaeve.db.jdo;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;
import org.weldanex.vassaeve.TestDS;
import org.weldanex.vassaeve.db.DBPanel;
import org.weldanex.vassaeve.func.ext;

public class RecordsTest {

    /**
     * Moves to the first row before returning, so the record constructors receive a positioned
     * ResultSet; the test closes the connection at the end.
     */
    private static ResultSet row(Connection c, String sql) throws Exception {
        ResultSet rs = c.createStatement().executeQuery(sql);
        rs.next();
        return rs;
    }

    @Test
    public void patientAndServiceAreInsertedAndUpdated() throws Exception {
        TestDS.medWork();
        // The id given to the constructor is the primary key that insert writes, and the row is
        // read back by it.
        PatientItem patient = new PatientItem(1L);
        patient.setLast_name("Иванов");
        patient.setFirst_name("Иван");
        patient.setMiddle_name("Иванович");
        patient.setBorn(java.sql.Date.valueOf("1980-05-01"));
        patient.insert();
        Connection c = ext.getConnection();
        PatientItem read = new PatientItem(row(c, "select * from patient where id = 1"));
        // The short form is the last name followed by the initials of the first and middle names.
        assertEquals("Иванов И. И.", ext.shortFIO(read));
        read.setLast_name("Петров");
        read.setPhone("123");
        // Only the last name and phone change here; the born date read back afterwards shows that
        // update keeps the other stored fields.
        read.update();
        read = new PatientItem(row(c, "select * from patient where id = 1"));
        assertEquals("Петров Иван Иванович", ext.FIO(read));
        assertEquals("123", read.getPhone());
        assertEquals("1980-05-01", read.getBorn().toString());

        Service service = new Service(2L);
        service.setName_short("Осмотр");
        service.setName_long("Осмотр врача");
        service.setCoast(500.0);
        service.setCode("02");
        service.setMaterial_id(7);
        service.insert();
        Service saved = new Service(row(c, "select * from service where id = 2"));
        assertEquals("Осмотр врача", saved.getName_long());
        assertEquals(7, saved.getMaterial_id());
        saved.setCoast(650.0);
        saved.setMaterial_id(8);
        saved.update();
        saved = new Service(row(c, "select * from service where id = 2"));
        // coast is a double, so it is compared with a tolerance.
        assertEquals(650.0, saved.getCoast(), 0.001);
        assertEquals(8, saved.getMaterial_id());
        c.close();
    }

    @Test
    public void anAttachmentWithoutAFileNameShowsItsDescription() throws Exception {
        java.util.Hashtable<String, Object> row = new java.util.Hashtable<String, Object>();
        row.put("description", "скан");
        // With only a description set, toString gives the description in parentheses after a
        // single space, with nothing before it.
        assertEquals(" (скан)", new attachment(row).toString());
    }

    @Test
    public void keyDeleteIsReadFromAGridRow() throws Exception {
        TestDS.medWork();
        // KeyDelete is set directly in SQL, so the getter is checked against what the row
        // hashtable carries.
        TestDS.exec("med_work", "insert into patient (id, last_name, KeyDelete) values (1, 'Иванов', 1)",
                "insert into service (id, name_short, KeyDelete) values (2, 'Осмотр', 1)");
        // No setDbName call is made, and the panel still reads the rows just inserted into
        // med_work.
        DBPanel grid = new DBPanel();
        grid.setSQL("select * from patient");
        grid.refresh();
        assertEquals(1, new PatientItem(grid.getRowByNum(0)).getKeyDelete());
        grid.setSQL("select * from service");
        grid.refresh();
        // The service row is wrapped in extItem_1, not Service.
        assertEquals(1, new extItem_1(grid.getRowByNum(0)).getKeyDelete());
    }
}
