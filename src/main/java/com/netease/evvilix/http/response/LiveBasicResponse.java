package com.netease.evvilix.http.response;

/**
 * What the live room calls answer: a result (100 is success) and its description.
 */
public class LiveBasicResponse {

    public static final int ERR_NETWORK = -1;

    private int result;
    private String resultDesc;

    public boolean isSuccess() {
        return result == 100;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getResultDesc() {
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        this.resultDesc = resultDesc;
    }

    /**
     * Marks this response as a failed call: no answer, or one that could not be used.
     */
    public void setNetworkError() {
        result = ERR_NETWORK;
        resultDesc = "网络请求失败";
    }
}
