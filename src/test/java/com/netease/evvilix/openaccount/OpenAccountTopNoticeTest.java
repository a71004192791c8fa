package com.netease.evvilix.openaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.liveroom.view.CustomTopNoticeView;
import com.netease.evvilix.util.CustomTopNoticeUtil;
import com.netease.tech.analysis.MobileAnalysis;
import com.netease.urs.auth.URSAuth;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sydator.ldhttprequest.LDHttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The waiting screen's top notice: the partner's open-account tab notice, as the server gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OpenAccountTopNoticeTest {

    private HttpServer server;
    private final List<String> seen = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String query = exchange.getRequestURI().getQuery();
                seen.add(exchange.getRequestURI().getPath() + "?" + query);
                String json = query != null && query.contains("partnerId=njs")
                        ? "{\"retCode\":200,\"ret\":{\"desc\":\"Deposits open at nine\",\"url\":\"\",\"code\":\"1\"}}"
                        : "{\"retCode\":500,\"retDesc\":\"busy\",\"ret\":{\"desc\":\"not shown\"}}";
                byte[] body = json.getBytes("utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        MobileAnalysis.getInstance();
        LDHttpRequest.initWithContext(RuntimeEnvironment.getApplication());
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void theServersNoticeIsShownAndAFailedAnswerShowsNothing() throws Exception {
        CustomTopNoticeView shown = new CustomTopNoticeView(RuntimeEnvironment.getApplication());
        shown.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        new CustomTopNoticeUtil(RuntimeEnvironment.getApplication(), shown)
                .queryOpenAccountTabInfo(RuntimeEnvironment.getApplication(), "njs");
        CustomTopNoticeView failed = new CustomTopNoticeView(RuntimeEnvironment.getApplication());
        failed.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        new CustomTopNoticeUtil(RuntimeEnvironment.getApplication(), failed)
                .queryOpenAccountTabInfo(RuntimeEnvironment.getApplication(), "pmec");

        long end = System.currentTimeMillis() + 10000;
        while ((seen.size() < 2 || shown.getText().length() == 0) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Deposits open at nine", shown.getText().toString());
        assertEquals("", failed.getText().toString());
        assertEquals(2, seen.size());
        for (String request : seen) {
            assertTrue(request, request.startsWith("/interfaces/openAccount/queryOpenAccountTabInfo.do?"));
        }
    }
}
