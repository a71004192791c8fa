package com.sina.weibo.sdk.net;

import android.graphics.Bitmap;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the Weibo SDK's request parameters under its obfuscated name (d).
 */
public class d {

    final Map<String, Object> values = new LinkedHashMap<String, Object>();

    public void a(String key, String value) {
        values.put(key, value);
    }

    public void a(String key, Bitmap value) {
        values.put(key, value);
    }
}
