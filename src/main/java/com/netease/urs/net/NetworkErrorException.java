/*
 * Checked exception that carries only a message string.
 */
package com.netease.urs.net;

/**
 * 网络错误
 */
public class NetworkErrorException extends Exception {

	public NetworkErrorException(String message) {
		super(message);
	}
}
