/*
 * Carries a list of NPMProvince entries in an NPMServiceResponse. Both accessors use
 * accessDispatch when the class's static $ledeIncementalChange is non-null and isNeedPatch
 * approves, and otherwise use ret directly.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMProvince;

import java.util.List;

public class QueryCityInfoResponse extends NPMServiceResponse {
	static LedeIncementalChange $ledeIncementalChange;
	
	/**
	 * Has no initializer, so getRet returns null until setRet stores a list.
	 */
	private List<NPMProvince> ret;

	public List<NPMProvince> getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-584228971,new Object[0])){
		     return (List<NPMProvince>)$ledeIncementalChange.accessDispatch(this, -584228971,new Object[0] );
		}
		return ret;
	}

	public void setRet(List<NPMProvince> ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1184330025,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1184330025,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}

}
