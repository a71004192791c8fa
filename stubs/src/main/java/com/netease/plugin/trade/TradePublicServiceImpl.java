package com.netease.plugin.trade;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.netease.plugin.trade.service.ILiveProductTradeToolbar;
import com.netease.plugin.trade.service.IProductTradeToolbar;
import com.netease.plugin.trade.service.IQuickTrade;
import com.netease.plugin.trade.service.IStrategyInfoView;
import com.netease.plugin.trade.service.ITradePluginFragment;
import com.netease.plugin.trade.service.NPMTradePublicService;
import com.netease.plugin.trade.service.QuickTradeService;

/**
 * Stand-in for the trade plug-in's public service (com.netease.plugin.trade, outside this tree).
 * Nothing is traded here: the trade tab, the product toolbars and the quick-trade panel only show
 * that they are the stand-in, and as no order is ever placed there is no order picture to share.
 */
public class TradePublicServiceImpl implements NPMTradePublicService {

    static final String WORD = "交易 (插件替身)";
    private static final String TAG = "TradeStandIn";

    static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setTextColor(0xFF333333);
        view.setText(text);
        return view;
    }

    @Override
    public ITradePluginFragment getTradePluginFragment() {
        return new TradePluginFragment();
    }

    @Override
    public IProductTradeToolbar getProductTradeToolbar(Context context) {
        return new ProductToolbar(context);
    }

    @Override
    public ILiveProductTradeToolbar getLiveProductTradeToolbar(Context context) {
        return new LiveProductToolbar(context);
    }

    @Override
    public IQuickTrade getQuickTrade(Context context) {
        return new QuickTrade(context);
    }

    @Override
    public void handleUri(Context context, Intent intent) {
        Log.i(TAG, "handleUri " + intent.getData());
    }

    /** No order is placed here, so there is never an order picture. */
    @Override
    public Bitmap getmShareOrderBitmap() {
        return null;
    }

    @Override
    public void recycleShareOrderBitmap() {
    }

    /** The product-detail trade toolbar: the word and the product's name. */
    static class ProductToolbar extends IProductTradeToolbar {
        private final TextView text;

        ProductToolbar(Context context) {
            super(context);
            text = label(context, WORD);
            text.setBackgroundColor(0xFFEEEEEE);
            addView(text);
        }

        @Override
        public void initProduct(String partnerId, String partnerName, String wareId, String wareName) {
            text.setText(WORD + " " + wareName);
        }
    }

    /** The live-room trade toolbar: the word and the product's name; it opens no panel to anchor. */
    static class LiveProductToolbar extends ILiveProductTradeToolbar {
        private final TextView text;

        LiveProductToolbar(Context context) {
            super(context);
            text = label(context, WORD);
            text.setBackgroundColor(0xFFEEEEEE);
            addView(text);
        }

        @Override
        public void initProduct(String partnerId, String partnerName, String wareId, String wareName) {
            text.setText(WORD + " " + wareName);
        }

        @Override
        public void setAnchorView(View anchorView) {
        }
    }

    /** The quick-trade panel: a buy or sell shows a dialog that says no order is placed. */
    static class QuickTrade implements IQuickTrade {
        private final Context context;
        private String wareDesc;

        QuickTrade(Context context) {
            this.context = context;
        }

        @Override
        public void clearQuickOrderManager() {
        }

        @Override
        public void initProduct(String partnerId, String wareId, String wareDesc) {
            this.wareDesc = wareDesc;
        }

        @Override
        public void setStrategyInfo(boolean show, IStrategyInfoView strategyInfo) {
        }

        @Override
        public void setAnchorView(View anchorView) {
        }

        @Override
        public void buy(QuickTradeService.TradeType type) {
            show("买入");
        }

        @Override
        public void sell(QuickTradeService.TradeType type) {
            show("卖出");
        }

        private void show(String side) {
            new AlertDialog.Builder(context)
                    .setTitle(WORD)
                    .setMessage(side + " " + wareDesc + "：不下单")
                    .setPositiveButton("知道了", null)
                    .show();
        }
    }
}
