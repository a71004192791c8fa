/*
 * Logout callback: success carries no data, failure carries a code and description.
 */
package com.netease.urs.event;

/**
 * 注销（去掉服务器端token）结果回调
 */
public interface OnURSLogoutListener {

    void onLogoutSuccess();

    void onLogoutFailed(int retCode, String retDesc);
}
