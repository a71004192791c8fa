/*
 * Carries a list of RedNotify records in ret, through getters and setters that first consult the
 * static $ledeIncementalChange hook.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.RedNotify;

import java.util.List;

public class NPMGetRedNotifycationResponse extends NPMServiceResponse{

	static LedeIncementalChange $ledeIncementalChange;
	private List<RedNotify> ret;

	/**
	 * The unchecked cast accepts whatever list the hook returns; a list of other elements passes
	 * this line and fails only when an element is read as RedNotify.
	 */
	public List<RedNotify> getRet() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
			return (List<RedNotify>) $ledeIncementalChange.accessDispatch(this, -584228971);
		}
		return ret;
	}

	public void setRet(List<RedNotify> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, ret);
			return;
		}
		this.ret = ret;
	}
	
	
	
}
