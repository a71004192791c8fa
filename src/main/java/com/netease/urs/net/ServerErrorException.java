/*
 * Checked exception that carries only a message string.
 */
package com.netease.urs.net;

/**
 * 服务器返回非200的状态码
 */
public class ServerErrorException extends Exception {

	public ServerErrorException(String message) {
		super(message);
	}
}
