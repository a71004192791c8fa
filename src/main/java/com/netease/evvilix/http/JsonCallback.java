package com.netease.evvilix.http;

import android.os.Handler;
import android.os.Looper;

import com.netease.evvilix.common.json.JsonSerializer;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Parses the body of a successful (2xx) answer into the given class, hands it first to
 * beforeResponse on the network thread (for work too heavy for the main thread), then to onSuccess
 * on the main thread; an answer with another status, a body that is not that JSON, or no answer goes
 * to onFailure.
 */
public abstract class JsonCallback<T> implements Callback {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Class<T> responseClass;

    public JsonCallback(Class<T> responseClass) {
        this.responseClass = responseClass;
    }

    public void beforeResponse(T result) {
    }

    public abstract void onSuccess(T result, Response response, Call call);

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
        T parsed = null;
        try {
            if (!response.isSuccessful()) {
                onFailure(call, new IOException("HTTP " + response.code()));
                return;
            }
            String body = response.body().string();
            try {
                parsed = JsonSerializer.getInstance().deserialize(body, responseClass);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (parsed == null) {
                onFailure(call, new IOException("not a " + responseClass.getSimpleName() + ": " + body));
                return;
            }
        } finally {
            response.close();
        }
        final T result = parsed;
        beforeResponse(result);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result, response, call);
            }
        });
    }
}
