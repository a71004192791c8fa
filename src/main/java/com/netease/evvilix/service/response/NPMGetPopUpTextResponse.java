/*
 * Carries one PopUpTextModel in ret; getRet and setRet defer to the static $ledeIncementalChange
 * hook when it is set and claims the call, and otherwise use the field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.PopUpTextModel;

public class NPMGetPopUpTextResponse extends NPMServiceResponse {

	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Stored by reference with no copy, and null until setRet is called.
	 */
	private PopUpTextModel ret;

	public PopUpTextModel getRet() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1564836927, new Object[0])) {
			return (PopUpTextModel) $ledeIncementalChange.accessDispatch(this, -1564836927);
		}
		return ret;
	}

	public void setRet(PopUpTextModel ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1277980473, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, 1277980473, ret);
			return;
		}
		this.ret = ret;
	}

}
