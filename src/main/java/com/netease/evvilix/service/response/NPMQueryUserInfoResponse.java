/*
 * Holds a user-profile reply as seven plain string fields on top of NPMServiceResponse. Every
 * getter and setter first checks the class-wide $ledeIncementalChange. When that object is set and
 * isNeedPatch approves, the call goes to accessDispatch and the field is neither read nor written.
 * Nothing here validates, converts or defaults any value, so each field is null until its setter
 * runs.
 */
package com.netease.evvilix.service.response;

import com.sydator.common.LedeIncementalChange;

public class NPMQueryUserInfoResponse extends NPMServiceResponse{
	/**
	 * Static, so one value governs all instances of this class; it is null unless assigned from
	 * elsewhere, and then every accessor below uses the plain field.
	 */
	static LedeIncementalChange $ledeIncementalChange;
	private String userId;
	private String avatarUrl;
	private String nickName;
	/**
	 * Size and rate values are kept as raw text; nothing here parses them, so a caller turning
	 * them into numbers must handle null or non-numeric strings itself.
	 */
	private String imageMaxSize;
	private String imageZipRate;
	private String result;
	private String resultDesc;
	
	public String getUserId() {
		
		 // A dispatched result must be a String or null, or the cast throws ClassCastException;
		 // the same id is passed to both calls.
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1487747901,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, 1487747901,new Object[0] );
		}
		return userId;
	}
	public void setUserId(String userId) {
		// On the dispatched path the method returns early, so userId is left untouched unless the
		// dispatcher writes it.
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1554258393,new Object[]{userId})){
		    $ledeIncementalChange.accessDispatch(this, 1554258393,new Object[]{userId} );
		    return;
		}
		this.userId = userId;
	}
	public String getAvatarUrl() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,68567129,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, 68567129,new Object[0] );
		}
		return avatarUrl;
	}
	public void setAvatarUrl(String avatarUrl) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,15697573,new Object[]{avatarUrl})){
		    $ledeIncementalChange.accessDispatch(this, 15697573,new Object[]{avatarUrl} );
		    return;
		}
		this.avatarUrl = avatarUrl;
	}
	public String getNickName() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-902037643,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, -902037643,new Object[0] );
		}
		return nickName;
	}
	public void setNickName(String nickName) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,136399265,new Object[]{nickName})){
		    $ledeIncementalChange.accessDispatch(this, 136399265,new Object[]{nickName} );
		    return;
		}
		this.nickName = nickName;
	}
	/**
	 * Returns the stored text unchanged, for example "2048" stays the string "2048" rather than a
	 * number.
	 */
	public String getImageMaxSize() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-888338727,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, -888338727,new Object[0] );
		}
		return imageMaxSize;
	}
	public void setImageMaxSize(String imageMaxSize) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,657606845,new Object[]{imageMaxSize})){
		    $ledeIncementalChange.accessDispatch(this, 657606845,new Object[]{imageMaxSize} );
		    return;
		}
		this.imageMaxSize = imageMaxSize;
	}
	public String getImageZipRate() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-1610483651,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, -1610483651,new Object[0] );
		}
		return imageZipRate;
	}
	public void setImageZipRate(String imageZipRate) {
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,-254049319,new Object[]{imageZipRate})){
		    $ledeIncementalChange.accessDispatch(this, -254049319,new Object[]{imageZipRate} );
		    return;
		}
		this.imageZipRate = imageZipRate;
	}
	public String getResult() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1319370182,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, 1319370182,new Object[0] );
		}
		return result;
	}
	public void setResult(String result) {
		// Like the other setters, a dispatched call skips the assignment below.
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,629516400,new Object[]{result})){
		    $ledeIncementalChange.accessDispatch(this, 629516400,new Object[]{result} );
		    return;
		}
		this.result = result;
	}
	public String getResultDesc() {
		 if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,675718453,new Object[0])){
		     return (String)$ledeIncementalChange.accessDispatch(this, 675718453,new Object[0] );
		}
		return resultDesc;
	}
	public void setResultDesc(String resultDesc) {
		// Last setter of the class; it follows the same rule, assigning resultDesc only when no
		// dispatch happens.
		if( $ledeIncementalChange!= null && $ledeIncementalChange.isNeedPatch(this,1467451617,new Object[]{resultDesc})){
		    $ledeIncementalChange.accessDispatch(this, 1467451617,new Object[]{resultDesc} );
		    return;
		}
		this.resultDesc = resultDesc;
	}
}
