/*
 * Builds product views for other modules. Each getter constructs a fresh view on the caller's
 * context, initialises it with the market and contract codes, and returns it as a plain View, so
 * separate calls never share a view.
 */
package com.netease.evvilix.publicserviceimpl;

import android.content.Context;
import android.view.View;

import com.netease.evvilix.publicservice.ProductDetailService;
import com.netease.evvilix.view.productdetail.LiveProductDetailView;
import com.netease.evvilix.view.productdetail.TradeChartThumbnailView;

/**
 * Returns product views already initialised with the given codes, so callers only need to attach
 * them to a layout.
 */
public class ProductDetailServiceImpl implements ProductDetailService {
    @Override
    public View getLiveProductDetailView(Context context, String marketCode, String contractCode, String cls) {
        final LiveProductDetailView liveProductDetailView = new LiveProductDetailView(context);
        // The cls value reaches only the live detail view; the trade chart thumbnail below is
        // initialised from the two codes alone.
        liveProductDetailView.initProduct(marketCode,contractCode,cls);
        return liveProductDetailView;
    }

    @Override
    public View getTradeChartThumbnailView(Context context, String marketCode, String contractCode) {
        final TradeChartThumbnailView tradeChartThumbnailView = new TradeChartThumbnailView(context);
        tradeChartThumbnailView.init(marketCode,contractCode);
        return tradeChartThumbnailView;
    }
}
