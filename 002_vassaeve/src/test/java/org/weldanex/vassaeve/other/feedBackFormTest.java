/*
 * GUI tests of feedBackForm. open creates and shows the form on the event thread, and the UI
 * helpers press buttons by caption, wait for dialogs and type into text fields by index. The first
 * test edits proxy settings through ProxySettings, then checks updater.ini and the http proxy
 * system properties. The second sends feedback through a local HttpServer that stands in as the
 * proxy.
 */
package org.weldanex.vassaeve.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.net.InetSocketAddress;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.Test;
import org.weldanex.vassaeve.TestDS;
import org.weldanex.vassaeve.UI;
import org.weldanex.vassaeve.func.ext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class feedBackFormTest {

    private feedBackForm open() throws Exception {
        // A one-element array carries the form out of the Runnable; invokeAndWait ensures it
        // exists and is visible before open returns.
        final feedBackForm[] form = new feedBackForm[1];
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The form is created non-modal, so setVisible does not block the event thread.
                form[0] = new feedBackForm(new JFrame(), false);
                form[0].setVisible(true);
            }
        });
        return form[0];
    }

    @Test
    public void proxySettingsReachUpdaterIniAndTheProxy() throws Exception {
        FileWriter w = new FileWriter("updater.ini");
        // Seeds stored values, with use false, so the dialog must show them and the checkbox press
        // must switch use on.
        w.write("proxyhost=old.host\nproxyport=8080\nuse=false\n");
        w.close();
        feedBackForm form = open();
        UI.press(form, "Прокси...");
        ProxySettings proxy = UI.waitFor(ProxySettings.class);
        assertEquals("old.host", UI.fields(proxy).get(0).getText());
        assertEquals("8080", UI.fields(proxy).get(1).getText());
        // Field 0 is the host, 1 the port, 2 the user and 3 the password.
        UI.type(proxy, 0, "localhost");
        UI.type(proxy, 1, "3129");
        UI.type(proxy, 2, "user");
        UI.type(proxy, 3, "secret");
        UI.press(proxy, "Использовать прокси-сервер");
        // Saving writes every key to updater.ini and also sets http.proxyHost and http.proxyPort
        // for the running JVM.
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
        // Cancelling after changing the host leaves the file as it was.
        UI.press(proxy, "Отмена");
        saved.load(new FileInputStream(new File("updater.ini")));
        assertEquals("localhost", saved.getProperty("proxyhost"));

        UI.press(form, "Отмена");
        assertFalse(form.isShowing());
        // Cancelling the form hides it with return status 0.
        assertEquals(0, form.getReturnStatus());
    }

    @Test
    public void sendPostsTheMessageThroughTheProxyAndCloses() throws Exception {
        TestDS.medWork();
        final StringBuffer received = new StringBuffer();
        // Port 0 lets the system pick a free port. The handler records the method, request URI and
        // body, then answers 200 with no body.
        HttpServer proxy = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        proxy.createContext("/", new HttpHandler() {
            public void handle(HttpExchange exchange) throws java.io.IOException {
                received.append(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                        + new java.util.Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        proxy.start();
        try {
            // Points ext's HTTP traffic at the local server, which therefore receives the request
            // with its full target address.
            ext.initProxy("localhost", proxy.getAddress().getPort(), "user", "secret");
            feedBackForm form = open();
            // Field 1 of the form holds the message text.
            UI.type(form, 1, "Не печатается отчёт");
            UI.press(form, "Отправить");
            assertFalse(form.isShowing());
            assertEquals(1, form.getReturnStatus());
            // A successful send closes the form with status 1, and the POST body carries
            // feedback=1.
            assertTrue(received.toString().startsWith("POST http://www.feedback-site.example/?id=feedback "));
            assertTrue(received.toString().contains("&feedback=1"));
        } finally {
            proxy.stop(0);
        }
    }
}
