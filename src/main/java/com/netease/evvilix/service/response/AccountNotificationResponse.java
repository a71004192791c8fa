/*
 * Wraps a list of notifications as the ret payload of a service response. Both accessors first ask
 * the static patch hook. If the hook is set and claims the call, the getter returns the hook's
 * result and the setter leaves the field untouched.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMNotification;

import java.util.List;

public class AccountNotificationResponse extends NPMServiceResponse {
	public List<NPMNotification> getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -584228971, new Object[0]) ? (List) $ledeIncementalChange.accessDispatch(this, -584228971, new Object[0]) : ret;
	}

	public void setRet(List<NPMNotification> ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1184330025, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1184330025, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	/**
	 * Starts null, so getRet returns null until setRet stores a list.
	 */
	private List<NPMNotification> ret;
	static LedeIncementalChange $ledeIncementalChange;
}
