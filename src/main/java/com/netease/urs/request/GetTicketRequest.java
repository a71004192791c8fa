package com.netease.urs.request;

import com.netease.urs.auth.URSAuth;
import com.netease.urs.net.HttpRequestData;
import com.netease.urs.util.AES;
import com.netease.urs.util.Tools;

public class GetTicketRequest extends AbstractRequester {
	String username;
	String password;
	String key;

	/**
	 * Joins username, password and the cached mob token as k=v pairs, encrypts them with the hex
	 * key and posts them as "params" beside the plain cached id. On any encryption failure the
	 * request goes with id only.
	 */
	@Override
	protected HttpRequestData buildRequest() {
		URSRequestData req = new URSRequestData();
		req.setUrl(URSRequestData.DOMAIN + URSRequestData.URL_GET_TICKET);
		URSAuth auth = URSAuth.getInstance();
		StringBuilder sb = new StringBuilder();
		sb.append("username=" + username);
		sb.append("&password=" + password);
		String token = auth.getCachedToken();
		if (!Tools.isEmpty(token)) {
			sb.append("&token=" + token);
		}
		req.addPostParam("id", auth.getCachedID());
		try {
			byte[] bs = AES.encrypt(AES.toByte(key), sb.toString().getBytes("utf-8"));
			req.addPostParam("params", AES.toHex(bs));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return req;
	}

	public GetTicketRequest(String username, String password, String key) {
		this.username = username;
		this.password = password;
		this.key = key;
	}
}
