package ru.garvalix;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * The stand-in server on a free port, started once for the test run, with the app's service
 * addresses pointed at it, and a wait for the app's background requests.
 */
public class StandIn {

    static HttpServer server;

    public static void start() throws IOException {
        // The server is kept for the whole run, and port 0 lets the system choose a free port,
        // which is read back below.
        if (server == null) {
            server = StandInServer.start(0);
        }
        String base = "http://localhost:" + server.getAddress().getPort();
        // The links are set on every call, not only when the server is first started.
        Key.service_link = base + "/apps";
        Key.search_link = base + "/search?q=";
    }

    /** Runs the main looper until done holds (an AsyncTask's result arrived), for 10 s at most. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s cap. On timeout this returns quietly, so the caller
        // must check done itself.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            // This runs what the background thread posted to the main looper, such as the result
            // callback. Without it, done would not turn true.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
