/*
 * Builds a live product panel from an inflated layout: a price data view on top, a chart
 * thumbnail, and, when the trade public service exists, a trade toolbar pinned to the bottom with
 * the thumbnail stretched between the price view and the toolbar. The thumbnail drives the panel:
 * each market info refresh it reports is pushed into the price data view, and start and stop
 * refresh reach only the thumbnail. initProduct should run before startRefresh so the thumbnail
 * knows which market and product to load. Toolbar calls are skipped whenever no toolbar was
 * created.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.publicservice.IProductDetail;
import com.netease.plugin.trade.service.ILiveProductTradeToolbar;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.silver.R;

public class LiveProductDetailView extends RelativeLayout implements IProductDetail {

    private ILiveProductTradeToolbar tradeToolbar;
    private Context wrapperContext;
    private RelativeLayout layoutBoard;
    private LiveProductPriceDataView priceDataView;
    private TradeChartThumbnailView thumbnailView;

    public LiveProductDetailView(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Context handed only to the trade toolbar: its layout inflater and its resources come
        // from the application context, while other system services fall through to the given
        // context.
        wrapperContext = new ContextWrapper(context) {
            @Override
            public Object getSystemService(String name) {
                return LAYOUT_INFLATER_SERVICE.equals(name) ? getApplicationContext().getSystemService(name) : super.getSystemService(name);
            }

            @Override
            public Resources getResources() {
                return getApplicationContext().getResources();
            }
        };
        // The panel's own layout is inflated with the original context, not the wrapper, and
        // attached directly to this view.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_live_product_detail, this);

        layoutBoard = (RelativeLayout) findViewById(R.id.layout_board);
        priceDataView = (LiveProductPriceDataView) findViewById(R.id.live_product_price_data);
        thumbnailView = (TradeChartThumbnailView) findViewById(R.id.thumbnail_view);
        // The thumbnail is a passive preview here, drawn without its background and ignoring
        // clicks.
        thumbnailView.setDrawBackground(false);
        thumbnailView.setClickable(false);

        NPMTradePublicService publicService = LDAppContext.getInstance().getNPMTradePublicService();
        // Without the trade service no toolbar is added and the thumbnail keeps its XML layout.
        if(publicService != null){
            tradeToolbar = publicService.getLiveProductTradeToolbar(wrapperContext);
            // The toolbar needs this id before the thumbnail rule below can reference it with
            // ABOVE.
            tradeToolbar.setId(R.id.product_trade_toolbar);
            RelativeLayout.LayoutParams tradeLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            tradeLayout.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutBoard.addView(tradeToolbar, tradeLayout);

            // Replaces the thumbnail's XML params so it fills the space below the price data view
            // and above the bottom-aligned toolbar.
            RelativeLayout.LayoutParams thumbnailLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            thumbnailLayout.addRule(RelativeLayout.BELOW, R.id.live_product_price_data);
            thumbnailLayout.addRule(RelativeLayout.ABOVE, R.id.product_trade_toolbar);
            thumbnailView.setLayoutParams(thumbnailLayout);
        }

        // Each market info the thumbnail reports is forwarded to the price data view, keeping the
        // two in step.
        thumbnailView.setOnMarketInfoRefreshListener(new TradeChartThumbnailView.OnMarketInfoRefreshListener() {
            @Override
            public void onMarketInfoRefresh(NPMFullMarketInfo fullMarketInfo) {
                priceDataView.setData(fullMarketInfo);
            }
        });
    }

    public void initProduct(String market, String productCode, String productName){
        thumbnailView.init(market, productCode);
        if(tradeToolbar != null){
            tradeToolbar.initProduct(market, null, productCode, productName);
        }
    }

    @Override
    public void startRefresh() {
        thumbnailView.startRefresh();
    }

    @Override
    public void stopRefresh() {
        thumbnailView.stopRefresh();
    }

    @Override
    public void setAnchorView(View anchorView) {
        // Without the trade service there is no toolbar, so the anchor is ignored.
        if(tradeToolbar != null){
            tradeToolbar.setAnchorView(anchorView);
        }
    }
}
