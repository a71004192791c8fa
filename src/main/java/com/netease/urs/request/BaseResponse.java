/*
 * Holds a request's result code, description and raw body text. retCode starts at ERR_NET, so any
 * response not filled in from a server body reads as a network error.
 */
package com.netease.urs.request;

public class BaseResponse {
	
	/**
	 * Client-side codes are negative, while readResponse takes server codes from the body's first
	 * line.
	 */
	public final static int ERR_NET = -1;
	public final static int ERR_USER_CANCEL = -2;
	public final static int ERR_JSON_PARSE = -3;
	public final static int ERR_GEO_PARSE = -4;
	
	protected int retCode = ERR_NET;
	protected String retDesc = "";
	protected String originalString;
	protected long size;
	
	public int getRetCode() {
		return retCode;
	}
	public void setRetCode(int retCode) {
		this.retCode = retCode;
	}
	public long getSize(){
		return size;
	}
	public void setSize(long size){
		this.size = size;
	}
	
	public String getRetDesc() {
		return retDesc;
	}
	public void setRetDesc(String mesg) {
		this.retDesc = mesg;
	}
	public String getOriginalString() {
		return originalString;
	}
	public void setOriginalString(String originalString) {
		this.originalString = originalString;
	}
}
