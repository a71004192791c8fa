/*
 * Bundles a login id and token with a real name and ID card number for identity verification in a
 * password flow; toMap produces the request map.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class VerifyIdentityNumber4PasswordParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String loginId;
    public String loginToken;
    public String realName;
    public String idCardNo;

    public VerifyIdentityNumber4PasswordParam() {
    }

    public VerifyIdentityNumber4PasswordParam(String loginId, String loginToken, String realName,
            String idCardNo) {
        super();
        this.loginId = loginId;
        this.loginToken = loginToken;
        this.realName = realName;
        this.idCardNo = idCardNo;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // The login keys are snake case, login_id and login_token, while realName keeps a capital
        // N, unlike the realname key of OpenAccountParam. Keep the keys as spelled when changing
        // fields.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("login_id", loginId);
        result.put("login_token", loginToken);
        result.put("realName", realName);
        result.put("idCardNo", idCardNo);
        return result;
    }
}
