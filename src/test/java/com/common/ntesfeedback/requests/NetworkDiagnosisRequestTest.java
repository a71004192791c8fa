package com.common.ntesfeedback.requests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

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

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import plugin.feedback.AppContext;
import plugin.feedback.BaseRequest;
import plugin.feedback.BaseResponse;

/** The diagnosis log goes as a form to the configured feedback server; every reply gives a response. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, sdk = 35)
public class NetworkDiagnosisRequestTest {

    private HttpServer server;
    private volatile int status;
    private volatile String reply;
    private final BlockingQueue<String> received = new ArrayBlockingQueue<String>(4);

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
                received.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
                        + " " + URLDecoder.decode(bos.toString("utf-8"), "utf-8"));
                byte[] body = reply.getBytes("utf-8");
                exchange.sendResponseHeaders(status, body.length);
                OutputStream os = exchange.getResponseBody();
                os.write(body);
                os.close();
            }
        });
        server.start();
        System.setProperty(AppContext.NetworkConfig.HOST_SETTING, "127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(AppContext.NetworkConfig.HOST_SETTING);
        server.stop(0);
    }

    private BaseResponse send(int status, String reply) throws Exception {
        this.status = status;
        this.reply = reply;
        final BlockingQueue<BaseResponse> responses = new ArrayBlockingQueue<BaseResponse>(1);
        new NetworkDiagnosisRequest(RuntimeEnvironment.getApplication(), "ping ok & trace 3 hops")
                .send(new BaseRequest.ResponseListener() {
                    @Override
                    public void onResponse(BaseResponse response) {
                        responses.add(response);
                    }
                });
        BaseResponse response = responses.poll(10, TimeUnit.SECONDS);
        assertTrue(response != null);
        return response;
    }

    @Test
    public void theLogIsPostedAndEveryReplyBecomesAResponse() throws Exception {
        BaseResponse ok = send(200, "{\"retcode\":200,\"retdesc\":\"ok\",\"other\":1}");
        assertEquals(200, ok.getRetcode());
        assertEquals("ok", ok.getRetdesc());
        String request = received.poll(1, TimeUnit.SECONDS);
        assertTrue(request, request.startsWith("POST /feedback/netDiagnosis "));
        assertTrue(request, request.contains("log=ping ok & trace 3 hops"));
        assertTrue(request, request.contains("product=4"));
        assertTrue(request, request.contains("deviceType=android"));

        // A body that is not the response JSON is reported as -3, no reply at all as -1.
        assertEquals(-3, send(200, "<html>busy</html>").getRetcode());
        assertEquals(BaseRequest.RETCODE_NETWORK_ERROR, send(500, "").getRetcode());
    }
}
