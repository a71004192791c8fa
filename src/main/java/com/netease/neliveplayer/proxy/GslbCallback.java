/*
 * Handles the HTTP outcome of a GSLB request owned by a GslbRequester and wakes the thread blocked
 * on owner.lock. On success it parses the JSON into owner.result's requestId, pullUrls and
 * sdkParams before notifying. On an HTTP error or a parse failure it notifies without storing a
 * parsed result, so the waiter sees whatever result already holds. Each path logs through
 * owner.logger, gated by GslbRequester.logLevel, at level 3 for debug and 6 for error.
 */
package com.netease.neliveplayer.proxy;

import org.json.JSONObject;

/**
 * Writes the GSLB response into owner.result and notifies owner.lock to wake the thread waiting on
 * it.
 */
public final class GslbCallback implements HttpRequest.Callback {

    /**
     * Supplies the lock, result and logger shared with the waiting requester thread.
     */
    final GslbRequester owner;

    public GslbCallback(GslbRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onHttpError(String json) {
        if (owner.logger != null) {
            // A threshold of 6 or lower lets this error message through.
            if (GslbRequester.logLevel <= 6)
                owner.logger.log(
                        6,
                        "test: in makeRequest, recv code is error: " + json,
                        "error"
                );
        }
        // notify is legal only while holding the monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (owner.lock) {

            if (owner.logger != null) {
                if (GslbRequester.logLevel <= 3)
                    owner.logger.log(
                            3,
                            "gslb onHttpError notify",
                            "debug"
                    );
            }

            owner.lock.notify();
        }
    }

    @Override
    public final void onHttpComplete(String json) {
        try {
            // Malformed text makes this constructor throw, which jumps to the catch block, and
            // that block still notifies.
            JSONObject gslbJson = new JSONObject(json);
            // A missing requestId becomes an empty string, and missing pullUrls becomes null.
            owner.result.requestId = gslbJson.optString("requestId");
            owner.result.pullUrls = gslbJson.optJSONArray("pullUrls");
            JSONObject sdkParamsReturn = gslbJson.optJSONObject("sdkParasRet");
            // When the object is absent, sdkParams keeps its previous value rather than being
            // cleared.
            if (sdkParamsReturn != null) {
                owner.result.sdkParams = ProxyJsonUtil.parseSdkParams(sdkParamsReturn);
            }

            // The fields are written before the lock is taken, so they are already set when the
            // woken thread re-acquires it.
            synchronized (owner.lock) {
                if (owner.logger != null) {
                    if (GslbRequester.logLevel <= 3)
                        owner.logger.log(
                                3,
                                "gslb onHttpComplete notify",
                                "debug"
                        );
                }

                owner.lock.notify();
            }
        } catch (Exception e) {
            if (owner.logger != null) {
                if (GslbRequester.logLevel <= 6)
                    owner.logger.log(
                            6,
                            "parse gslb error: " + e.getMessage(),
                            "error"
                    );
            }
            synchronized (owner.lock) {
                if (owner.logger != null) {
                    if (GslbRequester.logLevel <= 3)
                        owner.logger.log(
                                3,
                                "gslb onHttpComplete notify 2",
                                "debug"
                        );
                }
                owner.lock.notify();
            }
        }
    }
}
