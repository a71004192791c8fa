/*
 * Collects the thirteen string inputs of an SMS code check and flattens them into a key-value map.
 * The check also carries mobile, identity and bank card details. The fields are public, so they
 * are set one by one or all at once through the full constructor. toMap then copies each field
 * into a new HashMap under a key spelled exactly like the field. A static patch hook, when set and
 * reporting a patch, supplies toMap's result instead.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class VerifySMSMobParam {
	/**
	 * While this stays null, toMap always runs its own body.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	public String mobile;// 手机号码
	public String mobileEncry;// 手机号码转密
	public String smsCode;// 验证码
	public String realname;// 姓名
	public String certNo;// 身份证号码
	public String certNoEncry;// 身份证号码转密
	public String bankId;// 银行id
	public String bankCardNo;// 银行卡号
	public String bankCardNoEncry;// 银行卡号转密
	public String bankCityId;// 银行城市id
	public String fromEpay;// 来自epay应用
	public String signValue;// 签名值
	public String partnerId;// 商户号

	public VerifySMSMobParam() {
	}

	/**
	 * The arguments map one to one, in declaration order, onto the public fields. Nothing is
	 * checked, so nulls are stored as given.
	 */
	public VerifySMSMobParam(String mobile, String mobileEncry,
			String smsCode, String realname,
			String certNo, String certNoEncry, String bankId,
			String bankCardNo, String bankCardNoEncry, String bankCityId,
			String fromEpay, String signValue, String partnerId) {
		this.mobile = mobile;
		this.mobileEncry = mobileEncry;
		this.smsCode = smsCode;
		this.realname = realname;
		this.certNo = certNo;
		this.certNoEncry = certNoEncry;
		this.bankId = bankId;
		this.bankCardNo = bankCardNo;
		this.bankCardNoEncry = bankCardNoEncry;
		this.bankCityId = bankCityId;
		this.fromEpay = fromEpay;
		this.signValue = signValue;
		this.partnerId = partnerId;
	}

	public Map<String, Object> toMap() {
		// When the hook is present and claims this call, its dispatched result is returned and the
		// map below is never built.
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[0])) {
			return (Map) $ledeIncementalChange.accessDispatch(this, 769249565, new Object[0]);
		}
		// A fresh map is built on each call, so a caller may change it without touching this
		// object. Null fields still appear as keys with null values.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("mobileEncry", mobileEncry);
		map.put("smsCode", smsCode);
		map.put("realname", realname);
		map.put("certNo", certNo);
		map.put("certNoEncry", certNoEncry);
		map.put("bankId", bankId);
		map.put("bankCardNo", bankCardNo);
		map.put("bankCardNoEncry", bankCardNoEncry);
		map.put("bankCityId", bankCityId);
		map.put("fromEpay", fromEpay);
		map.put("signValue", signValue);
		map.put("partnerId", partnerId);
		return map;
	}
}
