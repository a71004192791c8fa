/*
 * Holds the twelve string fields of an account-opening request, running from signature and partner
 * ids through name, certificate and bank details to jysPass, fundPass and firmId. toMap copies
 * each field into a new map keyed by its field name.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class OpenAccountParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String signValue;
    /**
     * Both the field and its key are the plural partnerIds, unlike the partnerId key in
     * LegacyBindcardParam and SendSMSMobParam.
     */
    public String partnerIds;
    public String realname;
    public String certNo;
    public String certNoEncry;
    public String bankId;
    public String bankCityId;
    public String bankCardNo;
    public String bankCardNoEncry;
    public String jysPass;
    public String fundPass;
    public String firmId;

    public OpenAccountParam() {
    }

    /**
     * The positional order puts bankCityId before bankCardNo, which differs from SendSMSMobParam,
     * so check argument order when copying call sites.
     */
    public OpenAccountParam(String signValue, String partnerIds, String realname, String certNo,
            String certNoEncry, String bankId, String bankCityId, String bankCardNo,
            String bankCardNoEncry, String jysPass, String fundPass, String firmId) {
        super();
        this.signValue = signValue;
        this.partnerIds = partnerIds;
        this.realname = realname;
        this.certNo = certNo;
        this.certNoEncry = certNoEncry;
        this.bankId = bankId;
        this.bankCityId = bankCityId;
        this.bankCardNo = bankCardNo;
        this.bankCardNoEncry = bankCardNoEncry;
        this.jysPass = jysPass;
        this.fundPass = fundPass;
        this.firmId = firmId;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A new map is built on each call with all twelve keys present and nulls kept as values;
        // jysPass and fundPass are stored as given, with no change here.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("signValue", signValue);
        result.put("partnerIds", partnerIds);
        result.put("realname", realname);
        result.put("certNo", certNo);
        result.put("certNoEncry", certNoEncry);
        result.put("bankId", bankId);
        result.put("bankCityId", bankCityId);
        result.put("bankCardNo", bankCardNo);
        result.put("bankCardNoEncry", bankCardNoEncry);
        result.put("jysPass", jysPass);
        result.put("fundPass", fundPass);
        result.put("firmId", firmId);
        return result;
    }
}
