/*
 * Shows a product's price chart full screen in landscape, with a name header, a data strip and
 * optional buy and sell buttons. onCreate sets up the window, attaches the presenter, then runs
 * bindViews, setListener and init in that order. The presenter pushes fresh data through
 * showMarketInfo, which stores it in marketInfo and updates the views. Closing by button, back key
 * or chart double tap ends the screen with the current chart type as its result. Buy and sell go
 * through a login check and a partner account check before a trade URI is opened.
 */
package com.netease.evvilix.productdetail.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.sydator.common.LedeIncementalChange;
import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.evvilix.utils.AnalysisEventWatcher;
import com.netease.evvilix.app.EVVILIXBaseActivity;
import com.netease.evvilix.common.context.LDAppContext;
import com.netease.evvilix.common.util.Tools;
import com.netease.evvilix.liveroom.view.CustomAlertDialog;
import com.netease.evvilix.mine.activty.LoginActivity;
import com.netease.evvilix.model.NPMFullMarketInfo;
import com.netease.evvilix.model.TimeTodayLandmineModel;
import com.netease.evvilix.productdetail.contract.ProductDetailContract;
import com.netease.evvilix.productdetail.presenter.ProductDetailPresenter;
import com.netease.evvilix.service.NPMUserService;
import com.netease.evvilix.util.NPMAccountStatusUtil;
import com.netease.evvilix.util.NPMTradePartnerUtil;
import com.netease.evvilix.util.PluginUtils;
import com.netease.evvilix.util.UserGuideUtil;
import com.netease.evvilix.view.productdetail.ChartDetailView;
import com.netease.evvilix.view.productdetail.LandscapeProductDataView;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.plugin.datacollection.service.DataCollectionCustomService;
import com.netease.silver.R;

import java.util.List;

/**
 * Landscape product-detail view bound to ProductDetailPresenter through the annotation; it
 * implements the ProductDetailView contract so the presenter can push data into it, and it handles
 * its own button clicks.
 */
@RequiresPresenter(ProductDetailPresenter.class)
public class ProductDetailLandscapeActivity extends EVVILIXBaseActivity<ProductDetailPresenter> implements View.OnClickListener, ProductDetailContract.ProductDetailView {
    // Hotfix hook: when a patch is loaded, each method forwards its call to it
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Market data for the shown product, assigned only in showMarketInfo and read by bindViews,
     * init, onClick, openTrade and the no-permission dialog, so it must be set before any of those
     * run.
     */
    private NPMFullMarketInfo marketInfo;

    private TextView goodsNameView;
    private ImageButton closeButton;
    private TextView buyButton;
    private TextView saleButton;

    private LandscapeProductDataView productDataView;
    private ChartDetailView chartDetailView;
    /**
     * Event tracker fetched once from the app context when the activity is constructed; it records
     * the chart-close and order-menu events.
     */
    private final AnalysisEventWatcher eventTracker = LDAppContext.getInstance().getEventWatcher();
    /**
     * Holds at most one pending login listener; it is non-null only while a trade tap is waiting
     * on the login screen.
     */
    private BroadcastReceiver loginReceiver;

