/*
 * Sends one HTTP request on a new thread per execute call and reports the outcome through Callback
 * on that background thread, not the caller's. request resolves the URL, writes a UTF-8 JSON body
 * for POST, and returns the body of a 200 reply or an error message otherwise. The connection is
 * disconnected in the finally block once it was opened.
 */
package com.netease.neliveplayer.proxy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 播放器代理的 HTTP 请求：在后台线程里发送，结果交给 Callback。
 * <p>
 * The server named in the url can be pointed elsewhere through the setting
 * {@value #SERVER_SETTING} (a base such as {@code http://127.0.0.1:8080}), which replaces the
 * scheme, host and port of the url and keeps its path.
 */
public class HttpRequest {

    public static final String SERVER_SETTING = "liveplayer.server";

    private static final int TIMEOUT_MS = 3000;

    public interface Callback {
        /**
         * @param message the response code, or the error when no response came
         */
        void onHttpError(String message);

        /**
         * @param body the response body of a 200 reply
         */
        void onHttpComplete(String body);
    }

    private final String method;
    private final String url;
    private final String body;
    private final Callback callback;

    public HttpRequest(String method, String url, String body, Callback callback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.callback = callback;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                request();
            }
        }, "neliveplayer-proxy").start();
    }

    static String resolveUrl(String url) {
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.length() == 0) {
            return url;
        }
        int hostStart = url.indexOf("://");
        int pathStart = hostStart < 0 ? -1 : url.indexOf('/', hostStart + 3);
        String path = pathStart < 0 ? "" : url.substring(pathStart);
        // The trailing slash is dropped because path already starts with one.
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + path;
    }

    private void request() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(resolveUrl(url)).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // A body is sent only for POST; for other methods it is ignored.
            if (body != null && "POST".equals(method)) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                OutputStream os = connection.getOutputStream();
                os.write(body.getBytes("utf-8"));
                os.close();
            }
            int code = connection.getResponseCode();
            // Any status other than 200, including other 2xx codes, is reported as an error
            // carrying just the number.
            if (code != HttpURLConnection.HTTP_OK) {
                callback.onHttpError(String.valueOf(code));
                return;
            }
            InputStream is = connection.getInputStream();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len;
            while ((len = is.read(buf)) != -1) {
                bos.write(buf, 0, len);
            }
            is.close();
            callback.onHttpComplete(new String(bos.toByteArray(), "utf-8"));
        } catch (Exception e) {
            // String.valueOf turns a null exception message into the text null rather than passing
            // null to the callback.
            callback.onHttpError(String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
