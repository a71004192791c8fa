package com.netease.silver;

import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Runs the app (the start, and each job's test) on Robolectric against the stand-in server from stubs/: the
 * server is started once a JVM, before any Application is created, and every server setting points at it.
 */
public class AppTestRunner extends RobolectricTestRunner {

    private static String server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        startServer();
    }

    /** The stand-in server's "127.0.0.1:port". */
    public static synchronized String startServer() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException("the stand-in server didn't start", e);
            }
            StubServer.pointSettingsAt(server);
        }
        return server;
    }
}
