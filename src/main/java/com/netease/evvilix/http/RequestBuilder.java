package com.netease.evvilix.http;

import com.netease.evvilix.common.context.NPMRepository;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * One okhttp call: its address (getPath), the query it adds (get) and, for a POST, its body (post).
 * The host the address names is swapped for the server the configuration names.
 */
public abstract class RequestBuilder {

    public abstract String getPath();

    public void get(HttpUrl.Builder builder) {
    }

    /**
     * The body of a POST; null (the default) makes the call a GET.
     */
    public RequestBody post() {
        return null;
    }

    public static Request build(RequestBuilder builder) {
        HttpUrl.Builder url = HttpUrl.get(NPMRepository.resolveUrl(builder.getPath())).newBuilder();
        builder.get(url);
        Request.Builder request = new Request.Builder().url(url.build());
        RequestBody body = builder.post();
        if (body != null) {
            request.post(body);
        }
        return request.build();
    }
}
