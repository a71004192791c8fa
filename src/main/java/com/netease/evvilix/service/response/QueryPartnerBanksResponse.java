/*
 * Carries a list of NPMPartnerBank entries in an NPMServiceResponse. Both accessors defer to
 * accessDispatch when the class-wide $ledeIncementalChange is set and isNeedPatch returns true,
 * and otherwise read or assign ret.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMPartnerBank;

import java.util.List;

public class QueryPartnerBanksResponse extends NPMServiceResponse {
	static LedeIncementalChange $ledeIncementalChange;
	
	/**
	 * No initializer, so getRet returns null until setRet runs, and the list passed in is kept as
	 * that same object.
	 */
	private List<NPMPartnerBank> ret;

	public List<NPMPartnerBank> getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-584228971,new Object[0])){
		     return (List<NPMPartnerBank>)$ledeIncementalChange.accessDispatch(this, -584228971,new Object[0] );
		}
		return ret;
	}

	public void setRet(List<NPMPartnerBank> ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1184330025,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1184330025,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}

}
