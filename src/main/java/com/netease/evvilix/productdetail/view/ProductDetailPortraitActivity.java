/*
 * Shows one product's price panel, chart and optional trade toolbar in portrait, and keeps them in
 * step with market data from the presenter. onCreate attaches this view to the presenter, then
 * builds the toolbar and views, wires listeners and fills them from marketInfo. Pull-to-refresh
 * and the toolbar refresh button both lead to the presenter's refreshMarketInfo. The presenter
 * answers through showMarketInfo, the loading callbacks and refreshChart. A chart double-click or
 * the fullscreen button copies the current market fields into a bundle for the landscape screen.
 */
package com.netease.evvilix.productdetail.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.netease.abtest.ABTestAndroid;
import com.netease.galaxy.Galaxy;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.TimeTodayLandmineModel;
import com.netease.evvilix.productdetail.activity.ChooseIndicatorsActivity;
import com.netease.evvilix.productdetail.contract.ProductDetailContract;
import com.netease.evvilix.productdetail.presenter.ProductDetailPresenter;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.UserGuideUtil;
import com.netease.evvilix.view.RefreshActionView;
import com.netease.evvilix.view.productdetail.ChartDetailView;
import com.netease.evvilix.view.productdetail.PortraitProductDataView;
import com.netease.evvilix.view.pulltorefresh.RefreshableView;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.datacollection.service.DataCollectionCustomService;
import com.netease.plugin.trade.service.IProductTradeToolbar;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.silver.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RequiresPresenter(ProductDetailPresenter.class)
public class ProductDetailPortraitActivity extends EVVILIXBaseActivity<ProductDetailPresenter> implements ProductDetailContract.ProductDetailView, RefreshableView.RefreshListener {

    /**
     * Parent layout that receives the trade toolbar, which is added in code when the trade service
     * exists.
     */
    private RelativeLayout boardLayout;
    private RefreshableView refreshView;

    private PortraitProductDataView priceDataView;
    private View chartBottomDivider;
    private ChartDetailView chartDetailView;
    private RefreshActionView refreshActionView;
    private IProductTradeToolbar tradeToolbar;

    /**
     * Shared by createToolbar, init, the click handlers and startLandscapeActivity, which all
     * dereference it without a null check; within this class, only showMarketInfo assigns it.
     */
    private NPMFullMarketInfo marketInfo;
    private ImageView fullscreenButton;
    // Goods description pages, keyed by "partnerId_goodsId"
    private static final Map<String, String> goodsDescUrls = new HashMap<String, String>() {{
        put("njs_AG", "http://products.example/nfop/goods-desc-njs-ag/index.htm");
        put("pmec_GDAG", "http://products.example/nfop/goods-desc-pmec-ag/index.htm");
        put("pmec_GDPD", "https://products.example/nfop/goods-desc-pmec-gdpd/index.htm");
        put("pmec_GDPT", "https://products.example/nfop/goods-desc-pmec-gdpt/index.htm");
        put("hht_LSAG100g", "https://products.example/nfop/goods-desc-hht-lsag100g/index.htm");
    }};

