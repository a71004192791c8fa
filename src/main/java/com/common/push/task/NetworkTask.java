/*
 * Runs one request on a new thread and posts its PushResult to the main thread. execute builds the
 * request, sends it and passes a 200 body to the parser from createParser; any other code, a
 * timeout or an IOException becomes a status instead of an exception. cancel, from any thread,
 * sets the shared volatile flag and aborts the request kept in the volatile field. running is set
 * on the starting thread and cleared on the main thread just before the callback runs.
 */
package com.common.push.task;

import android.os.Handler;
import android.os.Looper;

import com.common.push.net.PushRequest;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;

/**
 * 在后台线程执行 createRequest 给出的请求，用 createParser 给出的解析器解析 200 响应，
 * 结果在主线程交给回调。服务器返回非 200 时结果为 STATUS_SERVER_ERROR 并带 HTTP 状态码，
 * 超时为 STATUS_TIMEOUT，被取消为 STATUS_CANCELLED，其他网络错误为 STATUS_ERROR。
 */
public abstract class NetworkTask {
    /**
     * Bound to the main looper once for the class, so every result reaches its callback on the
     * main thread whatever thread started the task.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private volatile boolean running;
    private volatile boolean cancelled;
    private volatile PushRequest request;

    protected abstract PushRequest createRequest();

    protected abstract ResponseParser createParser();

    public void startWithListener(final ResultCallback callback) {
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final PushResult result = execute();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        running = false;
                        if (callback != null) {
                            callback.onResult(result);
                        }
                    }
                });
            }
        }).start();
    }

    private PushResult execute() {
        PushResult result = new PushResult();
        try {
            request = createRequest();
            // A cancel that came before the request existed could not abort it, so it is caught
            // here before anything is sent.
            if (cancelled) {
                result.setStatusCode(PushResult.STATUS_CANCELLED);
                return result;
            }
            int code = request.send();
            if (code == HttpURLConnection.HTTP_OK) {
                InputStream in = request.getInputStream();
                try {
                    result = createParser().parse(in);
                } finally {
                    in.close();
                }
            } else {
                result.setStatusCode(PushResult.STATUS_SERVER_ERROR);
            }
            // Recorded for every code, including 200 on the parsed result.
            result.setResponseCode(code);
        } catch (SocketTimeoutException e) {
            result.setStatusCode(PushResult.STATUS_TIMEOUT);
        } catch (IOException e) {
            result.setStatusCode(PushResult.STATUS_ERROR);
        }
        // A cancel at any point during the request replaces whatever was produced, success or
        // error, with a fresh cancelled result.
        if (cancelled) {
            result = new PushResult();
            result.setStatusCode(PushResult.STATUS_CANCELLED);
        }
        return result;
    }

    /**
     * Aborts the request under way; the callback then gets STATUS_CANCELLED.
     */
    public void cancel(boolean mayInterrupt) {
        cancelled = true;
        PushRequest req = request;
        if (mayInterrupt && req != null) {
            req.abort();
        }
    }

    public boolean isRunning() {
        return running;
    }
}
