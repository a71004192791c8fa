/*
 * Holds one QueryFinancingDetailModel as the ret payload of a response. getRet and setRet use the
 * field directly, except when the static patch hook is set and claims the call. In that case the
 * hook returns the value or takes over the write.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryFinancingDetailModel;

public class FinancingDatailResponse extends NPMServiceResponse {
	/**
	 * Null until setRet runs.
	 */
	private QueryFinancingDetailModel ret;

	
	public QueryFinancingDetailModel getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1505965020, new Object[0]) ? (QueryFinancingDetailModel) $ledeIncementalChange.accessDispatch(this, 1505965020, new Object[0]) : ret;
	}

	public void setRet(QueryFinancingDetailModel ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760053538, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -1760053538, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	static LedeIncementalChange $ledeIncementalChange;
}
