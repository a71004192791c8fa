package com.netease.evvilix.http.response;

import android.text.TextUtils;

/**
 * What the news and account calls answer: a code (200 is success) and its description.
 */
public class PMBasicResponse {

    public static final int ERR_NETWORK = -1;

    private int retCode;
    private String retDesc;

    public boolean isSuccess() {
        return retCode == 200;
    }

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getRetDesc() {
        return retDesc;
    }

    public void setRetDesc(String retDesc) {
        this.retDesc = retDesc;
    }

    /**
     * The text to show for a failure: the server's description, or the network failure text.
     */
    public String getErrorDesc() {
        return TextUtils.isEmpty(retDesc) ? "网络请求失败" : retDesc;
    }

    /**
     * Marks this response as a failed call: no answer, or one that could not be used.
     */
    public void setNetworkError() {
        retCode = ERR_NETWORK;
        retDesc = "网络请求失败";
    }
}
