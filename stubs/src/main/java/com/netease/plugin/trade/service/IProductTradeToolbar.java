package com.netease.plugin.trade.service;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the trade plug-in's product-detail trade toolbar type: a view the plug-in supplies.
 */
public abstract class IProductTradeToolbar extends FrameLayout {

    public IProductTradeToolbar(Context context) {
        super(context);
    }

    public abstract void initProduct(String partnerId, String partnerName, String wareId, String wareName);
}
