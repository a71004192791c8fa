package com.netease.neliveplayer.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ProxyParsingTest {

    private static NEGslbOutParam gslb(String json) {
        GslbRequester requester = new GslbRequester();
        requester.result = new NEGslbOutParam();
        new GslbCallback(requester).onHttpComplete(json);
        return requester.result;
    }

    @Test
    public void gslbRepliesFillTheResultInPlace() {
        NEGslbOutParam full = gslb("{\"requestId\":\"r1\",\"pullUrls\":[\"rtmp://a/1\",\"rtmp://b/1\"],"
                + "\"sdkParasRet\":{\"bufferTime\":3,\"codec\":\"hw\"}}");
        assertEquals("r1", full.requestId);
        assertEquals("rtmp://b/1", full.pullUrls.optString(1));
        assertEquals("3", full.sdkParams.get("bufferTime"));
        assertEquals("hw", full.sdkParams.get("codec"));

        NEGslbOutParam bare = gslb("{}");
        assertEquals("", bare.requestId);
        assertNull(bare.pullUrls);
        assertNull(bare.sdkParams);

        NEGslbOutParam broken = gslb("not json");
        assertNull(broken.requestId);
    }

    @Test
    public void tacticsComeFromTheConfiguredServerAndABadReplyGivesNone() throws Exception {
        final String[] reply = new String[1];
        final String[] request = new String[1];
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream is = exchange.getRequestBody();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int b;
                while ((b = is.read()) != -1) {
                    bos.write(b);
                }
                request[0] = exchange.getRequestURI().getPath() + " " + bos.toString("utf-8");
                byte[] body = reply[0].getBytes("utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        System.setProperty(HttpRequest.SERVER_SETTING, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            reply[0] = "{\"code\":200,\"ret\":{\"preloadMs\":500}}";
            DownTactics tactics = new TacticsRequester().requestTactics("rtmp://live/1", RuntimeEnvironment.getApplication());
            assertEquals(200, tactics.code);
            assertEquals("500", tactics.params.get("preloadMs"));
            assertTrue(request[0], request[0].startsWith("/sdk/metadata "));
            assertEquals("rtmp://live/1", new JSONObject(request[0].substring(request[0].indexOf(' ') + 1)).getString("url"));

            reply[0] = "{\"ret\":{}}";
            assertNull(new TacticsRequester().requestTactics("rtmp://live/1", RuntimeEnvironment.getApplication()));
        } finally {
            System.clearProperty(HttpRequest.SERVER_SETTING);
            server.stop(0);
        }
    }
}
