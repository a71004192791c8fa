/*
 * Holds signature, partner id, bank id, card number, real name and certificate number for a trade
 * account change, and toMap copies them into a new map keyed by field name.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class TradeModifyAccountParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String signValue;
    public String partnerId;
    public String bankId;
    /**
     * Only plain forms are carried here; unlike OpenAccountParam, there are no Encry fields for
     * bankCardNo or certNo.
     */
    public String bankCardNo;
    public String realname;
    public String certNo;

    public TradeModifyAccountParam() {
    }

    public TradeModifyAccountParam(String signValue, String partnerId, String bankId,
            String bankCardNo, String realname, String certNo) {
        super();
        this.signValue = signValue;
        this.partnerId = partnerId;
        this.bankId = bankId;
        this.bankCardNo = bankCardNo;
        this.realname = realname;
        this.certNo = certNo;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // A new map is built on each call with all six keys present and nulls kept as values.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("signValue", signValue);
        result.put("partnerId", partnerId);
        result.put("bankId", bankId);
        result.put("bankCardNo", bankCardNo);
        result.put("realname", realname);
        result.put("certNo", certNo);
        return result;
    }
}
