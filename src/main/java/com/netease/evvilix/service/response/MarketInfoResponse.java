/*
 * Holds one NPMFullMarketInfo as ret and adds getYestclose, which returns that object's previous
 * close price as a double. Like the plain accessors, getYestclose first lets the static patch hook
 * answer if it is set and claims the call.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMFullMarketInfo;

public class MarketInfoResponse extends NPMServiceResponse {
	private NPMFullMarketInfo ret;

	public NPMFullMarketInfo getRet() {
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1835702817, new Object[0]) ? (NPMFullMarketInfo) $ledeIncementalChange.accessDispatch(this, 1835702817, new Object[0]) : ret;
	}

	public void setRet(NPMFullMarketInfo ret) {
		if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -223009565, new Object[]{ret})) {
			$ledeIncementalChange.accessDispatch(this, -223009565, new Object[]{ret});
		} else {
			this.ret = ret;
		}
	}

	public double getYestclose() {
		// Reads ret directly rather than through getRet, so a patched getRet does not change this
		// result. setRet must have stored a non-null value first, or this throws
		// NullPointerException.
		return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -107789590, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -107789590, new Object[0])).doubleValue() : Double.valueOf(this.ret.getLastClosePrice()).doubleValue();
	}

	static LedeIncementalChange $ledeIncementalChange;
}
