/*
 * Callback receiving the ticket request's result code and ticket text.
 */
package com.netease.urs.event;

/**
 * 获取ticket结果回调：retCode为200时ticket为解密后的值，否则为null
 */
public interface OnURSGetTicketListener {

    void onCompleted(int retCode, String ticket);
}
