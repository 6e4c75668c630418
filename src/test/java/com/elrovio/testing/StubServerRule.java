package com.elrovio.testing;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import server.StubServer;

/**
 * Starts the stub server (stubs/server/StubServer.java) on 127.0.0.1:8731 with the data folder
 * stubs/server/data: as a rule ({@code @Rule public StubServerRule server = new StubServerRule();})
 * or through {@link #ensureStarted()}. When another running instance (another build's tests) holds
 * the port, that one answers; the next call tries again, so a test JVM takes over the port once the
 * other has gone.
 */
public class StubServerRule extends ExternalResource {
    public static final String BASE_URL = "http://127.0.0.1:" + StubServer.DEFAULT_PORT + "/";
    private static boolean started;

    @Override
    protected void before() throws IOException {
        ensureStarted();
    }

    public static synchronized void ensureStarted() throws IOException {
        if (started) {
            return;
        }
        try {
            StubServer.start(StubServer.DEFAULT_PORT, new File("stubs/server/data"));
            started = true;
        } catch (BindException e) {
            // held by another running instance
        }
    }

    /**
     * The stub server's answer to the last form or query request it got at path (no leading slash),
     * waiting up to 10 s for it; null when none came.
     */
    public static String lastReceived(String path) throws IOException, InterruptedException {
        for (int i = 0; i < 100; i++) {
            HttpURLConnection connection = (HttpURLConnection) new URL(BASE_URL + "_received/" + path).openConnection();
            if (connection.getResponseCode() == 200) {
                return new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            }
            connection.disconnect();
            Thread.sleep(100);
        }
        return null;
    }
}
