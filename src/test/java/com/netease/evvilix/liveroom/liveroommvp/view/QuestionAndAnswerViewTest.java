package com.netease.evvilix.liveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.urs.auth.URSAuth;
import com.netease.silver.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The Q&A of a live room: loading the answers from the server, asking a question, a failed load. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuestionAndAnswerViewTest {

    private HttpServer server;
    private final Map<String, String> answers = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                requests.add(path + " " + read(exchange.getRequestBody()));
                String answer = answers.get(path);
                int status = answer == null ? 500 : 200;
                byte[] body = (answer == null ? "" : answer).getBytes("utf-8");
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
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
    public void opensWithTheAnswersOfTheRoomThenAskingShowsTheNewQuestionOnTop() throws Exception {
        answers.put("/interfaces/liveroom/getHistoryQa.do", "{\"result\":100,\"qaList\":["
                + qa(12, 2000) + "," + qa(11, 1000) + "]}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionAndAnswerView view = new QuestionAndAnswerView(activity, 7);
        activity.setContentView(view);
        ListView list = (ListView) view.findViewById(R.id.refresh_list);
        awaitRequests(1);
        assertTrue(requests.get(0), requests.get(0).startsWith("/interfaces/liveroom/getHistoryQa.do login_id=u1&login_token=t1&roomId=7&updateTime=0"));
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals(2000L, view.getNewQaUpdateTime());

        answers.put("/interfaces/liveroom/askQuestion.do", "{\"result\":100}");
        answers.put("/interfaces/liveroom/getNewQa.do", "{\"result\":100,\"qaList\":[" + qa(13, 3000) + "]}");
        view.getPresenter().sendQuestion("金价怎么看", 7);
        awaitRequests(3);
        assertTrue(requests.get(1), requests.get(1).startsWith("/interfaces/liveroom/askQuestion.do login_id=u1&login_token=t1&roomId=7&content="));
        assertTrue(requests.get(2), requests.get(2).startsWith("/interfaces/liveroom/getNewQa.do login_id=u1&login_token=t1&roomId=7&updateTime=2000"));
        assertEquals(13, ((com.netease.evvilix.model.NPMGetQa) list.getAdapter().getItem(list.getHeaderViewsCount())).getQaId());
        assertEquals(3000L, view.getNewQaUpdateTime());
    }

    @Test
    public void aFailedLoadShowsTheNetworkErrorInsteadOfTheList() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionAndAnswerView view = new QuestionAndAnswerView(activity, 7);
        activity.setContentView(view);
        awaitRequests(1);
        assertEquals(View.VISIBLE, view.findViewById(R.id.layout_common_network_error).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.refresh_list).getVisibility());
        assertEquals("网络请求失败", ShadowToast.getTextOfLatestToast());
    }

    private static String qa(int id, long updateTime) {
        return "{\"qaId\":" + id + ",\"roomId\":7,\"question\":\"q" + id + "\",\"answer\":\"a" + id
                + "\",\"questionTime\":\"2026-12-16 09:00:00\",\"answerTime\":\"2026-12-16 09:30:00\",\"updateTime\":"
                + updateTime + "}";
    }

    /** Waits until the server has had n calls and the main looper has run what they handed over. */
    private void awaitRequests(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (requests.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(requests.toString(), n, requests.size());
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toString("utf-8");
    }
}
