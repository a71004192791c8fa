/*
 * Sends two server-settings requests through NPMService's newRequest: a POST for a channel's named
 * settings and a GET for pop-up text. Each call builds an NPMRequest, adds its parameters and
 * starts it with the caller's listener, which receives the bound response type.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.http.NPMService.NPMHttpServiceListener;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;
import com.netease.evvilix.service.response.NPMBatchExtendIniResponse;
import com.netease.evvilix.service.response.NPMGetPopUpTextResponse;

import java.util.List;

/**
 * The app's settings kept on the server.
 */
public class NPMBaseService extends NPMService {

    /**
     * Created when the class loads and returned by getInstance. No constructor is declared
     * private, so other instances can still be made.
     */
    private static final NPMBaseService instance = new NPMBaseService();

    public static NPMBaseService getInstance() {
        return instance;
    }

    /**
     * The named settings of the channel, names sent comma separated.
     */
    public void getBatchExtendIni(String channel, List<String> names, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("common/getBatchExtendIni.do", LDHttpMethod.POST, NPMBatchExtendIniResponse.class);
        request.addPostParam("channelId", channel);
        // TextUtils.join turns ["a","b"] into "a,b", and an empty list into an empty string. names
        // must not be null.
        request.addPostParam("names", android.text.TextUtils.join(",", names));
        request.start(listener);
    }

    public void getPopUpText(NPMHttpServiceListener listener) {
        newRequest("common/getPopUpText.do", LDHttpMethod.GET, NPMGetPopUpTextResponse.class).start(listener);
    }
}
