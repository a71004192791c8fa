/*
 * Builds product detail views for a market and contract code: a live one with an extra cls string,
 * and a chart thumbnail.
 */
package com.netease.evvilix.publicservice;

import android.content.Context;
import android.view.View;

/**
 * 商品详情视图
 */
public interface ProductDetailService {

    View getLiveProductDetailView(Context context, String marketCode, String contractCode, String cls);

    View getTradeChartThumbnailView(Context context, String marketCode, String contractCode);
}
