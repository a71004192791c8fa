/*
 * Wraps a parsed BaseModelJson together with a map of extra parameters and offers three answers
 * derived from it: success when the result code is 100, the description, and the raw code. These
 * derived methods tolerate a missing responseJson, answering false, empty text and 0 respectively,
 * so callers need not null-check it first. Every method passes through the same patch-hook check
 * as the plain models.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

import java.util.Map;

public class CircleResponse {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * This holds the map the caller passed in, with no copy and no default, so it stays null until
     * setExtraParams is called.
     */
    private Map<String, Object> extraParams;
    /**
     * All three derived methods below read this field, so replacing it changes what each of them
     * reports.
     */
    private BaseModelJson responseJson;

    public BaseModelJson getResponseJson() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -947003599, new Object[0])) {
            return (BaseModelJson) ledeIncementalChange.accessDispatch(this, -947003599);
        }
        return responseJson;
    }

    public void setResponseJson(BaseModelJson responseJson) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -2130989773, new Object[]{responseJson})) {
            ledeIncementalChange.accessDispatch(this, -2130989773, responseJson);
            return;
        }
        this.responseJson = responseJson;
    }

    public Map<String, Object> getExtraParams() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -2137787652, new Object[0])) {
            return (Map) ledeIncementalChange.accessDispatch(this, -2137787652);
        }
        return extraParams;
    }

    public void setExtraParams(Map<String, Object> extraParams) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1875436458, new Object[]{extraParams})) {
            ledeIncementalChange.accessDispatch(this, 1875436458, extraParams);
            return;
        }
        this.extraParams = extraParams;
    }

    /**
     * Only result code 100 counts as success: a wrapped result of 100 gives true, while a result
     * of 0 or a null responseJson gives false.
     */
    public boolean isSuccessed() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -710446493, new Object[0])) {
            return ((Boolean) ledeIncementalChange.accessDispatch(this, -710446493)).booleanValue();
        }
        if (responseJson == null || responseJson.getResult() != 100) {
            return false;
        }
        return true;
    }

    /**
     * This returns "" rather than null when responseJson is missing, but a present responseJson
     * whose description was never set still yields null.
     */
    public String getResultDesc() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 675718453, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 675718453);
        }
        if (responseJson != null) {
            return responseJson.getResultDesc();
        }
        return "";
    }

    /**
     * A missing responseJson gives 0, which cannot be told apart from a parsed code of 0; use
     * isSuccessed to test for success.
     */
    public int getResult() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -870797811, new Object[0])) {
            return ((Number) ledeIncementalChange.accessDispatch(this, -870797811)).intValue();
        }
        int result = 0;
        if (responseJson != null) {
            result = responseJson.getResult();
        }
        return result;
    }
}
