/*
 * Holds one NPMUser as the ret payload of a response. getRet and setRet use the field, unless the
 * static patch hook is set and claims the call.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMUser;

public class MobileResponse extends NPMServiceResponse {
	/**
	 * Null until setRet runs.
	 */
	private NPMUser ret;

	
	public NPMUser getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -255925681, new Object[0]) ? (NPMUser) $ledeIncementalChange.accessDispatch(this, -255925681, new Object[0]) : ret;
	}

	public void setRet(NPMUser ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1532086225, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, 1532086225, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
