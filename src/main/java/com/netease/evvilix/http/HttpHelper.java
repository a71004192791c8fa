/*
 * Holds one OkHttpClient with a 15 s connect timeout and a 25 s read timeout, shared through
 * getInstatnce. newCall builds the request with RequestBuilder.build and returns a Call that has
 * not started yet.
 */
package com.netease.evvilix.http;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * The app's one okhttp client.
 */
public class HttpHelper {

    private static final HttpHelper instance = new HttpHelper();

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(25, TimeUnit.SECONDS)
            .build();

    public static HttpHelper getInstatnce() {
        return instance;
    }

    public Call newCall(RequestBuilder builder) {
        return client.newCall(RequestBuilder.build(builder));
    }
}
