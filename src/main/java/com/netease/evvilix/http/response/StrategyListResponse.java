/*
 * Answer of the strategy list call: the shared result fields, plus the strategy entries in ret,
 * null until set.
 */
package com.netease.evvilix.http.response;

import com.netease.evvilix.liveroom.model.LiveHolder;

import java.util.List;

public class StrategyListResponse extends LiveBasicResponse {

    private List<LiveHolder> ret;

    public List<LiveHolder> getRet() {
        return ret;
    }

    public void setRet(List<LiveHolder> ret) {
        this.ret = ret;
    }
}
