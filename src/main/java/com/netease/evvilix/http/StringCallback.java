/*
 * Adapts okhttp's Callback to text results. okhttp calls onResponse or onFailure on its own
 * thread, and this class moves each outcome to the main thread through one Handler shared by every
 * instance. Subclasses implement the two abstract methods, and the IOException overload bridges to
 * them by posting.
 */
package com.netease.evvilix.http;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Hands the body of a successful (2xx) answer, as text, to onSuccess on the main thread; an answer
 * with another status, or none, goes to onFailure.
 */
public abstract class StringCallback implements Callback {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract void onSuccess(String result, Response response, Call call);

    public abstract void onFailure(Exception e, Call call);

    @Override
    public void onFailure(final Call call, final IOException e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(e, call);
            }
        });
    }

    @Override
    public void onResponse(final Call call, final Response response) throws IOException {
        final String body;
        try {
            if (!response.isSuccessful()) {
                // Goes through the bridge, so a non-2xx status also reaches the subclass on the
                // main thread.
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            body = response.body().string();
        } finally {
            // Runs on every path, so onSuccess receives a response whose body has already been
            // read and closed.
            response.close();
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(body, response, call);
            }
        });
    }
}
