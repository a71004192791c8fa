package com.netease.evvilix.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.http.request.ApplyRoomRequest;
import com.netease.evvilix.http.request.CheckMobTokenRequest;
import com.netease.evvilix.http.response.LiveBasicResponse;
import com.netease.urs.auth.URSAuth;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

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

import okhttp3.Call;
import okhttp3.Response;

/** The okhttp calls (live room, charts, news): the request a RequestBuilder makes and how the callbacks take the answer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpHelperTest {

    private HttpServer server;
    private volatile int status = 200;
    private volatile String answer;
    private volatile String seenMethod, seenUri, seenBody;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenMethod = exchange.getRequestMethod();
                seenUri = exchange.getRequestURI().toString();
                seenBody = read(exchange.getRequestBody());
                byte[] body = answer.getBytes("utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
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
    public void aJsonAnswerIsParsedFirstOffTheMainThreadThenHandedOverOnIt() throws Exception {
        answer = "{\"result\":100,\"resultDesc\":\"ok\",\"unknown\":1}";
        final Object[] got = new Object[3];
        HttpHelper.getInstatnce().newCall(new ApplyRoomRequest(7)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
            @Override
            public void beforeResponse(LiveBasicResponse result) {
                got[1] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onSuccess(LiveBasicResponse result, Response response, Call call) {
                got[2] = Looper.myLooper();
                got[0] = result;
            }

            @Override
            public void onFailure(Exception e, Call call) {
                got[0] = e;
            }
        });
        await(got);

        assertEquals("POST", seenMethod);
        assertEquals("/interfaces/liveroom/applyRoom.do", seenUri);
        assertEquals("login_id=u1&login_token=t1&roomId=7", seenBody);
        LiveBasicResponse response = (LiveBasicResponse) got[0];
        assertTrue(response.isSuccess());
        assertEquals("ok", response.getResultDesc());
        assertEquals(Boolean.FALSE, got[1]);
        assertSame(Looper.getMainLooper(), got[2]);
    }

    @Test
    public void aServerErrorOrAnAnswerThatIsNotJsonGoesToOnFailure() throws Exception {
        for (int i = 0; i < 2; i++) {
            status = i == 0 ? 500 : 200;
            answer = i == 0 ? "{\"result\":100}" : "<html></html>";
            final Object[] got = new Object[2];
            HttpHelper.getInstatnce().newCall(new ApplyRoomRequest(7)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
                @Override
                public void beforeResponse(LiveBasicResponse result) {
                    got[1] = result;
                }

                @Override
                public void onSuccess(LiveBasicResponse result, Response response, Call call) {
                    got[0] = result;
                }

                @Override
                public void onFailure(Exception e, Call call) {
                    got[0] = e;
                }
            });
            await(got);
            assertTrue(got[0] instanceof IOException);
            assertNull(got[1]);
        }
    }

    @Test
    public void aStringCallbackGetsTheBodyOfAGetWithTheBuildersQuery() throws Exception {
        answer = "ok&username=u1&x";
        final Object[] got = new Object[1];
        HttpHelper.getInstatnce().newCall(new CheckMobTokenRequest("id 1", "t1")).enqueue(new StringCallback() {
            @Override
            public void onSuccess(String result, Response response, Call call) {
                got[0] = result;
            }

            @Override
            public void onFailure(Exception e, Call call) {
                got[0] = e;
            }
        });
        await(got);
        assertEquals("GET", seenMethod);
        assertEquals("/services/checkMobToken?id=id%201&token=t1", seenUri);
        assertEquals("ok&username=u1&x", got[0]);

        server.stop(0);
        final Object[] failed = new Object[1];
        HttpHelper.getInstatnce().newCall(new CheckMobTokenRequest("id", "t")).enqueue(new StringCallback() {
            @Override
            public void onSuccess(String result, Response response, Call call) {
                failed[0] = result;
            }

            @Override
            public void onFailure(Exception e, Call call) {
                failed[0] = e;
            }
        });
        await(failed);
        assertFalse(failed[0] instanceof String);
    }

    /** The callbacks answer on the main looper: run it until the answer is in. */
    private static void await(Object[] got) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (got[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer reached the callback", got[0]);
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
