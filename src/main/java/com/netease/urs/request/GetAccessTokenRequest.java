/*
 * Builds a request for an access token from a login token and a username.
 */
package com.netease.urs.request;

import com.netease.urs.auth.URSAuth;
import com.netease.urs.net.HttpRequestData;

public class GetAccessTokenRequest extends AbstractRequester {

	private String token;
	private String username;

	public GetAccessTokenRequest(String token, String username) {
		this.token = token;
		this.username = username;
	}

	@Override
	protected HttpRequestData buildRequest() {
		String id = URSAuth.getInstance().getCachedID();
		// The token and cached id are sent twice: unencoded in the URL query string, and again as
		// post parameters along with the username.
		String params = "?token=" + token + "&id=" + id;
		URSRequestData req = new URSRequestData();
		req.setUrl(URSRequestData.DOMAIN + "/outerLogin/oauth2/get_access_token.do" + params);
		req.addPostParam("id", id);
		req.addPostParam("token", token);
		req.addPostParam("username", username);
		return req;
	}
}
