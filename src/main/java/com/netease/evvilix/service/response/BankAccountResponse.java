/*
 * Holds one NPMBankAccount payload as ret. Each accessor uses the field directly, except when the
 * static patch hook is set and claims the call. Then the getter returns the hook's result and the
 * setter does not store its argument.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMBankAccount;

public class BankAccountResponse extends NPMServiceResponse {
	public NPMBankAccount getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1201707179, new Object[0]) ? (NPMBankAccount) $ledeIncementalChange.accessDispatch(this, 1201707179, new Object[0]) : ret;
	}

	public void setRet(NPMBankAccount ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1342110115, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, 1342110115, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	/**
	 * Null until setRet runs.
	 */
	private NPMBankAccount ret;
	static LedeIncementalChange $ledeIncementalChange;
}
