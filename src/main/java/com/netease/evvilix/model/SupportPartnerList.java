/*
 * Wraps one optional string that lists partner channels, with a getter and a setter that defer to
 * the static $ledeIncementalChange hook when it is set and accepts the call.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class SupportPartnerList {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * This is stored as raw JSON text. The class never parses or validates it, and it is null
     * until set.
     */
    private String partnerList;// optional，商户渠道支持列表，json格式：{"zc":["xsc"]}

    public String getPartnerList() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1986503511, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -1986503511);
        }
        return partnerList;
    }

    public void setPartnerList(String partnerList) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1054185643, new Object[]{partnerList})) {
            $ledeIncementalChange.accessDispatch(this, -1054185643, partnerList);
            return;
        }
        this.partnerList = partnerList;
    }
}
