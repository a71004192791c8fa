/*
 * Wraps an OkHttp FormBody.Builder so that a form built through it starts with the current user's
 * login_id and login_token, which are read once when the object is constructed. Callers add their
 * own fields through add or addEncoded and then call build to get the RequestBody. Each public
 * method first checks the static patch hook. When the hook is set and isNeedPatch returns true for
 * that method's id, accessDispatch runs instead and its result is cast to the return type.
 */
package com.netease.evvilix.http.request;

import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.service.NPMUserService;

import okhttp3.FormBody;
import okhttp3.RequestBody;

/**
 * 登录接口的builder
 * 在参数中添加login_id和login_token
 */
public class LoginFormEncodingBuilder {
    /**
     * Static patch hook shared by all instances; while it is null, every method runs its own body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private FormBody.Builder formEncodingBuilder;


    /**
     * Credentials are captured here, so a login or logout after construction does not change the
     * form this object builds.
     */
    public LoginFormEncodingBuilder() {
        formEncodingBuilder = new FormBody.Builder();

        String cachedID = NPMUserService.instance().getCachedID();
        String loginToken = NPMUserService.instance().getToken();

        // The two fields go in together or not at all: if either the ID or the token is empty, the
        // form carries neither, so a half-filled pair is never sent.
        if (!TextUtils.isEmpty(cachedID) && !TextUtils.isEmpty(loginToken)) {
            formEncodingBuilder.add("login_id", cachedID);
            formEncodingBuilder.add("login_token", loginToken);
        }
    }

    /**
     * Returns the inner builder, not this wrapper, so chained calls continue on FormBody.Builder
     * directly and do not pass through the patch hook.
     */
    public FormBody.Builder add(String name, String value) {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -434480340, new Object[]{name, value})
                ? (FormBody.Builder) $ledeIncementalChange
                        .accessDispatch(this, -434480340,
                                name, value)
                : formEncodingBuilder.add(name, value);
    }

    public FormBody.Builder addEncoded(String name, String value) {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1661474784, new Object[]{name, value})
                ? (FormBody.Builder) $ledeIncementalChange
                        .accessDispatch(this, -1661474784, name, value)
                : formEncodingBuilder.addEncoded(name, value);
    }

    public RequestBody build() {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1754829781, new Object[0])
                ? (RequestBody) $ledeIncementalChange.accessDispatch(this,
                        1754829781)
                : formEncodingBuilder.build();
    }
}
