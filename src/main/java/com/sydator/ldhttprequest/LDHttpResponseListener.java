/*
 * Callback that receives a finished request's parsed object and headers.
 */
package com.sydator.ldhttprequest;

public interface LDHttpResponseListener<T> {

	void onRequestComplete(LDHttpResponse<T> response);
}
