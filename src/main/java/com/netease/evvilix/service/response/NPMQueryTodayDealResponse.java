/*
 * Carries a QueryTodayDealModel result in an NPMServiceResponse. The getter and setter route
 * through accessDispatch only when this class's own static $ledeIncementalChange is non-null and
 * isNeedPatch returns true; otherwise they use ret, which starts null.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryTodayDealModel;

public class NPMQueryTodayDealResponse extends NPMServiceResponse{
	static LedeIncementalChange $ledeIncementalChange;
	private QueryTodayDealModel ret;

	public QueryTodayDealModel getRet() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-828045407,new Object[0])){
		     return (QueryTodayDealModel)$ledeIncementalChange.accessDispatch(this, -828045407,new Object[0] );
		}
		return ret;
	}

	public void setRet(QueryTodayDealModel ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1357997789,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1357997789,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}
}
