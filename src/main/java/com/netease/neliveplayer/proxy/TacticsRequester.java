/*
 * Fetches download tactics synchronously. It builds a JSON body from context and url, POSTs it to
 * a fixed endpoint, then blocks on lock for up to 3 seconds while TacticsCallback fills tactics
 * and notifies.
 */
package com.netease.neliveplayer.proxy;

import android.content.Context;

import org.json.JSONObject;

public class TacticsRequester {
    private static final String TAG = TacticsRequester.class.getSimpleName();

    /**
     * Static and shared by all instances; a message is logged only when logLevel is at most its
     * level.
     */
    public static int logLevel = 3;


    DownTactics tactics = null;
    private boolean waitTimedOut = false;

    final byte[] lock = new byte[0];
    public com.netease.neliveplayer.Logger logger;

    public final DownTactics requestTactics(String url, Context context) {

        JSONObject json = ProxyJsonUtil.buildRequest(context,  url);
        tactics = null;
        new HttpRequest("POST", "https://sdkrules.live.example/sdk/metadata", json.toString(), new TacticsCallback(this)).execute();

        try {
            synchronized (lock) {
                if (logger != null) {
                    if (logLevel <= 3)
                        logger.log(3, "down tactics request wait", "debug");
                }
                // 等待回调通知，最多 3 秒
                if (tactics == null) {
                    // wait releases lock, letting the callback enter its synchronized block; the
                    // null check skips waiting when the callback has already stored a result.
                    lock.wait(3 * 1000);
                }
                waitTimedOut = true;
                if (logger != null) {
                    if (logLevel <= 3)
                        logger.log(3, "down tactics request wait timeout: " + 3 * 1000, "debug");
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return tactics;
    }

}
