/*
 * Persists a Weibo OAuth2 access token in the "com_weibo_sdk_android" shared preferences and
 * rebuilds it later. saveToken and loadToken share the keys "uid", "access_token" and
 * "expires_in", so renaming a key on one side breaks the other.
 */
package com.netease.evvilix.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存用户的access token的工具类。
 */
public class WeiboTokenStore {

    public static void saveToken(Context context, com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken) {

        // Does nothing when either argument is null; apply() queues the write asynchronously.
        if (context != null && accessToken != null) {
            SharedPreferences.Editor editor =
                    context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND)
                            .edit();
            editor.putString("uid", accessToken.getUid());
            editor.putString("access_token", accessToken.getToken());
            editor.putLong("expires_in", accessToken.getExpiresTime());
            editor.apply();
        }
    }

    public static com.sina.weibo.sdk.auth.Oauth2AccessToken loadToken(Context context) {

        // Stays null only when context is null; otherwise missing keys yield an empty uid and
        // token and an expiry of 0.
        com.sina.weibo.sdk.auth.Oauth2AccessToken token = null;
        if (context != null) {
            token = new com.sina.weibo.sdk.auth.Oauth2AccessToken();
            SharedPreferences pref =
                    context.getSharedPreferences("com_weibo_sdk_android", Context.MODE_APPEND);
            token.setUid(pref.getString("uid", ""));
            token.setToken(pref.getString("access_token", ""));
            token.setExpiresTime(pref.getLong("expires_in", 0));
        }
        return token;
    }
}
