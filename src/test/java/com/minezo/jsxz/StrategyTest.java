/*
 * Serves a fixed strategy JSON over HTTP on a loopback port and points the system property
 * takenum.url at it before any test runs. The test then checks that MyApplication and the
 * MessageUtil singleton both hold the served values. The property is cleared and the server
 * stopped after the class.
 */
package com.minezo.jsxz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.wpp.yjtool.util.takeNum.MessageUtil;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** MyApplication's start with takenum.url at a strategy served over HTTP on localhost. */
@RunWith(RobolectricTestRunner.class)
public class StrategyTest {
    private static HttpServer server;

    @BeforeClass
    public static void serveStrategy() throws Exception {
        // Port 0 lets the system pick a free port, and a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/strategy", exchange -> {
            byte[] body = "{\"Um_Number\":\"7\",\"Free\":\"1\",\"GGOpen\":2}".getBytes(StandardCharsets.UTF_8);
            // The length sent is the byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The URL takes the port actually bound.
        System.setProperty("takenum.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/strategy");
    }

    @AfterClass
    public static void stopServing() {
        // Clearing the property sends other test classes back to the no-strategy path with its
        // defaults.
        System.clearProperty("takenum.url");
        server.stop(0);
    }

    @Test
    public void appHoldsServedStrategy() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertTrue(app.hastakenum);
        // Um_Number "7" becomes jifeiType 7, Free "1" becomes free 1, and GGOpen 2 becomes ggType
        // 2.
        assertEquals(Arrays.asList(7, 1, 2), Arrays.asList(app.jifeiType, app.free, app.ggType));
        MessageUtil strategy = MessageUtil.getInstance();
        assertEquals(Arrays.asList("7", "1", 2), Arrays.asList(strategy.getUm_Number(), strategy.getFree(), strategy.getGGOpen()));
    }
}
