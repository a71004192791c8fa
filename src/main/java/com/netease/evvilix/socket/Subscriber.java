package com.netease.evvilix.socket;

/**
 * Receives, on the main thread, each message pushed on a topic it subscribed to.
 */
public interface Subscriber {

    void onReceive(String message);
}
