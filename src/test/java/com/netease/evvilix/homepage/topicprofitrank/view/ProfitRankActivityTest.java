package com.netease.evvilix.homepage.topicprofitrank.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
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

/** The profit rank screen: the first three of the server's list take the podium, the rest the list below. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfitRankActivityTest {

    private HttpServer server;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = ("{\"retCode\":200,\"ret\":[{\"nickName\":\"A1\"},{\"nickName\":\"A2\"},"
                        + "{\"nickName\":\"A3\"},{\"nickName\":\"A4\"}]}").getBytes("utf-8");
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
    public void theTopThreeAndTheRestAreShown() throws Exception {
        ProfitRankActivity activity = Robolectric.buildActivity(ProfitRankActivity.class).setup().get();
        TextView top1 = (TextView) activity.findViewById(R.id.user_name_top1);
        long end = System.currentTimeMillis() + 10000;
        while (!"A1".contentEquals(top1.getText()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals("A1", top1.getText().toString());
        assertEquals("A3", ((TextView) activity.findViewById(R.id.user_name_top3)).getText().toString());
        assertEquals(1, ((ListView) activity.findViewById(R.id.list_view1)).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_content).getVisibility());
    }
}