    @SuppressLint("InlinedApi")
    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        // When a patch claims this method it runs instead and the body is skipped; the same guard
        // opens each non-empty method below except _access$super, with the ID in isNeedPatch
        // matching the one passed to accessDispatch and the one _access$super switches on.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, savedInstanceState);
            return;
        }
        super.onCreate(savedInstanceState);
        // Clears the window background drawable, so what appears on screen comes only from the
        // layout set next.
        getWindow().setBackgroundDrawable(null);
        setContentView(R.layout.activity_product_landscape);
        setFullscreenWindow();
        // The presenter is attached before binding, because bindViews and init dereference
        // marketInfo and fail with a NullPointerException if no market info has arrived by then.
        getPresenter().attachView(this);
        bindViews();
        setListener();
        init();
    }

    @Override
    protected void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -140302280, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -140302280);
            return;
        }
        chartDetailView = (ChartDetailView) findViewById(R.id.chart_detail_view);
        goodsNameView = (TextView) findViewById(R.id.landscapeGoodName);
        // The header text comes from the partner util, built from goods id, ware name, partner id
        // and partner name.
        goodsNameView.setText(NPMTradePartnerUtil.getInstance().getPartnerProductName(marketInfo.getGoodsId(), marketInfo.getWareName(), marketInfo.getPartnerId(), marketInfo.getPartnerName()));
        closeButton = (ImageButton) findViewById(R.id.btn_close);
        buyButton = (TextView) findViewById(R.id.btn_buy);
        saleButton = (TextView) findViewById(R.id.btn_sale);
        productDataView = (LandscapeProductDataView) findViewById(R.id.goodsDataView);
    }

    @Override
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093);
            return;
        }

        closeButton.setOnClickListener(this);
        buyButton.setOnClickListener(this);
        saleButton.setOnClickListener(this);
        // A double tap on the chart closes the screen, just as the close button and the back key
        // do.
        chartDetailView.setOnDoubleClickListener(new ChartDetailView.DoubleClickListener() {
            @Override
            public void onDoubleClick() {
                closeChart();
            }
        });
    }

    @Override
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023);
            return;
        }

        // When trading is disabled for this product both trade buttons are removed from the
        // layout, so their click cases can't fire.
        if (!marketInfo.isEnableTrade()) {
            buyButton.setVisibility(View.GONE);
            saleButton.setVisibility(View.GONE);
        }

        chartDetailView.setProduct(marketInfo, marketInfo.getPartnerId(), marketInfo.getGoodsId(), this, true);

        // The data-collection service is looked up by class name; when it returns null the page
        // alias is skipped and the screen still works.
        DataCollectionCustomService dataServer = (DataCollectionCustomService) PluginUtils.getService(DataCollectionCustomService.class.getName());
        if (dataServer != null) {
            dataServer.setPageAlias(this, marketInfo.getGoodsId(), false);
        }

        // The data strip is filled here only when both the new price and getYesAvgPrice pass
        // Tools.isNotEmpty; otherwise it stays empty until showMarketInfo fills it.
        if (Tools.isNotEmpty(marketInfo.getNewPrice()) && Tools.isNotEmpty(marketInfo.getYesAvgPrice())) {
            productDataView.setData(marketInfo);
        }
    }

    @Override
    protected void onResume() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1512649357, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1512649357);
            return;
        }

        super.onResume();
        // Restores the chart's tab state each time the screen comes back to the foreground.
        chartDetailView.restoreTabState();
    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726);
            return;
        }

        super.onDestroy();
        // The views are null if binding never ran, hence the null check before releasing the
        // charts.
        if (chartDetailView != null) chartDetailView.releaseCharts();
        // A login listener still pending at teardown is unregistered here and the field cleared,
        // so the receiver's own clean-up can't run a second time.
        if (loginReceiver != null) {
            unregisterReceiver(loginReceiver);
            loginReceiver = null;
        }
    }

    @Override
    public Intent getIntent2() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1672754037, new Object[0])) {
            // Returns the patch's result when one is loaded, otherwise the activity's launch
            // intent.
            return (Intent) $ledeIncementalChange.accessDispatch(this, -1672754037);
        }

        return getIntent();
    }

    /**
     * This and the other empty contract callbacks below leave the landscape screen unchanged when
     * the presenter calls them.
     */
    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void hideLoadingDelayed() {

    }

    @Override
    public void showRefreshTime(long refreshTime) {

    }

    @Override
    public void showMarketInfo(NPMFullMarketInfo marketInfo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -355793616, new Object[]{marketInfo})) {
            $ledeIncementalChange.accessDispatch(this, -355793616, marketInfo);
            return;
        }

        // The field is updated first so later trade taps use the latest data; the views are null
        // until bindViews runs, so an update that arrives earlier only stores the info.
        this.marketInfo = marketInfo;
        if (productDataView != null)
            productDataView.setData(marketInfo);

        if (chartDetailView != null) {
            chartDetailView.onMarketInfoChanged(marketInfo);
        }
    }

    @Override
    public void showLandmines(List<TimeTodayLandmineModel> landmines) {

    }

    @Override
    public void refreshChart() {

    }

    private void setFullscreenWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 605731812, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 605731812);
            return;
        }

        // FLAG_FULLSCREEN hides the status bar, and FLAG_LAYOUT_NO_LIMITS lets the window extend
        // past the screen decorations, so the chart takes the whole display.
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void closeChart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1723276559, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1723276559);
            return;
        }

        // Records the close, then returns the chart's current type under currentChartType with
        // RESULT_OK so the caller can show the same chart type; every close path ends here.
        eventTracker.addEvent("ACTION_CHART_CLOSE", "ACTION_CHART_CLOSE");
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("currentChartType", chartDetailView.getChartType());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1246973220, new Object[]{event})) {
            return (Boolean) $ledeIncementalChange.accessDispatch(this, 1246973220, event);
        }

        // Only the ACTION_DOWN of the back key is handled, so the matching ACTION_UP can't close a
        // second time; returning true keeps the default back handling, which would finish without
        // this result, from running.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            closeChart();
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, v);
            return;
        }

        // When Monitor.onViewClick returns true the click is not handled, but onViewClickEnd is
        // still called on both paths so each start is paired with an end.
        if (Monitor.onViewClick(v)) {
            Monitor.onViewClickEnd(null);
            return;
        }
        switch (v.getId()) {
            //关闭
            case R.id.btn_close:
                closeChart();
                break;
            //卖出点击
            case R.id.btn_sale:
                // The sell button maps to trade tab 1 and the buy button to tab 0; openTrade
                // switches on the same two values.
                Galaxy.doEvent("PRODUCT_ACTION_SELL", marketInfo.getGoodsId());
                openTrade(0x1);
                break;
            //买入点击
            case R.id.btn_buy:
                Galaxy.doEvent("PRODUCT_ACTION_BUY", marketInfo.getGoodsId());
                openTrade(0x0);
                break;
        }
        Monitor.onViewClickEnd(null);
    }

    private void openTrade(final int tradetab) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2044784362, new Object[]{new Integer(tradetab)})) {
            $ledeIncementalChange.accessDispatch(this, -2044784362, new Integer(tradetab));
            return;
        }

        // Without market info there is no partner or goods to trade, so the tap is ignored.
        if (marketInfo == null) {
            return;
        }
        // A logged-out user gets a one-shot listener and the login screen; the trade is retried
        // from the listener rather than here.
        if (!NPMUserService.instance().hasLogin()) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.netease.evvilix.action.login_status_change");
            filter.addAction("com.netease.evvilix.action.urs_login_cancel");
            // Any earlier listener is unregistered before a new one is made, so repeated taps
            // never stack receivers and only the latest tab is retried.
            if (loginReceiver != null) unregisterReceiver(loginReceiver);
            registerReceiver(loginReceiver = new BroadcastReceiver() {
                                 @Override
                                 public void onReceive(Context context, Intent intent) {
                                     // The trade is retried only for a login status change that
                                     // leaves the user logged in; a cancel, or a change without
                                     // login, just removes the listener.
                                     if ("com.netease.evvilix.action.login_status_change".equals(intent.getAction()) && NPMUserService.instance().hasLogin()) {
                                         openTrade(tradetab);
                                     }
                                     context.unregisterReceiver(this);
                                     // The field is cleared only if it still points at this
                                     // listener, so a newer one is not lost and onDestroy won't
                                     // unregister a receiver twice, which Android rejects with
                                     // IllegalArgumentException.
                                     if (loginReceiver == this) loginReceiver = null;
                                 }
                             },
                    filter);
            startActivity(new Intent(this, LoginActivity.class));
            return;
        }

        // A partner account status below 2 blocks trading: a status of 1 shows the permission
        // dialog, while 2 or more goes on to the trade screen.
        if (NPMAccountStatusUtil.getInstance().getPartnerAccountStatusByPartnerId(marketInfo.getPartnerId()) < 2) {
            showNoPermissionDialog();
            return;
        }
        switch (tradetab) {
            case 0x0:
                eventTracker.addEvent("ORDER_MENU_BUY", "ORDER_MENU_BUY");
                NPMTradePartnerUtil.getInstance().setCurrentPartnerId(marketInfo.getPartnerId());
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade" + "&partnerId=" + marketInfo.getPartnerId() + "&wareId=" + marketInfo.getGoodsId() + "&wareName=" + Uri.encode(marketInfo.getWareName()) + "&tradeTab=BUY", null);
                break;
            case 0x1:
                eventTracker.addEvent("ORDER_MENU_SELL", "ORDER_MENU_SELL");
                NPMTradePartnerUtil.getInstance().setCurrentPartnerId(marketInfo.getPartnerId());
                // Same route as the buy case, with tradeTab=SELL and the sell event recorded
                // instead.
                LDAppContext.getInstance().getUIBusService().openUri("ntesfa://home?tab=trade" + "&partnerId=" + marketInfo.getPartnerId() + "&wareId=" + marketInfo.getGoodsId() + "&wareName=" + Uri.encode(marketInfo.getWareName()) + "&tradeTab=SELL", null);
                break;
        }
    }

    private void showNoPermissionDialog() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1182214221, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1182214221);
            return;
        }
        // Offers to dismiss or to open an account; both buttons wrap their work between
        // Monitor.onDialogClick and onDialogClickEnd.
        CustomAlertDialog noPermissionDialog = new CustomAlertDialog.Builder(this)
                .setMessage(R.string.current_no_trade_permission)
                .setNegativeButton(getString(R.string.app_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        dialog.dismiss();
                        Monitor.onDialogClickEnd(null, 0);
                    }
                })
                .setPositiveButton(getString(R.string.start_open_account), new DialogInterface.OnClickListener() {
                    @Override
                    @TransformedDCSDK
                    public void onClick(DialogInterface dialog, int which) {
                        Monitor.onDialogClick(dialog, which);
                        Intent intent = new Intent();
                        // Before the account screen opens, a trade login status change of type
                        // change_partner is broadcast, then the open-account URI is built with
                        // this product's partner id.
                        intent.setAction("com.netease.evvilix.action.trade_login_status_change");
                        intent.putExtra("trade_login_status_change_type", "change_partner");
                        sendBroadcast(intent);
                        LDAppContext.getInstance().getUIBusService().openUri("ntesfa://openAccount?partnerId=" + marketInfo.getPartnerId(), null);
                        Monitor.onDialogClickEnd(null, 0);
                    }
                }).create();
        // The dialog can be dismissed with the back key and is handed to Monitor.showDialog rather
        // than shown directly.
        noPermissionDialog.setCancelable(true);
        Monitor.showDialog(noPermissionDialog);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2012646654, new Object[]{new Boolean(hasFocus)})) {
            $ledeIncementalChange.accessDispatch(this, -2012646654, new Boolean(hasFocus));
            return;
        }

        super.onWindowFocusChanged(hasFocus);

        //显示引导
        if (hasFocus) {
            // Asks the guide util to show the landmine intro each time this window gains focus,
            // with a fresh util instance every time.
            UserGuideUtil userGuideUtil = new UserGuideUtil();
            userGuideUtil.showLandmineIntro(this);
        }
    }

    // Lets a loaded patch reach the superclass implementations of the methods above
    @Override
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Runs the superclass method whose ID matches the patched method's guard; only
        // dispatchKeyEvent yields a value, and any unknown ID does nothing and returns null.
        Boolean result;
        if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
            result = null;
        } else if (methodId == -1512649357) {
            super.onResume();
            result = null;
        } else if (methodId == -1504501726) {
            super.onDestroy();
            result = null;
        } else if (methodId == 1246973220) {
            result = new Boolean(super.dispatchKeyEvent((KeyEvent) args[0]));
        } else if (methodId == -2012646654) {
            super.onWindowFocusChanged((Boolean) args[0]);
            result = null;
        } else {
            result = null;
        }
        return result;
    }
}
