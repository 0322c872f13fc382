/*
 * Exercises the debug console HTTP server over real sockets on the loopback address. Setup sends
 * the start intent to the example activity and polls the port until it accepts a connection.
 * Teardown sends the stop intent if the port is still open. Tests write raw HTTP/1.1 requests and
 * read until the server closes the connection. They check the page and its assets, error statuses,
 * the draining console log, and script evaluation: a posted script is loaded into the web view,
 * and its answer comes back once a marked console message reports it.
 */
package com.amazon.atlas.extras.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

import com.amazon.atlas.TestApps;
import com.amazon.atlas.example.ExampleActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The debug console server, bound to this machine's loopback address through the Wi-Fi
 * connection the test gives the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DebugServerTest {

    /**
     * The one port that isOpen, request and the probes connect to.
     */
    private static final int PORT = 8126;

    private ActivityController<ExampleActivity> mController;
    private WebChromeClient mChrome;

    @Before
    public void startServerOnLoopback() throws Exception {
        mController = TestApps.startExample();
        mChrome = TestApps.chrome(mController.get().getAppView());
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("lab");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf((WifiManager) mController.get().getSystemService(Context.WIFI_SERVICE))
                .setConnectionInfo(info);

        // Delivered to the running activity as a new intent, which is what starts the server.
        mController.newIntent(new Intent(DebugServer.ACTION_START_DEBUG_SERVER));
        // Gives up after 100 waits of 50 ms, about five seconds.
        for (int i = 0; !isOpen(); i++) {
            if (i == 100) {
                fail("debug server did not start");
            }
            Thread.sleep(50);
        }
    }

    @After
    public void stopServer() throws Exception {
        // Skipped when a test has already stopped the server.
        if (isOpen()) {
            mController.newIntent(new Intent(DebugServer.ACTION_STOP_DEBUG_SERVER));
            closesSoon();
        }
    }

    /**
     * A worker blocked in accept() may take one more connection after the socket is closed, so
     * the port is probed until it refuses.
     */
    private static boolean closesSoon() throws InterruptedException {
        // Up to 100 probes 20 ms apart, about two seconds in all.
        for (int i = 0; i < 100; i++) {
            if (!isOpen()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    private static boolean isOpen() {
        try {
            // Connects and closes at once. A refused or failed connection counts as closed.
            new Socket("127.0.0.1", PORT).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Send one request and return the whole response.
     */
    private static String request(String requestLine, String contentType, String body)
            throws IOException {
        try (Socket socket = new Socket("127.0.0.1", PORT)) {
            String head = requestLine + " HTTP/1.1\r\nHost: localhost\r\n"
                    + (contentType == null ? "" : "Content-Type: " + contentType + "\r\n")
                    + "Content-Length: " + body.length() + "\r\n\r\n";
            socket.getOutputStream().write((head + body).getBytes(StandardCharsets.UTF_8));
            // readAllBytes returns only when the server closes the connection, so each response
            // must end with a close.
            return new String(socket.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String get(String path) throws IOException {
        return request("GET " + path, null, "");
    }

    private static String body(String response) {
        // Skips the status line and headers, up to and including the first blank line.
        return response.substring(response.indexOf("\r\n\r\n") + 4);
    }

    private void console(String message) {
        mChrome.onConsoleMessage(
                new ConsoleMessage(message, "app.js", 12, ConsoleMessage.MessageLevel.ERROR));
    }

    @Test
    public void servesPageWithStringsFilledInAndItsAssets() throws Exception {
        String page = get("/");
        assertTrue(page.startsWith("HTTP/1.1 200"));
        assertTrue(body(page).contains("<title>Debug console</title>"));
        assertTrue(body(page).contains(">Execute</button>"));
        // No string placeholders are left in the page, and it is served as a single line.
        assertFalse(page.contains("AndroidString"));
        assertFalse(body(page).contains("\n"));

        assertTrue(body(get("/debug.js")).contains("/log.txt"));
        assertTrue(body(get("/debug.css")).contains("#log"));
        assertTrue(body(get("/jquery.js")).contains("jQuery"));
    }

    @Test
    public void unknownPathIsNotFoundAndOtherRequestsAreBad() throws Exception {
        assertTrue(get("/missing").startsWith("HTTP/1.1 404"));
        // A PUT, or a POST that is not JavaScript, gets 400 even on a known path.
        assertTrue(request("PUT /", "text/javascript", "1").startsWith("HTTP/1.1 400"));
        assertTrue(request("POST /", "text/plain", "1").startsWith("HTTP/1.1 400"));
    }

    @Test
    public void logIsServedOnceFromConsoleMessages() throws Exception {
        console("boom");

        // A log line reads level letter, message, " at ", source and line. Reading the log empties
        // it, so a second read gets nothing.
        assertEquals("E boom at app.js:12\n", body(get("/log.txt")));
        assertEquals("", body(get("/log.txt")));

        // a log nobody polls is trimmed at a megabyte
        char[] line = new char[1000];
        Arrays.fill(line, 'x');
        // 1100 lines of 1000 chars plus their prefix and suffix come to over 1.1 million chars,
        // more than 1024 * 1024, so some must be trimmed.
        for (int i = 0; i < 1100; i++) {
            console(new String(line));
        }
        assertTrue(body(get("/log.txt")).length() < 1024 * 1024);
    }

    @Test
    public void postedScriptIsEvaluatedAndItsResultReturned() throws Exception {
        // The request runs on another thread because it blocks until the script's result arrives,
        // while this thread has to idle the main looper for the script to be loaded.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> response = executor.submit(new Callable<String>() {
            @Override
            public String call() throws IOException {
                return request("POST /", "text/javascript", "1 + 2");
            }
        });

        ShadowWebView webView = shadowOf(mController.get().getAppView().getWebView());
        // Up to 200 rounds of a 10 ms sleep and a looper idle before giving up.
        for (int i = 0; !webView.getLastLoadedUrl().startsWith("javascript:"); i++) {
            if (i == 200) {
                fail("script not evaluated");
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The script text is expected inside a JSON array literal and taken out by index, so it
        // reaches eval as a string.
        assertTrue(webView.getLastLoadedUrl().contains("eval([\"1 + 2\"][0])"));
        // A console message with the marker prefix is taken as the script's result and answered as
        // "R 3".
        console("!:ATLAS:! 3");

        assertEquals("R 3\n", body(response.get()));
        executor.shutdown();
    }

    @Test
    public void stopIntentClosesServer() throws Exception {
        mController.newIntent(new Intent(DebugServer.ACTION_STOP_DEBUG_SERVER));

        assertTrue(closesSoon());
        // the worker, which may have taken a probe's connection after the stop, ends cleanly
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().equals(DebugServer.class.getName())) {
                    thread.getKey().join(2000);
                }
            }
        }
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AtlasDebugServer")) {
            // No NullPointerException may be logged under the server's tag.
            assertFalse(item.msg.contains("NullPointerException"));
        }
        // a second stop, as from a repeated notification tap, is only logged
        mController.newIntent(new Intent(DebugServer.ACTION_STOP_DEBUG_SERVER));
    }
}
