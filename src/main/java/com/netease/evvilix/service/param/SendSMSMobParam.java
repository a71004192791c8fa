/*
 * Holds the ten string fields of an SMS request: mobile, name, certificate, bank card and city,
 * and partner id, with Encry forms for mobile, certNo and bankCardNo. toMap copies them into a new
 * map keyed by field name.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class SendSMSMobParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String mobile;
    public String mobileEncry;
    public String realname;
    public String certNo;
    public String certNoEncry;
    public String bankId;
    public String bankCardNo;
    public String bankCardNoEncry;
    public String bankCityId;
    public String partnerId;

    public SendSMSMobParam() {
    }

    /**
     * Takes ten positional Strings, with bankCityId after bankCardNoEncry and partnerId last. This
     * order differs from LegacyBindcardParam, where partnerId comes first.
     */
    public SendSMSMobParam(String mobile, String mobileEncry, String realname, String certNo,
            String certNoEncry, String bankId, String bankCardNo, String bankCardNoEncry,
            String bankCityId, String partnerId) {
        super();
        this.mobile = mobile;
        this.mobileEncry = mobileEncry;
        this.realname = realname;
        this.certNo = certNo;
        this.certNoEncry = certNoEncry;
        this.bankId = bankId;
        this.bankCardNo = bankCardNo;
        this.bankCardNoEncry = bankCardNoEncry;
        this.bankCityId = bankCityId;
        this.partnerId = partnerId;
    }

    public Map<String, Object> toMap() {
        // The hook's result replaces the map when the hook accepts the call.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A new map is built on each call with all ten keys present and nulls kept as values.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("mobile", mobile);
        result.put("mobileEncry", mobileEncry);
        result.put("realname", realname);
        result.put("certNo", certNo);
        result.put("certNoEncry", certNoEncry);
        result.put("bankId", bankId);
        result.put("bankCardNo", bankCardNo);
        result.put("bankCardNoEncry", bankCardNoEncry);
        result.put("bankCityId", bankCityId);
        result.put("partnerId", partnerId);
        return result;
    }
}
