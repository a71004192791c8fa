package com.netease.evvilix.productdetail.utils;

import java.util.List;

/**
 * 获取衍生图数据回调
 * @param <T> 图表实体
 */
public interface DataCallback<T> {
    /**
     * 获得数据
     * @param list 图表数据列表
     * @param key 对象的标识
     */
    void onDataLoaded(List<T> list, String key);
}
