package com.netease.evvilix.productdetail.utils;

/**
 * 获取走势图pair回调
 */
public interface PairCallback {
    /**
     * 获取到pair
     * @param id 品种id
     * @param pair pair
     */
    void onPairReceived(String id, String pair);
}
