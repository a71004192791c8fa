/*
 * Static entry point that hands out the single shared PushHost.
 */
package com.netease.pushcenter.host;

/**
 * 推送中心入口
 */
public class PushCenter {

    public static PushHost quickSubscriber() {
        return PushHost.quickSubscriber();
    }
}
