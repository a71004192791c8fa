package com.netease.urs.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Looper;

import com.netease.urs.event.OnURSLoginListener;
import com.netease.urs.request.SafeGetTokenRequest;
import com.netease.urs.util.AES;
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
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** URSAuth against a local sign-in server whose host comes from the urs.host setting. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class URSAuthTest {
    private static final String KEY = "000102030405060708090A0B0C0D0E0F";
    private static HttpServer server;
    /** path -> {status, body} */
    private static final Map<String, Object[]> replies = new HashMap<>();
    private static volatile String loginParams;

    @BeforeClass
    public static void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws java.io.IOException {
                String body = read(ex.getRequestBody());
                for (String pair : body.split("&")) {
                    if (pair.startsWith("params=")) {
                        loginParams = URLDecoder.decode(pair.substring(7), "utf-8");
                    }
                }
                Object[] reply = replies.get(ex.getRequestURI().getPath());
                byte[] out = ((String) reply[1]).getBytes("utf-8");
                ex.sendResponseHeaders((Integer) reply[0], out.length);
                OutputStream os = ex.getResponseBody();
                os.write(out);
                os.close();
            }
        });
        server.start();
        System.setProperty("urs.host", "127.0.0.1:" + server.getAddress().getPort());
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

    private static class Result implements OnURSLoginListener {
        volatile Object[] value;

        @Override
        public void onLoginSuccess(String token, String username, String retDesc) {
            value = new Object[]{"ok", token, username};
        }

        @Override
        public void onLoginFailed(int retCode, String retDesc) {
            value = new Object[]{retCode, retDesc};
        }

        Object[] await() throws InterruptedException {
            for (int i = 0; i < 500 && value == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            return value;
        }
    }

    // The client takes the query from the third line of the description, after the code line.
    private URSAuth initAuth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        SafeGetTokenRequest.https = false;
        replies.put("/services/initMobApp", new Object[]{200, "201\nok\nok\nid=ID12345&key=" + KEY});
        URSAuth auth = URSAuth.getInstance();
        auth.initMobApp(app, "product", "1.0");
        for (int i = 0; i < 500 && !"ID12345".equals(auth.getCachedID()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("ID12345", auth.getCachedID());
        return auth;
    }

    private Object[] login(URSAuth auth, int status, String body) throws Exception {
        replies.put("/services/safeUserLoginForMob", new Object[]{status, body});
        Result result = new Result();
        auth.safeLogin("user@163.com", "pw", result);
        return result.await();
    }

    @Test
    public void safeLoginEncryptsTheCredentialsAndKeepsTheDecryptedToken() throws Exception {
        URSAuth auth = initAuth();
        String reply = AES.toHex(AES.encrypt(AES.toByte(KEY), "token=TOK1&username=user@163.com".getBytes("utf-8")));

        Object[] r = login(auth, 200, "201\nok\nok\nresult=" + reply);

        assertEquals("ok", r[0]);
        assertEquals("TOK1", r[1]);
        assertEquals("user@163.com", r[2]);
        assertEquals("TOK1", auth.getCachedToken());
        String sent = new String(AES.decrypt(AES.toByte(KEY), AES.toByte(loginParams)), "utf-8");
        assertTrue(sent, sent.contains("username=user@163.com") && sent.contains("password=pw"));
        assertTrue(sent, sent.contains("needmainaccount=1") && !sent.contains("id="));
        // encrypt and decrypt use the same key, and parseToken stores only the token part
        assertEquals("secret", auth.decrypt(auth.encrypt("secret")));
        assertTrue(auth.parseToken(auth.encrypt("token=TOK2&username=x")));
        assertEquals("TOK2", auth.getCachedToken());
        assertEquals(false, auth.parseToken("zz"));
        assertEquals("TOK2", auth.getCachedToken());
    }

    @Test
    public void loginFailuresReportTheirCodes() throws Exception {
        URSAuth auth = initAuth();

        Object[] r = login(auth, 200, "420\nuser not exist");
        assertEquals(420, r[0]);
        assertEquals("user not exist", r[1]);

        r = login(auth, 200, "201\nok\nok\nresult=ABCD");
        assertEquals(-201, r[0]);
        assertEquals("decrypt error", r[1]);

        r = login(auth, 500, "boom");
        assertEquals(-1, r[0]);
        assertEquals("连接服务器错误", r[1]);
    }
}
