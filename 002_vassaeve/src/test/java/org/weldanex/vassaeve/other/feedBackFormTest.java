package org.weldanex.vassaeve.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.weldanex.vassaeve.UI;

public class feedBackFormTest {

    private feedBackForm open() throws Exception {
        final feedBackForm[] form = new feedBackForm[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                form[0] = new feedBackForm(new JFrame(), false);
                form[0].setVisible(true);
            }
        });
        return form[0];
    }

    @Test
    public void proxySettingsReachUpdaterIniAndTheProxy() throws Exception {
        FileWriter w = new FileWriter("updater.ini");
        w.write("proxyhost=old.host\nproxyport=8080\nuse=false\n");
        w.close();
        feedBackForm form = open();
        UI.press(form, "Прокси...");
        ProxySettings proxy = UI.waitFor(ProxySettings.class);
        assertEquals("old.host", UI.fields(proxy).get(0).getText());
        assertEquals("8080", UI.fields(proxy).get(1).getText());
        UI.type(proxy, 0, "localhost");
        UI.type(proxy, 1, "3129");
        UI.type(proxy, 2, "user");
        UI.type(proxy, 3, "secret");
        UI.press(proxy, "Использовать прокси-сервер");
        UI.press(proxy, "Сохранить");
        Properties saved = new Properties();
        saved.load(new FileInputStream(new File("updater.ini")));
        assertEquals("localhost", saved.getProperty("proxyhost"));
        assertEquals("secret", saved.getProperty("password"));
        assertEquals("true", saved.getProperty("use"));
        assertEquals("localhost", System.getProperty("http.proxyHost"));
        assertEquals("3129", System.getProperty("http.proxyPort"));

        UI.press(form, "Прокси...");
        proxy = UI.waitFor(ProxySettings.class);
        UI.type(proxy, 0, "other.host");
        UI.press(proxy, "Отмена");
        saved.load(new FileInputStream(new File("updater.ini")));
        assertEquals("localhost", saved.getProperty("proxyhost"));

        UI.press(form, "Отмена");
        assertFalse(form.isShowing());
        assertEquals(0, form.getReturnStatus());
    }
}
