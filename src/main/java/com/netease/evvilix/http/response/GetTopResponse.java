/*
 * Answer of the top-item call: the shared result fields, plus the single live entry held in ret.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.liveroom.model.LiveHolder;

public class GetTopResponse extends LiveBasicResponse {

    private LiveHolder ret;

    public LiveHolder getRet() {
        return ret;
    }

    public void setRet(LiveHolder ret) {
        this.ret = ret;
    }
}
