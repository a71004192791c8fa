package com.netease.evvilix.service.response;

import android.text.TextUtils;

/**
 * What every call of the app's server answers: a code (200 is success) and its description.
 */
public class NPMServiceResponse {

    public static final int SUCCESS = 200;
    /** No answer came (no connection, timeout). */
    public static final int ERR_NETWORK = -1;
    /** An answer came that is not the expected JSON. */
    public static final int ERR_PARSE = -2;

    private int retCode;
    private String retDesc;

    public boolean isSuccess() {
        return retCode == SUCCESS;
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
}
