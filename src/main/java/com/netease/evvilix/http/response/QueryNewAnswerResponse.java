/*
 * Answer of the new-answer check, with the server's value in ret.
 */
package com.netease.evvilix.http.response;

public class QueryNewAnswerResponse extends LiveBasicResponse {

    private int ret;

    public int getRet() {
        return ret;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }
}
