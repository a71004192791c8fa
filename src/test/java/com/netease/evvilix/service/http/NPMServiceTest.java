package com.netease.evvilix.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.service.NPMUserCenterService;
import com.netease.evvilix.service.PasswordResetService;
import com.netease.evvilix.service.param.VerifySms4PasswordParam;
import com.netease.evvilix.service.response.NPMLiveRoomGetPushResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.util.KeyManager;
import com.netease.urs.auth.URSAuth;
import com.netease.tech.analysis.MobileAnalysis;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydator.ldhttprequest.LDHttpRequest;
import com.sydator.ldhttprequest.LDHttpResponse;
import com.sydator.ldhttprequest.LDHttpResponseListener;
import com.sydator.service.basic.LDCryptService;
import com.sydator.service.basic.LDDigestService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/** The app's server calls (Volley): what they send to the configured server and what they make of the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class NPMServiceTest {

    private static final String TRADE_KEY = "00112233445566778899aabbccddeeff";

    private HttpServer server;
    private final Map<String, String> answers = new HashMap<String, String>();
    private volatile HttpExchange seen;
    private volatile String seenBody;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seen = exchange;
                seenBody = read(exchange.getRequestBody());
                String answer = answers.get(exchange.getRequestURI().getPath());
                if (answer == null) {
                    exchange.close(); // no answer at all
                    return;
                }
                int status = answer.startsWith("500 ") ? 500 : 200;
                byte[] body = answer.substring(status == 500 ? 4 : 0).getBytes("utf-8");
                exchange.getResponseHeaders().add("Set-Cookie", "SID=s1; path=/");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        MobileAnalysis.getInstance(); // the app starts its analytics on the main thread, before any call
        LDHttpRequest.initWithContext(RuntimeEnvironment.getApplication());
        // a user logged in before: the account service's id and token are kept
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1")
                .putString("com.netease.urs.urs_token", "t1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void aCallGoesToTheConfiguredServerWithTheCommonParametersAndItsAnswerIsParsed() throws Exception {
        answers.put("/interfaces/liveroom/getPushConfig.do", "{\"retCode\":200,\"result\":\"100\",\"status\":1}");
        NPMServiceResponse[] got = new NPMServiceResponse[1];
        NPMUserCenterService.getInstance().liveroomGetPushConfig(collect(got));
        await(got);

        assertEquals("GET", seen.getRequestMethod());
        Map<String, String> query = form(seen.getRequestURI().getRawQuery());
        assertEquals("u1", query.get("login_id"));
        assertEquals("t1", query.get("login_token"));
        assertEquals(NPMRepository.getVersion(), query.get("productVersion"));
        assertEquals(NPMRepository.getChannel(), query.get("channel"));
        assertEquals("android", query.get("deviceType"));
        assertNotNull(query.get("timestamp"));
        NPMLiveRoomGetPushResponse response = (NPMLiveRoomGetPushResponse) got[0];
        assertTrue(response.isSuccess());
        assertEquals("100", response.getResult());
        assertEquals(1, response.getStatus());
    }

    @Test
    public void aTradeCallSendsItsParametersEncryptedAndCarriesTheSessionCookie() throws Exception {
        KeyManager.getInstance().setTradeKey(TRADE_KEY);
        answers.put("/interfaces/mobapp/trade/password/trading/verifySms.do", "{\"retCode\":200}");
        VerifySms4PasswordParam param = new VerifySms4PasswordParam();
        param.partnerId = "sge";
        param.checkCode = "123456";
        final LDHttpResponse<?>[] got = new LDHttpResponse[1];
        PasswordResetService.getInstance().verifySms4TradingPassword(param, "SID=abc", new LDHttpResponseListener<Object>() {
            @Override
            public void onRequestComplete(LDHttpResponse<Object> response) {
                got[0] = response;
            }
        });
        await(got);

        assertEquals("POST", seen.getRequestMethod());
        assertEquals("SID=abc", seen.getRequestHeaders().getFirst("Cookie"));
        Map<String, String> body = form(seenBody);
        assertEquals("u1", body.get("login_id"));
        assertFalse(body.containsKey("checkCode") || body.containsKey("login_token"));
        String plain = new String(LDCryptService.AESDecrypt(LDDigestService.base16Decode(TRADE_KEY),
                LDDigestService.base16Decode(body.get("params"))), "utf-8");
        Map<String, String> params = form(plain);
        assertEquals("123456", params.get("checkCode"));
        assertEquals("sge", params.get("partnerId"));
        assertEquals("t1", params.get("login_token"));
        assertNotNull(params.get("timestamp"));
        assertTrue(((NPMServiceResponse) got[0].getObject()).isSuccess());
        assertTrue(got[0].getHeaders().get("Set-Cookie").startsWith("SID=s1"));
    }

    @Test
    public void callsCarryTheServersTimeOnceItIsKnown() throws Exception {
        long hour = 3600000L;
        answers.put("/interfaces/common/getServerTime.do", "{\"retCode\":200,\"ret\":" + (System.currentTimeMillis() + hour) + "}");
        NPMTimestamp.updateTimeDeltaFromServer();
        long end = System.currentTimeMillis() + 10000;
        while (NPMTimestamp.currentTimeMillis() - System.currentTimeMillis() < hour - 60000 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }

        answers.put("/interfaces/liveroom/getPushConfig.do", "{\"retCode\":200}");
        NPMServiceResponse[] got = new NPMServiceResponse[1];
        NPMUserCenterService.getInstance().liveroomGetPushConfig(collect(got));
        await(got);
        long sent = Long.parseLong(form(seen.getRequestURI().getRawQuery()).get("timestamp"));
        assertTrue(Math.abs(sent - System.currentTimeMillis() - hour) < 60000);
    }

    @Test
    public void failuresStillReachTheListenerAsResponsesWithTheirCode() throws Exception {
        answers.put("/interfaces/liveroom/getPushConfig.do", "500 {\"retCode\":200}");
        NPMServiceResponse[] got = new NPMServiceResponse[1];
        NPMUserCenterService.getInstance().liveroomGetPushConfig(collect(got));
        await(got);
        assertTrue(got[0] instanceof NPMLiveRoomGetPushResponse);
        assertEquals(500, got[0].getRetCode());
        assertFalse(got[0].isSuccess());

        answers.put("/interfaces/liveroom/getPushConfig.do", "<html>not json</html>");
        got[0] = null;
        NPMUserCenterService.getInstance().liveroomGetPushConfig(collect(got));
        await(got);
        assertEquals(NPMServiceResponse.ERR_PARSE, got[0].getRetCode());

        answers.clear();
        got[0] = null;
        NPMUserCenterService.getInstance().liveroomGetPushConfig(collect(got));
        await(got);
        assertEquals(NPMServiceResponse.ERR_NETWORK, got[0].getRetCode());
        assertFalse(got[0].isSuccess());
    }

    private static NPMService.NPMHttpServiceListener<NPMServiceResponse> collect(final NPMServiceResponse[] got) {
        return new NPMService.NPMHttpServiceListener<NPMServiceResponse>() {
            @Override
            public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                got[0] = response;
            }
        };
    }

    /** Volley answers on the main looper: run it until the answer is in. */
    private static void await(Object[] got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer reached the listener", got[0]);
    }

    private static Map<String, String> form(String text) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) {
                map.put(URLDecoder.decode(pair.substring(0, i), "utf-8"), URLDecoder.decode(pair.substring(i + 1), "utf-8"));
            }
        }
        return map;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("utf-8");
    }
}
