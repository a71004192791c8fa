package com.netease.evvilix.service.response;

/**
 * A response whose payload is plain text.
 */
public class NPMStringResponse extends NPMServiceResponse {

    private String ret;

    public String getRet() {
        return ret;
    }

    public void setRet(String ret) {
        this.ret = ret;
    }
}
