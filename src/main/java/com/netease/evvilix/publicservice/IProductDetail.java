/*
 * Controls a product detail view: starting and stopping refresh, and setting an anchor view.
 */
package com.netease.evvilix.publicservice;

import android.view.View;

/**
 * 直播间里的商品详情视图
 */
public interface IProductDetail {

    void startRefresh();

    void stopRefresh();

    void setAnchorView(View anchorView);
}
