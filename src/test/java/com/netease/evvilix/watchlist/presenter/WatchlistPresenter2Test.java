package com.netease.evvilix.watchlist.presenter;

import android.app.Application;
import android.preference.PreferenceManager;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.urs.auth.URSAuth;
import com.sydator.ldhttprequest.LDHttpRequest;
import com.netease.evvilix.model.NPMWatchItem;
import com.netease.evvilix.watchlist.contract.WatchListContract;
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
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The watch list's quotes: a refresh asks the server for the stored products' prices and hands the
 * list with its prices, or the server's error, to the watch list view.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class WatchlistPresenter2Test {

    static class ListView implements WatchListContract.WatchListView {
        volatile Boolean refreshResult;
        volatile String error;
        ArrayList<NPMWatchItem> shown;

        public void showError(int code, String message) { error = code + " " + message; }
        public void notifyDataChanged() { }
        public void showAddHint(boolean show) { }
        public void hideLoading() { }
        public void showSortMode(int mode) { }
        public void showWatchItems(ArrayList<NPMWatchItem> items) { shown = items; }
        public void showRefreshResult(boolean refreshed) { refreshResult = refreshed; }
    }

    private HttpServer server;
    private volatile String answer;
    private volatile String seenUri;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenUri = exchange.getRequestURI().toString();
                byte[] body = answer.getBytes("utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        // The app creates its analytics on the main thread at start, before any request thread.
        com.netease.tech.analysis.MobileAnalysis.getInstance();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        LDHttpRequest.initWithContext(RuntimeEnvironment.getApplication());
        // a user signed in before: the account service keeps its id and token
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1")
                .putString("com.netease.urs.urs_token", "t1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
        AppPreference.getInstance().setContext(RuntimeEnvironment.getApplication());
        AppPreference.getInstance().setHandledUserWatchlist(true);
        AppPreference.getInstance().saveWatchlistItems(Arrays.asList(
                new NPMWatchItem("njs", "AG", "silver"), new NPMWatchItem("pmec", "GDPT", "platinum")));
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    private static void waitFor(ListView view) throws InterruptedException {
        for (int i = 0; i < 200 && view.refreshResult == null && view.error == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
    }

    @Test
    public void refreshShowsServerPrices() throws Exception {
        answer = "{\"retCode\":200,\"ret\":[{\"partnerId\":\"njs\",\"goodsId\":\"AG\",\"newPrice\":\"4012\"},"
                + "{\"partnerId\":\"pmec\",\"goodsId\":\"GDPT\",\"newPrice\":\"215.3\"}]}";
        WatchlistPresenter2 presenter = new WatchlistPresenter2();
        ListView view = new ListView();
        presenter.takeView(view);
        presenter.refresh(true);
        waitFor(view);

        assertNotNull(seenUri);
        assertTrue(seenUri, seenUri.contains("getRealTimePriceList.do"));
        assertTrue(seenUri, seenUri.contains("njs_AG%2Cpmec_GDPT") || seenUri.contains("njs_AG,pmec_GDPT"));
        assertEquals(Boolean.TRUE, view.refreshResult);
        assertEquals(2, view.shown.size());
        assertEquals("4012", presenter.prepareModel().getMarketInfoMap().get("njsAG").getNewPrice());
        assertEquals("215.3", presenter.prepareModel().getMarketInfoMap().get("pmecGDPT").getNewPrice());
    }

    @Test
    public void serverErrorIsShown() throws Exception {
        answer = "{\"retCode\":500,\"retDesc\":\"busy\"}";
        WatchlistPresenter2 presenter = new WatchlistPresenter2();
        ListView view = new ListView();
        presenter.takeView(view);
        presenter.refresh(true);
        waitFor(view);

        assertEquals("500 busy", view.error);
        assertTrue(presenter.prepareModel().getMarketInfoMap().isEmpty());
    }
}
