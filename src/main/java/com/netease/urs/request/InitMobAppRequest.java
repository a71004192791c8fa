/*
 * Builds the app initialization POST that reports the product, its version and details of the
 * device.
 */
package com.netease.urs.request;

import android.os.Build;

import com.netease.urs.net.HttpRequestData;
import com.netease.urs.util.DeviceInfo;
import com.netease.urs.util.Tools;

public class InitMobAppRequest extends AbstractRequester {

	String product;
	String pdtVersion;

	@Override
	protected HttpRequestData buildRequest() {
		URSRequestData req = new URSRequestData();
		req.setUrl(URSRequestData.DOMAIN + "/services/initMobApp");

		req.addPostParam("product", product);
		req.addPostParam("pdtVersion", pdtVersion);

		String mac = DeviceInfo.getInstance().getMacAddress();
		// When no MAC address is available, DeviceInfo's random value is sent in the mac field
		// instead.
		if (Tools.isEmpty(mac)) {
			mac = DeviceInfo.getInstance().getRandom();
		}
		req.addPostParam("mac", mac);
		// Model and release version are read from android.os.Build each time the request is built.
		req.addPostParam("deviceType", Build.MODEL);
		req.addPostParam("systemName", "android");
		req.addPostParam("systemVersion", Build.VERSION.RELEASE);
		// Sent as the screen width and height joined by an asterisk, e.g. 1080*1920.
		req.addPostParam("resolution", DeviceInfo.getInstance().getScreenW() + "*"
				+ DeviceInfo.getInstance().getScreenH());

		return req;
	}

	public InitMobAppRequest(String product, String pdtVersion) {
		this.product = product;
		this.pdtVersion = pdtVersion;
	}

}
