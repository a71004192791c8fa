/*
 * Carries a NewerActivityUrl result in an NPMServiceResponse. Its two accessors hand the call to
 * accessDispatch when the class's static $ledeIncementalChange is set and isNeedPatch agrees;
 * otherwise they read or assign ret, which is null until setRet is called.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.NewerActivityUrl;

public class NewerActivityResponse extends NPMServiceResponse{
	static LedeIncementalChange $ledeIncementalChange;
	private NewerActivityUrl ret;

	public NewerActivityUrl getRet() {
		
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1927288286,new Object[0])){
		     return (NewerActivityUrl)$ledeIncementalChange.accessDispatch(this, 1927288286,new Object[0] );
		}
		return ret;
	}

	public void setRet(NewerActivityUrl ret) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1471740074,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -1471740074,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}

}
