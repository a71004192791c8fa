package com.netease.evvilix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.loopj.android.http.RequestParams;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.NPMServiceResponse;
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
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/** The identity card upload (async-http): one multipart POST to the configured server, its answer to the listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class UploadImageServiceTest {

    private HttpServer server;
    private volatile int status;
    private volatile String seenUri, seenBody;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                seenUri = exchange.getRequestURI().toString();
                ByteArrayOutputStream in = new ByteArrayOutputStream();
                InputStream body = exchange.getRequestBody();
                byte[] buffer = new byte[4096];
                for (int n; (n = body.read(buffer)) > 0; ) {
                    in.write(buffer, 0, n);
                }
                seenBody = in.toString("iso-8859-1");
                byte[] answer = "{\"retCode\":200}".getBytes("utf-8");
                exchange.sendResponseHeaders(status, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
        System.setProperty(NPMRepository.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        NPMRepository.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void stopServer() {
        server.stop(0);
        System.clearProperty(NPMRepository.SERVER_PROPERTY);
    }

    @Test
    public void thePicturesGoAsFilesAndTheAnswerOrNullOnFailureReachesTheListener() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "front.jpg");
        FileOutputStream out = new FileOutputStream(picture);
        out.write("JPEG-BYTES".getBytes("iso-8859-1"));
        out.close();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("file", picture.getAbsolutePath());
        params.put("partnerId", "sge");

        status = 200;
        Object[] got = upload(params);
        assertEquals("/interfaces/mobapp/img/integration/upload.do?login_id=u1", seenUri);
        assertTrue(seenBody.contains("filename=\"front.jpg\"") && seenBody.contains("JPEG-BYTES"));
        assertTrue(seenBody.contains("name=\"partnerId\"") && seenBody.contains("sge"));
        assertEquals(200, ((NPMServiceResponse) got[0]).getRetCode());

        status = 500;
        got = upload(params);
        assertNull(got[0]);
    }

    private static Object[] upload(Map<String, Object> params) throws InterruptedException {
        final Object[] got = new Object[2];
        new UploadImageService().uploadIdentityCardImage("https://api.example/interfaces/mobapp/img/integration/upload.do?login_id=u1",
                new NPMService.NPMHttpServiceListener() {
                    @Override
                    public void onServiceHttpRequestComplete(NPMServiceResponse response) {
                        got[0] = response;
                        got[1] = Boolean.TRUE;
                    }
                }, new RequestParams(), params);
        long end = System.currentTimeMillis() + 10000;
        while (got[1] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no answer reached the listener", got[1]);
        return got;
    }
}
