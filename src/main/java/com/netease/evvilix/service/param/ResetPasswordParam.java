/*
 * Carries a login id and token plus two password strings for a password reset, and toMap maps them
 * to request keys.
 */
package com.netease.evvilix.service.param;

import com.sydator.common.LedeIncementalChange;

import java.util.HashMap;
import java.util.Map;

public class ResetPasswordParam {
    static LedeIncementalChange $ledeIncementalChange;
    public String loginId;
    public String loginToken;
    public String password1;
    public String password2;

    public ResetPasswordParam() {
    }

    public ResetPasswordParam(String login_id, String login_token, String password1,
            String password2) {
        super();
        this.loginId = login_id;
        this.loginToken = login_token;
        this.password1 = password1;
        this.password2 = password2;
    }

    public Map<String, Object> toMap() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 769249565, new Object[] {})) {
            return (Map<String, Object>) $ledeIncementalChange.accessDispatch(this,
                    769249565);
        }
        // The keys login_id and login_token are snake case while the fields are camelCase, so
        // renaming a field does not change its key. Both passwords are sent as given, and nothing
        // here compares them.
        Map<String, Object> result = new HashMap<String, Object>();
        result.put("login_id", loginId);
        result.put("login_token", loginToken);
        result.put("password1", password1);
        result.put("password2", password2);
        return result;
    }

}
