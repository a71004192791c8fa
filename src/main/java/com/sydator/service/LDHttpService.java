package com.sydator.service;

import com.sydator.ldhttprequest.LDHttpError;

/**
 * Base of the services that answer a caller with the parsed result and the error, if any.
 */
public class LDHttpService {

	public interface LDHttpServiceListener<T> {
		void onServiceHttpRequestComplete(T result, LDHttpError error);
	}
}
