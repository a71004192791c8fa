/*
 * Holds the result code and result description for the saving of circle push settings. Accessors
 * consult the static hook before touching their field. The method ids for getResult, setResult,
 * getResultDesc and setResultDesc are the same numbers used by the same-named accessors in
 * NPMCircleGetPushResponse.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

/**
 * 保存圈子推送信息
 *
 */
public class NPMCircleSetPushResponse extends NPMServiceResponse {
	/**
	 * Null until assigned from outside; each accessor checks it before calling isNeedPatch.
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
	 * A claimed call returns before the assignment, so the field keeps whatever it held before.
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
