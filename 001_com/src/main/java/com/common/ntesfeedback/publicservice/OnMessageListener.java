package com.common.ntesfeedback.publicservice;

/**
 * 反馈消息监听：收到客服回复时回调
 */
public interface OnMessageListener {

    /**
     * @param code 消息码
     */
    void onReceiveMsg(int code);
}
