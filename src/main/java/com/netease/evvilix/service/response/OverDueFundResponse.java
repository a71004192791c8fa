/*
 * Carries a QueryOverDueFundModel result in an NPMServiceResponse. The getter and setter delegate
 * to accessDispatch when this class's static $ledeIncementalChange is non-null and isNeedPatch
 * returns true; otherwise they use ret, which starts null.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.QueryOverDueFundModel;

public class OverDueFundResponse extends NPMServiceResponse{
	static LedeIncementalChange $ledeIncementalChange;
	private QueryOverDueFundModel ret;

	public QueryOverDueFundModel getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,750333241,new Object[0])){
		     return (QueryOverDueFundModel)$ledeIncementalChange.accessDispatch(this, 750333241,new Object[0] );
		}
		return ret;
	}

	public void setRet(QueryOverDueFundModel ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1456115845,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1456115845,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}
}
