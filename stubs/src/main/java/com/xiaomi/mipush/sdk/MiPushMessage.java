package com.xiaomi.mipush.sdk;

/**
 * Stand-in for the Xiaomi push SDK's message: c() is its content (the pass-through payload).
 */
public class MiPushMessage {

    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    /** getContent */
    public String c() {
        return content;
    }
}
