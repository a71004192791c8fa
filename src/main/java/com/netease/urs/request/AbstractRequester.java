/*
 * Runs one HTTP request off the main thread as an AsyncTask and reports the parsed result to an
 * IResponseListener. StartRequest stores the listener, gets the request from the subclass's
 * buildRequest and executes the task. doInBackground calls performRequest, which sends only the
 * first request through a fresh HttpEngine, unzips the body if asked and parses it with
 * readResponse. The BaseResponse reaches the listener on the main thread through onPostExecute. If
 * the task is cancelled, the listener gets an ERR_USER_CANCEL response instead.
 */
package com.netease.urs.request;

import android.os.AsyncTask;

import com.netease.urs.net.HttpEngine;
import com.netease.urs.net.HttpRequestData;
import com.netease.urs.net.NetworkErrorException;
import com.netease.urs.net.NetworkTimeoutException;
import com.netease.urs.net.ServerErrorException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.GZIPInputStream;

public abstract class AbstractRequester extends AsyncTask {
	IResponseListener listener = null;
	/**
	 * Set from the engine's reported length cast to int, so an unknown length stays -1.
	 */
	protected int contentLength = -1;
	 
	@Override
	protected Object doInBackground(Object[] params) {
		return performRequest((HttpRequestData[])params);
	}
	
	@Override
	protected void onPostExecute(Object response) {
		deliverResult((BaseResponse)response);
	}
	
	@Override
	protected void onProgressUpdate(Object[] values) {
		notifyProgress((Integer[]) values);
	}
	
	/**
	 * p[0] is read, so at least one value must be given; only that first value reaches the
	 * listener.
	 */
	protected void notifyProgress(Integer...p){
		super.onProgressUpdate(p);
		if (listener != null) {
			listener.onProgress(p[0]);
		}
	}
	
	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (listener != null) {
			BaseResponse response = new BaseResponse();
			response.setRetCode(BaseResponse.ERR_USER_CANCEL);
			listener.onRequestComplete(response);
		}
		// Cleared after the cancel notice so no further callback reaches that listener.
		listener=null;
	}
	
	public void setListener(IResponseListener listener){
		this.listener = listener;
	}
	
	protected void deliverResult(BaseResponse response) {
		super.onPostExecute(response);
		if (listener != null) {
			listener.onRequestComplete(response);
		}
	}
	
	/**
	 * A timeout, network error or server error yields a fresh response that keeps retCode ERR_NET,
	 * with a description of the failure kind. A null stream, as from a blank URL, yields an empty
	 * ERR_NET response.
	 */
	protected BaseResponse performRequest(HttpRequestData... requests) {
		InputStream is = null;
		InputStream raw = null;
		BaseResponse bodyString = new BaseResponse();
		HttpEngine engine = HttpEngine.create();
		
		try {
			// The gzip flag both sets Accept-Encoding in HttpEngine and makes this code wrap the
			// body. An IOException while reading the gzip header is printed and leaves is null, so
			// readResponse returns an empty result and the finally block closes raw.
			if(requests[0].isGzip()){
				try {
					raw = engine.executeHttpRequest(requests[0]);
					is = new GZIPInputStream(raw);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else{
				is = raw = engine.executeHttpRequest(requests[0]);
			}
			contentLength = (int)engine.getLength();
			bodyString = readResponse(is);
		}catch (NetworkTimeoutException e) {
			e.printStackTrace();
			bodyString = new BaseResponse();
			bodyString.setRetDesc("网络请求超时");
		}catch (NetworkErrorException e) {
			e.printStackTrace();
			bodyString = new BaseResponse();
			bodyString.setRetDesc("网络错误");
		}catch (ServerErrorException e) {
			e.printStackTrace();
			bodyString = new BaseResponse();
			bodyString.setRetDesc("连接服务器错误");
		}finally {
			try {
				// Closing the gzip wrapper also closes raw, so raw is closed directly only when
				// there is no wrapper.
				if (is != null) {
					is.close();
				} else if (raw != null) {
					raw.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bodyString;
	}

	/**
	 * Reads the whole stream into memory in 512-byte chunks, then splits at the first newline;
	 * e.g. "201\nok" gives retCode 201 and retDesc "ok".
	 */
	private BaseResponse readResponse(InputStream is) {
		byte[] buffer = new byte[512];
		BaseResponse retVal = new BaseResponse();
		if (is == null) {
			return retVal;
		}
		
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			int r;
			// A read error ends the loop and keeps the bytes read so far.
			while ((r = is.read(buffer)) > 0) {
				body.write(buffer, 0, r);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] bodyBytes = body.toByteArray();

		// body format: "<retCode>\n<retDesc>"
		try {
			String bodyString = new String(bodyBytes, "utf-8");
			retVal.setOriginalString(bodyString);
			int index = bodyString.indexOf('\n');
			// With no newline, or one at index 0, only the original string is set and retCode
			// stays ERR_NET. A non-numeric first line ends in the empty catch with the same
			// result.
			if (index > 0) {
				retVal.setRetCode(Integer.parseInt(bodyString.substring(0, index)));
				index ++ ;
				retVal.setRetDesc(bodyString.substring(index));
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		try {
			body.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return retVal;
	}
	
	/**
	 * An AsyncTask runs only once, so a second call's IllegalStateException is caught and printed.
	 * A null request from buildRequest means nothing runs and the listener is never called.
	 */
	public void StartRequest(IResponseListener l) {
		this.listener = l;
		
		//--------start request------
		HttpRequestData[] req = new HttpRequestData[]{this.buildRequest()};
		try {
			if(req[0] != null)
				this.execute(req);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Subclasses build the URL and parameters here; it runs on the calling thread before the task
	 * starts.
	 */
	protected abstract HttpRequestData buildRequest();
}
