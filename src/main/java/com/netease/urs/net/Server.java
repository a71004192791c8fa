package com.netease.urs.net;

/**
 * 网络代理服务器的地址和端口
 */
public class Server {
	private String address;
	private int port = 80;

	public Server(String address, int port) {
		this.address = address;
		this.port = port;
	}

	/**
	 * The port comes as text from the APN table; an empty or malformed port keeps 80.
	 */
	public Server(String address, String port) {
		this.address = address;
		try {
			this.port = Integer.parseInt(port);
		} catch (NumberFormatException e) {
		}
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}
}
