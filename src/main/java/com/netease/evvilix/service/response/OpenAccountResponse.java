/*
 * Carries a list of PartnerAccount entries in an NPMServiceResponse. Both accessors use
 * accessDispatch when the class-wide $ledeIncementalChange is set and isNeedPatch agrees, and
 * otherwise use ret directly.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.PartnerAccount;

import java.util.List;

public class OpenAccountResponse extends NPMServiceResponse {
	static LedeIncementalChange $ledeIncementalChange;
	
	/**
	 * No initializer, so getRet returns null, not an empty list, until setRet runs.
	 */
	private List<PartnerAccount> ret;

	public List<PartnerAccount> getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-584228971,new Object[0])){
		     // Generic cast is unchecked: only the List type is verified here, not the element
		     // type.
		     return (List<PartnerAccount>)$ledeIncementalChange.accessDispatch(this, -584228971,new Object[0] );
		}
		return ret;
	}

	public void setRet(List<PartnerAccount> ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1184330025,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1184330025,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}

}
