package com.netease.evvilix.publicservice;

/**
 * 结果回调，登录时 1 为成功，0 为失败
 */
public interface CallbackListener {

    void callback(int result);
}
