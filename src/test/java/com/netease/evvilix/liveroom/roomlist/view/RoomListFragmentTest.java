package com.netease.evvilix.liveroom.roomlist.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.cache.AppPreference;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.liveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.evvilix.model.NPMUser;
import com.netease.evvilix.service.NPMUserService;
import com.netease.silver.R;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.urs.auth.URSAuth;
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

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The room list: the rooms the server names are listed, and choosing an open one enters its live room. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomListFragmentTest {

    private HttpServer server;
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
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
        // a user logged in before
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1")
                .putString("com.netease.urs.urs_token", "t1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
        NPMUser user = NPMUserService.instance().getUser();
        user.setLoginStatus(true);
        AppPreference.getInstance().saveUser(user);
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void listsTheRoomsAndOpensTheLiveRoomOfTheOneChosen() throws Exception {
        answer = "{\"result\":100,\"rooms\":[{\"roomId\":3,\"roomName\":\"黄金\",\"allowed\":1},"
                + "{\"roomId\":5,\"roomName\":\"白银\",\"allowed\":1}]}";
        Host activity = Robolectric.buildActivity(Host.class).setup().get();
        RoomListFragment fragment = new RoomListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        await(1);
        ListView list = (ListView) fragment.getView().findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());

        list.performItemClick(list.getChildAt(1), 1, 1);
        await(requests.size() + 1);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveRoomActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("init_room_info_key"), started.getStringExtra("init_room_info_key").contains("\"roomId\":5"));
    }

    /** The main screen's part here: an app screen that holds the room list. */
    public static class Host extends EVVILIXBaseActivity<Presenter> {
        @Override
        protected void init() {
        }

        @Override
        protected void setListener() {
        }

        @Override
        protected void bindViews() {
        }
    }

    private void await(int n) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (requests.size() < n && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        for (int i = 0; i < 50; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
