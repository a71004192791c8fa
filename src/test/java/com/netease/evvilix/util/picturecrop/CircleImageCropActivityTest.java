package com.netease.evvilix.util.picturecrop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.silver.R;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A new avatar: cut round from the camera's picture, uploaded, and the user centre told how it went. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleImageCropActivityTest {

    private HttpServer server;
    private volatile String answer;
    private volatile String seenPath;
    private volatile String seenBody;
    private final List<String> broadcasts = new CopyOnWriteArrayList<String>();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenPath = exchange.getRequestURI().getPath() + "?" + exchange.getRequestURI().getQuery();
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    all.write(buf, 0, n);
                }
                seenBody = all.toString("ISO-8859-1");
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
        // the app starts the account service with the login it keeps
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("com.netease.urs.urs_product", "p").putString("com.netease.urs.urs_id", "u1").commit();
        URSAuth.getInstance().initMobApp(RuntimeEnvironment.getApplication(), "p", "1");
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.netease.evvilix.action.change_avatar");
        filter.addAction("com.netease.evvilix.action.change_avata_ing");
        filter.addAction("com.netease.evvilix.action.change_avata_fail");
        RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String result = intent.getStringExtra("result");
                broadcasts.add(intent.getAction().replace("com.netease.evvilix.action.", "") + (result == null ? "" : ":" + result));
            }
        }, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    private void cropAndWait(int expectedBroadcasts) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CircleImageCropActivity.class).putExtra("imageMethod", 0);
        Activity activity = Robolectric.buildActivity(CircleImageCropActivity.class, intent).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        Intent camera = shadow.getNextStartedActivityForResult().intent;
        shadow.receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888)));
        activity.findViewById(R.id.btn_crop_confirm).performClick();
        assertTrue(activity.isFinishing());
        long end = System.currentTimeMillis() + 10000;
        while (broadcasts.size() < expectedBroadcasts && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theRoundAvatarIsUploadedAndTheOutcomeBroadcast() throws Exception {
        answer = "{\"retCode\":200}";
        cropAndWait(2);
        assertEquals("[change_avata_ing, change_avatar]", broadcasts.toString());
        assertTrue(seenPath, seenPath.startsWith("/interfaces/user/modifyUserInfo.do?login_id=u1&"));
        assertTrue(seenBody.contains("name=\"avatar\"; filename=\"avatar.png\""));

        broadcasts.clear();
        answer = "{\"retCode\":401,\"retDesc\":\"picture too large\"}";
        cropAndWait(2);
        assertEquals("[change_avata_ing, change_avata_fail:picture too large]", broadcasts.toString());
    }
}
