package com.sina.weibo.sdk.a;

/**
 * Stand-in for the Weibo SDK's exception under its obfuscated name (com.sina.weibo.sdk.a.c).
 */
public class c extends RuntimeException {

    public c(String message) {
        super(message);
    }
}
