/*
 * Carries a QueryFundInfoModel result in an NPMServiceResponse. Both accessors defer to
 * accessDispatch when this class's static $ledeIncementalChange is set and isNeedPatch agrees;
 * otherwise they read or write ret directly, and ret stays null until setRet runs.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryFundInfoModel;

public class NPMQueryFundInfoResponse extends NPMServiceResponse{
	static LedeIncementalChange $ledeIncementalChange;
	private QueryFundInfoModel ret;

	public QueryFundInfoModel getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1778021667,new Object[0])){
		     return (QueryFundInfoModel)$ledeIncementalChange.accessDispatch(this, 1778021667,new Object[0] );
		}
		return ret;
	}

	public void setRet(QueryFundInfoModel ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1354394267,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, 1354394267,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}
}
