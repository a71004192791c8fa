/*
 * Holds four String settings with getters and setters and no logic between them. Each accessor
 * first offers the call to the static $ledeIncementalChange hook and uses its field only when the
 * hook is absent or isNeedPatch declines. No field is parsed or converted here, so every
 * interpretation of the text is left to callers.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

public class ExtendIniModel {
    /**
     * Null unless assigned from outside; then the accessors are plain field access.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * One String rather than a collection; this class does not split or parse it, so any format is
     * the caller's concern.
     */
    private String partnerList; // 交易商列表
    private String recommendPartnerId; // 提示交易推荐的交易商的id
    private String recommendPartnerDesc; // 提示交易推荐交易商的描述
    /**
     * A String, not a boolean, so callers must compare its text themselves; it stays null until
     * set.
     */
    private String showRecommendPartnerGuideBar; // 标识是否需要展示提示交易推荐的交易商

    public String getPartnerList() {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, -1986503511, new Object[0])) {
            return (String) ExtendIniModel.$ledeIncementalChange.accessDispatch(this, -1986503511);
        }

        return partnerList;
    }

    public void setPartnerList(String partnerList) {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, -1054185643, new Object[]{partnerList})) {
            ExtendIniModel.$ledeIncementalChange.accessDispatch(this, -1054185643, partnerList);
            return;
        }

        this.partnerList = partnerList;
    }

    public String getRecommendPartnerId() {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, -2010953092, new Object[0])) {
            return (String) ExtendIniModel.$ledeIncementalChange.accessDispatch(this, -2010953092);
        }

        // Returns null until setRecommendPartnerId stores a value; nothing here checks it against
        // partnerList.
        return recommendPartnerId;
    }

    public void setRecommendPartnerId(String recommendPartnerId) {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, -535314310, new Object[]{recommendPartnerId})) {
            ExtendIniModel.$ledeIncementalChange.accessDispatch(this, -535314310, recommendPartnerId);
            return;
        }

        this.recommendPartnerId = recommendPartnerId;
    }

    public String getRecommendPartnerDesc() {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, 1939441478, new Object[0])) {
            return (String) ExtendIniModel.$ledeIncementalChange.accessDispatch(this, 1939441478);
        }

        return recommendPartnerDesc;
    }

    public void setRecommendPartnerDesc(String recommendPartnerDesc) {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, -471791120, new Object[]{recommendPartnerDesc})) {
            ExtendIniModel.$ledeIncementalChange.accessDispatch(this, -471791120, recommendPartnerDesc);
            return;
        }

        this.recommendPartnerDesc = recommendPartnerDesc;
    }

    public String getShowRecommendPartnerGuideBar() {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, 1508024867, new Object[0])) {
            return (String) ExtendIniModel.$ledeIncementalChange.accessDispatch(this, 1508024867);
        }

        // The raw text is returned without conversion to a boolean.
        return showRecommendPartnerGuideBar;
    }

    public void setShowRecommendPartnerGuideBar(String showRecommendPartnerGuideBar) {
        if (ExtendIniModel.$ledeIncementalChange != null && ExtendIniModel.$ledeIncementalChange.isNeedPatch(this, 636649139, new Object[]{showRecommendPartnerGuideBar})) {
            ExtendIniModel.$ledeIncementalChange.accessDispatch(this, 636649139, showRecommendPartnerGuideBar);
            return;
        }

        // Any text, including null or empty, is stored as given.
        this.showRecommendPartnerGuideBar = showRecommendPartnerGuideBar;
    }
}
