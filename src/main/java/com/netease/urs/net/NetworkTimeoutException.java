/*
 * Checked exception that carries only a message string.
 */
package com.netease.urs.net;

/**
 * 网络请求超时
 */
public class NetworkTimeoutException extends Exception {

	public NetworkTimeoutException(String message) {
		super(message);
	}
}
