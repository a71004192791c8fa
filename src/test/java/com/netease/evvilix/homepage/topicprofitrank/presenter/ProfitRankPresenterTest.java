package com.netease.evvilix.homepage.topicprofitrank.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.homepage.topicprofitrank.contract.ProfitRankContract;
import com.netease.evvilix.model.TopicProfitRank;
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
import java.util.ArrayList;
import java.util.List;

/** The profit rank screen's load: the server's list reaches the view, a refusal reaches it as an error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfitRankPresenterTest {

    private HttpServer server;
    private volatile String seenPath;
    private volatile String answer;

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath = exchange.getRequestURI().getPath();
                byte[] body = answer.getBytes("utf-8");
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
    public void theRankListIsShownAndARefusalShowsTheError() throws Exception {
        RecordingView view = new RecordingView();
        ProfitRankPresenter presenter = new ProfitRankPresenter();
        presenter.takeView(view);

        answer = "{\"retCode\":200,\"ret\":[{\"nickName\":\"Ann\",\"userData\":\"1200.00\"},"
                + "{\"nickName\":\"Bob\",\"userData\":\"800.00\"}]}";
        presenter.loadRank("");
        assertEquals("loading", view.calls.get(0));
        waitFor(view, 2);
        assertEquals("/interfaces/homeInfo/profitRankDetail.do", seenPath);
        assertEquals("content", view.calls.get(1));
        assertEquals(2, view.ranks.size());
        assertEquals("Ann", view.ranks.get(0).getNickName());

        view.calls.clear();
        answer = "{\"retCode\":500,\"retDesc\":\"busy\"}";
        presenter.loadRank("");
        waitFor(view, 2);
        assertEquals("error 500 busy", view.calls.get(1));
    }

    private static void waitFor(RecordingView view, int calls) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (view.calls.size() < calls && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static class RecordingView implements ProfitRankContract.View2 {
        final List<String> calls = new ArrayList<>();
        List<TopicProfitRank> ranks;

        @Override
        public void showLoading() {
            calls.add("loading");
        }

        @Override
        public void showRankList(List<TopicProfitRank> rankList) {
            ranks = rankList;
        }

        @Override
        public void showError(int errorId, String errorText) {
            calls.add("error " + errorId + " " + errorText);
        }

        @Override
        public void showContent() {
            calls.add("content");
        }
    }
}
