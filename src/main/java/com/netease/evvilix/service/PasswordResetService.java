/*
 * Drives the trading and fund password reset flows. Each public method picks the endpoint for its
 * step and account kind and hands off to send, which posts the parameter map under
 * mobapp/trade/password/. Because that path contains mobapp/trade, the signing step in NPMRequest
 * encrypts the parameters whenever a key is known for the URL. The SMS step sends no cookie, so
 * the caller must carry the cookie string into each later step.
 */
package com.netease.evvilix.service;

import com.netease.evvilix.service.http.NPMService;
import com.netease.evvilix.service.param.ResetPasswordParam;
import com.netease.evvilix.service.param.SendSms2ResetPasswordParam;
import com.netease.evvilix.service.param.VerifyIdentityNumber4PasswordParam;
import com.netease.evvilix.service.param.VerifySms4PasswordParam;
import com.netease.evvilix.service.response.NPMServiceResponse;
import com.netease.evvilix.service.response.SendSms2ResetPasswordResponse;
import com.sydator.ldhttprequest.LDHttpRequest.LDHttpMethod;
import com.sydator.ldhttprequest.LDHttpResponseListener;

import java.util.Map;

/**
 * Resetting a partner's trading or fund password in three steps: an SMS code, the identity number,
 * the new password. The first answer sets the session cookie; the later steps send it back.
 */
public class PasswordResetService extends NPMService {

    private static final PasswordResetService instance = new PasswordResetService();

    public static PasswordResetService getInstance() {
        return instance;
    }

    public void sendSms2ResetTradingPassword(SendSms2ResetPasswordParam param, LDHttpResponseListener<Object> listener) {
        // Passes null as the cookie, so no Cookie header is sent on this first step.
        send("trading/sendSms.do", SendSms2ResetPasswordResponse.class, param.toMap(), null, listener);
    }

    public void sendSms2ResetFundPassword(SendSms2ResetPasswordParam param, LDHttpResponseListener<Object> listener) {
        send("fund/sendSms.do", SendSms2ResetPasswordResponse.class, param.toMap(), null, listener);
    }

    public void verifySms4TradingPassword(VerifySms4PasswordParam param, String cookie, LDHttpResponseListener<Object> listener) {
        // cookie is the value the caller kept from the SMS step's answer; this answer is parsed
        // only as the base response, with code and description.
        send("trading/verifySms.do", NPMServiceResponse.class, param.toMap(), cookie, listener);
    }

    public void verifySms4FundPassword(VerifySms4PasswordParam param, String cookie, LDHttpResponseListener<Object> listener) {
        send("fund/verifySms.do", NPMServiceResponse.class, param.toMap(), cookie, listener);
    }

    public void verifyIdentityNumber4TradingPassword(VerifyIdentityNumber4PasswordParam param, String cookie,
                                                     LDHttpResponseListener<Object> listener) {
        send("trading/verifyIdentityNumber.do", NPMServiceResponse.class, param.toMap(), cookie, listener);
    }

    public void verifyIdentityNumber4FundPassword(VerifyIdentityNumber4PasswordParam param, String cookie,
                                                  LDHttpResponseListener<Object> listener) {
        send("fund/verifyIdentityNumber.do", NPMServiceResponse.class, param.toMap(), cookie, listener);
    }

    public void resetTradingPassword(ResetPasswordParam param, String cookie, LDHttpResponseListener<Object> listener) {
        send("trading/resetPassword.do", NPMServiceResponse.class, param.toMap(), cookie, listener);
    }

    public void resetFundPassword(ResetPasswordParam param, String cookie, LDHttpResponseListener<Object> listener) {
        send("fund/resetPassword.do", NPMServiceResponse.class, param.toMap(), cookie, listener);
    }

    private void send(String path, Class<? extends NPMServiceResponse> responseClass, Map<String, Object> params,
                      String cookie, LDHttpResponseListener<Object> listener) {
        // Example: path trading/verifySms.do gives mobapp/trade/password/trading/verifySms.do
        // under the interfaces base.
        NPMRequest request = newRequest("mobapp/trade/password/" + path, LDHttpMethod.POST, responseClass);
        request.addPostParamAll(params);
        if (cookie != null) {
            // A null cookie skips the header, so a step can still be sent without a session.
            request.addHeader("Cookie", cookie);
        }
        // The raw listener is set directly instead of going through start(NPMHttpServiceListener).
        // The caller therefore gets the whole LDHttpResponse, which carries the headers of a
        // successful answer along with the parsed response object.
        request.setListener(listener);
        request.start();
    }
}
