/*
 * Thin wrappers over the app server's user, live-room and circle endpoints. Each one builds an
 * NPMRequest for a path under the interfaces base, attaches its parameters and starts it, so the
 * request's signing step adds the login, device and timestamp parameters. GET calls carry their
 * arguments as query parameters and POST calls as form parameters, and each names the response
 * class the JSON answer is parsed into. The shared singleton keeps no state between calls.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.http.NPMService.NPMHttpServiceListener;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;
import com.netease.evvilix.service.param.ModifyUserInfoPrarm;
import com.netease.evvilix.service.param.QueryUserInfoParam;
import com.netease.evvilix.service.response.NPMCircleGetPushResponse;
import com.netease.evvilix.service.response.NPMCircleSetPushResponse;
import com.netease.evvilix.service.response.NPMGetRedNotifycationResponse;
import com.netease.evvilix.service.response.NPMGetSystemRedNotifycationResponse;
import com.netease.evvilix.service.response.NPMLiveRoomGetPushResponse;
import com.netease.evvilix.service.response.NPMLiveRoomSetPushResponse;
import com.netease.evvilix.service.response.NPMModifyUserInfoResponse;
import com.netease.evvilix.service.response.NPMQueryUserInfoResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.SystemSwitchStatusResponse;
import com.netease.evvilix.service.response.UserLoginResponse;

/**
 * The user's centre: session cookie, profile, red dots and push switches.
 */
public class NPMUserCenterService extends NPMService {

    private static final NPMUserCenterService instance = new NPMUserCenterService();

    public static NPMUserCenterService getInstance() {
        return instance;
    }

    public void fetchCookie(LDHttpServiceListener listener) {
        // Uses the LDHttpServiceListener overload of start, so the listener gets the parsed object
        // together with the raw error, which is null when the call succeeded.
        newRequest("user/fetchCookie.do", LDHttpMethod.POST, UserLoginResponse.class).start(listener);
    }

    public void queryUserInfo(QueryUserInfoParam param, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("user/queryUserInfo.do", LDHttpMethod.POST, NPMQueryUserInfoResponse.class);
        // toMap supplies the form fields; they go through filterPostParameters, where the login,
        // timestamp and device fields are merged in before sending.
        request.addPostParamAll(param.toMap());
        request.start(listener);
    }

    public void modifyUserInfo(ModifyUserInfoPrarm param, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("user/modifyUserInfo.do", LDHttpMethod.POST, NPMModifyUserInfoResponse.class);
        request.addPostParamAll(param.toMap());
        request.start(listener);
    }

    public void getRedNotice(NPMHttpServiceListener listener) {
        newRequest("user/getRedNotice.do", LDHttpMethod.GET, NPMGetRedNotifycationResponse.class).start(listener);
    }

    public void getSystemRedNotice(String lastId, String count, NPMHttpServiceListener listener) {
        // Pages through system notices: lastId and count are passed as given, as query strings,
        // and are signed along with the login fields because this is a GET.
        NPMRequest request = newRequest("user/getSystemRedNotice.do", LDHttpMethod.GET, NPMGetSystemRedNotifycationResponse.class);
        request.addGetParam("lastId", lastId);
        request.addGetParam("count", count);
        request.start(listener);
    }

    /**
     * notices is the JSON list of the red dots to drop.
     */
    public void removeRedNotice(String notices, NPMHttpServiceListener listener) {
        // The answer is parsed only as the base response, so the listener sees just the code and
        // description, for example isSuccess true for code 200.
        NPMRequest request = newRequest("user/removeRedNotice.do", LDHttpMethod.POST, NPMServiceResponse.class);
        request.addPostParam("notices", notices);
        request.start(listener);
    }

    public void fetchSystemSwitchStatus(NPMHttpServiceListener listener) {
        newRequest("user/getSystemSwitchStatus.do", LDHttpMethod.GET, SystemSwitchStatusResponse.class).start(listener);
    }

    /**
     * status is the JSON of the switch to set.
     */
    public void updateSystemSwitchStatus(String status, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("user/updateSystemSwitchStatus.do", LDHttpMethod.POST, NPMServiceResponse.class);
        request.addPostParam("status", status);
        request.start(listener);
    }

    public void liveroomGetPushConfig(NPMHttpServiceListener listener) {
        newRequest("liveroom/getPushConfig.do", LDHttpMethod.GET, NPMLiveRoomGetPushResponse.class).start(listener);
    }

    public void liveroomSetPushConfig(int status, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("liveroom/setPushConfig.do", LDHttpMethod.POST, NPMLiveRoomSetPushResponse.class);
        // status is passed as an int here, whereas the circle call takes a String.
        request.addPostParam("status", status);
        request.start(listener);
    }

    public void circleGetPushConfig(NPMHttpServiceListener listener) {
        // Live room and circle push settings use their own endpoints outside the user path, each
        // with its own response class.
        newRequest("circle/getPushConfig.do", LDHttpMethod.GET, NPMCircleGetPushResponse.class).start(listener);
    }

    public void circleSetPushConfig(String status, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("circle/setPushConfig.do", LDHttpMethod.POST, NPMCircleSetPushResponse.class);
        request.addPostParam("status", status);
        request.start(listener);
    }
}
