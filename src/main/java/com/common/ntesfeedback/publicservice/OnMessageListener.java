package com.common.ntesfeedback.publicservice;

/**
 * 反馈消息监听：收到客服新回复时在请求线程回调
 */
public interface OnMessageListener {

    /**
     * @param code 新回复的条数
     */
    void onReceiveMsg(int code);
}
