/*
 * Receives the outcome of the tactics HTTP request for one TacticsRequester. A successful body is
 * parsed into owner.tactics. Every path (success, HTTP error or JSON error) ends by notifying
 * owner.lock, so the thread waiting in requestTactics wakes before its 3-second limit.
 */
package com.netease.neliveplayer.proxy;

import org.json.JSONException;
import org.json.JSONObject;

final class TacticsCallback implements HttpRequest.Callback {

    final TacticsRequester owner;

    TacticsCallback(TacticsRequester owner) {
        this.owner = owner;
    }

    @Override
    public final void onHttpError(String url) {
        if (owner.logger != null) {
            if (TacticsRequester.logLevel <= 6)
                owner.logger.log(6, "test: in makeRequest, recv code is error: " + url, "error");
        }
        // notify must run while holding owner.lock's monitor, otherwise it throws
        // IllegalMonitorStateException.
        synchronized (owner.lock) {
            if (owner.logger != null) {
                if (TacticsRequester.logLevel <= 3)
                    owner.logger.log(3, "down tactics onHttpError notify", "debug");
            }
            owner.lock.notify();
        }
    }

    @Override
    public final void onHttpComplete(String url) {

        try {
            JSONObject obj = new JSONObject(url);
            // Assigned before notify so the woken waiter finds the parsed value when it returns.
            owner.tactics = ProxyJsonUtil.parseTactics(obj);
            synchronized (owner.lock){
                if(owner.logger != null){
                    if(TacticsRequester.logLevel <= 3)
                        owner.logger.log(3,"down tactics onHttpComplete notify","debug");
                }
                owner.lock.notify();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            if (owner.logger != null) {
                if (TacticsRequester.logLevel <= 6)
                    owner.logger.log(6, "parse down tactics error: " + e.getMessage(), "error");
            }
            // On a parse failure owner.tactics keeps its value, normally null from requestTactics,
            // but the waiter is still woken.
            synchronized (owner.lock) {
                if (owner.logger != null) {
                    if (TacticsRequester.logLevel <= 3)
                        owner.logger.log(3, "down tactics onHttpComplete notify 2", "debug");
                }
                owner.lock.notify();
            }
        }

    }
}
