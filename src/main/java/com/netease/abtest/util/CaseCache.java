/*
 * Keeps the latest case list as JSON text under one key in private shared preferences and turns it
 * back into CaseItem objects on load through CaseSerializer.
 */
package com.netease.abtest.util;

import android.content.Context;

import com.netease.abtest.model.CaseItem;

import java.util.List;

/**
 * 最近一次分发结果的本地缓存
 */
public class CaseCache {
    private static final String STORE = "abtest_case_cache";
    private static final String KEY = "case_list";

    public static void save(Context context, String json) {
        // commit writes before returning, so a load right after sees the new text.
        context.getSharedPreferences(STORE, Context.MODE_PRIVATE).edit().putString(KEY, json).commit();
    }

    /**
     * Returns null without a context or a cached list.
     */
    public static List<CaseItem> load(Context context) {
        if (context == null) {
            return null;
        }
        String json = context.getSharedPreferences(STORE, Context.MODE_PRIVATE).getString(KEY, null);
        // Cached text that is not a case array also loads as null.
        return json == null ? null : CaseSerializer.getInstance().deserialize(json);
    }
}
