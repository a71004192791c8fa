/*
 * Builds a login POST whose fields are encrypted. Every parameter except id is joined into a query
 * string, AES-encrypted with the hex key from setKey, and sent as hex in params beside the plain
 * id. setKey has to be called before the task starts, because buildRequest reads the key then.
 */
package com.netease.urs.request;

import com.netease.urs.net.HttpRequestData;
import com.netease.urs.util.AES;
import com.netease.urs.util.Tools;

import java.util.HashMap;
import java.util.Set;

public class SafeGetTokenRequest extends AbstractRequester {
	/**
	 * Static switch between the https and plain domains, shared by every instance.
	 */
	public static boolean https = true;
	String key;
	HashMap<String, String> params = new HashMap<String, String>();

	@Override
	protected HttpRequestData buildRequest() {
		URSRequestData req = new URSRequestData();
		if (https) {
			req.setUrl(URSRequestData.DOMAIN_HTTPS + "/services/safeUserLoginForMob");
		} else {
			req.setUrl(URSRequestData.DOMAIN + "/services/safeUserLoginForMob");
		}
		StringBuffer sb = new StringBuffer();
		Set<String> keys = params.keySet();
		for (String k : keys) {
			if (!"id".equals(k)) {
				String value = params.get(k);
				if (!Tools.isEmpty(value))
					sb.append(k + "=" + value + "&");
			}
		}
		// Drops the trailing &, e.g. "username=a&password=b&" becomes "username=a&password=b"; the
		// map's iteration order decides the field order.
		if (sb.length() > 0) {
			sb.setLength(sb.length() - 1);
		}
		req.addPostParam("id", params.get("id"));
		byte[] bs = null;
		try {
			bs = AES.encrypt(AES.toByte(key), sb.toString().getBytes("utf-8"));
			String result = AES.toHex(bs);

			req.addPostParam("params", result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public SafeGetTokenRequest(final String username, final String password, final String id) {
		params.clear();
		params.put("username", username);
		params.put("password", password);
		params.put("id", id);
	}

	public SafeGetTokenRequest(HashMap<String, String> paramsMap) {
		if (paramsMap != null)
			params.putAll(paramsMap);
	}

}
