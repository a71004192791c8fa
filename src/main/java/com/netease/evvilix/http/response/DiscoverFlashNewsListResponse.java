/*
 * Response holder whose ret is a list of flash news items, on top of whatever PMBasicResponse
 * provides. The getter and setter each offer the call to the static patch hook first. Otherwise
 * they read or assign ret directly without copying, so the caller and this object share the same
 * list.
 */
package com.netease.evvilix.http.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.DiscoverNewsFlashNewsItem;

import java.util.List;

public class DiscoverFlashNewsListResponse extends PMBasicResponse {
    static LedeIncementalChange $ledeIncementalChange;
    private List<DiscoverNewsFlashNewsItem> ret;

    public List<DiscoverNewsFlashNewsItem> getRet() {
        return $ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])
                ? (List<DiscoverNewsFlashNewsItem>) $ledeIncementalChange
                        .accessDispatch(this, -584228971)
                : ret;
    }

    public void setRet(List<DiscoverNewsFlashNewsItem> ret) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
            $ledeIncementalChange.accessDispatch(this, -1184330025, ret);
        } else {
            this.ret = ret;
        }
    }
}
