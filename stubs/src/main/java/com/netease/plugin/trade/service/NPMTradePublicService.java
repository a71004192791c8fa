package com.netease.plugin.trade.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * Stand-in for the trade plug-in's public service type (the plug-in, outside this tree, registers
 * an implementation in the plug-in framework; callers look it up and go without it when absent).
 */
public interface NPMTradePublicService {

    ITradePluginFragment getTradePluginFragment();

    IProductTradeToolbar getProductTradeToolbar(Context context);

    ILiveProductTradeToolbar getLiveProductTradeToolbar(Context context);

    IQuickTrade getQuickTrade(Context context);

    void handleUri(Context context, Intent intent);

    Bitmap getmShareOrderBitmap();

    void recycleShareOrderBitmap();
}
