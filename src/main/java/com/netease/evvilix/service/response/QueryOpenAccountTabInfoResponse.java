/*
 * Carries a QueryOpenAccountTabInfo result in an NPMServiceResponse. Its getter and setter route
 * through accessDispatch when this class's static $ledeIncementalChange is set and isNeedPatch
 * agrees; otherwise they use ret, which stays null until setRet is called.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryOpenAccountTabInfo;

public class QueryOpenAccountTabInfoResponse extends NPMServiceResponse{
	static LedeIncementalChange $ledeIncementalChange;
	private QueryOpenAccountTabInfo ret;

	public QueryOpenAccountTabInfo getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1654145821,new Object[0])){
		     return (QueryOpenAccountTabInfo)$ledeIncementalChange.accessDispatch(this, 1654145821,new Object[0] );
		}
		return ret;
	}

	public void setRet(QueryOpenAccountTabInfo ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1449549025,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1449549025,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}
}
