/*
 * Holds static configuration shared across the feedback code: fixed request parameters and hosts,
 * mutable environment flags, and values read from the app manifest. The static block runs once,
 * when the class is first used, so it only sees the initial value of test; setting test later does
 * not rerun it. initMetaData must be called with a Context before appId, channel or the real
 * VERSION are available. getUserAgent then combines device fields, screen size and VERSION into
 * one string.
 */
package com.common.ntesfeedback.document;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.FileInputStream;

import plugin.feedback.AppContext;
import plugin.feedback.RuntimeConfig;
import plugin.feedback.StorageUtils;
import plugin.feedback.StringUtils;

/** App的相关配置 主要是url的config */
public class AppConfig {
	public static final String DEVICE_TYPE = "android";

	/** 描述最大长度 */
	public static final int MAX_DESC_LENGTH = 100;

	/** 接口需要的product参数 */
	public static final String API_PRODUCT = "4";

	/** 在线IP */
	public static String IP_ONLINE = "";

	/** 正式URL */
	public static final String URL_ONLINE = "online.example";

	/** 仿真上线URL */
	public static final String URL_LOOkUP = "lookup.example";

	/** 测试URL */
	public static final String URL_TEST = "203.0.113.26";
	/** 上线预览URL */
	public static final String URL_CONFIRM = "203.0.113.184";

	public static boolean fake = false;

	/** 测试环境 */
	public static boolean test = false;

	/** 测试环境标志 */
	public static boolean build = false;

	/** 测试环境标志 */
	public static boolean order = false;

	/** 版本 */
	public static String VERSION = "1.0";

	/** 接口版本 */
	public static final String API_VER_INT = "12";

	/** 当前是否线上版标记 */
	public static boolean isCurrentOnline = true;

	/** 微信AppId */
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String YX_APP_ID = "YOUR_YX_APP_ID";

	public static String appId = "";
	public static String channel = "";

	public static final String URS_PRODUCT = "movie_client";
	public static final String POLL_PRODUCT = "movie_client";
	public static final String OS_TYPE_ANDROID = "android";
	public static String domain = "";

	static {
		// With test true, the mode becomes non-online and order is set; otherwise only the log
		// level is set to 0.
		if (test) {
			order = true;
			isCurrentOnline = false;
			RuntimeConfig.logLevel = 3;

			// An empty host from the shared network config falls back to URL_TEST.
			String info = AppContext.getInstance().getNetworkConfig().getHost();
			if (StringUtils.isEmpty(info)) {
				info = URL_TEST;
			}

			// Only these two hosts switch back to online mode; any other host, including the
			// URL_TEST fallback, stays non-online.
			if (URL_CONFIRM.equals(info) || URL_ONLINE.equals(info)) {
				fake = false;
				isCurrentOnline = true;
			}

		} else {
			RuntimeConfig.logLevel = 0;
		}
	}

	/** 获取浏览器的UA */
	public static String getUserAgent() {
		// Example result: "VENDOR(android 13 <display>;<maker> <model>;1080*2340) 4/1.0", with
		// VERSION still at its default before initMetaData runs.
		String info = "VENDOR(";
		info += "android" + " ";
		info += android.os.Build.VERSION.RELEASE + " ";
		info += android.os.Build.DISPLAY + ";";

		// The manufacturer is left out when it is empty or exactly "unknown", leaving only the
		// model before the semicolon.
		if (!StringUtils.isEmpty(android.os.Build.MANUFACTURER)
				&& !("unknown".equals(android.os.Build.MANUFACTURER))) {
			info += android.os.Build.MANUFACTURER + " ";
		}
		info += android.os.Build.MODEL + ";";

		info += AppContext.getInstance().getContext().getResources()
				.getDisplayMetrics().widthPixels;
		info += "*";
		info += AppContext.getInstance().getContext().getResources()
				.getDisplayMetrics().heightPixels;

		info += ") ";

		info += "4" + "/";
		info += AppConfig.VERSION;

		return info;
	}

	/**
	 * If metaData is null or a key is absent, the null value's toString throws; the catch swallows
	 * it, so fields assigned before that point keep their new values and later ones keep their old
	 * values.
	 */
	public static void initMetaData(Context context) {
		try {
			String packageName = context.getPackageName();
			ApplicationInfo appInfo = context.getPackageManager()
					.getApplicationInfo(packageName,
							PackageManager.GET_META_DATA);
			appId = appInfo.metaData.get("APPKEY").toString();
			VERSION = appInfo.metaData.get("VERSION").toString();
			channel = appInfo.metaData.get("Channel").toString();
			// An empty Channel entry falls back to "vendor".
			if (StringUtils.isEmpty(channel)) {
				channel = "vendor";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 设置Host */
	private static void setupHost(String... ips) {

		// Each line of the file is split on a space and its second token is written into ips[i],
		// so line i feeds slot i. If there are fewer lines or tokens than slots, the exception is
		// caught and the remaining slots stay unchanged.
		String path = StorageUtils.getExternalFeedbackDir() + "lede_hosts.txt";
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(path);
			byte[] buffer = StringUtils.readAllBytes(fis);
			String content = new String(buffer).trim();
			String[] pairs = content.split("\n");

			for (int i = 0; i < ips.length; i++) {
				ips[i] = pairs[i].split(" ")[1];
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (Exception e2) {
				}
			}
		}

	}

}
