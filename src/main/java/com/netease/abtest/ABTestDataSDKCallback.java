/*
 * Single-method interface receiving the case list as JSON text.
 */
package com.netease.abtest;

/**
 * 数据SDK的回调：每次分发结果到达时收到一次方案列表的JSON（caseId和flag）
 */
public interface ABTestDataSDKCallback {
    void onNewList(String json);
}
