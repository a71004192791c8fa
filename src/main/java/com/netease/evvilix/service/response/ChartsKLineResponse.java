/*
 * Carries a table of rows, each a list of untyped values, plus a version string, as a service
 * response. Each of the four accessors defers to the static patch hook when it is set and claims
 * the call. Otherwise it reads or writes its own field.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

import java.util.ArrayList;
import java.util.List;

public class ChartsKLineResponse extends NPMServiceResponse {
	/**
	 * Starts as an empty list, so getRet returns null only if setRet was given null or the hook
	 * returns null.
	 */
	private List<List<Object>> ret = new ArrayList<List<Object>>();

	/**
	 * Null until setVersion runs.
	 */
	private String version;

	public List<List<Object>> getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0]) ? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
	}

	public void setRet(List<List<Object>> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			// When patched, the hook handles the write and its return value is dropped.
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

	static LedeIncementalChange $ledeIncementalChange;
}
