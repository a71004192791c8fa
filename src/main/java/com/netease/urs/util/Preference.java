/*
 * Keeps string values in the app's default SharedPreferences; the ID and token use private keys
 * through their own methods, while the public product keys go through getValue and save. Each
 * write commits synchronously before returning.
 */
package com.netease.urs.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * URS 的本地存储，保存在应用的默认 SharedPreferences 中；取不到的值返回 ""
 */
public class Preference {
	public final static String URS_PRODUCT = "com.netease.urs.urs_product";
	public final static String URS_PRODUCT_VER = "com.netease.urs.urs_product_ver";
	private final static String URS_ID = "com.netease.urs.urs_id";
	private final static String URS_TOKEN = "com.netease.urs.urs_token";

	private SharedPreferences prefs;

	public Preference(Context context) {
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}

	/**
	 * A missing key gives ""; a key stored with a non-string type makes getString throw
	 * ClassCastException.
	 */
	public String getValue(String key) {
		return prefs.getString(key, "");
	}

	public void save(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}

	public String getID() {
		return getValue(URS_ID);
	}

	public void saveID(String id) {
		save(URS_ID, id);
	}

	public void delID() {
		prefs.edit().remove(URS_ID).commit();
	}

	public String getToken() {
		return getValue(URS_TOKEN);
	}

	public void saveToken(String token) {
		save(URS_TOKEN, token);
	}

	public void delToken() {
		prefs.edit().remove(URS_TOKEN).commit();
	}
}
