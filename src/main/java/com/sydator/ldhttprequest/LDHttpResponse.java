package com.sydator.ldhttprequest;

import java.util.Map;

/**
 * What a request hands its listener: the parsed object and the response headers.
 */
public class LDHttpResponse<T> {

	private T object;
	private Map<String, String> headers;

	public T getObject() {
		return object;
	}

	public void setObject(T object) {
		this.object = object;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}
}
