/*
 * Holds an access point's name, type and proxy server as plain mutable fields; HttpEngine's
 * createParams reads the proxy from DeviceInfo's APN when the device is on a wap APN.
 */
package com.netease.urs.net;

public class APN {
	private String name;
	/**
	 * 网络代理Host和port
	 */
	private Server proxyServer;

	private String apnType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Server getProxyServer() {
		return proxyServer;
	}

	public void setProxyServer(Server proxyServer) {
		this.proxyServer = proxyServer;
	}

	public String getApnType() {
		return apnType;
	}

	public void setApnType(String apnType) {
		this.apnType = apnType;
	}
}
