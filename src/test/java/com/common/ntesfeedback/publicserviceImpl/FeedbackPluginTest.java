package com.common.ntesfeedback.publicserviceImpl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.common.ntesfeedback.publicservice.FeedbackService;
import com.common.ntesfeedback.publicservice.OnMessageListener;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import plugin.feedback.AppContext;

/** The host starts the feedback plug-in through the framework and hears of new replies from the feedback server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class FeedbackPluginTest {

    private HttpServer server;
    private volatile String reply;
    private final BlockingQueue<String> received = new ArrayBlockingQueue<String>(4);
    private final BlockingQueue<Integer> codes = new ArrayBlockingQueue<Integer>(4);

    @Before
    public void startServer() throws Exception {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream is = exchange.getRequestBody();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int b;
                while ((b = is.read()) != -1) {
                    bos.write(b);
                }
                received.add(exchange.getRequestURI().getPath() + " " + URLDecoder.decode(bos.toString("utf-8"), "utf-8"));
                byte[] body = reply.getBytes("utf-8");
                exchange.sendResponseHeaders(200, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        System.setProperty(AppContext.NetworkConfig.HOST_SETTING, "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stop() {
        FrameworkFactory.getInstance().stop();
        System.clearProperty(AppContext.NetworkConfig.HOST_SETTING);
        server.stop(0);
    }

    /** The steps of PluginUtils.startFeedbackServcie: load and start the bundle, take its FeedbackService. */
    private FeedbackService startPlugin(BundleContext system) {
        Bundle plugin = system.loadBundle("com.common.ntesfeedback");
        if (plugin.getState() != 16) {
            plugin.start();
        }
        ServiceReference ref = plugin.getBundleContext().getServiceReference(FeedbackService.class.getName());
        FeedbackService service = (FeedbackService) plugin.getBundleContext().getService(ref);
        plugin.getBundleContext().ungetService(ref);
        return service;
    }

    private int start(FeedbackService service) throws Exception {
        service.start(RuntimeEnvironment.getApplication(), "u-42", "UA", new OnMessageListener() {
            @Override
            public void onReceiveMsg(int code) {
                codes.add(code);
            }
        });
        Integer code = codes.poll(10, TimeUnit.SECONDS);
        assertTrue(code != null);
        return code;
    }

    @Test
    public void theStartedPluginReportsEachNewReplyOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BundleContext system = FrameworkFactory.getInstance().start(app, null).getSystemBundleContext();
        // A plug-in that isn't installed loads as null (the callers then show load_bundle_error).
        assertNull(system.loadBundle("com.netease.evvilix.liveroom"));

        FeedbackService service = startPlugin(system);
        service.setServiceTel("4000000000");
        reply = "{\"retcode\":200,\"retdesc\":\"ok\",\"msgList\":["
                + "{\"msgId\":\"1\",\"message\":\"q\",\"isUser\":true},"
                + "{\"msgId\":\"2\",\"message\":\"a1\",\"isUser\":false},"
                + "{\"msgId\":\"3\",\"message\":\"a2\",\"isUser\":false}]}";
        assertEquals(2, start(service));
        String request = received.poll(1, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("/feedback/getMessage ") && request.contains("userId=u-42"));

        // Starting again (the same service) counts only the replies after those already reported.
        reply = reply.replace("]}", ",{\"msgId\":\"4\",\"message\":\"q2\",\"isUser\":true},"
                + "{\"msgId\":\"5\",\"message\":\"a3\",\"isUser\":false}]}");
        assertEquals(service, startPlugin(system));
        assertEquals(1, start(service));
    }
}
