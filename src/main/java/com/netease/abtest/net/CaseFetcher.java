/*
 * Fetches the case list over HTTP, on a new thread per call. fetch builds a GET URL from the app
 * key, name, channel and network name, reads a 200 body fully and parses it with CaseSerializer.
 * The callback then runs on that same background thread, getting the list with the caller's
 * fetchTime, or onCaseListFail after any error or non-200 reply. sendBroadcast is a separate
 * helper for broadcasts to this package.
 */
package com.netease.abtest.net;

import android.content.Context;
import android.content.Intent;

import com.netease.abtest.model.CaseItem;
import com.netease.abtest.util.ABTestLogger;
import com.netease.abtest.util.CaseSerializer;
import com.netease.abtest.util.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * 从分发服务器获取方案列表：在后台线程请求，结果（JSON数组）在该线程回调
 */
public class CaseFetcher {
    /**
     * The host comes from the abtest.host system property, read once when the class loads; later
     * changes to the property are not seen.
     */
    private static final String BASE_URL = "http://" + System.getProperty("abtest.host", "abtest.example") + "/caselist";

    public void fetch(final Context context, final String appKey, final String name, final String channel,
                      final CaseListCallback callback, final long fetchTime) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<CaseItem> list = null;
                try {
                    // Each parameter is URL-encoded, and a null one becomes an empty value, so a
                    // null channel gives "&channel=&network=...".
                    String url = BASE_URL + "?appKey=" + encode(appKey) + "&name=" + encode(name)
                            + "&channel=" + encode(channel) + "&network="
                            + encode(NetworkUtils.getNetworkName(context));
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        // Both limits are 15 seconds; a timeout throws, is logged below and ends
                        // in onCaseListFail.
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(15000);
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream in = conn.getInputStream();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            try {
                                byte[] buffer = new byte[1024];
                                int count;
                                while ((count = in.read(buffer)) > 0) {
                                    out.write(buffer, 0, count);
                                }
                            } finally {
                                in.close();
                            }
                            list = CaseSerializer.getInstance().deserialize(new String(out.toByteArray(), "utf-8"));
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (Exception e) {
                    ABTestLogger.log("fetch error " + e);
                }
                // A non-200 reply leaves list null, as does a body that is not a valid case array,
                // so both reach onCaseListFail; an empty array still counts as loaded.
                if (list != null) {
                    callback.onCaseListLoaded(list, fetchTime);
                } else {
                    callback.onCaseListFail();
                }
            }
        }).start();
    }

    /**
     * The broadcast is limited to this app.
     */
    public void sendBroadcast(Context context, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    private static String encode(String value) throws Exception {
        return value == null ? "" : URLEncoder.encode(value, "utf-8");
    }
}
