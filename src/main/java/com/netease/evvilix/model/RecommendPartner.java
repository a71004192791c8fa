/*
 * Holds a recommended partner's id, its description and a guide-bar display value, all as strings.
 * Each getter and setter is routed to the static $ledeIncementalChange hook's accessDispatch
 * whenever that hook is set and isNeedPatch returns true for the call.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class RecommendPartner {
    static LedeIncementalChange $ledeIncementalChange;

    private String recommendPartnerId;

    private String recommendPartnerDesc;

    /**
     * This is a String rather than a boolean, so whether the bar shows depends on how callers
     * compare the text. Both null (the default) and an empty string are possible, and they stay
     * distinct.
     */
    private String showRecommendPartnerGuideBar;

    public String getRecommendPartnerId() {
        // When the hook redirects, its result is cast to String. Otherwise the field is returned,
        // which is null until setRecommendPartnerId has been called.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2010953092, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -2010953092);
        }
        return recommendPartnerId;
    }

    public void setRecommendPartnerId(String recommendPartnerId) {
        // The assignment is skipped whenever the hook accepts the call, so a getter that is not
        // redirected still reads the old id.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -535314310, new Object[]{recommendPartnerId})) {
            $ledeIncementalChange.accessDispatch(this, -535314310, recommendPartnerId);
            return;
        }
        this.recommendPartnerId = recommendPartnerId;
    }

    public String getRecommendPartnerDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1939441478, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1939441478);
        }
        return recommendPartnerDesc;
    }

    public void setRecommendPartnerDesc(String recommendPartnerDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -471791120, new Object[]{recommendPartnerDesc})) {
            $ledeIncementalChange.accessDispatch(this, -471791120, recommendPartnerDesc);
            return;
        }
        this.recommendPartnerDesc = recommendPartnerDesc;
    }

    public String getShowRecommendPartnerGuideBar() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1508024867, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1508024867);
        }
        return showRecommendPartnerGuideBar;
    }

    public void setShowRecommendPartnerGuideBar(String showRecommendPartnerGuideBar) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 636649139, new Object[]{showRecommendPartnerGuideBar})) {
            $ledeIncementalChange.accessDispatch(this, 636649139, showRecommendPartnerGuideBar);
            return;
        }
        this.showRecommendPartnerGuideBar = showRecommendPartnerGuideBar;
    }
}
