package com.netease.evvilix.productdetail.presenter;

import android.app.Application;
import android.preference.PreferenceManager;
import android.content.Intent;

import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.urs.auth.URSAuth;
import com.sydator.ldhttprequest.LDHttpRequest;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.TimeTodayLandmineModel;
import com.netease.evvilix.productdetail.contract.ProductDetailContract;
import com.netease.evvilix.socket.Subscriber;
import com.netease.evvilix.socket.Topic;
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
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The product detail's price header: the screen opens on the prices it was started with, a refresh
 * takes the server's prices (keeping the trade flag it was started with), and pushed quotes update it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class ProductDetailPresenterTest {

    static class DetailView implements ProductDetailContract.ProductDetailView {
        final Intent intent = new Intent();
        volatile NPMFullMarketInfo shown;
        volatile long refreshTime;
        boolean finished;

        public void showLoading() { }
        public void hideLoading() { }
        public void hideLoadingDelayed() { }
        public void refreshChart() { }
        public void showLandmines(List<TimeTodayLandmineModel> data) { }
        public void showMarketInfo(NPMFullMarketInfo info) { shown = info; }
        public void showRefreshTime(long time) { refreshTime = time; }
        public void finish() { finished = true; }
        public Intent getIntent2() { return intent; }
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
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void startRefreshAndPushUpdateThePriceHeader() throws Exception {
        DetailView view = new DetailView();
        view.intent.putExtra("enableTrade", 1);
        view.intent.putExtra("partnerId", "njs");
        view.intent.putExtra("goodsId", "AG");
        view.intent.putExtra("goodsName", "silver");
        view.intent.putExtra("newPrice", "4000");
        ProductDetailPresenter presenter = new ProductDetailPresenter();
        presenter.attachProductView(view);

        assertFalse(view.finished);
        assertEquals("4000", view.shown.getNewPrice());
        assertEquals("AG", view.shown.getWareID());
        assertEquals(1, presenter.subscribedTopics.size());
        Topic topic = presenter.subscribedTopics.keySet().iterator().next();
        assertEquals("HQ_njs_AG_R_S", topic.getName());

        answer = "{\"retCode\":200,\"ret\":{\"partnerId\":\"njs\",\"goodsId\":\"AG\",\"newPrice\":\"4050\"}}";
        presenter.refreshMarketInfo();
        for (int i = 0; i < 200 && view.refreshTime == 0; i++) {
            ShadowLooper.idleMainLooper();
            ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        assertNotNull(seenUri);
        assertTrue(seenUri, seenUri.contains("getRealTimePrice.do") && seenUri.contains("goodsId=AG"));
        assertEquals("4050", view.shown.getNewPrice());
        assertTrue(view.shown.isEnableTrade());
        assertTrue(view.refreshTime > 0);

        Map.Entry<Topic, Subscriber> push = presenter.subscribedTopics.entrySet().iterator().next();
        push.getValue().onReceive("[\"20261216093000\",0,0,\"4061\",\"61\",\"1.5%\",\"4000\",\"4010\",\"4070\",\"3990\",1]");
        assertEquals("4061", view.shown.getNewPrice());
        assertEquals("20261216", view.shown.getFdate());
        assertEquals("3990", view.shown.getLowerPrice());

        presenter.unsubscribeAll();
        assertTrue(presenter.subscribedTopics.isEmpty());
    }

    @Test
    public void startWithoutExtrasFinishes() {
        DetailView view = new DetailView();
        view.intent.replaceExtras((android.os.Bundle) null);
        new ProductDetailPresenter().attachProductView(view);
        assertTrue(view.finished);
    }
}
