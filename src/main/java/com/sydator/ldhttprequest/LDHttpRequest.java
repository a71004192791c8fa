/*
 * Base for one HTTP request sent through a Volley RequestQueue that all instances share:
 * initWithContext must build the queue before any start(). Callers collect query, body and header
 * parameters and a listener, and start() wraps them in an inner Volley request whose URL is fixed
 * at that moment by getRealUrl. On success Volley calls parseNetworkResponse, which records timing
 * for MobileAnalysis and hands the raw response to the parseResponseBytes hook; on failure the
 * createResponseOnError hook builds the result. Either path ends in notifyHttpResponse, which
 * reaches the listener once and then clears it. Subclasses customise the result through the parse,
 * error and filter hooks.
 */
package com.sydator.ldhttprequest;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.netease.tech.analysis.MobileAnalysis;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("rawtypes")
public abstract class LDHttpRequest<T> {

	public interface LDHttpMethod {
		public static final int GET = Request.Method.GET;
		public static final int POST = Request.Method.POST;
	}

	/**
	 * Null until initWithContext runs; start() adds to it without checking.
	 */
	private static RequestQueue requestQueue;
	private String url;
	private int httpMethod;
	private LDHttpResponseListener<T> listener;
	private HashMap<String, String> postParams;
	private HashMap<String, String> getParams;
	private HashMap<String, String> headerParams;
	private LDHttpVolleyRequest volleyRequest;
	private LDHttpResponse<T> responseOnError;

