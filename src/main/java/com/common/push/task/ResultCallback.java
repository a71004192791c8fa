/*
 * Implemented by callers of NetworkTask.startWithListener, which may pass null to get no call.
 */
package com.common.push.task;

/**
 * 网络任务结束（成功、失败或取消）时在主线程回调一次
 */
public interface ResultCallback {
    void onResult(PushResult result);
}
