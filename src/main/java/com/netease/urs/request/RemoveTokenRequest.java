/*
 * Builds a POST that removes a mobile token, sending the given token and id as plain post
 * parameters and nothing else.
 */
package com.netease.urs.request;

import com.netease.urs.net.HttpRequestData;

public class RemoveTokenRequest extends AbstractRequester {
	
	String token;
	String id;

	@Override
	protected HttpRequestData buildRequest() {
		URSRequestData req = new URSRequestData();
		req.setUrl(URSRequestData.DOMAIN + "/services/removeMobToken");

		req.addPostParam("token", token);
		req.addPostParam("id", id);
		return req;
	}

	public RemoveTokenRequest(String token, String id) {
		super();
		this.token = token;
		this.id = id;
	}

}
