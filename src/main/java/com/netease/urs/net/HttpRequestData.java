/*
 * Carries one request's URL, body bytes, method and header options to HttpEngine, and receives
 * back the session cookie that HttpEngine extracts from a 200 response.
 */
package com.netease.urs.net;

public class HttpRequestData {
	/**
	 * Static and shared by every instance: once set, it is sent as the User-Agent on every app-URL
	 * request.
	 */
	public static String userAgent = null;
	protected byte[] data;
	protected String url;
	protected String encode = "utf-8";
	/**
	 * False means HttpEngine sends a POST; the body bytes are ignored for a GET.
	 */
	protected boolean get = false;
	protected boolean gzip = false;
	/**
	 * When false, HttpEngine skips the agent, gzip and cookie headers.
	 */
	protected boolean appUrl = true;
	private String cookie;
	private boolean keepLive = false;
	

	public boolean isGzip() {
		return gzip;
	}
	
	public void setGzip(boolean gzip) {
		this.gzip = gzip;
	}
	
	public boolean isAppUrl() {
		return appUrl;
	}
	
	public void setAppUrl(boolean isApp) {
		this.appUrl = isApp;
	}
	
	public void setKeepLive(boolean keepLive) {
		this.keepLive = keepLive;
	}
	
	public boolean getKeepLive() {
		return this.keepLive;
	}
	
	public String getEncode() {
		return encode;
	}

	public void setEncode(String encode) {
		this.encode = encode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public byte[] getData() {
		return data;
	}

	public void setData(byte[] data) {
		this.data = data;
	}
	public boolean isGet(){
		return get;
	}
	
	public void setGet(boolean g){
		this.get = g;
	}
	
	public void setCookie(String cookie){
		this.cookie = cookie;
	}
	public String getCookie(){
		return cookie;
	}
	
	public String toString(boolean simple) {
		return "";
	}
}
