package com.netease.evvilix.homepage.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.homepage.view.TopicSchoolView;
import com.netease.silver.R;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/** The home feed: it asks for banners, quotes and topics, and shows the topics the server sends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HomePageFragmentTest {

    private HttpServer server;
    private final StringBuffer seen = new StringBuffer();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                seen.append(path).append('\n');
                byte[] body = (path.contains("getTopicInfoNew")
                        ? "{\"retCode\":200,\"ret\":[{\"id\":\"school\",\"data\":[{\"title\":\"Lesson\"}]}]}"
                        : "{\"retCode\":200}").getBytes("utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        LDAppContext.getInstance().setContext(RuntimeEnvironment.getApplication());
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
    public void theServersTopicsAreShownInTheFeed() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomePageFragment()).commitNow();
        LinearLayout content = (LinearLayout) activity.findViewById(R.id.content_linearlayout);
        boolean shown = false;
        long end = System.currentTimeMillis() + 10000;
        while (!shown && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            for (int i = 0; i < content.getChildCount(); i++) {
                shown |= content.getChildAt(i) instanceof TopicSchoolView;
            }
        }
        assertTrue(shown);
        String paths = seen.toString();
        assertTrue(paths, paths.contains("/homeInfo/getAdBanners.do") && paths.contains("/priceinfo/getRealTimePriceList.do")
                && paths.contains("/homeInfo/getTopicInfoNew.do"));
    }
}
