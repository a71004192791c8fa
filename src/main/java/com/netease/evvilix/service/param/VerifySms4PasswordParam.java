/*
 * Carries the five string inputs of a check-code verification for a logged-in user and turns them
 * into a map. toMap writes the two login fields under underscore keys and the other three under
 * their field names.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class VerifySms4PasswordParam {
	static LedeIncementalChange $ledeIncementalChange;

	public String loginId;// 用户ID
	public String loginToken;// 登录 token
	public String partnerId;// 商户号
	public String checkCode;// 验证码
	public String signValue;// 签名值

	public VerifySms4PasswordParam() {
	}

	public VerifySms4PasswordParam(String loginId, String loginToken,
			String partnerId, String checkCode, String signValue) {
		this.loginId = loginId;
		this.loginToken = loginToken;
		this.partnerId = partnerId;
		this.checkCode = checkCode;
		this.signValue = signValue;
	}

	public Map<String, Object> toMap() {
		// If the static hook is set and claims this call, its result replaces the map built below.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[0])) {
			return (Map) $ledeIncementalChange.accessDispatch(this, 769249565, new Object[0]);
		}
		Map<String, Object> map = new HashMap<String, Object>();
		// These two keys use underscores, unlike the camel-case keys that follow, so renaming
		// either field leaves its key as it is.
		map.put("login_id", loginId);
		map.put("login_token", loginToken);
		map.put("partnerId", partnerId);
		map.put("checkCode", checkCode);
		map.put("signValue", signValue);
		return map;
	}
}
