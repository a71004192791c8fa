/*
 * Carries a list of NPMProduct entries in an NPMServiceResponse. Its accessors go through
 * accessDispatch when this class's static $ledeIncementalChange is set and isNeedPatch returns
 * true; otherwise they use ret.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NPMProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductListResponse extends NPMServiceResponse{
	static LedeIncementalChange $ledeIncementalChange;
	/**
	 * Initialized to an empty list, so getRet returns an empty list instead of null before setRet;
	 * setRet(null) can still make it null.
	 */
	private List<NPMProduct> ret = new ArrayList<NPMProduct>();

	public List<NPMProduct> getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-584228971,new Object[0])){
		     return (List<NPMProduct>)$ledeIncementalChange.accessDispatch(this, -584228971,new Object[0] );
		}
		return ret;
	}

	public void setRet(List<NPMProduct> ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1184330025,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1184330025,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}

	
}
