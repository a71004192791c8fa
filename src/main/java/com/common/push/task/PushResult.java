/*
 * Mutable holder for a task's outcome: a status where 200 means success and negative values name
 * failure kinds, plus the raw HTTP code.
 */
package com.common.push.task;

/**
 * 网络任务结果：statusCode 为 200 表示成功；失败时为 STATUS_* 之一，
 * 服务器返回非 200 时 responseCode 带 HTTP 状态码
 */
public class PushResult {
    public static final int STATUS_SUCCESS = 200;
    public static final int STATUS_ERROR = -1;
    public static final int STATUS_CANCELLED = -2;
    public static final int STATUS_SERVER_ERROR = -5;
    public static final int STATUS_TIMEOUT = -6;

    /**
     * A new result counts as a generic error until its status is set, so a parser must set
     * STATUS_SUCCESS itself.
     */
    private int statusCode = STATUS_ERROR;
    private int responseCode;

    public boolean isSuccess() {
        return statusCode == STATUS_SUCCESS;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }
}
