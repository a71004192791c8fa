/*
 * Volley HTTP stack that puts one fixed User-Agent on every connection it opens.
 */
package com.sydator.ldhttprequest;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.android.volley.toolbox.HurlStack;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HurlStack that names the app (package and version) in the User-Agent of every connection.
 */
public class CustomHurlStack extends HurlStack {

	private String userAgent;

	/**
	 * The agent is the package name, "/" and versionName: package "com.a.b" at version 1.2 gives
	 * "com.a.b/1.2". If the package lookup throws, the agent is the package name alone.
	 */
	public CustomHurlStack(Context context) {
		userAgent = context.getPackageName();
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			userAgent = userAgent + "/" + info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected HttpURLConnection createConnection(URL url) throws IOException {
		HttpURLConnection connection = super.createConnection(url);
		connection.setRequestProperty("User-Agent", userAgent);
		return connection;
	}
}
