/*
 * Carries a numeric result code and its description text, each behind a getter and setter guarded
 * by the static patch hook. CircleResponse wraps an instance and treats code 100 as success.
 */
package com.netease.evvilix.model;

import com.sydator.common.LedeIncementalChange;

/**
 * Returned result is JSON
 */
public class BaseModelJson {
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * This defaults to 0 when never set; nothing here gives any code a meaning, which callers such
     * as CircleResponse.isSuccessed supply.
     */
    private int result;
    /**
     * This stays null until set, and CircleResponse.getResultDesc passes it on unchanged.
     */
    private String resultDesc;

    public int getResult() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, -870797811, new Object[0])) {
            return ((Number) ledeIncementalChange.accessDispatch(this, -870797811)).intValue();
        }
        return result;
    }

    public void setResult(int result) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        // The code is boxed into an Integer to fit the Object[] argument list the hook expects.
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1298332573, new Object[]{new Integer(result)})) {
            ledeIncementalChange.accessDispatch(this, 1298332573, new Integer(result));
            return;
        }
        this.result = result;
    }

    public String getResultDesc() {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 675718453, new Object[0])) {
            return (String) ledeIncementalChange.accessDispatch(this, 675718453);
        }
        // The stored description is returned as is, with no fallback for null.
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        LedeIncementalChange ledeIncementalChange = $ledeIncementalChange;
        if (ledeIncementalChange != null && ledeIncementalChange.isNeedPatch(this, 1467451617, new Object[]{resultDesc})) {
            ledeIncementalChange.accessDispatch(this, 1467451617, resultDesc);
            return;
        }
        this.resultDesc = resultDesc;
    }
}
