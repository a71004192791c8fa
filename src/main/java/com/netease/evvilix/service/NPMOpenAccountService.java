/*
 * Sends the account-opening requests through NPMService's newRequest. Three GETs read reference
 * data: cities, partner banks, and a partner's maintenance state for a status code. Four POSTs
 * under the mobapp trade path send an SMS code, verify it, bind a card and open the account. Each
 * POST copies its param object's toMap into the post body through one private helper.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.http.NPMService.NPMHttpServiceListener;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;
import com.netease.evvilix.service.param.LegacyBindcardParam;
import com.netease.evvilix.service.param.OpenAccountParam;
import com.netease.evvilix.service.param.SendSMSMobParam;
import com.netease.evvilix.service.param.VerifySMSMobParam;
import com.netease.evvilix.service.response.LegacyBindcardResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.OpenAccountResponse;
import com.netease.evvilix.service.response.QueryCityInfoResponse;
import com.netease.evvilix.service.response.QueryPartnerBanksResponse;
import com.netease.evvilix.service.response.QueryPartnerMaintainceResponse;
import com.netease.evvilix.service.response.SendSMSMobResponse;

/**
 * Opening an account with a partner: banks, cities, the SMS check, binding the card.
 */
public class NPMOpenAccountService extends NPMService {

    /**
     * Created when the class loads and returned by getInstance. No constructor is declared
     * private, so callers could still make their own.
     */
    private static final NPMOpenAccountService instance = new NPMOpenAccountService();

    public static NPMOpenAccountService getInstance() {
        return instance;
    }

    public void queryCityInfo(NPMHttpServiceListener listener) {
        newRequest("openAccount/queryCityInfo.do", LDHttpMethod.GET, QueryCityInfoResponse.class).start(listener);
    }

    public void queryPartnerBanks(NPMHttpServiceListener listener) {
        newRequest("openAccount/queryPartnerBanks.do", LDHttpMethod.GET, QueryPartnerBanksResponse.class).start(listener);
    }

    public void queryPartnerMaintaince(String partnerId, int statusCode, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("openAccount/queryPartnerMaintaince.do", LDHttpMethod.GET, QueryPartnerMaintainceResponse.class);
        request.addGetParam("partnerId", partnerId);
        // Sent as an int. The caller decides which status to ask about, and this class does not
        // check it.
        request.addGetParam("statusCode", statusCode);
        request.start(listener);
    }

    public void sendSMSMob(SendSMSMobParam param, NPMHttpServiceListener listener) {
        // The steps are independent calls. Nothing here makes verifySMSMob follow sendSMSMob or
        // openAccount come last, so callers must keep that order. A null param throws at toMap
        // before any request is built.
        post("mobapp/trade/openAccount/sendSMSMob.do", SendSMSMobResponse.class, param.toMap(), listener);
    }

    public void verifySMSMob(VerifySMSMobParam param, NPMHttpServiceListener listener) {
        post("mobapp/trade/openAccount/verifySMSMob.do", NPMServiceResponse.class, param.toMap(), listener);
    }

    public void legacyBindCard(LegacyBindcardParam param, NPMHttpServiceListener listener) {
        post("mobapp/trade/openAccount/legacyBindCard.do", LegacyBindcardResponse.class, param.toMap(), listener);
    }

    public void openAccount(OpenAccountParam param, NPMHttpServiceListener listener) {
        post("mobapp/trade/openAccount/openAccount.do", OpenAccountResponse.class, param.toMap(), listener);
    }

    /**
     * Shared by the four POST calls. responseClass is bounded to NPMServiceResponse and its
     * subclasses, so each caller's listener receives the subtype that caller passed, e.g.
     * SendSMSMobResponse for sendSMSMob.
     */
    private void post(String path, Class<? extends NPMServiceResponse> responseClass, java.util.Map<String, Object> params,
                      NPMHttpServiceListener listener) {
        NPMRequest request = newRequest(path, LDHttpMethod.POST, responseClass);
        // Every map entry becomes a post parameter, so whatever toMap puts in the map is sent.
        request.addPostParamAll(params);
        request.start(listener);
    }
}
