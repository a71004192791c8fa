/*
 * Builds the POST for the promoteAccount endpoint. getPath chooses https or http from the
 * MetalHtppsSwitch config value. post sends login_id in the clear, plus a params field holding
 * login_token and partnerId that is AES-encrypted with a key fetched for the request URL and then
 * hex-encoded. Because the key lookup calls getPath, the key depends on the switch state at the
 * moment post runs.
 */
package com.netease.evvilix.http.request;

import android.text.TextUtils;

import com.sydator.common.LedeIncementalChange;
import com.sydator.service.basic.LDCryptService;
import com.sydator.service.basic.LDDigestService;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.http.RequestBuilder;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.KeyManager;

import java.io.UnsupportedEncodingException;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class PromoteAccountRequest extends RequestBuilder {
    static LedeIncementalChange $ledeIncementalChange;

    private String partnerId;

    public PromoteAccountRequest(String partnerId) {
        this.partnerId = partnerId;
    }

    @Override
    public String getPath() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 525787454, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this,
                    525787454);
        } else {
            String httpsSwitch = Tools.getConfigParam("MetalHtppsSwitch");
            // Same rule as the price request: only the exact value 1 selects https, and a
            // non-numeric value throws NumberFormatException.
            if (null != httpsSwitch && 1 == Integer.parseInt(httpsSwitch)) {
                return "https://api.example/interfaces/mobapp/trade/"
                        + "account/integration/promoteAccount.do";
            } else {
                return "http://api.example/interfaces/mobapp/trade/"
                        + "account/integration/promoteAccount.do";
            }

        }
    }

    @Override
    public RequestBody post() {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1949667321, new Object[0])) {
            return (RequestBody) $ledeIncementalChange.accessDispatch(this,
                    -1949667321);
        } else {
            FormBody.Builder formEncodingBuilder = new FormBody.Builder();
            String cachedID = NPMUserService.instance().getCachedID();
            // A missing ID is sent as an empty login_id rather than omitted, unlike
            // LoginFormEncodingBuilder, which drops both credentials when either is empty.
            if (TextUtils.isEmpty(cachedID)) {
                cachedID = "";
            }
            formEncodingBuilder.add("login_id", cachedID);
            // Plain text before encryption; for example, token abc and partner 7 give
            // login_token=abc&partnerId=7. A null token or partnerId is concatenated as the text
            // null.
            String params = "login_token=" + NPMUserService.instance()
                    .getToken() + "&partnerId=" + partnerId;
            // The key is looked up by the full URL that getPath returns, so it follows whichever
            // scheme the switch selected.
            String key = KeyManager.getInstance().getEncryptionKey(getPath());
            String result = "";
            try {
                // Decodes the hex key to bytes, encrypts the UTF-8 bytes of params with it, and
                // hex-encodes the ciphertext back into a string.
                result = LDDigestService.base16Encode(LDCryptService.
                        AESEncrypt(LDDigestService.base16Decode(key),
                                params.getBytes("utf-8")));
            } catch (UnsupportedEncodingException e) {
                // On any failure the error is only printed and result stays empty, so the request
                // still goes out with an empty params field.
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            formEncodingBuilder.add("params", result);
            return formEncodingBuilder.build();
        }
    }

    // Lets a hot patch call the superclass implementation of post().
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Only the id used by post is mapped; any other id yields null.
        return methodId == -1949667321 ? super.post() : null;
    }
}
