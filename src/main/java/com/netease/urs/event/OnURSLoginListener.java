/*
 * Login callback: success carries token and username, failure carries a code.
 */
package com.netease.urs.event;

/**
 * 登录结果回调
 */
public interface OnURSLoginListener {

    void onLoginSuccess(String token, String username, String retDesc);

    void onLoginFailed(int retCode, String retDesc);
}
