/*
 * Embeds a thumbnail TimeChartView for one market and product, and polls while attached to a
 * window. Each tick reloads the chart data and fetches real-time market info, then passes
 * successful responses to the registered listener. init must set market and product first, since
 * refreshMarketInfo returns early while either is null. Attaching starts the loop and detaching
 * stops it. The shared refreshing flag keeps the runnable rescheduling and also drops responses
 * that arrive after stopRefresh.
 */
package com.netease.evvilix.view.productdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.service.NPMMarketInfoService;
import com.netease.evvilix.service.response.MarketInfoResponse;
import com.netease.evvilix.view.charts.TimeChartView;
import com.sydator.ldhttprequest.LDHttpError;
import com.sydator.service.LDHttpService;

/**
 * 交易页/直播间里的分时图缩略图: 一张当日分时图, 刷新开启时定时重新取行情并重载分时数据,
 * 每次取到的行情交给 OnMarketInfoRefreshListener.
 */
public class TradeChartThumbnailView extends FrameLayout {

    public interface OnMarketInfoRefreshListener {
        void onMarketInfoRefresh(NPMFullMarketInfo fullMarketInfo);
    }

    /** Time between two market refreshes while refreshing is on. */
    private static final long REFRESH_INTERVAL = 5000L;

    private final NPMMarketInfoService marketInfoService = new NPMMarketInfoService();
    private TimeChartView chartView;
    private String market;
    private String productCode;
    private boolean refreshing;
    private OnMarketInfoRefreshListener marketInfoRefreshListener;
    /**
     * Reschedules itself only while refreshing is true, so clearing the flag ends the chain even
     * if a post is already queued. The run posted by startRefresh fires at once, and later ones
     * follow every REFRESH_INTERVAL.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (refreshing) {
                refreshMarketInfo();
                postDelayed(this, REFRESH_INTERVAL);
            }
        }
    };

    public TradeChartThumbnailView(Context context) {
        super(context);
    }

    public TradeChartThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the today time chart of the given market and product. */
    public void init(String market, String productCode) {
        this.market = market;
        this.productCode = productCode;
        // The chart view is created once; a later init with another symbol reuses it through
        // setSymbol instead of adding a second child.
        if (chartView == null) {
            chartView = new TimeChartView(getContext(), market, productCode, null);
            chartView.setChartThumb(true);
            addView(chartView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            chartView.setSymbol(market, productCode);
        }
    }

    public void setDrawBackground(boolean drawBackground) {
        if (!drawBackground) {
            setBackgroundDrawable(null);
        }
    }

    public void setOnMarketInfoRefreshListener(OnMarketInfoRefreshListener listener) {
        this.marketInfoRefreshListener = listener;
    }

    public void startRefresh() {
        // The guard keeps a second call from posting another copy of refreshTask, which would
        // double the polling rate.
        if (!refreshing) {
            refreshing = true;
            post(refreshTask);
        }
    }

    public void stopRefresh() {
        refreshing = false;
        removeCallbacks(refreshTask);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopRefresh();
        super.onDetachedFromWindow();
    }

    private void refreshMarketInfo() {
        if (market == null || productCode == null) {
            return;
        }
        if (chartView != null) {
            chartView.reloadData();
        }
        marketInfoService.fetchRealTimeMarketInfoForProduct(market, productCode, new LDHttpService.LDHttpServiceListener() {
            @Override
            public void onServiceHttpRequestComplete(Object result, LDHttpError error) {
                MarketInfoResponse response = (MarketInfoResponse) result;
                // The refreshing check drops a response that lands after stopRefresh, such as one
                // still in flight when the view detaches; null or unsuccessful responses are
                // silently ignored.
                if (refreshing && response != null && response.isSuccess() && marketInfoRefreshListener != null) {
                    marketInfoRefreshListener.onMarketInfoRefresh(response.getRet());
                }
            }
        });
    }
}
