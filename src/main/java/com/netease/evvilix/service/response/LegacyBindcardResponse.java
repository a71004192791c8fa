/*
 * Holds one PartnerAccount as the ret payload of a response. Both accessors first consult the
 * static patch hook and act on the field only when the hook is null or declines the call.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.PartnerAccount;

public class LegacyBindcardResponse extends NPMServiceResponse {

	/**
	 * Null until setRet runs, so getRet on a fresh response returns null.
	 */
	private PartnerAccount ret;

	
	public PartnerAccount getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -73715540, new Object[0]) ? (PartnerAccount) $ledeIncementalChange.accessDispatch(this, -73715540, new Object[0]) : ret;
	}

	public void setRet(PartnerAccount ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -273443484, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -273443484, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
