/*
 * Holds a list of NPMFullMarketInfo entries as the ret payload of a response. The getter and
 * setter defer to the static patch hook when it is set and claims the call. Otherwise they read or
 * replace the list.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMFullMarketInfo;

import java.util.ArrayList;
import java.util.List;

public class MarketInfoListResponse extends NPMServiceResponse {
	/**
	 * Starts as an empty list, so an unset response yields an empty list rather than null.
	 */
	private List<NPMFullMarketInfo> ret = new ArrayList<NPMFullMarketInfo>();

	public List<NPMFullMarketInfo> getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0]) ? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
	}

	public void setRet(List<NPMFullMarketInfo> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
		} else {
			// Replaces the list reference rather than copying entries, so later changes to the
			// caller's list show through getRet.
			this.ret = ret;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
