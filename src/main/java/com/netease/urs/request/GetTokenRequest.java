/*
 * Builds a login POST from a map of fields, sent to the https domain unless the shared static flag
 * is turned off.
 */
package com.netease.urs.request;

import com.netease.urs.net.HttpRequestData;
import com.netease.urs.util.Tools;

import java.util.HashMap;
import java.util.Set;

@Deprecated
public class GetTokenRequest extends AbstractRequester {
	/**
	 * Static, so changing it affects buildRequest on every later instance.
	 */
	public static boolean https = true;
	HashMap<String,String> params = new HashMap<String, String>();
	
	@Override
	protected HttpRequestData buildRequest() {
		URSRequestData req = new URSRequestData();
		if(https){
			req.setUrl(URSRequestData.DOMAIN_HTTPS + "/services/userLoginForMob");
		}else{
			req.setUrl(URSRequestData.DOMAIN + "/services/userLoginForMob");
		}
		Set<String> set = params.keySet();
		for(String key : set){
			String value = params.get(key);
			// Null or empty values are skipped, so those fields are left out of the post.
			if(!Tools.isEmpty(value))
				req.addPostParam(key, value);
		}
		return req;
	}
	
	/**
	 * @param username 用户名
	 * @param password 密码
	 * @param id
	 */
	public GetTokenRequest(final String username, final String password, final String id) {
		// The username constructor always adds needmainaccount=1; the map constructor sends only
		// what the map holds.
		params.clear();
		params.put("username", username);
		params.put("password", password);
		params.put("id", id);
		params.put("needmainaccount", "1");
	}
	
	public GetTokenRequest(HashMap<String,String> paramsMap) {
		if(paramsMap !=null)
			params.putAll(paramsMap);
	}

}
