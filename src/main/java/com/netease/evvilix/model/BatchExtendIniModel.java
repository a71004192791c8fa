/*
 * Groups four nested sections: PmecOpenAccountPlan, PmecShutDesc, RecommendPartner and
 * SupportPartnerList. Each section has a getter and a setter guarded by the static patch hook.
 * Three of the setters carry Jackson @JsonProperty names, which bind JSON keys that begin with a
 * capital letter to them during deserialization. A section whose key is absent from the JSON stays
 * null.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import org.codehaus.jackson.annotate.JsonProperty;

public class BatchExtendIniModel {
    /**
     * While this hook is null, every accessor reads or writes its section field directly.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private PmecOpenAccountPlan pmecOpenAccountPlan;
    private PmecShutDesc pmecShutDesc;
    private RecommendPartner recommendPartner;
    private SupportPartnerList supportPartnerList;

    public RecommendPartner getRecommendPartner() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1218895332, new Object[0])) {
            return (RecommendPartner) ledeIncementalChange.accessDispatch(this, -1218895332);
        }
        // The nested object is returned by reference, so changes made to it through this getter
        // show on this model.
        return recommendPartner;
    }

    /**
     * During Jackson deserialization, the JSON key spelled exactly RecommendPartner binds to this
     * setter.
     */
    @JsonProperty("RecommendPartner")
    public void setRecommendPartner(RecommendPartner recommendPartner) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1504491602, new Object[]{recommendPartner})) {
            ledeIncementalChange.accessDispatch(this, -1504491602, recommendPartner);
            return;
        }
        this.recommendPartner = recommendPartner;
    }

    public SupportPartnerList getSupportPartnerList() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1962276028, new Object[0])) {
            return (SupportPartnerList) ledeIncementalChange.accessDispatch(this, 1962276028);
        }
        return supportPartnerList;
    }

    /**
     * The key SupportPartnerList, with its capital S, binds here.
     */
    @JsonProperty("SupportPartnerList")
    public void setSupportPartnerList(SupportPartnerList supportPartnerList) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1133042584, new Object[]{supportPartnerList})) {
            ledeIncementalChange.accessDispatch(this, 1133042584, supportPartnerList);
            return;
        }
        this.supportPartnerList = supportPartnerList;
    }

    public PmecOpenAccountPlan getPmecOpenAccountPlan() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1278612420, new Object[0])) {
            return (PmecOpenAccountPlan) ledeIncementalChange.accessDispatch(this, 1278612420);
        }
        return pmecOpenAccountPlan;
    }

    public void setPmecOpenAccountPlan(PmecOpenAccountPlan pmecOpenAccountPlan) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -1362384858, new Object[]{pmecOpenAccountPlan})) {
            ledeIncementalChange.accessDispatch(this, -1362384858, pmecOpenAccountPlan);
            return;
        }
        this.pmecOpenAccountPlan = pmecOpenAccountPlan;
    }

    public PmecShutDesc getPmecShutDesc() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -269764324, new Object[0])) {
            return (PmecShutDesc) ledeIncementalChange.accessDispatch(this, -269764324);
        }
        return pmecShutDesc;
    }

    /**
     * The key PmecShutDesc binds to this setter; the hook check still runs first, so a dispatched
     * call can take over the assignment.
     */
    @JsonProperty("PmecShutDesc")
    public void setPmecShutDesc(PmecShutDesc pmecShutDesc) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -883818042, new Object[]{pmecShutDesc})) {
            ledeIncementalChange.accessDispatch(this, -883818042, pmecShutDesc);
            return;
        }
        // The parsed section is stored by reference, with no copy.
        this.pmecShutDesc = pmecShutDesc;
    }
}
