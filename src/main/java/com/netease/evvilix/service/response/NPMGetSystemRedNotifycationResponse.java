/*
 * Carries a list of SystemRedNotify records in ret. Its accessor ids match those of the RedNotify
 * list response, and both fall back to the field when the hook is null or declines.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.SystemRedNotify;

import java.util.List;

public class NPMGetSystemRedNotifycationResponse extends NPMServiceResponse{

	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * There is no default list, so a fresh instance returns null from getRet, which is different
	 * from an empty list set explicitly.
	 */
	private List<SystemRedNotify> ret;

	public List<SystemRedNotify> getRet() {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0])) {
			return (List<SystemRedNotify>) $ledeIncementalChange.accessDispatch(this, -584228971);
		}
		return ret;
	}

	public void setRet(List<SystemRedNotify> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, ret);
			return;
		}
		this.ret = ret;
	}
	
	
	
}
