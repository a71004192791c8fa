/*
 * Holds a partner-login reply: a PartnerLoginInfo payload plus button text and a button URL, added
 * to what NPMServiceResponse carries. Every accessor and toString first asks the class-wide
 * $ledeIncementalChange whether to hand the call to accessDispatch. Each one uses its own field
 * only when that object is null or isNeedPatch says no. _access$super gives that dispatcher a path
 * back to the inherited toString.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;
import com.netease.evvilix.model.PartnerLoginInfo;

public class NPMPartnerLoginResponse extends NPMServiceResponse {
	/**
	 * Shared by all instances of this class and null unless assigned from elsewhere; while it is
	 * null, every method below skips the dispatch check.
	 */
	static LedeIncementalChange $ledeIncementalChange;

	private PartnerLoginInfo ret;
	private String btnText;
	private String btnUrl;
	
	public PartnerLoginInfo getRet() {
		 // The same id goes to isNeedPatch and to accessDispatch, and the dispatched value must be
		 // a PartnerLoginInfo or null or the cast throws ClassCastException.
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1209055458,new Object[0])){
		     return (PartnerLoginInfo)$ledeIncementalChange.accessDispatch(this, 1209055458,new Object[0] );
		}
		return ret;
	}
	public void setRet(PartnerLoginInfo ret) {
		// A dispatched call returns before the assignment, so ret keeps its old value unless the
		// dispatcher sets it.
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-203753126,new Object[]{ret})){
		    $ledeIncementalChange.accessDispatch(this, -203753126,new Object[]{ret} );
		    return;
		}
		this.ret = ret;
	}
	public String getBtnText() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,2140618598,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, 2140618598,new Object[0] );
		}
		return btnText;
	}
	public void setBtnText(String btnText) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,2052339256,new Object[]{btnText})){
		    $ledeIncementalChange.accessDispatch(this, 2052339256,new Object[]{btnText} );
		    return;
		}
		this.btnText = btnText;
	}
	public String getBtnUrl() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1227306544,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, 1227306544,new Object[0] );
		}
		return btnUrl;
	}
	public void setBtnUrl(String btnUrl) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,2070510918,new Object[]{btnUrl})){
		    $ledeIncementalChange.accessDispatch(this, 2070510918,new Object[]{btnUrl} );
		    return;
		}
		this.btnUrl = btnUrl;
	}
	@Override
	public String toString() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-2128160755,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, -2128160755,new Object[0] );
		}
		// Null fields print as null and the strings are quoted without escaping, so ret null,
		// btnText Go and btnUrl null give NPMPartnerLoginResponse{ret=null, btnText='Go',
		// btnUrl='null'}.
		return "NPMPartnerLoginResponse{" +
				"ret=" + ret +
				", btnText='" + btnText + '\'' +
				", btnUrl='" + btnUrl + '\'' +
				'}';
	}

	// Lets a hot patch reach the superclass implementation of an overridden method
	public Object _access$super(Object o, int i, Object[] os) {
		// This id matches the one toString uses, so a dispatched toString can still reach the
		// inherited one; any other id yields null.
		if (i == -2128160755) {
			return super.toString();
		}
		return null;
	}
}