    @SuppressLint("InlinedApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window background is cleared so that only the layout's own backgrounds are drawn.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_product_portrait);
        // Comes before bindViews because createToolbar, called from bindViews, reads marketInfo,
        // and only showMarketInfo sets that field in this class.
        getPresenter().attachProductView(this);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        // Runs first so that R.id.toolbar and the refresh menu item exist before the layout rules
        // below refer to them.
        createToolbar();
        boardLayout = (RelativeLayout) findViewById(R.id.layout_board);
        fullscreenButton = (ImageView) findViewById(R.id.btn_fullscreen);
        refreshView = (RefreshableView) findViewById(R.id.refresh_view);
        refreshView.setRefreshEnabled(true);
        refreshView.setRefreshListener(this);
        // White refresh icons and text, because the refresh view's background is recoloured by the
        // price colour callback.
        refreshView.setProgressViewResid(R.drawable.icon_pulltorefresh_refresh_white);
        refreshView.setRefreshIndicatorResid(R.drawable.icon_pulltorefresh_arrow_down_white);
        refreshView.setRefreshTextColor(R.color.semi_white);

        priceDataView = (PortraitProductDataView) findViewById(R.id.price_data_view);
        chartDetailView = (ChartDetailView) findViewById(R.id.chart_detail_view);
        chartBottomDivider = findViewById(R.id.chart_bottom_bar_div);

        // Without the trade service, the trade toolbar stays null and the XML layout params are
        // kept; init and showMarketInfo then skip the toolbar.
        NPMTradePublicService tradeService = LDAppContext.getInstance().getNPMTradePublicService();
        if (tradeService != null) {
            tradeToolbar = tradeService.getProductTradeToolbar(this);
            tradeToolbar.setId(R.id.product_trade_toolbar);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT
            );
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            boardLayout.addView(tradeToolbar, layoutParams);
            // The refresh view is re-anchored to fill the space between the top toolbar and the
            // new trade toolbar, so the bottom bar does not cover its content.
            RelativeLayout.LayoutParams refreshParams = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            refreshParams.addRule(RelativeLayout.BELOW, R.id.toolbar);
            refreshParams.addRule(RelativeLayout.ABOVE, R.id.product_trade_toolbar);
            refreshView.setLayoutParams(refreshParams);
            // A one-pixel-high divider placed directly above the trade toolbar.
            RelativeLayout.LayoutParams dividerParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            dividerParam.addRule(RelativeLayout.ABOVE, R.id.product_trade_toolbar);
            chartBottomDivider.setLayoutParams(dividerParam);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume, including the return from the landscape or indicator screens, so
        // the chart's tab selection is restored.
        chartDetailView.restoreTabState();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers the case where onCreate failed before bindViews assigned the chart
        // view.
        if (chartDetailView != null)
            chartDetailView.releaseCharts();
    }

