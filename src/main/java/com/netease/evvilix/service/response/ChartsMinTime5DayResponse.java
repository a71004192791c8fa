/*
 * Holds a list of ChartsMinTime entries, the nested type declared in ChartsMinTimeResponse, plus a
 * version string. Reads and writes pass through the same patch-hook check as the other responses.
 * They fall back to the plain fields when the hook is null or declines the call.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

import java.util.List;

public class ChartsMinTime5DayResponse extends NPMServiceResponse {
	public List<ChartsMinTimeResponse.ChartsMinTime> getRet() {
		// A patched result is cast to a raw List, so the element type is not checked here.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0]) ? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
	}

	public void setRet(List<ChartsMinTimeResponse.ChartsMinTime> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	public String getVersion() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 714076055, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 714076055, new Object[0]) : version;
	}

	public void setVersion(String version) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 779193383, new Object[]{version})) {
			$ledeIncementalChange.accessDispatch(this, 779193383, new Object[]{version});
		} else {
			this.version = version;
		}
	}

	/**
	 * Unlike the list in ChartsKLineResponse, this one starts null, so callers must check getRet
	 * before iterating.
	 */
	private List<ChartsMinTimeResponse.ChartsMinTime> ret;

	/**
	 * Null until setVersion runs.
	 */
	private String version;
	static LedeIncementalChange $ledeIncementalChange;
}
