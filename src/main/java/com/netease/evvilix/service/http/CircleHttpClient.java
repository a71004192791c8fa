/*
 * Sends GET and POST requests through a single shared asynchronous HTTP client. Each send first
 * consults the static patch hook. setUAandTimeOut then reapplies the user agent, zero retries and
 * a 60 second timeout. The absolute URL and any params are logged, and the request is handed to
 * the client, whose outcome reaches the caller only through the response handler. getBytes
 * separately drains an InputStream into one byte array.
 */
package com.netease.evvilix.service.http;

import android.os.Build;

import com.sydator.common.LedeIncementalChange;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.util.AppLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 网络连接
 */
public class CircleHttpClient {
    /**
     * When this is set and isNeedPatch accepts a method's integer key and arguments,
     * accessDispatch runs in place of that method's own body.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Reconfigured before every request, and replaced outright below API 14.
     */
    private static AsyncHttpClient client = new AsyncHttpClient();

    /**
     * Only absoluteUrl is requested; url reaches just the patch hook. The call returns at once,
     * before any response arrives.
     */
    public static void get(String url, String absoluteUrl, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1867452113, new Object[] {url,
                absoluteUrl, params, responseHandler})) {
            $ledeIncementalChange.accessDispatch(null, 1867452113, url, absoluteUrl,
                    params, responseHandler);
            return;
        }
        // Must come before client.get, since on older platforms it swaps in a new client.
        setUAandTimeOut();
        if (params != null) {
            AppLog.d("CircleHttpClient", "url:" + absoluteUrl + " params:" + params.toString());
        } else {
            AppLog.d("CircleHttpClient", "url:" + absoluteUrl);
        }
        client.get(absoluteUrl, params, responseHandler);
    }

    public static void post(String url, String absoluteUrl, RequestParams params,
            AsyncHttpResponseHandler responseHandler) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 1778603079, new Object[] {url,
                absoluteUrl, params, responseHandler})) {
            $ledeIncementalChange.accessDispatch(null, 1778603079, url, absoluteUrl,
                    params, responseHandler);
            return;
        }
        // Same order as in get: the client is configured before the POST is queued.
        setUAandTimeOut();
        if (params != null) {
            AppLog.d("CircleHttpClient", "post url:" + absoluteUrl + " params:" + params.toString());
        } else {
            AppLog.d("CircleHttpClient", "url:" + absoluteUrl);
        }
        client.post(absoluteUrl, params, responseHandler);
    }

    private static void setUAandTimeOut() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1841323809, new Object[0])) {
            $ledeIncementalChange.accessDispatch(null, -1841323809);
            return;
        }
        // Below API 14 every request starts from a new client, so the settings that follow are
        // applied to it again each time.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            client = new AsyncHttpClient();
        }
        client.setUserAgent(NPMRepository.getUserAgent());
        // Zero retries and zero delay between them, so the client does not repeat a failed
        // request.
        client.setMaxRetriesAndTimeout(0, 0);
        // 60 * 1000 = 60000 ms.
        client.setTimeout(60 * 1000);
    }

    /**
     * Returns null, not an empty array, when the stream yields no bytes, and leaves the stream
     * open for the caller.
     */
    public static byte[] getBytes(InputStream in) throws IOException {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 732863590, new Object[] {in})) {
            return (byte[]) $ledeIncementalChange.accessDispatch(null, 732863590, in);
        }
        List<byte[]> cache = new ArrayList<byte[]>();
        byte[] tmpBuffer = new byte[1024000];
        int count;
        int length = 0;
        while ((count = in.read(tmpBuffer)) != -1) {
            if (count > 0) {
                byte[] buffer = new byte[count];
                // Exact-size copy is needed because tmpBuffer is overwritten by the next read;
                // e.g. reads of 1024000 then 500 bytes leave length at 1024500.
                System.arraycopy(tmpBuffer, 0, buffer, 0, count);
                cache.add(buffer);
                length += buffer.length;
            }
        }
        if (length > 0) {
            ByteArrayOutputStream arrayOutputStream = null;
            try {
                // Presized to the total, so joining the chunks needs no regrowth.
                arrayOutputStream = new ByteArrayOutputStream(length);
                for (byte[] data : cache) {
                    arrayOutputStream.write(data);
                }
                return arrayOutputStream.toByteArray();
            } finally {
                if (arrayOutputStream!= null) {
                    arrayOutputStream.close();
                }
            }
        } 
        return null;
    }


}
