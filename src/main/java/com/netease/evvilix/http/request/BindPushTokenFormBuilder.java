/*
 * Assembles the form body for registering this device for push. The constructor fills in every
 * field right away: login id and token when both are present, device and app details, the push
 * type, the product id and the AES key as params. add and addEncoded append further fields, and
 * build produces the RequestBody.
 */
package com.netease.evvilix.http.request;

import android.text.TextUtils;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.context.NPMRepository;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.KeyManager;
import com.netease.pushcenter.host.PushHost;

import okhttp3.FormBody;
import okhttp3.RequestBody;

public class BindPushTokenFormBuilder {
    private FormBody.Builder formBuilder ;
    
    public BindPushTokenFormBuilder() {
        formBuilder = new FormBody.Builder();
        String cachedID = NPMUserService.instance().getCachedID();
        String token = NPMUserService.instance().getToken();
        // Login fields are sent only as a pair; if either the id or the token is empty, both are
        // left out.
        if (!TextUtils.isEmpty(cachedID) && !TextUtils.isEmpty(token)) {
            formBuilder.add("login_id",cachedID);
            formBuilder.add("login_token",token);
        }
        String aesKey = KeyManager.getInstance().getAesKey();
        // pushType is "4" when the push subscriber reports alternate push, and "3" otherwise.
        formBuilder.add("uniqueId", LDAppContext.getInstance().getDeviceInfo().getDeviceId())
                .add("systemName",LDAppContext.getInstance().getDeviceInfo().getModelVersion())
                .add("systemVersion",LDAppContext.getInstance().getDeviceInfo().getRealseVersion())
                .add("deviceType", NPMRepository.getMobileType())
                .add("productVersion",NPMRepository.getVersion())
                .add("channel",NPMRepository.getChannel())
                .add("pushType",PushHost.quickSubscriber().isAlternatePush()?"4":"3")
                .add("product",NPMRepository.getPushProductId())
                .add("params",aesKey);
    }
    
    /**
     * Returns the underlying OkHttp builder rather than this, so chained calls continue on
     * FormBody.Builder; the extra fields come after the constructor's fields.
     */
    public FormBody.Builder add(String name, String value){
        return formBuilder.add(name,value);
    }
    
    public FormBody.Builder addEncoded(String name, String value){
        return formBuilder.addEncoded(name,value);
    }
    
    public RequestBody build(){
        return formBuilder.build();
    }
    
}
