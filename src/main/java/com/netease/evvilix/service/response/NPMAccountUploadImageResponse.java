/*
 * Holds one IdentityCardInfo as the ret payload of an image upload response. Each accessor first
 * checks the static patch hook and uses the field only when the hook is null or declines the call.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.IdentityCardInfo;

public class NPMAccountUploadImageResponse extends NPMServiceResponse {
	/**
	 * Null until setRet runs.
	 */
	private IdentityCardInfo ret;

	
	public IdentityCardInfo getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1923964011, new Object[0]) ? (IdentityCardInfo) $ledeIncementalChange.accessDispatch(this, -1923964011, new Object[0]) : ret;
	}

	public void setRet(IdentityCardInfo ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -263388339, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -263388339, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
