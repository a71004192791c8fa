/*
 * Sends one HTTP request built from a URL and an ordered set of parameters: a form-encoded body
 * for POST, a query string for GET. send returns the status code and disconnects at once on any
 * non-200 code. With readAll, a 200 body is read fully into memory (gunzipped if the server used
 * gzip), and getInputStream then serves it from a byte array. Without readAll, getInputStream
 * reads the open connection. abort may be called from another thread.
 */
package com.netease.pushcenter.host.request;

import com.common.push.net.PushRequest;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

/**
 * 推送中心的 HTTP 请求：参数 POST 时放在表单里，GET 时放在 URL 里；
 * readAll 时在 send 中读完 200 响应并释放连接
 */
public class HttpRequest extends PushRequest {
    public static String baseUrl = "http://" + System.getProperty("pushcenter.host", "push.example") + "/";

    private boolean post;
    private boolean gzip;
    private boolean useCache;
    private boolean readAll;
    private int timeout = 30000;
    /**
     * LinkedHashMap keeps the parameters in insertion order, and the encoded query follows that
     * order.
     */
    private Map<String, String> params = new LinkedHashMap<String, String>();
    /**
     * volatile so that abort, running on another thread, sees the connection opened by send.
     */
    private volatile HttpURLConnection connection;
    private byte[] body;

    public HttpRequest(String url) {
        super(url);
    }

    public void setPost(boolean post) {
        this.post = post;
    }

    public void setGzip(boolean gzip) {
        this.gzip = gzip;
    }

    public void setUseCache(boolean useCache) {
        this.useCache = useCache;
    }

    public void setReadAll(boolean readAll) {
        this.readAll = readAll;
    }

    public void setTimeout(int timeoutMs) {
        this.timeout = timeoutMs;
    }

    public void addParam(String key, String value) {
        // Null keys or values are dropped silently; URLEncoder.encode cannot take a null value.
        if (key != null && value != null) {
            params.put(key, value);
        }
    }

    @Override
    public int send() throws IOException {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0)
                query.append('&');
            // Only values are URL-encoded, and keys are appended as given. For example, a=1 and
            // b="x y" give a=1&b=x+y.
            query.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "utf-8"));
        }
        String target = url;
        if (!post && query.length() > 0) {
            target += (url.indexOf('?') > 0 ? "&" : "?") + query;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        connection = conn;
        conn.setConnectTimeout(timeout);
        conn.setReadTimeout(timeout);
        conn.setUseCaches(useCache);
        if (gzip)
            conn.setRequestProperty("Accept-Encoding", "gzip");
        if (post) {
            byte[] data = query.toString().getBytes("utf-8");
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            try {
                out.write(data);
                out.close();
            } catch (IOException e) {
                // A failed write releases the connection before the exception is rethrown.
                conn.disconnect();
                throw e;
            }
        }
        int code = conn.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK) {
            // For a non-200 response, only the returned code tells the caller about the failure.
            conn.disconnect();
        } else if (readAll) {
            InputStream in = openStream(conn);
            ByteArrayOutputStream all = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            try {
                while ((count = in.read(buffer)) > 0) {
                    all.write(buffer, 0, count);
                }
            } finally {
                // The nested finally disconnects even when closing the stream throws.
                try {
                    in.close();
                } finally {
                    conn.disconnect();
                }
            }
            body = all.toByteArray();
        }
        return code;
    }

    @Override
    public InputStream getInputStream() throws IOException {
        // After readAll the body can be read any number of times, because each call wraps the same
        // bytes in a new stream.
        if (body != null)
            return new ByteArrayInputStream(body);
        return openStream(connection);
    }

    private InputStream openStream(HttpURLConnection conn) throws IOException {
        InputStream in = conn.getInputStream();
        // The stream is decompressed only when the response is marked gzip, whatever
        // Accept-Encoding asked for.
        if ("gzip".equalsIgnoreCase(conn.getContentEncoding()))
            in = new GZIPInputStream(in);
        return in;
    }

    @Override
    public void abort() {
        HttpURLConnection conn = connection;
        if (conn != null)
            conn.disconnect();
    }
}
