package com.sydator.ldhttprequest;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

/**
 * A failed request: wraps Volley's error and keeps the HTTP status, or -1 when no answer came.
 */
public class LDHttpError extends Exception {

	private int statusCode = -1;

	public LDHttpError(VolleyError volleyError) {
		super(volleyError);
		NetworkResponse response = volleyError == null ? null : volleyError.networkResponse;
		if (response != null) {
			statusCode = response.statusCode;
		}
	}

	public int getStatusCode() {
		return statusCode;
	}
}
