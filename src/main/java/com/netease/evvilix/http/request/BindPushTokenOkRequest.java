/*
 * Posts the push registration form to a fixed https path; each post builds a new form, so login
 * state and keys are read at send time.
 */
package com.netease.evvilix.http.request;

import com.netease.evvilix.http.RequestBuilder;

import okhttp3.RequestBody;

public class BindPushTokenOkRequest extends RequestBuilder {
    
    @Override
    public String getPath() {
        return "https://fa.service.example/interfaces/common/regAppDevice.do";
    }
    
    @Override
    public RequestBody post() {
        return new BindPushTokenFormBuilder().build();
    }

}
