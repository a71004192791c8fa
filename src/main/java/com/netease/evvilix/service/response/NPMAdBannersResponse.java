/*
 * Holds a list of AdBanner entries as the ret payload of a response. The getter and setter defer
 * to the static patch hook when it is set and claims the call. Otherwise they read or replace the
 * list reference.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.AdBanner;

import java.util.List;

public class NPMAdBannersResponse extends NPMServiceResponse {
	/**
	 * Unlike MarketInfoListResponse, this list starts null, so callers must check it before
	 * iterating.
	 */
	private List<AdBanner> ret;

	
	public List<AdBanner> getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0]) ? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
	}

	public void setRet(List<AdBanner> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
