package com.netease.abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.netease.abtest.model.CaseItem;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** Case selection and its cache, with the case list from a local server (abtest.host setting). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ABTestCaseManagerTest {
    private static HttpServer server;
    private static volatile String query;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/caselist", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                query = ex.getRequestURI().getQuery();
                byte[] out = "[{\"caseId\":74,\"flag\":2},{\"caseId\":500,\"flag\":1}]".getBytes("utf-8");
                ex.sendResponseHeaders(200, out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        System.setProperty("abtest.host", "127.0.0.1:" + server.getAddress().getPort());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Test
    public void onlyRegisteredCasesAreKeptAndTheCacheAnswersLater() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ABTestCaseManager manager = new ABTestCaseManager();
        manager.attachApplication(app);
        manager.setAppKey("77");
        manager.registerCase(74, "A");
        manager.registerCase(99, "A"); // first registration of a method wins
        manager.registerCase(111, "B");
        final String[] delivered = new String[1];
        manager.setDataSDKCallback(new ABTestDataSDKCallback() {
            @Override
            public void onNewList(String json) {
                delivered[0] = json;
            }
        });

        manager.fetchCaseList("user@163.com");
        for (int i = 0; i < 500 && delivered[0] == null; i++) Thread.sleep(10);

        assertTrue(query, query.contains("appKey=77") && query.contains("name=user@163.com"));
        assertEquals("[{\"caseId\":74,\"flag\":2}]", delivered[0]);
        assertEquals(2, manager.findFlagByCase("A", 0));
        assertEquals(5, manager.findFlagByCase("B", 5));
        assertEquals(7, manager.findFlagById(500, 7));
        // a reply to an older fetch is dropped
        List<CaseItem> stale = new ArrayList<>();
        manager.updateCaseList(stale, 1L);
        assertEquals(2, manager.findFlagByCase("A", 0));

        // a fresh start answers from the cache until its own list arrives; disabled, only defaults
        ABTestAndroid abTest = ABTestAndroid.getInstance();
        abTest.init(app, "77", "channel");
        abTest.registerCase(74, "A");
        assertEquals(2, abTest.findFlagByCase("A", 0));
        assertEquals(3, abTest.findFlagByCase("C", 3));
        abTest.setEnable(false);
        assertEquals(0, abTest.findFlagByCase("A", 0));
    }
}
