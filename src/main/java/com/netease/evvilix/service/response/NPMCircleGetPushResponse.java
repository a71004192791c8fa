/*
 * Holds the three string fields of this response: a result code, its description and a custom push
 * message, all on top of NPMServiceResponse. Every accessor first checks the static
 * $ledeIncementalChange hook. If the hook is set and isNeedPatch returns true, accessDispatch
 * handles the call under an integer method id. Otherwise the field is read or written directly. No
 * accessor checks or converts values, so null and empty strings pass through unchanged.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

/**
 * 获取圈子推送信息
 *
 */
public class NPMCircleGetPushResponse extends NPMServiceResponse {
    /**
     * Static and shared by all instances; while it is null, every getter and setter goes straight
     * to its field after one null check.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /*result*/
    private String result;
    /*result描述*/
    private String resultDesc;
    /*推送自定义消息*/
    private String pushReply;

    /**
     * The hook gets an empty argument array; when it claims the call, its return value is cast to
     * String, so any other type fails here with ClassCastException.
     */
    public String getResult() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1319370182, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1319370182);
        }
        return result;
    }

    /**
     * The argument goes to both isNeedPatch and accessDispatch; the early return means a claimed
     * call leaves the field unassigned, so it keeps its earlier value.
     */
    public void setResult(String result) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 629516400, new Object[]{result})) {
            $ledeIncementalChange.accessDispatch(this, 629516400, result);
            return;
        }
        this.result = result;
    }

    public String getResultDesc() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 675718453, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 675718453);
        }
        return resultDesc;
    }

    public void setResultDesc(String resultDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1467451617, new Object[]{resultDesc})) {
            $ledeIncementalChange.accessDispatch(this, 1467451617, resultDesc);
            return;
        }
        this.resultDesc = resultDesc;
    }

    /**
     * pushReply has no default, so a response that never had setPushReply called returns null
     * here.
     */
    public String getPushReply() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -43691521, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, -43691521);
        }
        return pushReply;
    }

    public void setPushReply(String pushReply) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 830646719, new Object[]{pushReply})) {
            $ledeIncementalChange.accessDispatch(this, 830646719, pushReply);
            return;
        }
        this.pushReply = pushReply;
    }
}
