/*
 * Builds a POST that exchanges an access token, with an optional refresh token and openid, at the
 * outerLogin exchange endpoint.
 */
package com.netease.urs.request;

import android.text.TextUtils;

import com.netease.urs.auth.URSAuth;
import com.netease.urs.net.HttpRequestData;

public class ExchageMobLoginTokenRequest extends AbstractRequester {
	private String target;
	private String accessToken;
	private String refreshToken = null;
	private String openId = null;

	public ExchageMobLoginTokenRequest(String target, String accessToken,
			String refreshToken, String openId) {
		super();
		this.target = target;
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.openId = openId;
	}

	@Override
	protected HttpRequestData buildRequest() {
		URSRequestData req = new URSRequestData();
		req.setUrl(URSRequestData.DOMAIN + "/outerLogin/oauth2/exchageMobLoginToken.do");
		// Values are appended without URL encoding. The whole string is passed to URSAuth's
		// encrypt and sent as the single params field beside the plain cached id.
		StringBuilder sb = new StringBuilder();
		sb.append("target=" + target);
		sb.append("&access_token=" + accessToken);
		// A null or empty refresh token or openid is left out entirely rather than sent blank.
		if (!TextUtils.isEmpty(refreshToken)) {
			sb.append("&refresh_token=" + refreshToken);
		}
		if (!TextUtils.isEmpty(openId)) {
			sb.append("&openid=" + openId);
		}
		URSAuth auth = URSAuth.getInstance();
		String id = auth.getCachedID();

		req.addPostParam("id", id);
		req.addPostParam("params", auth.encrypt(sb.toString()));
		return req;
	}

}
