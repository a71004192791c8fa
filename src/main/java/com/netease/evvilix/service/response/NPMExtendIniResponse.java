/*
 * Wraps a single ExtendIniModel payload in ret, read and written through accessors that defer to
 * the static $ledeIncementalChange hook when it is set and claims the call.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.ExtendIniModel;

public class NPMExtendIniResponse extends NPMServiceResponse{

	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Stored as the reference given, with no copy, so later changes to that model object are
	 * visible through getRet.
	 */
	private ExtendIniModel ret;

	public ExtendIniModel getRet() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2061544786, new Object[0])) {
			return (ExtendIniModel) $ledeIncementalChange.accessDispatch(this, 2061544786);
		}
		return ret;
	}

	public void setRet(ExtendIniModel ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1282637686, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1282637686, ret);
			return;
		}
		this.ret = ret;
	}

}
