/*
 * Issues five POST requests about a user's partner funds, deals and payments through NPMService's
 * newRequest. Three send only partnerId. The financing detail and overdue fund calls copy every
 * entry of their param object's toMap into the post body. Each call binds a response class to the
 * request, and that type is what the listener is handed.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.http.NPMService.NPMHttpServiceListener;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;
import com.netease.evvilix.service.param.FinancingDetailParam;
import com.netease.evvilix.service.param.OverDueFundParam;
import com.netease.evvilix.service.response.FinancingDatailResponse;
import com.netease.evvilix.service.response.NPMQueryFundInfoResponse;
import com.netease.evvilix.service.response.NPMQueryTodayDealResponse;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.OverDueFundResponse;

/**
 * Funds and deals of the user's partner accounts (trade calls, sent encrypted).
 */
public class NPMBasicTradeService extends NPMService {

    /**
     * Created when the class loads; getInstance hands back this same object on every call.
     */
    private static final NPMBasicTradeService instance = new NPMBasicTradeService();

    public static NPMBasicTradeService getInstance() {
        return instance;
    }

    public void queryFundInfo(String partnerId, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("mobapp/trade/fund/queryFundInfo.do", LDHttpMethod.POST, NPMQueryFundInfoResponse.class);
        request.addPostParam("partnerId", partnerId);
        request.start(listener);
    }

    public void queryTodayDeal(String partnerId, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("mobapp/trade/deal/queryTodayDeal.do", LDHttpMethod.POST, NPMQueryTodayDealResponse.class);
        request.addPostParam("partnerId", partnerId);
        request.start(listener);
    }

    public void retryPay(String partnerId, NPMHttpServiceListener listener) {
        // Binds the general NPMServiceResponse rather than a call-specific subtype.
        NPMRequest request = newRequest("mobapp/trade/account/retryPay.do", LDHttpMethod.POST, NPMServiceResponse.class);
        request.addPostParam("partnerId", partnerId);
        request.start(listener);
    }

    public void financingDetailInfo(FinancingDetailParam param, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("mobapp/trade/fund/financingDetail.do", LDHttpMethod.POST, FinancingDatailResponse.class);
        // param must not be null, since toMap is called on it before the request starts. Each map
        // key becomes a post parameter name.
        request.addPostParamAll(param.toMap());
        request.start(listener);
    }

    public void overDueFundInfo(OverDueFundParam param, NPMHttpServiceListener listener) {
        NPMRequest request = newRequest("mobapp/trade/fund/overDueFund.do", LDHttpMethod.POST, OverDueFundResponse.class);
        request.addPostParamAll(param.toMap());
        request.start(listener);
    }
}
