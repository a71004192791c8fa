/*
 * Listener with separate callbacks for progress values and the finished BaseResponse.
 */
package com.netease.urs.request;

/**
 * 请求进度和结果回调，均在UI线程调用
 */
public interface IResponseListener {

	void onProgress(int progress);

	void onRequestComplete(BaseResponse response);
}
