package com.netease.evvilix.service;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.common.json.JsonSerializer;
import com.netease.evvilix.service.http.NPMService.NPMHttpServiceListener;
import com.netease.evvilix.service.response.NPMAccountUploadImageResponse;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;

import cz.msebera.android.httpclient.Header;

/**
 * Sends the pictures taken for opening an account as one multipart POST to the given address (on
 * the configured server): each entry of params whose value names a file goes as that file, any
 * other as text. The listener gets the parsed answer, or null when the call failed or the answer
 * is not one.
 */
public class UploadImageService {

    private static AsyncHttpClient client = new AsyncHttpClient();

    public void uploadIdentityCardImage(String url, final NPMHttpServiceListener listener, RequestParams requestParams,
                                        Map<String, Object> params) {
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String value = String.valueOf(entry.getValue());
                File file = new File(value);
                try {
                    if (file.isFile()) {
                        requestParams.put(entry.getKey(), file);
                    } else {
                        requestParams.put(entry.getKey(), value);
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        client.setUserAgent(NPMRepository.getUserAgent());
        client.setMaxRetriesAndTimeout(0, 0);
        client.setTimeout(60 * 1000);
        client.post(NPMRepository.resolveUrl(url), requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] body) {
                listener.onServiceHttpRequestComplete(body == null ? null
                        : JsonSerializer.getInstance().deserialize(new String(body), NPMAccountUploadImageResponse.class));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] body, Throwable error) {
                listener.onServiceHttpRequestComplete(null);
            }
        });
    }
}
