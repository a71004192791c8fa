/*
 * Holds the result code and its description after live-room push settings are saved. It mirrors
 * NPMCircleSetPushResponse field for field and id for id, routing each accessor through the static
 * hook before touching the field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

/**
 * 保存直播室推送信息
 *
 */
public class NPMLiveRoomSetPushResponse extends NPMServiceResponse {
	/**
	 * Static, so setting it affects every instance at once.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	/*result*/
	private String result;
	/*result描述*/
	private String resultDesc;

	public String getResult() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1319370182, new Object[0])) {
			return (String) $ledeIncementalChange.accessDispatch(this, 1319370182);
		}
		return result;
	}

	/**
	 * The assignment happens only when the hook is absent or declines the call.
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
	
}
