package com.netease.evvilix.service;

import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.http.request.BindPushTokenFormBuilder;
import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.CheckVersionResponse;
import com.netease.evvilix.service.response.NPMStringResponse;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;

import okhttp3.FormBody;

/**
 * The app's own registration with the server: the push token and the version check.
 */
public class NPMAppInfoService extends NPMService {

    private static final NPMAppInfoService instance = new NPMAppInfoService();

    public static NPMAppInfoService getInstance() {
        return instance;
    }

    /**
     * Registers this device for push, with the same fields the okhttp form of this call carries.
     */
    public void bindPushToken(LDHttpServiceListener listener) {
        NPMRequest request = newRequest("common/regAppDevice.do", LDHttpMethod.POST, NPMStringResponse.class);
        FormBody form = (FormBody) new BindPushTokenFormBuilder().build();
        for (int i = 0; i < form.size(); i++) {
            request.addPostParam(form.name(i), form.value(i));
        }
        request.start(listener);
    }

    public void checkVersion(String platform, LDHttpServiceListener<CheckVersionResponse> listener) {
        NPMRequest request = newRequest("common/checkVersion.do", LDHttpMethod.GET, CheckVersionResponse.class);
        request.addGetParam("platform", platform);
        request.addGetParam("version", NPMRepository.getVersion());
        request.start(listener);
    }
}