    @Override
    protected void createToolbar() {
        super.createToolbar();
        // The title is built from the goods id, ware name and partner fields, which is why
        // marketInfo must already be set when this runs.
        getToolbar().setTitle(NPMTradePartnerUtil.getInstance().getPartnerProductName(marketInfo.getGoodsId(),
                marketInfo.getWareName(),
                marketInfo.getPartnerId(),
                marketInfo.getPartnerName()));
        getToolbar().setNavigationIcon(R.drawable.icon_chart_toolbar_navigation);
        getToolbar().inflateMenu(R.menu.menu_product_detail);
        getToolbar().setTitleTextColor(getResources().getColor(android.R.color.white));
        refreshActionView = new RefreshActionView(this);
        // A custom action view replaces the refresh menu item, so clicks reach the listener below
        // rather than the toolbar's menu-item listener.
        getToolbar().getMenu().findItem(R.id.menu_refresh).setActionView(refreshActionView);
        hideToolbarDivLine();
        refreshActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView.triggerRefresh();
                // Logs the same event name as a pull refresh, with a different label so the two
                // paths can be told apart.
                Galaxy.doEvent("PRODUCT_REFRESH", "按钮刷新");
            }
        });
        // Effectively final key that the menu listener closes over; it is computed once and does
        // not follow later changes to marketInfo.
        final String key = marketInfo.getPartnerId() + "_" + marketInfo.getGoodsId();
        if (Tools.isNotEmpty(goodsDescUrls.get(key))) {
            getToolbar().getMenu().findItem(R.id.menu_goods_details).setVisible(true);
            getToolbar().setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    switch (item.getItemId()) {
                        case R.id.menu_goods_details:
                            String url = goodsDescUrls.get(key);
                            // A second emptiness check, although the item is only made visible
                            // when the same lookup is non-empty.
                            if (Tools.isNotEmpty(url)) {
                                LDAppContext.getInstance().getUIBusService().openUri(url, null);
                            }
                            break;
                    }
                    // Returns true for every item, so all menu clicks count as handled.
                    return true;
                }
            });
        }
    }

    @Override
    public void setListener() {
        chartDetailView.setOnDoubleClickListener(new ChartDetailView.DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                startLandscapeActivity();
            }
        });
        chartDetailView.setOnChooseIndicatorClickListener(new ChartDetailView.IndicatorClickListener() {
            @Override
            public void onClick() {
                Bundle b = new Bundle();
                // Request code 101 marks a result from the indicator picker; the bundle is empty.
                startActivityForResult(ChooseIndicatorsActivity.class, b, 101);
            }
        });
        fullscreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Galaxy.doEvent("PRODUCT_CHART_LANDSCAPE", marketInfo.getGoodsId());
                startLandscapeActivity();
            }
        });
        // Called by the price panel with a colour resource id. Example: text_color_red sets the
        // refresh background and toolbar to red, the status bar to the dark red variant and shows
        // refresh; bg_product_detail_head uses the black dark status colour and hides the refresh
        // item; any other colour is also used as-is for the status bar.
        priceDataView.setOnDataChangeCallBack(new PortraitProductDataView.ColorCallBack() {
            @Override
            public void onColorChanged(int color) {
                refreshView.setBackgroundResource(color);
                setToolbarResource(color);
                if (color == R.color.text_color_red) {
                    setStatusbarResource(R.color.colorPrimaryRedDarkColor);
                    getToolbar().getMenu().findItem(R.id.menu_refresh).setVisible(true);
                } else if (color == R.color.text_color_green) {
                    setStatusbarResource(R.color.colorPrimaryGreenDarkColor);
                    getToolbar().getMenu().findItem(R.id.menu_refresh).setVisible(true);
                } else if (color == R.color.bg_product_detail_head) {
                    setStatusbarResource(R.color.colorPrimaryBlackDarkColor);
                    getToolbar().getMenu().findItem(R.id.menu_refresh).setVisible(false);
                } else {
                    setStatusbarResource(color);
                    getToolbar().getMenu().findItem(R.id.menu_refresh).setVisible(true);
                }
            }
        });
    }

    @Override
    protected void init() {
        // The A/B flag defaults to 0 when it is unset; only the value 2 hides the fullscreen
        // button, and every other value shows it.
        if (ABTestAndroid.getInstance().findFlagByCase(
                "CASE_FULLSCREEN_PLAN", 0) == 2) {
            fullscreenButton.setVisibility(View.GONE);
        } else {
            fullscreenButton.setVisibility(View.VISIBLE);
        }
        // Both the trade toolbar and its divider are hidden when trading is disabled for this
        // product, but the toolbar is still initialised with the product.
        if (tradeToolbar != null && chartBottomDivider != null) {
            tradeToolbar.setVisibility(marketInfo.isEnableTrade() ? View.VISIBLE : View.GONE);
            chartBottomDivider.setVisibility(marketInfo.isEnableTrade() ? View.VISIBLE : View.GONE);
            tradeToolbar.initProduct(marketInfo.getPartnerId(), marketInfo.getPartnerName(),
                    marketInfo.getWareID(), marketInfo.getWareName());
        }
        chartDetailView.setProduct(marketInfo, marketInfo.getPartnerId(),
                marketInfo.getGoodsId(), this, false);
        // The price panel is filled here only when both the latest price and the previous average
        // price are non-empty; otherwise it waits for showMarketInfo.
        if (Tools.isNotEmpty(marketInfo.getNewPrice()) && Tools.isNotEmpty(marketInfo.getYesAvgPrice()))
            priceDataView.setData(marketInfo);

        // Starts a refresh at once with an argument of 0; the listener set in bindViews is
        // onRefresh, which asks the presenter for fresh data.
        refreshView.autoRefresh(0);
        String partnerId = marketInfo.getPartnerId();
        // Only the three listed partner ids log a product-name event; other partners log nothing.
        if ("sge".equals(partnerId)) {
            Galaxy.doEvent("PRODUCT_PRODUCT_NAME_SGE", marketInfo.getWareName());
        } else if ("njs".equals(partnerId)) {
            Galaxy.doEvent("PRODUCT_PRODUCT_NAME_NJS", marketInfo.getWareName());
        } else if ("pmec".equals(partnerId)) {
            Galaxy.doEvent("PRODUCT_PRODUCT_NAME_PMEC", marketInfo.getWareName());
        }
        // The data-collection plugin may be absent, in which case no page alias is set.
        DataCollectionCustomService dataCollectionCustomService = (DataCollectionCustomService) PluginUtils.getService(DataCollectionCustomService.class.getName());
        if (dataCollectionCustomService != null) {
            dataCollectionCustomService.setPageAlias(this, marketInfo.getGoodsId(), false);
        }
    }

    @Override
    public Intent getIntent2() {
        return getIntent();
    }

    @Override
    public void showLoading() {
        // These loading callbacks check their targets for null, because the targets are assigned
        // only in bindViews and createToolbar.
        if (refreshActionView != null)
            refreshActionView.startRefresh();
    }

    @Override
    public void hideLoading() {
        if (refreshActionView != null)
            refreshActionView.stopRefresh();
    }


    @Override
    public void hideLoadingDelayed() {
        if (refreshView != null) {
            // Ends the pull-to-refresh animation, which is separate from the toolbar spinner
            // stopped by hideLoading.
            refreshView.finishRefresh();
        }
    }

    @Override
    public void showRefreshTime(long refreshTime) {
        if (refreshView != null) {
            refreshView.setRefreshTime(refreshTime);
        }
    }

    @Override
    public void showLandmines(List<TimeTodayLandmineModel> landmines) {
    }

    @Override
    public void showMarketInfo(NPMFullMarketInfo marketInfo) {
        // Replaces the shared field before the views read it, so later clicks and the landscape
        // bundle use the latest data.
        this.marketInfo = marketInfo;
        if (tradeToolbar != null) {
            tradeToolbar.initProduct(marketInfo.getPartnerId(), marketInfo.getPartnerName(),
                    marketInfo.getWareID(), marketInfo.getWareName());
        }
        if (priceDataView != null) {
            // Unlike init, this sets price data without checking for empty prices.
            priceDataView.setData(marketInfo);
        }
        if (chartDetailView != null) {
            chartDetailView.onMarketInfoChanged(marketInfo);
        }
    }

    @Override
    public void onRefresh(RefreshableView view) {
        Galaxy.doEvent("PRODUCT_REFRESH", "下拉按钮刷新");
        getPresenter().refreshMarketInfo();
    }

    @Override
    public void refreshChart() {
        chartDetailView.refreshChart();
    }

    public void startLandscapeActivity() {
        Bundle b = new Bundle();
        // The trade flag travels as an int, 1 or 0, while the other market fields are copied as
        // strings; the current chart type is sent so the landscape chart can open on the same
        // type.
        b.putInt("enableTrade", marketInfo.isEnableTrade() ? 1 : 0);
        b.putString("partnerId", marketInfo.getPartnerId());
        b.putString("partnerName", marketInfo.getPartnerName());
        b.putString("goodsId", marketInfo.getGoodsId());
        b.putString("goodsName", marketInfo.getWareName());
        b.putString("newPrice", marketInfo.getNewPrice());
        b.putString("upRate", marketInfo.getUpRate());
        b.putString("raiseLoss", marketInfo.getRaiseLoss());
        b.putString("lastClosePrice", marketInfo.getLastClosePrice());
        b.putString("yesAvgPrice", marketInfo.getYesAvgPrice());
        b.putString("highPrice", marketInfo.getHighPrice());
        b.putString("lowerPrice", marketInfo.getLowerPrice());
        b.putInt("tradeFlag", marketInfo.getTradeFlag());
        b.putSerializable("currentChartType", chartDetailView.getChartType());
        // Request code 100 marks a result from the landscape screen.
        startActivityForResult(ProductDetailLandscapeActivity.class, b, 100);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Runs on every gain of window focus, for example after a dialog closes or on return
            // from another screen, with a new helper each time.
            UserGuideUtil userGuideUtil = new UserGuideUtil();
            userGuideUtil.showLandmineIntro(this);
        }
    }
}
