/*
 * Checks a mobile token by sending the id and token given to the constructor as query parameters
 * on a fixed https path.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.HttpUrl;

public class CheckMobTokenRequest extends RequestBuilder {
    private static final String URL = "https://reg.service.example/services/checkMobToken?";
    private String id;
    private String token;

    public CheckMobTokenRequest(String id, String token) {
        this.id = id;
        this.token = token;
    }

    @Override
    public String getPath() {
        return "https://reg.service.example/services/checkMobToken";
    }

    @Override
    public void get(HttpUrl.Builder urlBuilder) {
        // Both values are added as query parameters on the builder it is given, so they are
        // URL-encoded by OkHttp.
        urlBuilder.addQueryParameter("id", id)
                .addQueryParameter("token",token);
    }
}
