/*
 * Holds the outcome of a live-room push query: result code and description strings, an int status
 * and a free-text desc. Every accessor checks the static $ledeIncementalChange hook first, and
 * touches its field only when the hook is null or isNeedPatch returns false. result and resultDesc
 * use the same method ids as in the other result-bearing responses; status and desc have ids of
 * their own.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

/**
 * 获取直播室推送信息
 *
 */
public class NPMLiveRoomGetPushResponse extends NPMServiceResponse {

	/**
	 * Shared static hook; while it is null, all eight accessors behave as plain field access.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/*result*/
	private String result;
	/*result描述*/
	private String resultDesc;
	/*当前状态*/
	private int status;
	/*描述*/
	private String desc;

	public String getResult() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1319370182, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1319370182);
		}
		return result;
	}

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
	 * A dispatched value is read through Number.intValue, so both an Integer and a Long work: a
	 * Long of 5 gives 5, while a value outside the int range keeps only its low 32 bits. A null
	 * return throws NullPointerException. Without the hook, an unset status is 0.
	 */
	public int getStatus() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])) {
			return ((Number) $ledeIncementalChange.accessDispatch(this, -50936990)).intValue();
		}
		return status;
	}

	/**
	 * status is autoboxed to Integer inside the argument array, and a claimed call skips the
	 * assignment.
	 */
	public void setStatus(int status) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{status})) {
			$ledeIncementalChange.accessDispatch(this, 944214248, status);
			return;
		}
		this.status = status;
	}

	/**
	 * desc is a separate field from resultDesc, and setting one never changes the other.
	 */
	public String getDesc() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -229948846, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, -229948846);
		}
		return desc;
	}

	public void setDesc(String desc) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -342079388, new Object[]{desc})) {
			$ledeIncementalChange.accessDispatch(this, -342079388, desc);
			return;
		}
		this.desc = desc;
	}
}
