package com.netease.evvilix.liveroom.liveroommvp.presenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.urs.auth.URSAuth;
import com.netease.evvilix.liveroom.liveroommvp.contract.StrategyContract;
import com.netease.evvilix.liveroom.model.LiveHolder;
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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The strategy list of a live room: what the list shows when the server has none or cannot be reached. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveRoomStrategyPresenterTest {

    private HttpServer server;
    private volatile int status;
    private volatile String answer;
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                requests.add(exchange.getRequestURI().getPath());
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
        // a user logged in before: the account service's id and token go with every live room call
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
    public void noStrategiesClearsTheListWithTheServersTextAndAFailedFirstLoadShowsTheEmptyView() throws Exception {
        FakeView view = new FakeView();
        LiveRoomStrategyPresenter presenter = new LiveRoomStrategyPresenter();
        presenter.takeView(view);
        presenter.setPageIndex(7);

        status = 200;
        answer = "{\"result\":404,\"resultDesc\":\"暂无策略\"}";
        presenter.refresh();
        await(1);
        assertEquals("/interfaces/liveroom/getStrategyList.do", requests.get(0));
        assertEquals("[showLoading, hideLoading, setLiveHolders null, showTitle 暂无策略]", view.calls.toString());

        view.calls.clear();
        status = 500;
        presenter.refresh();
        await(2);
        assertEquals("[showLoading, hideLoading, showEmpty, showTitle 网络不给力，请检查您的网络]", view.calls.toString());
    }

    private void await(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (requests.size() < n && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static class FakeView implements StrategyContract.StrategyView {
        final List<String> calls = new ArrayList<>();

        public void setLiveHolders(List<LiveHolder> liveHolderList) {
            calls.add("setLiveHolders " + (liveHolderList == null ? "null" : liveHolderList.size()));
        }

        public void updateItem(int index, LiveHolder holder) {
            calls.add("updateItem " + index);
        }

        public void selectItem(int tab) {
            calls.add("selectItem " + tab);
        }

        public void onItemClick(LiveHolder liveHolder, View targetView) {
            calls.add("onItemClick");
        }

        public void showEmpty() {
            calls.add("showEmpty");
        }

        public void hideLoading() {
            calls.add("hideLoading");
        }

        public void showLoading() {
            calls.add("showLoading");
        }

        public void showTitle(String title) {
            calls.add("showTitle " + title);
        }

        public List<LiveHolder> getLiveHolders() {
            return new ArrayList<>();
        }
    }
}
