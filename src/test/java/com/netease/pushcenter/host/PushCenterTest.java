package com.netease.pushcenter.host;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.common.push.task.PushResult;
import com.common.push.task.ResultCallback;
import com.common.push.util.AESCryptor;
import com.netease.pushcenter.host.request.RegisterRequest;
import com.netease.pushcenter.host.request.SubscribeRequest;
import com.netease.pushcenter.host.app.AppRegister;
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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** The push centre against a local push server whose host comes from the pushcenter.host setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushCenterTest {
    private static HttpServer server;
    private static String hostPort;
    private static final List<String> requests = new ArrayList<>();
    private static final AtomicInteger subCalls = new AtomicInteger();

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                String path = ex.getRequestURI().getPath();
                synchronized (requests) {
                    requests.add(path + "?" + read(ex.getRequestBody()));
                }
                int status = 200;
                String body;
                if (path.equals("/getinfo")) {
                    body = "{\"iplist\":[\"" + hostPort + "\"]}";
                } else if (path.equals("/reg")) {
                    body = "PUSHID00001\n";
                } else if (path.equals("/sub") && subCalls.incrementAndGet() == 1) {
                    body = "[{\"msg\":\"m1\",\"appid\":\"77\",\"id\":\"1\"},"
                            + "{\"msg\":\"other\",\"appid\":\"99\",\"id\":\"2\"},"
                            + "{\"appid\":\"77\",\"id\":\"3\"},"
                            + "{\"msg\":\"m1 again\",\"appid\":\"77\",\"id\":\"1\"},"
                            + "{\"msg\":\"m4\",\"product\":\"com.example.app\",\"id\":\"4\"}]";
                } else {
                    status = path.equals("/sub") ? 500 : 534;
                    body = "";
                }
                byte[] out = body.getBytes("utf-8");
                ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        hostPort = "127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("pushcenter.host", hostPort);
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[512];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toString("utf-8");
    }

    private static void idleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void registersThenDeliversEachNewMessageOfTheAppOnce() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        PushHostManager.getInstance().init(app, "com.example.app", "77", null, null);
        idleUntil(() -> subCalls.get() >= 2);

        assertEquals("PUSHID00001", PushCenter.quickSubscriber().getPushId(app));
        synchronized (requests) {
            assertTrue(requests.toString(), requests.contains("/reg?appid=77"));
        }
        List<Intent> plain = new ArrayList<>();
        List<Intent> encrypted = new ArrayList<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.netease.tech.pushcenter.intent.RECEIVER".equals(intent.getAction())) plain.add(intent);
            if ("com.netease.tech.pushcenter.intent.encript.RECEIVER".equals(intent.getAction())) encrypted.add(intent);
        }
        assertEquals(1, plain.size());
        assertEquals("com.example.app", plain.get(0).getPackage());
        assertTrue(plain.get(0).hasCategory("com.example.app"));
        assertArrayEquals(new String[]{"m1", "m4"}, plain.get(0).getStringArrayExtra("pushmessages"));
        String[] secret = encrypted.get(0).getStringArrayExtra("pushmessages");
        assertEquals("m4", AESCryptor.decrypt(secret[1]));
    }

    @Test
    public void failedRequestsAndBadRepliesAreNotSuccesses() throws Exception {
        ArrayList<AppRegister> apps = new ArrayList<>();
        AppRegister reg = new AppRegister();
        assertFalse(reg.parse("{\"appid\":\"1\"}"));
        assertTrue(reg.parse(new AppRegister("1", "p", "c").toJson()));
        apps.add(reg);
        final PushResult[] result = new PushResult[1];
        new RegisterRequest(apps, hostPort + "/missing").startWithListener(new ResultCallback() {
            @Override
            public void onResult(PushResult r) {
                result[0] = r;
            }
        });
        idleUntil(() -> result[0] != null);
        assertEquals(-5, result[0].getStatusCode());
        assertEquals(534, result[0].getResponseCode());

        SubscribeRequest.SubscribeResponseParser parser = new SubscribeRequest.SubscribeResponseParser();
        PushResult bad = parser.parse(new java.io.ByteArrayInputStream("{\"msg\":\"x\"}".getBytes()));
        assertFalse(bad.isSuccess());
        SubscribeRequest.SubscribeResult ok = (SubscribeRequest.SubscribeResult)
                parser.parse(new java.io.ByteArrayInputStream("[{\"id\":\"1\"}]".getBytes()));
        assertTrue(ok.isSuccess());
        assertNull(ok.getEntries()[0]);
    }
}
