/*
 * Tests two ways Conf gets its settings. It saves and loads through med_work for a given user id,
 * and it reads the main section of an INI file written with INIFile.
 */
package org.weldanex.vassaeve.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.weldanex.vassaeve.TestDS;
import org.weldanex.vassaeve.other.INIFile;

public class ConfTest {

    @Test
    public void confSavesAndLoadsCommonAndUserSettings() throws Exception {
        TestDS.medWork();
        // User 3 must exist in users so that the loaded Conf can report the user's name.
        TestDS.exec(CONST.MED_WORK, "insert into users values (3, 'Регистратор')");
        Conf conf = new Conf(3);
        conf.setEMAIL("clinic@localhost");
        // The flag is stored from the string "true" and comes back as a boolean through
        // isSendError.
        conf.setSendError("true");
        conf.setDEFMIN(15);
        conf.save();
        Conf loaded = new Conf(3);
        // A fresh Conf for the same user shows the stored values only after load.
        loaded.load();
        assertEquals("clinic@localhost", loaded.getEMAIL());
        assertTrue(loaded.isSendError());
        assertEquals(15, loaded.getDEFMIN());
        assertEquals("Регистратор", loaded.getUserName());
    }

    @Test
    public void iniFileRoundTripFeedsConf() throws Exception {
        INIFile ini = new INIFile("conf_test.ini");
        ini.setProperty("main", "ORG_NAME", "Клиника");
        ini.setProperty("main", "PageFooter", "подвал");
        ini.saveFile("conf_test.ini");
        INIFile read = new INIFile("conf_test.ini");
        assertEquals("Клиника", read.getProperty("main", "ORG_NAME", ""));
        // A missing key returns the default passed in.
        assertEquals("нет", read.getProperty("main", "missing", "нет"));
        Conf conf = new Conf(0);
        // Only the INI load is checked for Conf(0): ORG_NAME and PageFooter in section main become
        // the organization name and the page footer.
        conf.iniLoad("conf_test.ini");
        assertEquals("Клиника", conf.getOrganizationName());
        assertEquals("подвал", conf.getPageFooter());
    }
}
