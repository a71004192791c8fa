package com.netease.evvilix.liveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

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

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** Opening a live room: the room's poll finds new items and the live list shows them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class LiveRoomActivityTest {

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
    public void opensTheRoomAndShowsWhatIsNewInItsLive() throws Exception {
        answers.put("/interfaces/liveroom/getLiveNum.do", "{\"result\":100,\"ret\":2,\"liveStatus\":1,\"videoStatus\":0,\"topContent\":0}");
        answers.put("/interfaces/liveroom/getLiveList.do", "{\"result\":100,\"roomLiveList\":["
                + live(22) + "," + live(21) + "]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveRoomActivity.class);
        intent.putExtra("init_room_info_key", "{\"roomId\":7,\"roomName\":\"黄金直播间\",\"allowed\":1}");
        LiveRoomActivity activity = Robolectric.buildActivity(LiveRoomActivity.class, intent).setup().get();
        awaitRequests(2);
        assertTrue(requests.get(0), requests.get(0).startsWith("/interfaces/liveroom/getLiveNum.do login_id=u1&login_token=t1&roomId=7&lastId=0"));
        assertTrue(requests.get(1), requests.get(1).startsWith("/interfaces/liveroom/getLiveList.do "));
        assertEquals(2, activity.getPresenter().getHolders().size() - countSeparators(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list_view).getVisibility());
    }

    private static int countSeparators(LiveRoomActivity activity) {
        int n = 0;
        for (com.netease.evvilix.liveroom.model.LiveHolder holder : activity.getPresenter().getHolders()) {
            if (holder.getLiveType() == 1001) {
                n++;
            }
        }
        return n;
    }

    private static String live(int id) {
        return "{\"contentId\":" + id + ",\"liveType\":1,\"createTime\":\"2026-12-16 10:00:00\"}";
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
