package com.netease.evvilix.service;

import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.response.AccountResponse;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;

/**
 * The user's accounts with the partners.
 */
public class NPMAccountService extends NPMService {

    private static final NPMAccountService instance = new NPMAccountService();

    public static NPMAccountService getInstance() {
        return instance;
    }

    /**
     * The accounts of one partner, or of all when partnerId is null.
     */
    public void fetchAccountInfoWithPartnerId(LDHttpServiceListener listener, String partnerId) {
        NPMRequest request = newRequest("mobapp/trade/account/queryAccountInfo.do", LDHttpMethod.POST, AccountResponse.class);
        request.addPostParam("partnerId", partnerId);
        request.start(listener);
    }
}