	/**
	 * Only the first call builds the queue, and later calls are ignored. Below API 9 the stack
	 * stays null, leaving Volley to choose its default.
	 */
	public static void initWithContext(Context context) {
		if (requestQueue == null) {
			CustomHurlStack stack = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
				stack = new CustomHurlStack(context);
			}
			requestQueue = Volley.newRequestQueue(context.getApplicationContext(), stack);
		}
	}

	/**
	 * Map参数转字符串
	 *
	 * @param params
	 * @return
	 */
	public static String params2String(Map<String, String> params) {
		if (params == null || params.isEmpty()) {
			return "";
		}
		StringBuilder sb = new StringBuilder(256);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			// Entries with a null key are skipped. Keys are appended unencoded and values are
			// URL-encoded as UTF-8.
			if (key != null) {
				sb.append(key).append('=');
				try {
					sb.append(URLEncoder.encode(val, "utf-8"));
				} catch (UnsupportedEncodingException e) {
					sb.append("");
				}
				sb.append('&');
			}
		}
		// Removes the trailing '&': {a="1 2", b="x"} gives "a=1+2&b=x", in HashMap iteration
		// order.
		if (sb.length() > 1) {
			sb.deleteCharAt(sb.length() - 1);
		}
		return sb.toString();
	}

	public LDHttpRequest(String urlWithoutQueryParams, int httpMethod) {
		postParams = new HashMap<String, String>();
		getParams = new HashMap<String, String>();
		headerParams = new HashMap<String, String>();
		url = urlWithoutQueryParams;
		this.httpMethod = httpMethod;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void addPostParam(String key, Object value) {
		// A null value drops a body parameter, whereas addGetParam and addHeader store "".
		if (key != null && value != null) {
			postParams.put(key, value + "");
		}
	}

	public void addPostParamAll(Map<String, Object> params) {
		if (params != null) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				addPostParam(key, params.get(key));
			}
		}
	}

	/**
	 * Returns the live map, so callers' changes reach the request.
	 */
	public Map<String, String> getPostParams() {
		return postParams;
	}

	public void addGetParam(String key, Object value) {
		if (key != null) {
			if (value == null) {
				getParams.put(key, "");
			} else {
				getParams.put(key, value + "");
			}
		}
	}

	public void addGetParamAll(Map<String, Object> params) {
		if (params != null) {
			Set<String> keys = params.keySet();
			for (String key : keys) {
				addGetParam(key, params.get(key));
			}
		}
	}

	public Map<String, String> getGetParams() {
		return getParams;
	}

	public void addHeader(String key, Object value) {
		if (key != null) {
			if (value == null) {
				headerParams.put(key, "");
			} else {
				headerParams.put(key, value + "");
			}
		}
	}

	public Map<String, String> getHeaderParams() {
		return headerParams;
	}

	public LDHttpResponseListener<T> getListener() {
		return listener;
	}

	public void setListener(LDHttpResponseListener<T> listener) {
		this.listener = listener;
	}

	/**
	 * get params filter
	 *
	 * @param getParams
	 * @return
	 */
	protected Map<String, String> filterGetParameters(Map<String, String> getParams) {
		// Called by getRealUrl at start time; the default returns the map unchanged.
		return getParams;
	}

	/**
	 * post params filter
	 *
	 * @param postParams
	 * @return
	 */
	protected Map<String, String> filterPostParameters(Map<String, String> postParams) {
		// Receives a fresh copy on each getParams call; the default returns it unchanged.
		return postParams;
	}

	protected LDHttpResponse<T> parseResponseBytes(NetworkResponse response) {
		return new LDHttpResponse<T>();
	}

	protected LDHttpResponse<T> createResponseOnError(LDHttpError error) {
		// With this default the listener receives null on errors unless a subclass overrides it.
		return null;
	}

	private void notifyHttpResponse(LDHttpResponse<T> response) {
		LDHttpResponseListener<T> currentListener = listener;
		// Cleared before the call, so each start notifies the listener at most once.
		listener = null;
		if (currentListener != null) {
			currentListener.onRequestComplete(response);
		}
	}

	/**
	 * Volley request
	 */
	private class LDHttpVolleyRequest extends Request<LDHttpResponse<T>> {

		private Response.Listener<LDHttpResponse<T>> mListener;
		private long startTime;

		public LDHttpVolleyRequest(int method, String url, Response.Listener<LDHttpResponse<T>> listener,
								   Response.ErrorListener errorListener) {
			super(method, url, errorListener);
			this.mListener = listener;
			// Set when start() builds the request, so the recorded duration includes time spent
			// waiting in the queue.
			startTime = SystemClock.elapsedRealtime();
		}

		@Override
		protected Response<LDHttpResponse<T>> parseNetworkResponse(NetworkResponse networkResponse) {

			if (networkResponse != null) {
				String requestUrl = getUrl();
				if (!TextUtils.isEmpty(requestUrl)) {

					int index = requestUrl.indexOf("?");
					if (index >= 0) {
						requestUrl = requestUrl.substring(0, index);
					}
					//上传网易分析
					MobileAnalysis.getInstance().addUrlEvent(requestUrl, startTime,
							SystemClock.elapsedRealtime(), networkResponse.statusCode, null);
				}
			}
			// A null cache entry means Volley stores nothing for this response.
			return Response.success(parseResponseBytes(networkResponse), null);
		}

		@Override
		protected VolleyError parseNetworkError(VolleyError volleyError) {

			// Runs before onErrorResponse, which builds the error response itself only if this has
			// not set one.
			responseOnError = createResponseOnError(new LDHttpError(volleyError));
			return volleyError;
		}

		@Override
		protected void deliverResponse(LDHttpResponse<T> response) {
			mListener.onResponse(response);
			// Cleared so that any later delivery on this request cannot reach the listener a
			// second time.
			mListener = null;
		}

		@Override
		protected Map<String, String> getParams() {
			Map<String, String> map = new HashMap<String, String>();
			map.putAll(LDHttpRequest.this.getPostParams());
			return filterPostParameters(map);
		}

		@Override
		public Map<String, String> getHeaders() {
			return getHeaderParams();
		}

	}

	public void start() {
		// Does nothing while a request is in flight; both callbacks clear volleyRequest so start()
		// can run again, though the listener has to be set again first.
		if (volleyRequest == null) {
			volleyRequest = new LDHttpVolleyRequest(httpMethod, getRealUrl(),
					new Response.Listener<LDHttpResponse<T>>() {
						@Override
						public void onResponse(LDHttpResponse<T> response) {
							volleyRequest = null;
							LDHttpRequest.this.notifyHttpResponse(response);
						}

					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError volleyError) {
							volleyRequest = null;
							if (responseOnError == null) {
								responseOnError = createResponseOnError(new LDHttpError(volleyError));
							}
							LDHttpRequest.this.notifyHttpResponse(responseOnError);
						}
					});
			// 25-second timeout with zero retries.
			volleyRequest.setRetryPolicy(new DefaultRetryPolicy(25000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			requestQueue.add(volleyRequest);
		}
	}

	public void cancel() {
		if (volleyRequest != null) {
			volleyRequest.cancel();
		}
		volleyRequest = null;
		// Dropping the listener means a response that arrives late is not delivered.
		listener = null;
	}

	String getRealUrl() {
		String getUrl;
		int index;
		if ((index = url.indexOf('?')) > 0) {
			getUrl = url + '&' + params2String(filterGetParameters(getParams));
		} else {
			getUrl = url + '?' + params2String(filterGetParameters(getParams));
		}
		return getUrl;
	}
}
