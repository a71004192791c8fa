package com.netease.evvilix.productdetail.utils;

/**
 * 加载衍生相关数据回调
 */
public interface LoadCallback {
    /**
     * 加载开始
     */
    void onLoadStart();

    /**
     * 加载结束
     * @param hasData 是否获得过数据
     */
    void onLoadFinished(boolean hasData);

    /**
     * 加载出现异常
     */
    void onLoadError();
}
