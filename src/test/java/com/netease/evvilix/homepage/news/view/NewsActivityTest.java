package com.netease.evvilix.homepage.news.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.model.DiscoverNewsNewsItem;
import com.netease.evvilix.publicservice.UIRouter;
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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Date;
import java.util.Locale;

/** The news screen: the calendar tab lists today's events from the server; an article tapped opens its link. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {

    private static final String ARTICLE = "{\"id\":\"1\",\"title\":";
    private HttpServer server;
    private final StringBuffer seen = new StringBuffer();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seen.append(exchange.getRequestURI()).append('\n');
                byte[] body = (exchange.getRequestURI().getPath().endsWith("/newsList.do")
                        ? "{\"retCode\":200,\"ret\":{\"news\":[" + ARTICLE + "\"first\",\"summary\":\"s\",\"waplink\":\"http://news.example/1\"},"
                        + ARTICLE + "\"second\",\"summary\":\"s\",\"waplink\":\"http://news.example/2\"}]}}"
                        : "{\"retCode\":200,\"ret\":[{\"id\":\"1\",\"countryName\":\"美国\",\"title\":\"CPI\","
                        + "\"weight\":4,\"calendarType\":\"FD\",\"publishTime\":\"2026-12-16 21:30:00\"}]}").getBytes("utf-8");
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
    public void theCalendarTabListsTodaysEventsFromTheServer() throws Exception {
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("tab", "Calender")).setup().get();
        ListView list = null;
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            list = (ListView) activity.findViewById(R.id.list_view);
            if (list != null && list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() > 1) {
                break;
            }
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        assertTrue(seen.toString(), seen.toString().contains("/interfaces/homeInfo/getCalendarNews.do?date=" + today));
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(2, list.getAdapter().getCount()); // the event and the "no more" footer
        assertEquals(new SimpleDateFormat("MM.dd", Locale.getDefault()).format(new Date()),
                ((TextView) activity.findViewById(R.id.tv_day1)).getText().toString());
    }

    @Test
    public void tappingTheFirstArticleOpensItsLink() throws Exception {
        final List<String> opened = new ArrayList<>(); // the web container plug-in takes http links
        LDAppContext.getInstance().getUIBusService().register(new UIRouter() {
            public boolean verifyUri(Uri uri) {
                return uri.getScheme().startsWith("http");
            }

            public boolean openUri(Uri uri, Bundle extras) {
                return opened.add(uri + " " + extras.getString("WebViewLoadUrl"));
            }

            public boolean openUri(String uri, Bundle extras) {
                return openUri(Uri.parse(uri), extras);
            }
        });
        NewsActivity activity = Robolectric.buildActivity(NewsActivity.class,
                new Intent().putExtra("tab", "News")).setup().get();
        ListView list = null;
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof NewsFragment && fragment.getView() != null) {
                    list = (ListView) fragment.getView().findViewById(R.id.list_view);
                }
            }
            if (list != null && list.getCount() > 3) {
                break;
            }
        }
        int first = 0;
        while (!(list.getItemAtPosition(first) instanceof DiscoverNewsNewsItem)) {
            first++;
        }
        assertEquals("first", ((DiscoverNewsNewsItem) list.getItemAtPosition(first)).getTitle());
        list.performItemClick(list.getAdapter().getView(first, null, list), first, list.getItemIdAtPosition(first));
        assertEquals("[http://news.example/1 http://news.example/1]", opened.toString());
    }
}
