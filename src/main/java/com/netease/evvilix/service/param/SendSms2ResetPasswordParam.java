/*
 * Holds a login id, login token and partner id for the SMS step of a password reset, and exposes
 * them as a map through toMap.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class SendSms2ResetPasswordParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String loginId;
    public String loginToken;
    public String partnerId;

    public SendSms2ResetPasswordParam() {
    }

    public SendSms2ResetPasswordParam(String login_id, String login_token, String partnerId) {
        super();
        this.loginId = login_id;
        this.loginToken = login_token;
        this.partnerId = partnerId;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // login_id and login_token use snake-case keys while partnerId keeps camelCase; the login
        // pair matches ResetPasswordParam.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("login_id", loginId);
        result.put("login_token", loginToken);
        result.put("partnerId", partnerId);
        return result;
    }

}
