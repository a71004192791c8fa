/*
 * Holds one BatchExtendIniModel as the ret payload of a response. getRet returns the field and
 * setRet stores its argument. The exception is when the static patch hook is set and claims the
 * call, in which case the hook answers instead.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.BatchExtendIniModel;

public class NPMBatchExtendIniResponse extends NPMServiceResponse {

	/**
	 * Null until setRet runs.
	 */
	private BatchExtendIniModel ret;

	
	public BatchExtendIniModel getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1111824460, new Object[0]) ? (BatchExtendIniModel) $ledeIncementalChange.accessDispatch(this, 1111824460, new Object[0]) : ret;
	}

	public void setRet(BatchExtendIniModel ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1158862066, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1158862066, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
