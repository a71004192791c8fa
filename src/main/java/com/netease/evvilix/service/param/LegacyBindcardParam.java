/*
 * Gathers the thirteen string fields of a card-binding request: partner, mobile and SMS code, name
 * and certificate, bank, card and city, fromEpay and signature. toMap copies each one into a new
 * map under a key identical to its field name.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

/**
 * 原来流程遗留数据的补绑卡
 * 
 */
public class LegacyBindcardParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String partnerId;
    public String mobile;
    /**
     * mobile, certNo and bankCardNo each have a separate Encry field, and both forms are sent side
     * by side when set.
     */
    public String mobileEncry;
    public String smsCode;
    public String realname;
    public String certNo;
    public String certNoEncry;
    public String bankId;
    public String bankCardNo;
    public String bankCardNoEncry;
    public String bankCityId;
    public String fromEpay;
    public String signValue;

    public LegacyBindcardParam() {
    }

    /**
     * Takes thirteen positional Strings in field order. Swapping two of them still compiles, so
     * check call sites against the field list.
     */
    public LegacyBindcardParam(String partnerId, String mobile, String mobileEncry, String smsCode,
            String realname, String certNo, String certNoEncry, String bankId, String bankCardNo,
            String bankCardNoEncry, String bankCityId, String fromEpay, String signValue) {
        super();
        this.partnerId = partnerId;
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
    }

    public Map<String, Object> toMap() {
        // If the static hook accepts the call, its result is cast and returned in place of the map
        // built below.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A new map is built on each call; unset fields become null values, so all thirteen keys
        // are present.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("partnerId", partnerId);
        result.put("mobile", mobile);
        result.put("mobileEncry", mobileEncry);
        result.put("smsCode", smsCode);
        result.put("realname", realname);
        result.put("certNo", certNo);
        result.put("certNoEncry", certNoEncry);
        result.put("bankId", bankId);
        result.put("bankCardNo", bankCardNo);
        result.put("bankCardNoEncry", bankCardNoEncry);
        result.put("bankCityId", bankCityId);
        result.put("fromEpay", fromEpay);
        result.put("signValue", signValue);
        return result;
    }
}
