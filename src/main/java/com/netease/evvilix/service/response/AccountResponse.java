/*
 * Holds one NPMAccounts payload as ret on top of the shared response base. getRet and setRet read
 * and write the field, unless the static patch hook is set and claims the call. In that case the
 * hook's result is returned, or the write is skipped.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMAccounts;

public class AccountResponse extends NPMServiceResponse {
	public NPMAccounts getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1474674196, new Object[0]) ? (NPMAccounts) $ledeIncementalChange.accessDispatch(this, 1474674196, new Object[0]) : ret;
	}

	public void setRet(NPMAccounts ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2008662998, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, 2008662998, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	/**
	 * Null until setRet runs.
	 */
	private NPMAccounts ret;
	static LedeIncementalChange $ledeIncementalChange;
}
