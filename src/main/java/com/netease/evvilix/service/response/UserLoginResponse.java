/*
 * Holds the cookie string returned by a login service call. Its accessors hand the call to the
 * static patch hook when the hook is set and claims it, and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

public class UserLoginResponse extends NPMServiceResponse {
    // Hot-patch hook: when set and a patch applies, accessors are dispatched to it
    static LedeIncementalChange $ledeIncementalChange;

    private String cookie;

    public String getCookie() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1545977311, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1545977311);
        }
        return cookie;
    }

    /**
     * A patched call does not store the cookie in this object, so an unpatched getCookie still
     * returns the earlier value.
     */
    public void setCookie(String cookie) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -935597193, new Object[]{cookie})) {
            $ledeIncementalChange.accessDispatch(this, -935597193, cookie);
        } else {
            this.cookie = cookie;
        }
    }
}
